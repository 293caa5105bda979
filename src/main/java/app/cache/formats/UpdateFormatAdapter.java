package app.cache.formats;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import app.location.CacheRecord;

public final class UpdateFormatAdapter extends EntityDeletionOrUpdateAdapter {
   public UpdateFormatAdapter(BelnorelDb_Impl database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      // OR ABORT makes a constraint violation fail the statement with an exception instead of
      // skipping or replacing the row.
      return "UPDATE OR ABORT `formats` SET `accuracy` = ?,`activity` = ?,`bad` = ?,`bank` = ?,`brand` = ?,`condition` = ?,`new` = ?,`options` = ?,`docs` = ?,`linenumber` = ?,`polygons` = ?,`arrival_prediction_avg` = ?,`address_complement` = ? WHERE `accuracy` = ?";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object value) {
      CacheRecord entity = (CacheRecord)value;
      // Parameters 1 to 13 follow the SET list. long03 fills options and long05 fills docs.
      statement.bindLong(1, entity.long01);
      statement.bindLong(2, entity.long02);
      if (entity.str01 == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, entity.str01);
      }

      if (entity.str02 == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, entity.str02);
      }

      if (entity.int01 == null) {
         statement.bindNull(5);
      } else {
         statement.bindLong(5, (long)entity.int01);
      }

      if (entity.str03 == null) {
         statement.bindNull(6);
      } else {
         statement.bindString(6, entity.str03);
      }

      if (entity.long04 == null) {
         statement.bindNull(7);
      } else {
         statement.bindLong(7, entity.long04);
      }

      statement.bindLong(8, entity.long03);
      statement.bindLong(9, entity.long05);
      statement.bindLong(10, entity.status ? 1L : 0L);
      if (entity.str04 == null) {
         statement.bindNull(11);
      } else {
         statement.bindString(11, entity.str04);
      }

      statement.bindLong(12, entity.status2 ? 1L : 0L);
      if (entity.str05 == null) {
         statement.bindNull(13);
      } else {
         statement.bindString(13, entity.str05);
      }

      // The WHERE key comes from the same field as the new accuracy, so an update never moves a
      // row to another key. If no row has that key, nothing changes.
      statement.bindLong(14, entity.long01);
   }
}
