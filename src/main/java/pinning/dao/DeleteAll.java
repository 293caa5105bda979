/*
 * Holds a reusable Room statement that removes every row of the pinning table and binds no
 * arguments.
 */
package pinning.dao;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class DeleteAll extends SharedSQLiteStatement {
  public DeleteAll(BelnorelDb_Impl db) {
    super(db);
  }

  @Override
  public String createQuery() {
    final String query = "DELETE FROM pinning";
    return query;
  }
}
