/*
 * Reads and writes the picture table of a Room database. Read methods acquire a RoomSQLiteQuery,
 * find column indexes by name and turn each row into a PictureEntity, with the notification text
 * parsed by IntListParser. They close the cursor and release the query in finally. Writes go
 * through the insertion, update and shared-statement objects built in the constructor over the
 * same database, each inside a transaction. Several overrides only wrap another method of this
 * class, or of LookupDaoBase, in a transaction.
 */
package app.picture;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import l3.EntityBase;

import java.util.ArrayList;
import java.util.List;

import app.database.lookup.LookupDaoBase;

import model.PictureEntity;

import app.util.AbstractRecord;
import app.util.IntListParser;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

/**
 * Write methods call beginTransaction() before the try, call setTransactionSuccessful() only after the work returned without throwing,
 * and call endTransaction() in finally either way.
 */
public final class PictureDaoImpl extends LookupDaoBase {
    /**
     * Shared with the adapters built below, which read it through their dao field when they bind
     * the notification column.
     */
    public final IntListParser converter = new IntListParser();
    public final RoomDatabase database;
    public final PictureInsertAdapter insertAdapter;
    public final PictureInsertOrReplaceAdapter insertOrReplaceAdapter;
    public final PictureUpdateAdapter updateAdapter;
    public final PictureDeleteOlderThanQuery deleteOlderThanQuery;

    public PictureDaoImpl(BelnorelDb_Impl database) {
        this.database = database;
        // The adapters get this DAO so they can reach converter. Every statement object is tied to
        // the same database.
        this.insertAdapter = new PictureInsertAdapter(this, database);
        this.insertOrReplaceAdapter = new PictureInsertOrReplaceAdapter(this, database);
        new PictureDeleteByAccuracyAdapter(database);
        this.updateAdapter = new PictureUpdateAdapter(this, database);
        new PictureDeleteByAccuracyQuery(database);
        new PictureDeleteByAddressQuery(database);
        // Of the shared delete queries, only this one is kept in a field. deleteById acquires its
        // statement and releases it.
        this.deleteOlderThanQuery = new PictureDeleteOlderThanQuery(database);
        new PictureDeleteByActivityInQuery(database);
        new PictureDeleteAllQuery(database);
    }

    @Override
    public final AbstractRecord getById(long accuracy) {
        // accuracy IN (?) with one bound value matches the same rows as accuracy = ?. Only the
        // first row is read, so the result is null when nothing matches.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM picture WHERE accuracy IN (?)", 1);
        query.bindLong(1, accuracy);
        database.assertNotSuspendingTransaction();
        RoomDatabase db = database;
        String nullValue = null;
        PictureEntity entity = null;
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            // getColumnIndexOrThrow throws if a column is missing from the result, before any row
            // is read. The finally still closes the cursor.
            int accuracyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
            int busStopEndIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bus_stop_end");
            int notificationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notification");
            int behaviorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "behavior");
            int activityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "activity");
            int addressComplementIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_complement");
            if (cursor.moveToFirst()) {
                long accuracyValue = cursor.getLong(accuracyIndex);
                int busStopEnd = cursor.getInt(busStopEndIndex);
                String notificationJson = cursor.isNull(notificationIndex) ? null : cursor.getString(notificationIndex);
                converter.getClass();
                ArrayList notifications = IntListParser.parseIntList(notificationJson);
                long behavior = cursor.getLong(behaviorIndex);
                long activity = cursor.getLong(activityIndex);
                String addressComplement = !cursor.isNull(addressComplementIndex) ? cursor.getString(addressComplementIndex) : nullValue;
                entity = new PictureEntity(accuracyValue, busStopEnd, notifications, behavior, activity, addressComplement);
            }
        } finally {
            // Closing the cursor and releasing the query here returns the pooled query even when
            // mapping a row throws.
            cursor.close();
            query.release();
        }
        return entity;
    }

    @Override
    public final int deleteById(long threshold) {
        // Checked before acquire(), so a call from a suspending transaction fails before a pooled
        // statement is taken.
        database.assertNotSuspendingTransaction();
        // The statement taken from acquire() goes back through release() in the finally below, after endTransaction().
        SupportSQLiteStatement statement = deleteOlderThanQuery.acquire();
        // The threshold fills activity < ?, so rows with a smaller activity are removed. With
        // threshold 100, a row with activity 99 is deleted and one with activity 100 is kept.
        statement.bindLong(1, threshold);
        database.beginTransaction();
        int rowsDeleted;
        try {
            // The count is kept only if executeUpdateDelete returns. A throw skips setTransactionSuccessful() but still
            // reaches endTransaction().
            rowsDeleted = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteOlderThanQuery.release(statement);
        }
        return rowsDeleted;
    }

    @Override
    public final List getWithLimit(int limit) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM picture LIMIT ?", 1);
        // The int limit is bound as a long. In SQLite a negative limit such as -1 returns every
        // row.
        query.bindLong(1, limit);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList records;
        try {
            int accuracyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
            int busStopEndIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bus_stop_end");
            int notificationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notification");
            int behaviorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "behavior");
            int activityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "activity");
            int addressComplementIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_complement");
            // Pre-sized from the cursor's row count. An empty table gives an empty list, never
            // null.
            records = new ArrayList(cursor.getCount());
            // moveToNext starts from before the first row, so the loop visits each row once, in
            // cursor order.
            while (cursor.moveToNext()) {
                long accuracyValue = cursor.getLong(accuracyIndex);
                int busStopEnd = cursor.getInt(busStopEndIndex);
                String notificationJson = cursor.isNull(notificationIndex) ? null : cursor.getString(notificationIndex);
                converter.getClass();
                ArrayList notifications = IntListParser.parseIntList(notificationJson);
                long behavior = cursor.getLong(behaviorIndex);
                long activity = cursor.getLong(activityIndex);
                String addressComplement = cursor.isNull(addressComplementIndex) ? null : cursor.getString(addressComplementIndex);
                records.add(new PictureEntity(accuracyValue, busStopEnd, notifications, behavior, activity, addressComplement));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return records;
    }

    @Override
    public final long insert(AbstractRecord record) {
        PictureEntity entity = (PictureEntity) record;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        long rowId;
        try {
            // INSERT OR IGNORE skips a row that hits a constraint conflict without throwing. The
            // id comes back from insertAndReturnId.
            rowId = insertAdapter.insertAndReturnId(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return rowId;
    }

    @Override
    public final int deleteBefore(long accuracy) {
        database.beginTransaction();
        try {
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return 0;
    }

    @Override
    public final List insertAll(List records) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        List result;
        try {
            // insertAndReturnIdsList returns one id per record, all inside one transaction. If it
            // throws part way, setTransactionSuccessful is skipped and endTransaction commits none
            // of them.
            result = insertAdapter.insertAndReturnIdsList(records);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return result;
    }

    @Override
    public final AbstractRecord getByKey(String name, int count) {
        database.beginTransaction();
        PictureEntity entity;
        try {
            // The base-class lookup runs inside this transaction. Its result is cast to
            // PictureEntity, so any other AbstractRecord type throws ClassCastException here.
            entity = (PictureEntity) super.getByKey(name, count);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return entity;
    }

    @Override
    public final AbstractRecord getClosestForKey(String name, long activity) {
        database.beginTransaction();
        PictureEntity entity;
        try {
            // Runs the closest-activity lookup between beginTransaction() and endTransaction(). Returns null when the table is
            // empty.
            entity = getClosestTo(activity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return entity;
    }

    @Override
    public final int deleteByIds(List accuracies) {
        database.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM picture WHERE accuracy IN (");
        // For three ids the SQL becomes DELETE FROM picture WHERE accuracy IN (?,?,?). The
        // placeholder count must equal accuracies.size() for the binding loop below.
        StringUtil.appendPlaceholders(builder, accuracies.size());
        String sql = builder.append(")").toString();
        // Prepared before beginTransaction(), so a failure here happens outside the beginTransaction()/endTransaction() pairing.
        SupportSQLiteStatement statement = database.compileStatement(sql);
        // SQLite parameter indexes start at 1, and each element takes the next index in list
        // order.
        int index = 1;
        for (Long accuracy : (List<Long>) accuracies) {
            if (accuracy == null) {
                // A null element binds SQL NULL, and accuracy IN (NULL) matches no row, so it
                // deletes nothing.
                statement.bindNull(index);
            } else {
                statement.bindLong(index, accuracy);
            }
            index++;
        }
        database.beginTransaction();
        int rowsDeleted;
        try {
            // Returns the number of rows removed. Ids that match no row add nothing to it.
            rowsDeleted = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return rowsDeleted;
    }

    @Override
    public final List loadWithLimit(int limit) {
        database.beginTransaction();
        List records;
        try {
            // getLimited closes its own cursor. Here it only runs inside the beginTransaction()/setTransactionSuccessful()/endTransaction() sequence.
            records = getWithLimit(limit);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return records;
    }

    @Override
    public final long insertOrReplace(AbstractRecord record) {
        PictureEntity entity = (PictureEntity) record;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        long rowId;
        try {
            // With INSERT OR REPLACE, a constraint conflict makes SQLite delete the clashing row
            // and insert this one instead of failing.
            rowId = insertOrReplaceAdapter.insertAndReturnId(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return rowId;
    }

    @Override
    public final int update(EntityBase entity) {
        PictureEntity pictureEntity = (PictureEntity) entity;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        int count;
        try {
            // handle returns the number of rows the UPDATE changed, so the count is 0 when no row
            // has the entity's accuracy.
            count = updateAdapter.handle(pictureEntity) + 0;
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return count;
    }

    @Override
    public final List loadForKey(int limit, String filter) {
        database.beginTransaction();
        List records;
        try {
            // getWithLimit is called with 1, so the list holds at most one row.
            records = getWithLimit(1);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return records;
    }

    @Override
    public final int deleteAll(ArrayList records) {
        return 0;
    }

    @Override
    public final PictureEntity getClosestTo(long activity) {
        // Orders rows by distance from the bound value and keeps one. With activities 10, 25 and
        // 40 and a target of 30, the distances are 20, 5 and 10, so the row with 25 is returned.
        // Rows at equal distance come back in no defined order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM picture ORDER BY ABS(activity - ?) ASC LIMIT 1", 1);
        query.bindLong(1, activity);
        database.assertNotSuspendingTransaction();
        RoomDatabase db = database;
        String nullValue = null;
        PictureEntity entity = null;
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            int accuracyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
            int busStopEndIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bus_stop_end");
            int notificationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notification");
            int behaviorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "behavior");
            int activityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "activity");
            int addressComplementIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_complement");
            // An empty table leaves the cursor with no first row, so entity stays null.
            if (cursor.moveToFirst()) {
                long accuracyValue = cursor.getLong(accuracyIndex);
                int busStopEnd = cursor.getInt(busStopEndIndex);
                String notificationJson = cursor.isNull(notificationIndex) ? null : cursor.getString(notificationIndex);
                converter.getClass();
                ArrayList notifications = IntListParser.parseIntList(notificationJson);
                long behavior = cursor.getLong(behaviorIndex);
                long closestActivity = cursor.getLong(activityIndex);
                String addressComplement = !cursor.isNull(addressComplementIndex) ? cursor.getString(addressComplementIndex) : nullValue;
                entity = new PictureEntity(accuracyValue, busStopEnd, notifications, behavior, closestActivity, addressComplement);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return entity;
    }
}
