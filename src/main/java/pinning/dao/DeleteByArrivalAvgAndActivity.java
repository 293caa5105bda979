/*
 * Holds a reusable Room statement that deletes rows already flagged with arrival_prediction_avg =
 * 1 whose activity is below the bound value.
 */
package pinning.dao;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class DeleteByArrivalAvgAndActivity extends SharedSQLiteStatement {
  public DeleteByArrivalAvgAndActivity(BelnorelDb_Impl db) {
    super(db);
  }

  @Override
  public String createQuery() {
    final String query = "DELETE FROM pinning WHERE arrival_prediction_avg = 1 AND activity < ?";
    return query;
  }
}
