/*
 * Holds a reusable delete with a single placeholder inside IN, so it removes only the rows whose
 * activity equals that one bound value.
 */
package app.busstop.dao;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class BusStopDeleteByActivityInQuery extends SharedSQLiteStatement {
  public BusStopDeleteByActivityInQuery(final BelnorelDb_Impl __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM bus_stop WHERE activity IN (?)";
    return _query;
  }
}
