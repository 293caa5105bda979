/*
 * Holds a reusable Room statement that deletes pinning rows whose activity matches the bound
 * value; its IN list has one placeholder.
 */
package pinning.dao;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class DeleteByActivityIn extends SharedSQLiteStatement {
  public DeleteByActivityIn(BelnorelDb_Impl db) {
    super(db);
  }

  @Override
  public String createQuery() {
    final String query = "DELETE FROM pinning WHERE activity IN (?)";
    return query;
  }
}
