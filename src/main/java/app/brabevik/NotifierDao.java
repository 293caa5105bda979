/*
 * Reads and writes rows of the notifier table through Room, mapping each row to a NotifierEntity
 * with seven columns. The three query methods bind values into pooled RoomSQLiteQuery objects and
 * walk a cursor, then close the cursor and release the query in finally. Inserts and updates go
 * through adapters built in the constructor, which reach this DAO's activityConverter for the
 * network state column. Several LookupDaoBase overrides reuse the single-row and limited reads
 * inside a transaction, and deleteBefore and deleteAll return 0 without touching the database.
 */
package app.brabevik;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import app.database.lookup.LookupDaoBase;
import l3.EntityBase;
import app.failure.NotifierEntity;
import app.net.NetworkStateConverter;
import app.network.Connected;
import app.network.Disconnected;
import app.network.NetworkState;
import app.util.AbstractRecord;
import kotlin.collections.CollectionsKt;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * DAO for the notifier table, keyed by accuracy. Write paths run between database.beginTransaction() and
 * database.endTransaction(), and call database.setTransactionSuccessful() only after the work has finished without throwing.
 */
public final class NotifierDao extends LookupDaoBase {

    /**
     * Every adapter runs against this same database. Most methods call
     * assertNotSuspendingTransaction on it before touching the table.
     */
    public final RoomDatabase database;
    /**
     * Only null-checked through getClass() before each use of the network state column. The actual
     * mapping is the list position lookup in the read methods and state.index in the adapters.
     */
    public final NetworkStateConverter activityConverter;
    public final NotifierInsertOrIgnoreAdapter insertOrIgnoreAdapter;
    public final NotifierInsertOrReplaceAdapter insertOrReplaceAdapter;
    public final NotifierUpdateAdapter updateAdapter;
    public final NotifierDeleteOlderThanQuery deleteOlderThanAdapter;

    /**
     * The insert and update adapters receive this DAO so their bind methods can read
     * activityConverter from it.
     */
    public NotifierDao(BelnorelDb_Impl database) {
        this.database = database;
        this.activityConverter = new NetworkStateConverter();
        this.insertOrIgnoreAdapter = new NotifierInsertOrIgnoreAdapter(this, database);
        this.insertOrReplaceAdapter = new NotifierInsertOrReplaceAdapter(this, database);
        new NotifierDeleteByAccuracyAdapter(database);
        this.updateAdapter = new NotifierUpdateAdapter(this, database);
        new NotifierDeleteByAccuracyQuery(database);
        new NotifierDeleteByComplementQuery(database);
        this.deleteOlderThanAdapter = new NotifierDeleteOlderThanQuery(database);
        new NotifierDeleteByActivityInQuery(database);
        new NotifierDeleteAllQuery(database);
    }

    @Override
    public final AbstractRecord getById(long accuracy) {
        // IN with a single placeholder matches exactly like accuracy = ?.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM notifier WHERE accuracy IN (?)", 1);
        statement.bindLong(1, accuracy);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, statement, false, null);

        try {
            int accuracyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
            int brIndex = CursorUtil.getColumnIndexOrThrow(cursor, "br");
            int activityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "activity");
            int converterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_city_user_tag");
            int lineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "line");
            int curlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "curl");
            int complementIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_complement");
            NotifierEntity result = null;

            // Only the first row is read; when nothing matches, result stays null instead of
            // throwing.
            if (cursor.moveToFirst()) {
                long accuracyValue = cursor.getLong(accuracyIndex);
                long brValue = cursor.getLong(brIndex);
                long activityValue = cursor.getLong(activityIndex);
                int converterValue = cursor.getInt(converterIndex);
                NetworkStateConverter converter = this.activityConverter;
                converter.getClass();
                // The stored integer is a position in [Connected, Disconnected]: 0 gives
                // Connected, 1 gives Disconnected, and any other value throws
                // IndexOutOfBoundsException. The adapters write state.index, so each state's index
                // must equal its position here.
                NetworkState state = CollectionsKt.listOf(new NetworkState[]{Connected.INSTANCE, Disconnected.INSTANCE}).get(converterValue);
                // line, curl and address_complement are nullable, and SQL NULL comes back as a
                // Java null.
                String line = cursor.isNull(lineIndex) ? null : cursor.getString(lineIndex);
                String curl = cursor.isNull(curlIndex) ? null : cursor.getString(curlIndex);
                String complement = cursor.isNull(complementIndex) ? null : cursor.getString(complementIndex);
                result = new NotifierEntity(accuracyValue, brValue, activityValue, state, line, curl, complement);
            }

            return result;
        } finally {

            // Runs on return and on exception, so a failing column lookup still closes the cursor
            // and hands the query back to the pool.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public final int deleteById(long activity) {
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired here and released in finally after endTransaction, so
        // it returns to the pool even when the delete throws.
        SupportSQLiteStatement statement = deleteOlderThanAdapter.acquire();
        statement.bindLong(1, activity);
        database.beginTransaction();

        int delete;
        try {
            // setTransactionSuccessful() is reached only if the delete did not throw.
            delete = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {

            database.endTransaction();
            deleteOlderThanAdapter.release(statement);
        }

        return delete;
    }

    @Override
    public final List getWithLimit(int limit) {
        // SQLite treats a negative LIMIT as no limit, and a LIMIT of 0 returns an empty list.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM notifier LIMIT ?", 1);
        statement.bindLong(1, limit);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);

        try {
            int accuracyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
            int brIndex = CursorUtil.getColumnIndexOrThrow(cursor, "br");
            int activityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "activity");
            int converterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_city_user_tag");
            int lineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "line");
            int curlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "curl");
            int complementIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_complement");
            // Pre-sized to the cursor's row count; each row is mapped exactly as in getById.
            ArrayList<NotifierEntity> result = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                long accuracyValue = cursor.getLong(accuracyIndex);
                long brValue = cursor.getLong(brIndex);
                long activityValue = cursor.getLong(activityIndex);
                int converterValue = cursor.getInt(converterIndex);
                NetworkStateConverter converter = this.activityConverter;
                converter.getClass();
                NetworkState state = CollectionsKt.listOf(new NetworkState[]{Connected.INSTANCE, Disconnected.INSTANCE}).get(converterValue);
                String line = cursor.isNull(lineIndex) ? null : cursor.getString(lineIndex);
                String curl = cursor.isNull(curlIndex) ? null : cursor.getString(curlIndex);
                String complement = cursor.isNull(complementIndex) ? null : cursor.getString(complementIndex);
                result.add(new NotifierEntity(accuracyValue, brValue, activityValue, state, line, curl, complement));
            }

            return result;
        } finally {

            cursor.close();
            statement.release();
        }
    }

    @Override
    public final long insert(AbstractRecord record) {
        // Any AbstractRecord that is not a NotifierEntity throws ClassCastException here, before
        // the transaction starts.
        NotifierEntity notifier = (NotifierEntity) record;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();

        try {
            // INSERT OR IGNORE skips a row that clashes with an existing one instead of failing
            // the transaction. An accuracy of 0 is bound as NULL through nullif.
            long id = insertOrIgnoreAdapter.insertAndReturnId(notifier);
            database.setTransactionSuccessful();
            return id;
        } finally {

            database.endTransaction();
        }
    }

    @Override
    public final int deleteBefore(long a) {
        // Returns 0 without reading or changing the table.
        return 0;
    }

    @Override
    public final List insertAll(List list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        List result;

        try {
            // The whole list is inserted between one beginTransaction()/endTransaction() pair. Conflicting rows are skipped.
            result = insertOrIgnoreAdapter.insertAndReturnIdsList(list);
            database.setTransactionSuccessful();
        } finally {

            database.endTransaction();
        }

        return result;
    }

    @Override
    public final AbstractRecord getByKey(String s, int i) {
        database.beginTransaction();

        NotifierEntity result;
        try {

            // The lookup itself is done by LookupDaoBase. Here it only runs inside a transaction
            // and its result is cast, so a record of another type throws ClassCastException.
            AbstractRecord parentResult = super.getByKey(s, i);
            result = (NotifierEntity) parentResult;
            database.setTransactionSuccessful();
        } finally {

            database.endTransaction();
        }

        return result;
    }

    @Override
    public final AbstractRecord getClosestForKey(String key, long time) {
         database.beginTransaction();
        NotifierEntity result;

        try {
            // key is ignored. The result is the row whose activity is nearest to time.
            result = this.getClosestTo(time);
            database.setTransactionSuccessful();
        } finally {

            database.endTransaction();
        }

        return result;
    }

    @Override
    public final int deleteByIds(List list) {
        database.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM notifier WHERE accuracy IN (");
        StringUtil.appendPlaceholders(builder, list.size());
        builder.append(")");

        String query = builder.toString();
        SupportSQLiteStatement statement = database.compileStatement(query);
        // SQLite parameter indices start at 1.
        int index = 1;
        Iterator<Long> iterator = list.iterator();

        while (iterator.hasNext()) {
            Long value = iterator.next();
            if (value == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, value);
            }
            index++;
        }

        // Placeholders are bound before beginTransaction(), so only the execution runs inside the wrapper.
        database.beginTransaction();
        int result;

        try {
            result = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {

            database.endTransaction();
        }

        return result;
    }

    @Override
    public final List loadWithLimit(int limit) {
        database.beginTransaction();
        List result;

        try {

            // The same as getFirst(limit), but run inside the beginTransaction()/endTransaction() wrapper.
            List nextResult = this.getWithLimit(limit);
            result = (List<NotifierEntity>) nextResult;
            database.setTransactionSuccessful();
        } finally {

            database.endTransaction();
        }

        return result;
    }

    @Override
    public final long insertOrReplace(AbstractRecord record) {
        NotifierEntity notifier = (NotifierEntity) record;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();

        try {

            // INSERT OR REPLACE removes a clashing row and writes the new one in its place. As
            // with insert, an accuracy of 0 becomes NULL.
            long id = insertOrReplaceAdapter.insertAndReturnId(notifier);
            database.setTransactionSuccessful();
            return id;
        } finally {

            database.endTransaction();
        }
    }

    @Override
    public final int update(EntityBase record) {
        NotifierEntity notifier = (NotifierEntity) record;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();

        try {

            // The row is matched by the entity's own accuracy. The count is the number of rows
            // updated, 0 when no row has that accuracy.
            int changedRows = updateAdapter.handle(notifier);
            int result = 0 + changedRows;
            database.setTransactionSuccessful();
            return result;
        } finally {

            database.endTransaction();
        }
    }

    @Override
    public final List loadForKey(int i, String s) {
        database.beginTransaction();
        List result;

        try {
            // Both arguments are ignored. The result is a list of at most one entity, whichever
            // row SQLite returns first.
            result = getWithLimit(1);
            database.setTransactionSuccessful();
        } finally {

            database.endTransaction();
        }

        return result;
    }

    @Override
    public final int deleteAll(ArrayList arrayList) {
        // Returns 0 without reading the list or changing the table.
        return 0;
    }

    @Override
    public final NotifierEntity getClosestTo(long accuracy) {
        // The argument is compared with activity, and the row with the smallest absolute
        // difference wins. With rows at activity 100 and 250 and an argument of 200, the distances
        // are 100 and 50, so the 250 row is returned. An empty table gives null.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM notifier ORDER BY ABS(activity - ?) ASC LIMIT 1", 1);
        statement.bindLong(1, accuracy);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, statement, false, null);

        try {
            int accuracyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
            int brIndex = CursorUtil.getColumnIndexOrThrow(cursor, "br");
            int activityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "activity");
            int converterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_city_user_tag");
            int lineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "line");
            int curlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "curl");
            int complementIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_complement");
            NotifierEntity result = null;

            if (cursor.moveToFirst()) {
                long accuracyValue = cursor.getLong(accuracyIndex);
                long brValue = cursor.getLong(brIndex);
                long activityValue = cursor.getLong(activityIndex);
                int converterValue = cursor.getInt(converterIndex);
                NetworkStateConverter converter = this.activityConverter;
                converter.getClass();
                NetworkState state = CollectionsKt.listOf(new NetworkState[]{Connected.INSTANCE, Disconnected.INSTANCE}).get(converterValue);
                String line = cursor.isNull(lineIndex) ? null : cursor.getString(lineIndex);
                String curl = cursor.isNull(curlIndex) ? null : cursor.getString(curlIndex);
                String complement = cursor.isNull(complementIndex) ? null : cursor.getString(complementIndex);
                result = new NotifierEntity(accuracyValue, brValue, activityValue, state, line, curl, complement);
            }

            return result;
        } finally {

            cursor.close();
            statement.release();
        }
    }
}
