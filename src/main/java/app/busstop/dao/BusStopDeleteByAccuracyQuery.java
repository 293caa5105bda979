/*
 * Holds a reusable delete of bus_stop rows whose accuracy equals the one value bound to its
 * placeholder at index 1.
 */
package app.busstop.dao;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class BusStopDeleteByAccuracyQuery extends SharedSQLiteStatement {
  public BusStopDeleteByAccuracyQuery(final BelnorelDb_Impl __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM bus_stop WHERE accuracy = ?";
    return _query;
  }
}
