/*
 * Holds a reusable statement that empties the whole bus_stop table; it has no placeholders, so
 * nothing needs binding before it runs.
 */
package app.busstop.dao;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class BusStopDeleteAllQuery extends SharedSQLiteStatement {
  public BusStopDeleteAllQuery(final BelnorelDb_Impl __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM bus_stop";
    return _query;
  }
}
