package app.cache.formats;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import app.location.CacheRecord;

public final class InsertIgnoreFormatAdapter extends EntityInsertionAdapter {
   public InsertIgnoreFormatAdapter(BelnorelDb_Impl database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      // nullif(?, 0) binds an accuracy of 0 as NULL, which lets SQLite generate the key. On a key
      // conflict OR IGNORE skips the row and keeps the existing one.
      return "INSERT OR IGNORE INTO `formats` (`accuracy`,`activity`,`bad`,`bank`,`brand`,`condition`,`new`,`options`,`docs`,`linenumber`,`polygons`,`arrival_prediction_avg`,`address_complement`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object value) {
      // Any value that is not a CacheRecord throws ClassCastException here.
      CacheRecord entity = (CacheRecord)value;
      // Parameter order must match the column list in createQuery. Field numbers do not follow
      // column order: long03 goes to options and long05 goes to docs.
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
      // The two booleans are stored as 1 or 0 in linenumber and arrival_prediction_avg.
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
