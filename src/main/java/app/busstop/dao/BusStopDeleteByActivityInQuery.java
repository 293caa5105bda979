package app.busstop.dao;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import y0.a0_2;

public final class BusStopDeleteByActivityInQuery extends a0_2 {
  public BusStopDeleteByActivityInQuery(final BelnorelDb_Impl __db) {
    super(__db);
  }

  @Override
  public final String e() {
    // With one placeholder, only a single value can be bound, so this behaves as an equality test.
    final String _query = "DELETE FROM bus_stop WHERE activity IN (?)";
    return _query;
  }
}
