/*
 * Holds a reusable Room statement that deletes pinning rows whose accuracy equals the one value
 * bound at index 1.
 */
package pinning.dao;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class DeleteByAccuracy extends SharedSQLiteStatement {
  public DeleteByAccuracy(BelnorelDb_Impl db) {
    super(db);
  }

  @Override
  public String createQuery() {
    final String query = "DELETE FROM pinning WHERE accuracy = ?";
    return query;
  }
}
