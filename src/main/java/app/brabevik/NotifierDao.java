package app.brabevik;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import a1.CursorUtil;
import a1.DBUtil;
import a1.StringUtil;
import app.database.lookup.LookupDaoBase;
import app.entity.EntityBase;
import app.failure.NotifierEntity;
import app.net.NetworkStateConverter;
import app.network.Connected;
import app.network.Disconnected;
import app.network.NetworkState;
import app.util.AbstractRecord;
import y0.RoomDatabase;
import y0.RoomSQLiteQuery;

/**
 * DAO for the notifier table, keyed by accuracy. Write paths run between database.e() and
 * database.i(), and call database.B() only after the work has finished without throwing.
 */
public final class NotifierDao extends LookupDaoBase {

    public final RoomDatabase database;
    public final NetworkStateConverter activityConverter;
    public final NotifierInsertOrIgnoreAdapter insertOrIgnoreAdapter;
    public final NotifierInsertOrReplaceAdapter insertOrReplaceAdapter;
    public final NotifierUpdateAdapter updateAdapter;
    public final NotifierDeleteOlderThanQuery deleteOlderThanAdapter;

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
        // A single-value IN, equivalent to accuracy = ?. Only the first matching row is read.
        RoomSQLiteQuery statement = RoomSQLiteQuery.d("SELECT * FROM notifier WHERE accuracy IN (?)", 1);
        statement.bindLong(1, accuracy);
        database.d();
        Cursor cursor = DBUtil.b(database, statement, false, null);

        try {
            int accuracyIndex = CursorUtil.e(cursor, "accuracy");
            int brIndex = CursorUtil.e(cursor, "br");
            int activityIndex = CursorUtil.e(cursor, "activity");
            int converterIndex = CursorUtil.e(cursor, "address_city_user_tag");
            int lineIndex = CursorUtil.e(cursor, "line");
            int curlIndex = CursorUtil.e(cursor, "curl");
            int complementIndex = CursorUtil.e(cursor, "address_complement");
            NotifierEntity result = null;

            // Returns null when no row matches.
            if (cursor.moveToFirst()) {
                long accuracyValue = cursor.getLong(accuracyIndex);
                long brValue = cursor.getLong(brIndex);
                long activityValue = cursor.getLong(activityIndex);
                int converterValue = cursor.getInt(converterIndex);
                NetworkStateConverter converter = this.activityConverter;
                converter.getClass();
                // The stored int is a position in [Connected, Disconnected]: 0 maps to Connected
                // and 1 to Disconnected.
                NetworkState state = (NetworkState) bn.p_2.n(new NetworkState[]{Connected.INSTANCE, Disconnected.INSTANCE}).get(converterValue);
                String line = cursor.isNull(lineIndex) ? null : cursor.getString(lineIndex);
                String curl = cursor.isNull(curlIndex) ? null : cursor.getString(curlIndex);
                String complement = cursor.isNull(complementIndex) ? null : cursor.getString(complementIndex);
                result = new NotifierEntity(accuracyValue, brValue, activityValue, state, line, curl, complement);
            }

            return result;
        } finally {

            // The cursor and the query are released even when reading a row throws.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public final int deleteOlderThan(long activity) {
        database.d();
        // The statement is borrowed from the shared query and handed back in the finally block.
        SupportSQLiteStatement statement = deleteOlderThanAdapter.b();
        statement.bindLong(1, activity);
        database.e();

        int delete;
        try {
            // B() is reached only if the delete did not throw.
            delete = statement.executeUpdateDelete();
            database.B();
        } finally {

            database.i();
            deleteOlderThanAdapter.h(statement);
        }

        return delete;
    }

    @Override
    public final List getFirst(int limit) {
        // There is no ORDER BY, so which rows come first is left to SQLite. A negative limit means
        // no limit in SQLite.
        RoomSQLiteQuery statement = RoomSQLiteQuery.d("SELECT * FROM notifier LIMIT ?", 1);
        statement.bindLong(1, limit);
        this.database.d();
        Cursor cursor = DBUtil.b(this.database, statement, false, null);

        try {
            int accuracyIndex = CursorUtil.e(cursor, "accuracy");
            int brIndex = CursorUtil.e(cursor, "br");
            int activityIndex = CursorUtil.e(cursor, "activity");
            int converterIndex = CursorUtil.e(cursor, "address_city_user_tag");
            int lineIndex = CursorUtil.e(cursor, "line");
            int curlIndex = CursorUtil.e(cursor, "curl");
            int complementIndex = CursorUtil.e(cursor, "address_complement");
            // Presized to the cursor's row count.
            ArrayList<NotifierEntity> result = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                long accuracyValue = cursor.getLong(accuracyIndex);
                long brValue = cursor.getLong(brIndex);
                long activityValue = cursor.getLong(activityIndex);
                int converterValue = cursor.getInt(converterIndex);
                NetworkStateConverter converter = this.activityConverter;
                converter.getClass();
                // Same position mapping as in getById: 0 maps to Connected and 1 to Disconnected.
                NetworkState state = (NetworkState) bn.p_2.n(new NetworkState[]{Connected.INSTANCE, Disconnected.INSTANCE}).get(converterValue);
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
        NotifierEntity notifier = (NotifierEntity) record;
        database.d();
        database.e();

        try {
            // Uses the ignore adapter, so an existing row with the same key stays unchanged.
            long id = insertOrIgnoreAdapter.k(notifier);
            database.B();
            return id;
        } finally {

            database.i();
        }
    }

    @Override
    public final int deleteById(long a) {
        return 0;
    }

    @Override
    public final List insertAll(List list) {
        database.d();
        database.e();
        List result;

        try {
            // The whole list is inserted between one e()/i() pair. Conflicting rows are skipped.
            result = insertOrIgnoreAdapter.l(list);
            database.B();
        } finally {

            database.i();
        }

        return result;
    }

    @Override
    public final AbstractRecord find(String s, int i) {
        database.e();

        NotifierEntity result;
        try {

            // Delegates to LookupDaoBase.find inside the wrapper and casts the result to
            // NotifierEntity.
            AbstractRecord parentResult = super.find(s, i);
            result = (NotifierEntity) parentResult;
            database.B();
        } finally {

            database.i();
        }

        return result;
    }

    @Override
    public final AbstractRecord findNearest(String s, long l2) {
         database.e();
        NotifierEntity result;

        try {
            // s is ignored. The result is the row whose activity is nearest to l2.
            result = this.getNearest(l2);
            database.B();
        } finally {

            database.i();
        }

        return result;
    }

    @Override
    public final int deleteByIds(List list) {
        database.d();
        StringBuilder builder = StringUtil.b();
        builder.append("DELETE FROM notifier WHERE accuracy IN (");
        // One placeholder is appended per list element. The ids are then bound from position 1 in
        // iteration order, so 3 ids bind positions 1–3.
        StringUtil.a(builder, list.size());
        builder.append(")");

        String query = builder.toString();
        SupportSQLiteStatement statement = database.f(query);
        int index = 1;
        Iterator<Long> iterator = list.iterator();

        while (iterator.hasNext()) {
            Long value = iterator.next();
            // A null id binds SQL NULL. Under IN, NULL never matches a row.
            if (value == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, value);
            }
            index++;
        }

        // Placeholders are bound before e(), so only the execution runs inside the wrapper.
        database.e();
        int result;

        try {
            result = statement.executeUpdateDelete();
            database.B();
        } finally {

            database.i();
        }

        return result;
    }

    @Override
    public final List loadFirst(int limit) {
        database.e();
        List result;

        try {

            // The same as getFirst(limit), but run inside the e()/i() wrapper.
            List nextResult = this.getFirst(limit);
            result = (List<NotifierEntity>) nextResult;
            database.B();
        } finally {

            database.i();
        }

        return result;
    }

    @Override
    public final long upsert(AbstractRecord record) {
        NotifierEntity notifier = (NotifierEntity) record;
        database.d();
        database.e();

        try {

            // Uses the replace adapter, so a conflicting row is replaced rather than kept.
            long id = insertOrReplaceAdapter.k(notifier);
            database.B();
            return id;
        } finally {

            database.i();
        }
    }

    @Override
    public final int update(EntityBase record) {
        NotifierEntity notifier = (NotifierEntity) (Object) record;
        database.d();
        database.e();

        try {

            int changedRows = updateAdapter.j(notifier);
            // The number of changed rows, which is 0 when no row has this accuracy.
            int result = 0 + changedRows;
            database.B();
            return result;
        } finally {

            database.i();
        }
    }

    @Override
    public final List findAll(int i, String s) {
        database.e();
        List result;

        try {
            // Both arguments are ignored. The result holds at most one row.
            result = getFirst(1);
            database.B();
        } finally {

            database.i();
        }

        return result;
    }

    @Override
    public final int updateAll(ArrayList arrayList) {
        return 0;
    }

    @Override
    public final NotifierEntity getNearest(long accuracy) {
        // The argument is compared with the activity column. For example, with rows at activity
        // 100 and 130 and an argument of 110, the distances are 10 and 20, so the row at 100 is
        // returned. Ties leave the choice to SQLite.
        RoomSQLiteQuery statement = RoomSQLiteQuery.d("SELECT * FROM notifier ORDER BY ABS(activity - ?) ASC LIMIT 1", 1);
        statement.bindLong(1, accuracy);
        database.d();
        Cursor cursor = DBUtil.b(database, statement, false, null);

        try {
            int accuracyIndex = CursorUtil.e(cursor, "accuracy");
            int brIndex = CursorUtil.e(cursor, "br");
            int activityIndex = CursorUtil.e(cursor, "activity");
            int converterIndex = CursorUtil.e(cursor, "address_city_user_tag");
            int lineIndex = CursorUtil.e(cursor, "line");
            int curlIndex = CursorUtil.e(cursor, "curl");
            int complementIndex = CursorUtil.e(cursor, "address_complement");
            NotifierEntity result = null;

            // Returns null when the table is empty.
            if (cursor.moveToFirst()) {
                long accuracyValue = cursor.getLong(accuracyIndex);
                long brValue = cursor.getLong(brIndex);
                long activityValue = cursor.getLong(activityIndex);
                int converterValue = cursor.getInt(converterIndex);
                NetworkStateConverter converter = this.activityConverter;
                converter.getClass();
                NetworkState state = (NetworkState) bn.p_2.n(new NetworkState[]{Connected.INSTANCE, Disconnected.INSTANCE}).get(converterValue);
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
