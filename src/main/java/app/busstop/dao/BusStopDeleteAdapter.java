package app.busstop.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import db.base.BusStop;

import y0.h_2;

public final class BusStopDeleteAdapter extends h_2 {
  public BusStopDeleteAdapter(final BelnorelDb_Impl db) {
    super(db);
  }

  @Override
  public final String e() {
    // Rows are matched by accuracy. A row whose accuracy is NULL never equals the bound value, so
    // it is not deleted.
    return "DELETE FROM `bus_stop` WHERE `accuracy` = ?";
  }

  @Override
  public final void i(final SupportSQLiteStatement statement, final Object o) {
    statement.bindLong(1, ((BusStop) o).accuracy);
  }
}
