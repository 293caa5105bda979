/*
 * Holds a reusable delete of bus_stop rows whose address_complement equals the bound string; in
 * SQL, = never matches NULL, so rows without a complement stay.
 */
package app.busstop.dao;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class BusStopDeleteByAddressComplementQuery extends SharedSQLiteStatement {
  public BusStopDeleteByAddressComplementQuery(final BelnorelDb_Impl __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM bus_stop WHERE address_complement = ?";
    return _query;
  }
}
