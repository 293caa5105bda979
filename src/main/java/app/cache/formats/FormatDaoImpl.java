package app.cache.formats;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import l3.EntityBase;
import app.location.CacheRecord;
import app.database.lookup.LookupDaoBase;
import app.util.AbstractRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * DAO over the formats table. Every query releases its RoomSQLiteQuery in finally, and every write
 * commits only when setTransactionSuccessful is reached.
 */
public final class FormatDaoImpl extends LookupDaoBase {
   public final RoomDatabase __db;
   public final InsertIgnoreFormatAdapter __insertIgnoreAdapterOfCacheRecord;
   public final InsertReplaceFormatAdapter __insertReplaceAdapterOfCacheRecord;
   public final UpdateFormatAdapter __updateAdapterOfCacheRecord;
   public final DeleteFormatsByActivityBelow __preparedStmtOfDeleteByActivityBelow;
   public final DeleteFormatsByPredictionAndActivity __preparedStmtOfDeleteAvgPredictedBelowActivity;

   /**
    * All adapters and statements share this database. Each compiles its SQL when first acquired.
    */
   public FormatDaoImpl(BelnorelDb_Impl database) {
      this.__db = database;
      this.__insertIgnoreAdapterOfCacheRecord = new InsertIgnoreFormatAdapter(database);
      this.__insertReplaceAdapterOfCacheRecord = new InsertReplaceFormatAdapter(database);
      new DeleteFormatAdapter(database);
      this.__updateAdapterOfCacheRecord = new UpdateFormatAdapter(database);
      new DeleteFormatsByAccuracy(database);
      new DeleteFormatsByAddressComplement(database);
      this.__preparedStmtOfDeleteByActivityBelow = new DeleteFormatsByActivityBelow(database);
      new DeleteFormatsByActivityIn(database);
      new DeleteAllFormats(database);
      this.__preparedStmtOfDeleteAvgPredictedBelowActivity = new DeleteFormatsByPredictionAndActivity(database);
   }

   @Override
   public CacheRecord getClosestTo(long count) {
      // Returns the row whose docs is nearest to count. For example, with count 12 and docs values
      // 5, 11 and 20, the distances are 7, 1 and 8, so the row with 11 wins. Ties come back in no
      // set order.
      RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM formats ORDER BY ABS(docs - ?) ASC LIMIT 1", 1);
      sql.bindLong(1, count);
      // Blocking reads must not run inside a suspending Room transaction on this thread.
      this.__db.assertNotSuspendingTransaction();
      Cursor cursorFindById = DBUtil.query(this.__db, sql, false, null);

      try {
         // Columns are resolved by name, so a missing column throws before any row is read.
         int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorFindById, "accuracy");
         int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "activity");
         int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "bad");
         int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "bank");
         int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "brand");
         int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "condition");
         int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "new");
         int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "options");
         int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "docs");
         int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "linenumber");
         int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "polygons");
         int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "arrival_prediction_avg");
         int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "address_complement");
         // An empty table gives null, not an exception.
         CacheRecord result = null;
         if (cursorFindById.moveToFirst()) {
            long id = cursorFindById.getLong(columnIndexOrThrow);
            long long1 = cursorFindById.getLong(columnIndexOrThrow2);
            // Nullable columns are tested with isNull first, so a NULL stays null instead of
            // becoming an empty or zero value.
            String str01 = cursorFindById.isNull(columnIndexOrThrow3) ? null : cursorFindById.getString(columnIndexOrThrow3);
            String str02 = cursorFindById.isNull(columnIndexOrThrow4) ? null : cursorFindById.getString(columnIndexOrThrow4);
            Integer int01;
            if (cursorFindById.isNull(columnIndexOrThrow5)) {
               int01 = null;
            } else {
               int01 = cursorFindById.getInt(columnIndexOrThrow5);
            }

            String str03 = cursorFindById.isNull(columnIndexOrThrow6) ? null : cursorFindById.getString(columnIndexOrThrow6);
            Long long04;
            if (cursorFindById.isNull(columnIndexOrThrow7)) {
               long04 = null;
            } else {
               long04 = cursorFindById.getLong(columnIndexOrThrow7);
            }

            long long3 = cursorFindById.getLong(columnIndexOrThrow8);
            long long5 = cursorFindById.getLong(columnIndexOrThrow9);
            // linenumber and arrival_prediction_avg map to booleans: any nonzero value reads as
            // true.
            boolean status = cursorFindById.getInt(columnIndexOrThrow10) != 0;
            String str04 = cursorFindById.isNull(columnIndexOrThrow11) ? null : cursorFindById.getString(columnIndexOrThrow11);
            boolean status2 = cursorFindById.getInt(columnIndexOrThrow12) != 0;
            String str05 = cursorFindById.isNull(columnIndexOrThrow13) ? null : cursorFindById.getString(columnIndexOrThrow13);
            // The argument order mirrors the bind order in the adapters, including options into
            // long03 and docs into long05.
            CacheRecord record = new CacheRecord(id, long1, str01, str02, int01, str03, long04, long3, long5, status, str04, status2, str05);
            result = record;
         }

         return result;
      } finally {
         // The cursor is closed and the query released even when reading throws. After release the
         // query goes back to Room's pool and must not be touched.
         cursorFindById.close();
         sql.release();
      }

   }

   @Override
   public AbstractRecord getById(long long01) {
      // IN with one placeholder acts as equality on the key. The method returns null when no row
      // has that accuracy.
      RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM formats WHERE accuracy IN (?)", 1);
      sql.bindLong(1, long01);
      this.__db.assertNotSuspendingTransaction();
      Cursor cursorFindById = DBUtil.query(this.__db, sql, false, null);

      try {
         int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorFindById, "accuracy");
         int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "activity");
         int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "bad");
         int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "bank");
         int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "brand");
         int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "condition");
         int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "new");
         int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "options");
         int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "docs");
         int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "linenumber");
         int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "polygons");
         int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "arrival_prediction_avg");
         int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "address_complement");
         CacheRecord result = null;
         if (cursorFindById.moveToFirst()) {
            long id = cursorFindById.getLong(columnIndexOrThrow);
            long long1 = cursorFindById.getLong(columnIndexOrThrow2);
            String str01 = cursorFindById.isNull(columnIndexOrThrow3) ? null : cursorFindById.getString(columnIndexOrThrow3);
            String str02 = cursorFindById.isNull(columnIndexOrThrow4) ? null : cursorFindById.getString(columnIndexOrThrow4);
            Integer int01;
            if (cursorFindById.isNull(columnIndexOrThrow5)) {
               int01 = null;
            } else {
               int01 = cursorFindById.getInt(columnIndexOrThrow5);
            }

            String str03 = cursorFindById.isNull(columnIndexOrThrow6) ? null : cursorFindById.getString(columnIndexOrThrow6);
            Long long04;
            if (cursorFindById.isNull(columnIndexOrThrow7)) {
               long04 = null;
            } else {
               long04 = cursorFindById.getLong(columnIndexOrThrow7);
            }

            long long3 = cursorFindById.getLong(columnIndexOrThrow8);
            long long5 = cursorFindById.getLong(columnIndexOrThrow9);
            boolean status = cursorFindById.getInt(columnIndexOrThrow10) != 0;
            String str04 = cursorFindById.isNull(columnIndexOrThrow11) ? null : cursorFindById.getString(columnIndexOrThrow11);
            boolean status2 = cursorFindById.getInt(columnIndexOrThrow12) != 0;
            String str05 = cursorFindById.isNull(columnIndexOrThrow13) ? null : cursorFindById.getString(columnIndexOrThrow13);
            CacheRecord record = new CacheRecord(id, long1, str01, str02, int01, str03, long04, long3, long5, status, str04, status2, str05);
            result = record;
         }

         return result;
      } finally {
         cursorFindById.close();
         sql.release();
      }

   }

   @Override
   public List loadWithLimit(int int01) {
      // Parameter 1 is fixed at 0, so only rows with arrival_prediction_avg 0 are returned,
      // highest docs first. A limit of 0 gives an empty list, and a negative limit means no limit
      // in SQLite.
      RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM formats WHERE arrival_prediction_avg = ? ORDER BY docs DESC LIMIT ?", 2);
      sql.bindLong(1, 0L);
      sql.bindLong(2, (long)int01);
      this.__db.assertNotSuspendingTransaction();
      Cursor cursorFindById = DBUtil.query(this.__db, sql, false, null);

      List list;
      try {
         int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorFindById, "accuracy");
         int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "activity");
         int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "bad");
         int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "bank");
         int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "brand");
         int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "condition");
         int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "new");
         int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "options");
         int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "docs");
         int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "linenumber");
         int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "polygons");
         int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "arrival_prediction_avg");
         int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "address_complement");
         // Sized from the cursor count. With no matching rows the result is an empty list, never
         // null.
         ArrayList list2 = new ArrayList(cursorFindById.getCount());

         while(cursorFindById.moveToNext()) {
            long id = cursorFindById.getLong(columnIndexOrThrow);
            long long1 = cursorFindById.getLong(columnIndexOrThrow2);
            String str01 = cursorFindById.isNull(columnIndexOrThrow3) ? null : cursorFindById.getString(columnIndexOrThrow3);
            String str02 = cursorFindById.isNull(columnIndexOrThrow4) ? null : cursorFindById.getString(columnIndexOrThrow4);
            Integer int02;
            if (cursorFindById.isNull(columnIndexOrThrow5)) {
               int02 = null;
            } else {
               int02 = cursorFindById.getInt(columnIndexOrThrow5);
            }

            String str03 = cursorFindById.isNull(columnIndexOrThrow6) ? null : cursorFindById.getString(columnIndexOrThrow6);
            Long long04;
            if (cursorFindById.isNull(columnIndexOrThrow7)) {
               long04 = null;
            } else {
               long04 = cursorFindById.getLong(columnIndexOrThrow7);
            }

            long long3 = cursorFindById.getLong(columnIndexOrThrow8);
            long long5 = cursorFindById.getLong(columnIndexOrThrow9);
            boolean status = cursorFindById.getInt(columnIndexOrThrow10) != 0;
            String str04 = cursorFindById.isNull(columnIndexOrThrow11) ? null : cursorFindById.getString(columnIndexOrThrow11);
            boolean status2 = cursorFindById.getInt(columnIndexOrThrow12) != 0;
            String str05 = cursorFindById.isNull(columnIndexOrThrow13) ? null : cursorFindById.getString(columnIndexOrThrow13);
            CacheRecord entity = new CacheRecord(id, long1, str01, str02, int02, str03, long04, long3, long5, status, str04, status2, str05);
            list2.add(entity);
         }

         list = list2;
      } finally {
         cursorFindById.close();
         sql.release();
      }

      return list;
   }

   @Override
   public List getWithLimit(int int01) {
      // With no ORDER BY, which rows are returned is left to SQLite. A negative value returns
      // every row.
      RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM formats LIMIT ?", 1);
      sql.bindLong(1, (long)int01);
      this.__db.assertNotSuspendingTransaction();
      Cursor cursorFindById = DBUtil.query(this.__db, sql, false, null);

      List list;
      try {
         int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorFindById, "accuracy");
         int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "activity");
         int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "bad");
         int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "bank");
         int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "brand");
         int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "condition");
         int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "new");
         int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "options");
         int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "docs");
         int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "linenumber");
         int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "polygons");
         int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "arrival_prediction_avg");
         int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorFindById, "address_complement");
         ArrayList list2 = new ArrayList(cursorFindById.getCount());

         while(cursorFindById.moveToNext()) {
            long id = cursorFindById.getLong(columnIndexOrThrow);
            long long01 = cursorFindById.getLong(columnIndexOrThrow2);
            String str01 = cursorFindById.isNull(columnIndexOrThrow3) ? null : cursorFindById.getString(columnIndexOrThrow3);
            String str02 = cursorFindById.isNull(columnIndexOrThrow4) ? null : cursorFindById.getString(columnIndexOrThrow4);
            Integer int02;
            if (cursorFindById.isNull(columnIndexOrThrow5)) {
               int02 = null;
            } else {
               int02 = cursorFindById.getInt(columnIndexOrThrow5);
            }

            String str03 = cursorFindById.isNull(columnIndexOrThrow6) ? null : cursorFindById.getString(columnIndexOrThrow6);
            Long long04;
            if (cursorFindById.isNull(columnIndexOrThrow7)) {
               long04 = null;
            } else {
               long04 = cursorFindById.getLong(columnIndexOrThrow7);
            }

            long long3 = cursorFindById.getLong(columnIndexOrThrow8);
            long long5 = cursorFindById.getLong(columnIndexOrThrow9);
            boolean status = cursorFindById.getInt(columnIndexOrThrow10) != 0;
            String str04 = cursorFindById.isNull(columnIndexOrThrow11) ? null : cursorFindById.getString(columnIndexOrThrow11);
            boolean status2 = cursorFindById.getInt(columnIndexOrThrow12) != 0;
            String str05 = cursorFindById.isNull(columnIndexOrThrow13) ? null : cursorFindById.getString(columnIndexOrThrow13);
            CacheRecord entity = new CacheRecord(id, long01, str01, str02, int02, str03, long04, long3, long5, status, str04, status2, str05);
            list2.add(entity);
         }

         list = list2;
      } finally {
         cursorFindById.close();
         sql.release();
      }

      return list;
   }

   @Override
   public AbstractRecord getClosestForKey(String text, long long01) {
      // The read runs in a transaction. endTransaction in finally rolls back unless
      // setTransactionSuccessful was reached.
      this.__db.beginTransaction();

      CacheRecord entity;
      try {
         // The text is not used; the row closest to the given docs value is returned.
         entity = this.getClosestTo(long01);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return entity;
   }

   @Override
   public AbstractRecord getByKey(String text, int int01) {
      this.__db.beginTransaction();

      CacheRecord entity;
      try {
         // Delegates to the LookupDaoBase version inside this transaction. A non-null result of
         // another type throws ClassCastException.
         entity = (CacheRecord)super.getByKey(text, int01);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return entity;
   }

   @Override
   public List loadForKey(int int01, String text) {
      this.__db.beginTransaction();

      List list;
      try {
         // Always reads at most one row; the arguments are not used.
         list = this.getWithLimit(1);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return list;
   }

   @Override
   public long insert(AbstractRecord entity) {
      // The assert must come before beginTransaction, so a suspending transaction is caught before
      // a blocking one opens.
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      long long01;
      try {
         // Returns the new row id, or -1 when OR IGNORE skipped the record because its key already
         // exists.
         long01 = this.__insertIgnoreAdapterOfCacheRecord.insertAndReturnId((CacheRecord)entity);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return long01;
   }

   @Override
   public List insertAll(List entities) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      List ids;
      try {
         // Ids come back in input order, with -1 for each skipped record. A thrown exception rolls
         // back the whole batch.
         ids = this.__insertIgnoreAdapterOfCacheRecord.insertAndReturnIdsList(entities);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return ids;
   }

   @Override
   public long insertOrReplace(AbstractRecord entity) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      long long01;
      try {
         // Returns the row id of the inserted row. Any row that held the same key was deleted
         // first.
         long01 = this.__insertReplaceAdapterOfCacheRecord.insertAndReturnId((CacheRecord)entity);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return long01;
   }

   @Override
   public int update(EntityBase entity) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      int int01;
      try {
         // handle returns the number of rows changed, which is 0 when no row has the record's
         // accuracy.
         int01 = this.__updateAdapterOfCacheRecord.handle((CacheRecord)entity) + 0;
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return int01;
   }

   @Override
   public int deleteById(long long01) {
      this.__db.assertNotSuspendingTransaction();
      // The shared statement is bound before the transaction opens and is always released in
      // finally, so the next caller can reuse it.
      SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteByActivityBelow.acquire();
      stmt.bindLong(1, long01);
      this.__db.beginTransaction();

      int int01;
      try {
         int01 = stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfDeleteByActivityBelow.release(stmt);
      }

      return int01;
   }

   @Override
   public int deleteByIds(List list) {
      this.__db.assertNotSuspendingTransaction();
      // One placeholder per element: a list of 3 gives "IN (?,?,?)". An empty list gives "IN ()",
      // which SQLite accepts and which matches nothing.
      StringBuilder stringbuilder = StringUtil.newStringBuilder();
      stringbuilder.append("DELETE FROM formats WHERE accuracy IN (");
      StringUtil.appendPlaceholders(stringbuilder, list.size());
      stringbuilder.append(")");
      String str01 = stringbuilder.toString();
      // Compiled fresh on every call because the placeholder count depends on the list size.
      SupportSQLiteStatement stmt = this.__db.compileStatement(str01);
      int int01 = 1;
      Iterator iterator = list.iterator();

      while(iterator.hasNext()) {
         Long long01 = (Long)iterator.next();
         // Null elements are bound as NULL. NULL never matches under IN, so they delete nothing.
         if (long01 == null) {
            stmt.bindNull(int01);
         } else {
            stmt.bindLong(int01, long01);
         }

         ++int01;
      }

      this.__db.beginTransaction();

      int int02;
      try {
         int02 = stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return int02;
   }

   @Override
   public int deleteAll(ArrayList list) {
      this.__db.assertNotSuspendingTransaction();
      StringBuilder stringbuilder = StringUtil.newStringBuilder();
      // The new flag value is placeholder 1, followed by one placeholder per key. For example,
      // keys [7, 9] give "... = ? WHERE accuracy in (?,?)", bound as 1, 7, 9.
      stringbuilder.append("UPDATE formats SET arrival_prediction_avg = ");
      stringbuilder.append("?");
      stringbuilder.append(" WHERE accuracy in (");
      StringUtil.appendPlaceholders(stringbuilder, list.size());
      stringbuilder.append(")");
      String str01 = stringbuilder.toString();
      SupportSQLiteStatement stmt = this.__db.compileStatement(str01);
      // Sets the flag to 1 for every listed accuracy value.
      stmt.bindLong(1, 1L);
      // Key binding starts at 2 because index 1 holds the flag value. Starting at 1 would
      // overwrite it and leave the last key unbound.
      int int01 = 2;
      Iterator iterator = list.iterator();

      while(iterator.hasNext()) {
         Long long01 = (Long)iterator.next();
         if (long01 == null) {
            stmt.bindNull(int01);
         } else {
            stmt.bindLong(int01, long01);
         }

         ++int01;
      }

      this.__db.beginTransaction();

      int int02;
      try {
         int02 = stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return int02;
   }

   @Override
   public int deleteBefore(long long01) {
      this.__db.assertNotSuspendingTransaction();
      // Deletes rows flagged 1 whose activity is strictly below long01, and returns how many were
      // removed.
      SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteAvgPredictedBelowActivity.acquire();
      stmt.bindLong(1, long01);
      this.__db.beginTransaction();

      int int01;
      try {
         int01 = stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfDeleteAvgPredictedBelowActivity.release(stmt);
      }

      return int01;
   }
}
