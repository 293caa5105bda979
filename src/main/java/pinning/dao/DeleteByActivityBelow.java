/*
 * Holds a reusable Room statement that deletes pinning rows whose activity is strictly below the
 * value bound at index 1.
 */
package pinning.dao;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class DeleteByActivityBelow extends SharedSQLiteStatement {
  public DeleteByActivityBelow(BelnorelDb_Impl db) {
    super(db);
  }

  @Override
  public String createQuery() {
    final String query = "DELETE FROM pinning WHERE activity < ?";
    return query;
  }
}
