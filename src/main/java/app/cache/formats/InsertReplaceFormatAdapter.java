package app.cache.formats;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import app.location.CacheRecord;

public final class InsertReplaceFormatAdapter extends EntityInsertionAdapter {
   public InsertReplaceFormatAdapter(BelnorelDb_Impl database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      // On a key conflict, OR REPLACE deletes the existing row and inserts this one, so no old
      // column values survive. A 0 accuracy becomes NULL and gets a generated key.
      return "INSERT OR REPLACE INTO `formats` (`accuracy`,`activity`,`bad`,`bank`,`brand`,`condition`,`new`,`options`,`docs`,`linenumber`,`polygons`,`arrival_prediction_avg`,`address_complement`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object value) {
      CacheRecord entity = (CacheRecord)value;
      // Binding must match the column order in createQuery. long03 fills options, long05 fills
      // docs, and nullable fields are bound as NULL.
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
      // The booleans are written as 1 or 0, and the readers treat any nonzero value as true.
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

   }
}
