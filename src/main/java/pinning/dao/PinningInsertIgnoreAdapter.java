/*
 * Room insertion adapter that writes one PinnedEntry as a pinning row and silently skips it on a
 * key or uniqueness conflict. PinningDaoImpl.insert and insertAll run it inside their
 * transactions.
 */
package pinning.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import app.sync3.PinnedEntry;

import androidx.room.EntityInsertionAdapter;

public final class PinningInsertIgnoreAdapter extends EntityInsertionAdapter {
  /**
   * Back-reference to the owning DAO, used in bind() only to reach its two converter fields.
   */
  public final PinningDaoImpl dao;

  public PinningInsertIgnoreAdapter(final PinningDaoImpl pinningDaoImpl, final BelnorelDb_Impl db) {
    super(db);
    this.dao = pinningDaoImpl;
  }

  @Override
  public String createQuery() {
    // nullif stores NULL in accuracy when the bound timestamp is 0. The column order here fixes
    // bind indices 1 to 8 in bind().
    final String query = "INSERT OR IGNORE INTO `pinning` (`accuracy`,`address_number`,`archived`,`network_not_connected`,`activity`,`address_complement`,`arrival_prediction_avg`,`battery`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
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
    // network_not_connected stores the Priority's number; reads rebuild it with
    // SelectorFactory.select.
    statement.bindLong(4, entity.location.priority);
    statement.bindLong(5, entity.lastUsed);
    if (entity.tag == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.tag);
    }
    // The boolean is stored as 1 or 0, matching the nonzero test the DAO's readers apply.
    statement.bindLong(7, entity.isActive ? 1L : 0L);
    this.dao.batteryConverter.getClass();
    statement.bindLong(8, entity.payload.value);
  }
}
