/*
 * Deletes one bus_stop row for each given BusStop, matching it on the accuracy column, so the
 * entity's accuracy serves as its key here.
 */
package app.busstop.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import db.base.BusStop;

import androidx.room.EntityDeletionOrUpdateAdapter;

public final class BusStopDeleteAdapter extends EntityDeletionOrUpdateAdapter {
  public BusStopDeleteAdapter(final BelnorelDb_Impl db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `bus_stop` WHERE `accuracy` = ?";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object o) {
    // Binds the single placeholder, and the entity's other fields play no part.
    statement.bindLong(1, ((BusStop) o).accuracy);
  }
}
