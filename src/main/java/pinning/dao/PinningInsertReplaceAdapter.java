/*
 * Room insertion adapter that writes one PinnedEntry as a pinning row and, on a conflict, deletes
 * the clashing row and inserts this one. PinningDaoImpl.insertOrReplace drives it, and bind()
 * fills the same eight parameters as the ignore adapter.
 */
package pinning.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import app.sync3.PinnedEntry;

import androidx.room.EntityInsertionAdapter;

public final class PinningInsertReplaceAdapter extends EntityInsertionAdapter {
  public final PinningDaoImpl dao;

  public PinningInsertReplaceAdapter(final PinningDaoImpl pinningDaoImpl, final BelnorelDb_Impl db) {
    super(db);
    this.dao = pinningDaoImpl;
  }

  @Override
  public String createQuery() {
    // A timestamp of 0 reaches accuracy as NULL through nullif, so such an entry carries no key
    // value of its own.
    final String query = "INSERT OR REPLACE INTO `pinning` (`accuracy`,`address_number`,`archived`,`network_not_connected`,`activity`,`address_complement`,`arrival_prediction_avg`,`battery`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    return query;
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final Object obj) {
    final PinnedEntry entity = (PinnedEntry) obj;
    statement.bindLong(1, entity.timestamp);
    if (entity.pinName == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.pinName);
    }
    statement.bindLong(3, entity.expiresAt);
    this.dao.selectorFactory.getClass();
    statement.bindLong(4, entity.location.priority);
    statement.bindLong(5, entity.lastUsed);
    if (entity.tag == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.tag);
    }
    statement.bindLong(7, entity.isActive ? 1L : 0L);
    this.dao.batteryConverter.getClass();
    // payload.value is the battery code; reads rebuild the BatteryLevel with
    // BatteryConverter.toBatteryLevel.
    statement.bindLong(8, entity.payload.value);
  }
}
