package app.cache.formats;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import app.location.CacheRecord;

public final class DeleteFormatAdapter extends EntityDeletionOrUpdateAdapter {
   public DeleteFormatAdapter(BelnorelDb_Impl database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      // Only the accuracy key identifies the row. All other fields of the record are ignored.
      return "DELETE FROM `formats` WHERE `accuracy` = ?";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object value) {
      CacheRecord entity = (CacheRecord)value;
      statement.bindLong(1, entity.long01);
   }
}
