/*
 * Writes a BusStop into bus_stop, and when the new row conflicts with an existing one on a
 * uniqueness constraint, SQLite deletes the old row and inserts this one. createQuery() names ten
 * columns, and bind() fills the ten placeholders in that order. bind() also maps the boolean to 1
 * or 0 and battery to its numeric value.
 */
package app.busstop.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import db.base.BusStop;

import androidx.room.EntityInsertionAdapter;

public final class BusStopInsertOrReplaceAdapter extends EntityInsertionAdapter {
  public final BusStopDao_Impl dao;

  public BusStopInsertOrReplaceAdapter(final BusStopDao_Impl dao, final BelnorelDb_Impl db) {
    super(db);
    this.dao = dao;
  }

  @Override
  public final String createQuery() {
    // nullif turns a bound accuracy of 0 into NULL, so 0 is never stored in that column; any other
    // number, such as 12, is stored as given.
    return "INSERT OR REPLACE INTO `bus_stop` (`accuracy`,`address_number`,`archived`,`address_complement`,`address_data`,`ads_channel`,`activity`,`arrival_prediction_avg`,`battery`,`request`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Bind positions must follow the column order in createQuery(). battery must be non-null or the bind
   * throws. Null strings are bound as SQL NULL.
   */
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
    // true becomes 1 and false becomes 0, matching the arrival_prediction_avg = 1 test in the
    // delete query.
    _tmp = entity.arrivalPredictionAvg ? 1 : 0;
    statement.bindLong(8, _tmp);
    // battery level is stored by its numeric value
    statement.bindLong(9, entity.battery.value);
    if (entity.request == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, entity.request);
    }
  }
}
