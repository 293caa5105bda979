/*
 * Reads and writes the focus table for the lookup base class, mapping each row to a Session:
 * accuracy to id, attributes to title, address_number to url, archived to start, activity to end,
 * address_complement to source, arrival_prediction_avg to enabled, battery to status and override
 * to extras. Writes go through the insert and update adapters or the shared delete statements
 * built in the constructor. Each write is wrapped in begin, setTransactionSuccessful and end, so
 * an exception rolls it back. The query methods here acquire a pooled RoomSQLiteQuery, walk the
 * cursor, and close the cursor and release the query in finally. The adapters hold a reference
 * back to this object to reach its converter fields.
 */
package app.db.focus;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import app.busroute.BatteryConverter;
import app.data2.Session;
import app.database.lookup.LookupDaoBase;
import l3.EntityBase;
import app.route.SelectorFactory;
import app.util.AbstractRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the base class's record methods: each takes or returns AbstractRecord or EntityBase
 * but casts to Session, so any other record type fails with ClassCastException. The unchecked
 * suppression covers the list cast in insertAll.
 */
@SuppressWarnings("unchecked")
public final class FocusDaoImpl extends LookupDaoBase {
    /**
     * Database used by every method here for transactions, statement compilation and queries; it
     * is typed as RoomDatabase although the constructor receives BelnorelDb_Impl.
     */
    public final @NonNull RoomDatabase database;

    /**
     * INSERT OR IGNORE adapter behind insert and insertAll: a row that clashes with an existing
     * one is skipped and the stored row is left as it was.
     */
    public final @NonNull InsertIgnoreFocusAdapter insertIgnoreFocusAdapter;

    /**
     * INSERT OR REPLACE adapter behind insertOrReplace.
     */
    public final @NonNull InsertReplaceFocusAdapter insertReplaceFocusAdapter;

    /**
     * UPDATE adapter behind update; it finds the row whose accuracy equals the Session id.
     */
    public final @NonNull UpdateFocusAdapter updateFocusAdapter;

    /**
     * Shared statement used by deleteById; it removes every row whose activity is strictly below
     * the bound argument.
     */
    public final @NonNull DeleteFocusByActivityBelow deleteFocusByActivityBelow;

    /**
     * Shared statement used by deleteBefore; it removes rows with arrival_prediction_avg equal to
     * 1 and activity below the argument.
     */
    public final @NonNull DeleteFocusByPredictionAndActivity deleteFocusByPredictionAndActivity;

    /**
     * The readers and the adapters call only getClass() on this instance; the conversion itself
     * goes through the static BatteryConverter.toBatteryLevel.
     */
    public final @NonNull BatteryConverter batteryConverter = new BatteryConverter();

    /**
     * Used the same way as batteryConverter; the stored int becomes a Priority through the static
     * SelectorFactory.select.
     */
    public final @NonNull SelectorFactory overrideConverter = new SelectorFactory();

    /**
     * The two converter field initializers run before this body, so the adapters that receive this
     * already see non-null converters when they later bind.
     */
    public FocusDaoImpl(@NonNull final BelnorelDb_Impl database) {
        this.database = database;
        this.insertIgnoreFocusAdapter = new InsertIgnoreFocusAdapter(this, database);
        this.insertReplaceFocusAdapter = new InsertReplaceFocusAdapter(this, database);
        new FocusDeleteAdapter(database);
        this.updateFocusAdapter = new UpdateFocusAdapter(this, database);
        new DeleteFocusByAccuracy(database);
        new DeleteFocusByAddressComplement(database);
        this.deleteFocusByActivityBelow = new DeleteFocusByActivityBelow(database);
        new DeleteFocusByActivityIn(database);
        new DeleteAllFocus(database);
        this.deleteFocusByPredictionAndActivity = new DeleteFocusByPredictionAndActivity(database);
    }

    @Override
    public long insert(@NonNull final AbstractRecord entity) {
        // Room's guard against calling this blocking method from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        long _result;
        database.beginTransaction();
        try {
            // The cast throws ClassCastException for a non-Session record; because that happens
            // inside try, endTransaction runs without the success mark.
            _result = insertIgnoreFocusAdapter.insertAndReturnId(
                (app.data2.Session) entity);
            // Without this mark, endTransaction rolls back instead of committing, which is what
            // happens when the insert throws.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return _result;
    }

    @Override
    public List<Long> insertAll(@NonNull final List<? extends AbstractRecord> entities) {
        database.assertNotSuspendingTransaction();
        List<Long> _result;
        database.beginTransaction();
        try {
            // The whole list is written in one transaction, so an exception leaves none of it
            // stored. The returned list holds one id per input element in input order, and an
            // empty input gives an empty list.
            _result = insertIgnoreFocusAdapter.insertAndReturnIdsList(
                (java.util.Collection<? extends app.data2.Session>) entities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return _result;
    }

    // Runs the inherited lookup inside a transaction.
    @Override
    public AbstractRecord getByKey(final String key, final int value) {
        database.beginTransaction();
        Session _result;
        try {
            // The cast lets null through, so a lookup with no match returns null; a non-Session
            // result throws inside try and the transaction is rolled back.
            _result = (Session) super.getByKey(key, value);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return _result;
    }

    @Override
    public @Nullable AbstractRecord getById(final long id) {
        // Matches the accuracy column, which the adapters fill from Session.id; the one-element IN
        // list acts as an equality test, e.g. id 42 reads the row whose accuracy is 42.
        final String _sql = "SELECT * FROM focus WHERE accuracy IN (?)";
        // Takes a pooled query sized for one argument; the finally block hands it back with
        // release, and it must not be touched after that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        // false asks DBUtil not to copy the cursor into memory; null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Columns are resolved by name, so the SELECT * column order does not matter; a
            // missing column throws IllegalArgumentException. The local variable names follow
            // Session fields, not column names.
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "address_number");
            final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
            final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "override");
            final app.data2.Session _result;
            // Only the first row is read; an empty cursor makes the method return null.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfAccuracy);
                final String _tmpTitle;
                // The string columns get an isNull check so that a stored NULL becomes a Java
                // null; the long and int columns are read directly.
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final long _tmpStart;
                _tmpStart = _cursor.getLong(_cursorIndexOfStart);
                final long _tmpEnd;
                _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }
                final boolean _tmpEnabled;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEnabled);
                // Any nonzero stored value counts as true, e.g. 1 or 2 give true and 0 gives
                // false.
                _tmpEnabled = _tmp != 0;
                final app.location3.BatteryLevel _tmpStatus;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
                // getClass() only forces a NullPointerException if the converter field were null;
                // the stored int is converted by the static call below.
                batteryConverter.getClass();
                _tmpStatus = BatteryConverter.toBatteryLevel(_tmp_1);
                app.keys2.Priority _tmpExtras;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfExtras);
                overrideConverter.getClass();
                _tmpExtras = SelectorFactory.select(_tmp_2);
                _result = new app.data2.Session(_tmpId,_tmpTitle,_tmpUrl,_tmpStart,_tmpEnd,_tmpSource,_tmpEnabled,_tmpStatus,_tmpExtras);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs on both return and exception, so the cursor is closed and the pooled query goes
            // back to Room even when a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public @Nullable AbstractRecord getClosestForKey(
        @Nullable final String addressNumber, final long archived) {
        // Picks the row for one address_number whose archived value is nearest the argument.
        // Example: rows archived 100 and 130 with argument 120 give distances 20 and 10, so the
        // 130 row is returned. SQL does not fix the order between equal distances.
        final String _sql = "SELECT * FROM focus WHERE address_number = ? ORDER BY ABS(archived - ?) ASC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null addressNumber binds NULL, and address_number = NULL is never true in SQL, so the
        // method then returns null even if rows store a NULL address_number.
        if (addressNumber == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, addressNumber);
        }
        // Arguments are numbered from 1 in the order the ? marks appear in the SQL.
        _argIndex = 2;
        _statement.bindLong(_argIndex, archived);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "address_number");
            final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
            final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "override");
            final app.data2.Session _result;
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfAccuracy);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final long _tmpStart;
                _tmpStart = _cursor.getLong(_cursorIndexOfStart);
                final long _tmpEnd;
                _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }
                final boolean _tmpEnabled;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEnabled);
                _tmpEnabled = _tmp != 0;
                final app.location3.BatteryLevel _tmpStatus;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
                batteryConverter.getClass();
                _tmpStatus = BatteryConverter.toBatteryLevel(_tmp_1);
                app.keys2.Priority _tmpExtras;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfExtras);
                overrideConverter.getClass();
                _tmpExtras = SelectorFactory.select(_tmp_2);
                _result = new app.data2.Session(_tmpId,_tmpTitle,_tmpUrl,_tmpStart,_tmpEnd,_tmpSource,_tmpEnabled,_tmpStatus,_tmpExtras);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public @Nullable AbstractRecord getClosestTo(final long archived) {
        // Same nearest-archived search as getClosestForKey, but across the whole table; an empty
        // table gives null.
        final String _sql = "SELECT * FROM focus ORDER BY ABS(archived - ?) ASC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, archived);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "address_number");
            final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
            final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "override");
            final app.data2.Session _result;
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfAccuracy);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final long _tmpStart;
                _tmpStart = _cursor.getLong(_cursorIndexOfStart);
                final long _tmpEnd;
                _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }
                final boolean _tmpEnabled;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEnabled);
                _tmpEnabled = _tmp != 0;
                final app.location3.BatteryLevel _tmpStatus;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
                batteryConverter.getClass();
                _tmpStatus = BatteryConverter.toBatteryLevel(_tmp_1);
                app.keys2.Priority _tmpExtras;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfExtras);
                overrideConverter.getClass();
                _tmpExtras = SelectorFactory.select(_tmp_2);
                _result = new app.data2.Session(_tmpId,_tmpTitle,_tmpUrl,_tmpStart,_tmpEnd,_tmpSource,_tmpEnabled,_tmpStatus,_tmpExtras);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insertOrReplace(@NonNull final AbstractRecord entity) {
        database.assertNotSuspendingTransaction();
        long _result;
        database.beginTransaction();
        try {
            // With OR REPLACE, a row that clashes on a uniqueness constraint is deleted and
            // replaced by the new values. The cast and rollback rules are the same as in insert.
            _result = insertReplaceFocusAdapter.insertAndReturnId(
                (app.data2.Session) entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return _result;
    }

    @Override
    public int update(@NonNull final EntityBase entity) {
        // The cast happens before the transaction starts, so a non-Session argument throws without
        // opening one.
        final Session _entity = (Session) entity;
        int _result = 0;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle returns how many rows the UPDATE changed; it is 0 when no row has accuracy
            // equal to the Session id.
            _result += updateFocusAdapter.handle(_entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return _result;
    }

    @Override
    public int deleteByIds(@NonNull final List<Long> ids) {
        database.assertNotSuspendingTransaction();
        // Builds the IN list to match the input size, e.g. ids [3, 5] give DELETE FROM focus WHERE
        // accuracy IN (?,?) with 3 bound at index 1 and 5 at index 2. An empty list gives IN (),
        // which SQLite accepts and which matches no row.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM focus WHERE accuracy IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled fresh on each call because the placeholder count changes with the list. Binding
        // happens before the transaction; only the execution runs inside it.
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : ids) {
            // A null element binds NULL, which matches no row in an IN test.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        database.beginTransaction();
        try {
            // Returns the number of rows removed.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int deleteById(final long activity) {
        database.assertNotSuspendingTransaction();
        // Removes every row whose activity is below the argument, e.g. 100 removes rows with
        // activity 99 and 5 but keeps 100. The shared statement must be released after each
        // acquire, which the finally block does even when execution throws.
        final SupportSQLiteStatement _stmt = deleteFocusByActivityBelow.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, activity);
        database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            deleteFocusByActivityBelow.release(_stmt);
        }
    }

    @Override
    public int deleteBefore(final long activity) {
        database.assertNotSuspendingTransaction();
        // Removes only rows flagged arrival_prediction_avg = 1 whose activity is below the
        // argument. Example: with 50, a flagged row at activity 40 goes, while a flagged row at 60
        // or an unflagged row at 40 stays.
        final SupportSQLiteStatement _stmt = deleteFocusByPredictionAndActivity.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, activity);
        database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            deleteFocusByPredictionAndActivity.release(_stmt);
        }
    }

    @Override
    public int deleteAll(final ArrayList<Long> focusIds) {
        database.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Sets arrival_prediction_avg to 1 on each row whose accuracy is in focusIds and returns
        // how many rows changed. Those rows then qualify for deleteBefore and drop out of
        // loadWithLimit. Example: [4, 9] gives UPDATE focus SET arrival_prediction_avg = ? WHERE
        // accuracy in (?,?) with 1, 4, 9 bound.
        _stringBuilder.append("UPDATE focus SET arrival_prediction_avg = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE accuracy in (");
        final int _inputSize = focusIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        // The flag value takes placeholder 1, so the ids start at index 2.
        final int _tmp = 1;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        for (Long _item : focusIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<AbstractRecord> getWithLimit(final int limit) {
        // Returns up to limit rows, highest activity first, e.g. limit 3 over activities 5, 9, 7,
        // 1 gives 9, 7, 5. A limit of 0 gives an empty list, and SQLite treats a negative LIMIT as
        // no limit.
        final String _sql = "SELECT * FROM focus ORDER BY activity DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "address_number");
            final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
            final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "override");
            // Presized to the cursor's row count, so the list does not grow while rows are added.
            final List<AbstractRecord> _result = new ArrayList<AbstractRecord>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once and ends
            // the loop after the last.
            while (_cursor.moveToNext()) {
                final app.data2.Session _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfAccuracy);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final long _tmpStart;
                _tmpStart = _cursor.getLong(_cursorIndexOfStart);
                final long _tmpEnd;
                _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }
                final boolean _tmpEnabled;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEnabled);
                _tmpEnabled = _tmp != 0;
                final app.location3.BatteryLevel _tmpStatus;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
                batteryConverter.getClass();
                _tmpStatus = BatteryConverter.toBatteryLevel(_tmp_1);
                app.keys2.Priority _tmpExtras;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfExtras);
                overrideConverter.getClass();
                _tmpExtras = SelectorFactory.select(_tmp_2);
                _item = new app.data2.Session(_tmpId,_tmpTitle,_tmpUrl,_tmpStart,_tmpEnd,_tmpSource,_tmpEnabled,_tmpStatus,_tmpExtras);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<AbstractRecord> loadWithLimit(final int limit) {
        // Like getWithLimit, but it keeps only rows whose arrival_prediction_avg is 0. Every
        // returned Session therefore has enabled false, and rows flagged by deleteAll are skipped.
        final String _sql = "SELECT * FROM focus WHERE arrival_prediction_avg = ? ORDER BY activity DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        final int _tmp = 0;
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _statement.bindLong(_argIndex, limit);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "address_number");
            final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
            final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "override");
            final List<AbstractRecord> _result = new ArrayList<AbstractRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final app.data2.Session _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfAccuracy);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final long _tmpStart;
                _tmpStart = _cursor.getLong(_cursorIndexOfStart);
                final long _tmpEnd;
                _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }
                final boolean _tmpEnabled;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfEnabled);
                _tmpEnabled = _tmp_1 != 0;
                final app.location3.BatteryLevel _tmpStatus;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfStatus);
                batteryConverter.getClass();
                _tmpStatus = BatteryConverter.toBatteryLevel(_tmp_2);
                app.keys2.Priority _tmpExtras;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfExtras);
                overrideConverter.getClass();
                _tmpExtras = SelectorFactory.select(_tmp_3);
                _item = new app.data2.Session(_tmpId,_tmpTitle,_tmpUrl,_tmpStart,_tmpEnd,_tmpSource,_tmpEnabled,_tmpStatus,_tmpExtras);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<AbstractRecord> loadForKey(final int battery,
        @Nullable final String addressNumber) {
        // Filters on address_number and battery. The LIMIT placeholder is bound to the constant 1,
        // so the list holds at most one Session, the one with the highest activity.
        final String _sql = "SELECT * FROM focus WHERE address_number = ? AND battery = ? ORDER BY activity DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // A null addressNumber binds NULL, which equals nothing in SQL, so the result is an empty
        // list.
        if (addressNumber == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, addressNumber);
        }
        _argIndex = 2;
        // The raw battery int is compared directly with the stored battery column.
        _statement.bindLong(_argIndex, battery);
        _argIndex = 3;
        final int _tmp = 1;
        _statement.bindLong(_argIndex, _tmp);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "address_number");
            final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
            final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "override");
            final List<AbstractRecord> _result = new ArrayList<AbstractRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final app.data2.Session _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfAccuracy);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final long _tmpStart;
                _tmpStart = _cursor.getLong(_cursorIndexOfStart);
                final long _tmpEnd;
                _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }
                final boolean _tmpEnabled;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfEnabled);
                _tmpEnabled = _tmp_1 != 0;
                final app.location3.BatteryLevel _tmpStatus;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfStatus);
                batteryConverter.getClass();
                _tmpStatus = BatteryConverter.toBatteryLevel(_tmp_2);
                app.keys2.Priority _tmpExtras;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfExtras);
                overrideConverter.getClass();
                _tmpExtras = SelectorFactory.select(_tmp_3);
                _item = new app.data2.Session(_tmpId,_tmpTitle,_tmpUrl,_tmpStart,_tmpEnd,_tmpSource,_tmpEnabled,_tmpStatus,_tmpExtras);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
