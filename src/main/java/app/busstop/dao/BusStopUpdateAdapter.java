/*
 * Rewrites every column of the bus_stop row whose accuracy matches the given BusStop. bind() fills
 * the ten SET placeholders in column order and then the WHERE placeholder. If the new values break
 * a constraint, OR ABORT stops this statement and backs out its changes, keeping earlier changes
 * made in the same transaction.
 */
package app.busstop.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import db.base.BusStop;

import androidx.room.EntityDeletionOrUpdateAdapter;

public final class BusStopUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public final BusStopDao_Impl dao;

  public BusStopUpdateAdapter(final BusStopDao_Impl dao, final BelnorelDb_Impl db) {
    super(db);
    this.dao = dao;
  }

  @Override
  public final String createQuery() {
    return "UPDATE OR ABORT `bus_stop` SET `accuracy` = ?,`address_number` = ?,`archived` = ?,`address_complement` = ?,`address_data` = ?,`ads_channel` = ?,`activity` = ?,`arrival_prediction_avg` = ?,`battery` = ?,`request` = ? WHERE `accuracy` = ?";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object o) {
    final BusStop entity = (BusStop) o;
    statement.bindLong(1, entity.accuracy);
    if (entity.addressNumber == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.addressNumber);
    }
    statement.bindLong(3, entity.archived);
    if (entity.addressComplement == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.addressComplement);
    }
    if (entity.addressData == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.addressData);
    }
    if (entity.adsChannel == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.adsChannel);
    }
    statement.bindLong(7, entity.activity);
    final int _tmp;
    // Stored as 1 or 0, the same encoding the insert adapters use.
    _tmp = entity.arrivalPredictionAvg ? 1 : 0;
    statement.bindLong(8, _tmp);
    // battery level is stored by its numeric value
    statement.bindLong(9, entity.battery.value);
    if (entity.request == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, entity.request);
    }
    // The key is the same accuracy bound at index 1, so the row is found by its current accuracy
    // and that value is written back unchanged; this adapter cannot move a row to a new accuracy.
    statement.bindLong(11, entity.accuracy);
  }
}
