/*
 * Holds a reusable delete of bus_stop rows whose activity is strictly below the bound value;
 * binding 10 keeps a row whose activity is 10.
 */
package app.busstop.dao;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class BusStopDeleteByActivityQuery extends SharedSQLiteStatement {
  public BusStopDeleteByActivityQuery(final BelnorelDb_Impl __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM bus_stop WHERE activity < ?";
    return _query;
  }
}
