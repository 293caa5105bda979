package app.busstop.dao;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import y0.a0_2;

public final class BusStopDeleteAllQuery extends a0_2 {
  public BusStopDeleteAllQuery(final BelnorelDb_Impl __db) {
    super(__db);
  }

  @Override
  public final String e() {
    // With no WHERE clause, every bus_stop row is removed.
    final String _query = "DELETE FROM bus_stop";
    return _query;
  }
}
