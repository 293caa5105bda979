package app.busstop.dao;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import y0.a0_2;

public final class BusStopDeleteByAddressComplementQuery extends a0_2 {
  public BusStopDeleteByAddressComplementQuery(final BelnorelDb_Impl __db) {
    super(__db);
  }

  @Override
  public final String e() {
    // A NULL argument matches no rows, since = NULL is never true in SQL.
    final String _query = "DELETE FROM bus_stop WHERE address_complement = ?";
    return _query;
  }
}
