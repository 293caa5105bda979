/*
 * Holds a reusable delete of rows whose arrival_prediction_avg flag is 1, which is how the insert
 * and update adapters write true, and whose activity is below the bound value.
 */
package app.busstop.dao;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class BusStopDeleteByPredictionAndActivityQuery extends SharedSQLiteStatement {
  public BusStopDeleteByPredictionAndActivityQuery(final BelnorelDb_Impl __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM bus_stop WHERE arrival_prediction_avg = 1 AND activity < ?";
    return _query;
  }
}
