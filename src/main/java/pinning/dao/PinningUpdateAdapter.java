/*
 * Room adapter that rewrites all eight columns of the pinning row whose accuracy equals the
 * entity's timestamp. PinningDaoImpl.update runs it in a transaction, and a constraint failure
 * aborts the statement and throws, so nothing is committed.
 */
package pinning.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import app.sync3.PinnedEntry;

import androidx.room.EntityDeletionOrUpdateAdapter;

public final class PinningUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public final PinningDaoImpl dao;

  public PinningUpdateAdapter(final PinningDaoImpl pinningDaoImpl, final BelnorelDb_Impl db) {
    super(db);
    this.dao = pinningDaoImpl;
  }

  @Override
  public String createQuery() {
    // OR ABORT makes a conflict throw instead of skipping or replacing; an entity with no matching
    // row changes nothing and yields 0.
    final String query = "UPDATE OR ABORT `pinning` SET `accuracy` = ?,`address_number` = ?,`archived` = ?,`network_not_connected` = ?,`activity` = ?,`address_complement` = ?,`arrival_prediction_avg` = ?,`battery` = ? WHERE `accuracy` = ?";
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
    statement.bindLong(8, entity.payload.value);
    // Index 9 is the WHERE key and equals index 1, so timestamp 42 updates the row with accuracy
    // 42 and leaves its key at 42.
    statement.bindLong(9, entity.timestamp);
  }
}
