package app.busstop.dao;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import y0.a0_2;

public final class BusStopDeleteByActivityQuery extends a0_2 {
  public BusStopDeleteByActivityQuery(final BelnorelDb_Impl __db) {
    super(__db);
  }

  @Override
  public final String e() {
    // This is a strict comparison, so rows whose activity equals the bound value are kept.
    final String _query = "DELETE FROM bus_stop WHERE activity < ?";
    return _query;
  }
}
