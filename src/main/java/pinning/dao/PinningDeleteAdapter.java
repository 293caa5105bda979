/*
 * Room adapter that deletes one pinning row per entity, matching the accuracy column against the
 * entity's timestamp bound at index 1.
 */
package pinning.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import app.sync3.PinnedEntry;

import androidx.room.EntityDeletionOrUpdateAdapter;

public final class PinningDeleteAdapter extends EntityDeletionOrUpdateAdapter {
  public PinningDeleteAdapter(final BelnorelDb_Impl db) {
    super(db);
  }

  @Override
  public String createQuery() {
    final String query = "DELETE FROM `pinning` WHERE `accuracy` = ?";
    return query;
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final Object obj) {
    final PinnedEntry entity = (PinnedEntry) obj;
    // timestamp is the field the insert and update adapters write into accuracy, so it identifies
    // the row.
    statement.bindLong(1, entity.timestamp);
  }
}
