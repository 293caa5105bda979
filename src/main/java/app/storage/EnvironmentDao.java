/*
 * Reads and writes rows of the environment table, whose columns are accuracy, libraries, activity,
 * limits and address_complement, and maps each row to EntityBase. Inserts, updates and deletes run
 * a Room adapter or a compiled statement inside a transaction on the shared database, so a
 * statement that throws leaves nothing committed. Reads acquire a pooled RoomSQLiteQuery, run it
 * through DBUtil.query and copy each cursor row into a new EntityBase. The key-based methods wrap
 * those reads, or the base class lookup, in their own transaction.
 */
package app.storage;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.lookup.LookupDaoBase;
import app.entity.EntityBase;
import app.util.AbstractRecord;
import br.com.selteno.belnorel.BelnorelDb_Impl;

import java.util.ArrayList;
import java.util.List;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

public final class EnvironmentDao extends LookupDaoBase {
    public final RoomDatabase database;
    public final EnvironmentInsertIgnoreAdapter insertIgnoreAdapter;
    public final EnvironmentInsertReplaceAdapter insertReplaceAdapter;
    public final EnvironmentUpdateAdapter updateAdapter;
    /**
     * The one shared delete statement this class keeps; deleteById acquires it, binds the cutoff
     * and releases it on each call.
     */
    public final DeleteEnvironmentBeforeActivity deleteBeforeActivityAdapter;

    public EnvironmentDao(BelnorelDb_Impl database) {
        this.database = database;
        insertIgnoreAdapter = new EnvironmentInsertIgnoreAdapter(database);
        insertReplaceAdapter = new EnvironmentInsertReplaceAdapter(database);
        new EnvironmentDeleteAdapter(database);
        updateAdapter = new EnvironmentUpdateAdapter(database);
        new DeleteEnvironmentByAccuracy(database);
        new DeleteEnvironmentByAddressComplement(database);
        deleteBeforeActivityAdapter = new DeleteEnvironmentBeforeActivity(database);
        new DeleteEnvironmentByActivityIn(database);
        new DeleteAllEnvironment(database);
    }

    @Override
    public long insert(AbstractRecord value) {
        // The cast runs before any transaction opens, so a record of another type throws
        // ClassCastException with nothing begun.
        EntityBase record = (EntityBase) value;
        // In every write below, setTransactionSuccessful() is reached only if the statement returns without throwing, and
        // endTransaction() runs on every path through the finally block.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns the new row id, or -1 when OR IGNORE skipped the row because of a conflict.
            long generatedId = insertIgnoreAdapter.insertAndReturnId(record);
            database.setTransactionSuccessful();
            return generatedId;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List insertAll(List values) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Yields one id per input record, in input order, with -1 for each ignored row; all
            // inserts share one transaction, so an exception part way leaves none committed.
            List generatedIds = insertIgnoreAdapter.insertAndReturnIdsList(values);
            database.setTransactionSuccessful();
            return generatedIds;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long insertOrReplace(AbstractRecord value) {
        EntityBase record = (EntityBase) value;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // OR REPLACE deletes any row the new one conflicts with before inserting it, so a
            // conflict still yields an id instead of -1.
            long generatedId = insertReplaceAdapter.insertAndReturnId(record);
            database.setTransactionSuccessful();
            return generatedId;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int update(l3.EntityBase value) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle binds the record and returns how many rows had its accuracy, so 0 means
            // nothing was updated.
            int changes = 0 + updateAdapter.handle(value);
            database.setTransactionSuccessful();
            return changes;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Removes every row whose activity is strictly below the argument and returns how many went;
     * for example, 100 removes 99 and keeps 100.
     */
    @Override
    public int deleteById(long cutoffActivity) {
        database.assertNotSuspendingTransaction();
        // The statement is bound before the try block and handed back to its adapter in the
        // finally block, after endTransaction(), whether the delete succeeds or throws.
        SupportSQLiteStatement statement = deleteBeforeActivityAdapter.acquire();
        statement.bindLong(1, cutoffActivity);
        database.beginTransaction();
        try {
            int affected = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return affected;
        } finally {
            database.endTransaction();
            deleteBeforeActivityAdapter.release(statement);
        }
    }

    @Override
    public AbstractRecord getById(long accuracy) {
        // The IN list has one placeholder, so this matches accuracy equal to the argument and
        // returns the first such row, or null when none exists.
        RoomSQLiteQuery rsiQuery = RoomSQLiteQuery.acquire("SELECT * FROM environment WHERE accuracy IN (?)", 1);
        rsiQuery.bindLong(1, accuracy);
        database.assertNotSuspendingTransaction();
        EntityBase result = null;
        // The false argument tells DBUtil not to copy the cursor, and null passes no cancellation
        // signal.
        Cursor cursor = DBUtil.query(database, rsiQuery, false, null);
        try {
            // Column positions are looked up before moving, so a missing column throws even when
            // the result is empty.
            int accuracyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
            int librariesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "libraries");
            int updatedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "activity");
            int limitedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "limits");
            int addressComplementColumn = CursorUtil.getColumnIndexOrThrow(cursor, "address_complement");
            if (cursor.moveToFirst()) {
                long accuracyValue = cursor.getLong(accuracyColumn);
                long librariesValue = cursor.getLong(librariesColumn);
                long activityValue = cursor.getLong(updatedAtColumn);
                // limits is stored as an integer, and any nonzero value, such as 1 or 2, reads as
                // true.
                boolean limitsValue = cursor.getInt(limitedColumn) != 0;
                String addressComplementValue;
                // A NULL address_complement stays a null field instead of being read as text.
                if (cursor.isNull(addressComplementColumn)) {
                    addressComplementValue = null;
                } else {
                    addressComplementValue = cursor.getString(addressComplementColumn);
                }
                result = new EntityBase(accuracyValue, librariesValue, activityValue, limitsValue, addressComplementValue);
            }
            return result;
        } finally {
            cursor.close();
            rsiQuery.release();
        }
    }

    @Override
    public EntityBase getClosestTo(long targetActivity) {
        // Orders rows by distance from the target activity: target 50 with rows at 40 and 55
        // returns 55, since 5 < 10. Among equally close rows the query fixes no choice, and an
        // empty table gives null.
        RoomSQLiteQuery rsiQuery = RoomSQLiteQuery.acquire("SELECT * FROM environment ORDER BY ABS(activity - ?) ASC LIMIT 1", 1);
        rsiQuery.bindLong(1, targetActivity);
        database.assertNotSuspendingTransaction();
        EntityBase result = null;
        Cursor cursor = DBUtil.query(database, rsiQuery, false, null);
        try {
            int accuracyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
            int librariesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "libraries");
            int updatedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "activity");
            int limitedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "limits");
            int addressComplementColumn = CursorUtil.getColumnIndexOrThrow(cursor, "address_complement");
            if (cursor.moveToFirst()) {
                long accuracyValue = cursor.getLong(accuracyColumn);
                long librariesValue = cursor.getLong(librariesColumn);
                long activityValue = cursor.getLong(updatedAtColumn);
                boolean limitsValue = cursor.getInt(limitedColumn) != 0;
                String addressComplementValue;
                if (cursor.isNull(addressComplementColumn)) {
                    addressComplementValue = null;
                } else {
                    addressComplementValue = cursor.getString(addressComplementColumn);
                }
                result = new EntityBase(accuracyValue, librariesValue, activityValue, limitsValue, addressComplementValue);
            }
            return result;
        } finally {
            cursor.close();
            rsiQuery.release();
        }
    }

    @Override
    public List getWithLimit(int limit) {
        // No ORDER BY, so which rows come back is not fixed; a limit of 0 returns an empty list,
        // and SQLite treats a negative limit as no limit.
        RoomSQLiteQuery rsiQuery = RoomSQLiteQuery.acquire("SELECT * FROM environment LIMIT ?", 1);
        rsiQuery.bindLong(1, limit);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, rsiQuery, false, null);
        try {
            int accuracyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
            int librariesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "libraries");
            int updatedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "activity");
            int limitedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "limits");
            int addressComplementColumn = CursorUtil.getColumnIndexOrThrow(cursor, "address_complement");
            // Sized to the row count the cursor reports, so the list does not grow while rows are
            // copied.
            List<EntityBase> rows = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long accuracyValue = cursor.getLong(accuracyColumn);
                long librariesValue = cursor.getLong(librariesColumn);
                long activityValue = cursor.getLong(updatedAtColumn);
                boolean limitsValue = cursor.getInt(limitedColumn) != 0;
                String addressComplementValue;
                if (cursor.isNull(addressComplementColumn)) {
                    addressComplementValue = null;
                } else {
                    addressComplementValue = cursor.getString(addressComplementColumn);
                }
                rows.add(new EntityBase(accuracyValue, librariesValue, activityValue, limitsValue, addressComplementValue));
            }
            return rows;
        } finally {
            cursor.close();
            rsiQuery.release();
        }
    }

    @Override
    public int deleteBefore(long accuracy) {
        return 0;
    }

    @Override
    public int deleteAll(ArrayList accuracies) {
        return 0;
    }

    @Override
    public int deleteByIds(List accuraciesList) {
        database.assertNotSuspendingTransaction();
        StringBuilder sb = StringUtil.newStringBuilder();
        sb.append("DELETE FROM environment WHERE accuracy IN (");
        // One placeholder per element: [3, 8, null] builds IN (?,?,?) and binds 3, 8 and NULL, and
        // the NULL matches no row. An empty list builds IN (), which SQLite accepts and which
        // matches nothing.
        int bindSize = accuraciesList.size();
        StringUtil.appendPlaceholders(sb, bindSize);
        sb.append(")");
        String query = sb.toString();
        // Compiled on each call because the SQL text depends on the list size, so it cannot be a
        // shared statement.
        SupportSQLiteStatement statement = database.compileStatement(query);
        int bindIndex = 1;
        // Each element is cast to Long while binding, so a non-Long element throws before the
        // transaction begins; indexes start at 1 because SQLite parameters are 1-based.
        for (Long accuracy : (List<Long>) accuraciesList) {
            if (accuracy == null) {
                statement.bindNull(bindIndex);
            } else {
                statement.bindLong(bindIndex, accuracy);
            }
            bindIndex++;
        }
        database.beginTransaction();
        try {
            int affected = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return affected;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The read runs between beginTransaction() and endTransaction(), and setTransactionSuccessful() only follows if the read succeeds.
     */
    @Override
    public List loadWithLimit(int limit) {
        database.beginTransaction();
        try {
            List result = getWithLimit(limit);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List loadForKey(int limit, String label) {
        database.beginTransaction();
        try {
            // Returns at most one row whatever limit and label are, since getWithLimit is always
            // called with 1.
            List result = getWithLimit(1);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public AbstractRecord getByKey(String label, int index) {
        database.beginTransaction();
        try {
            // A result that is not EntityBase fails the cast before setTransactionSuccessful, so
            // the transaction is rolled back.
            EntityBase result = (EntityBase) super.getByKey(label, index);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public AbstractRecord getClosestForKey(String label, long activityValue) {
        database.beginTransaction();
        try {
            // label does not reach the query; the row nearest activityValue is returned, or null
            // if the table is empty.
            EntityBase result = getClosestTo(activityValue);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }
}
