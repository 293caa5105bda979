/*
 * Maps rows of the appliance table to and from Appliance objects through Room. Read methods bind
 * arguments into a pooled RoomSQLiteQuery, run it, build an Appliance from each cursor row, and
 * close the cursor and release the query in a finally block. Write methods either borrow a
 * compiled statement from one of the adapter fields or compile their own, then run it inside a
 * database transaction that rolls back if execution throws. The database and every adapter are
 * fixed in the constructor and shared by all calls. The insert and update adapters read this DAO's
 * converters field while binding the battery column.
 */
package app.appliance;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import java.util.ArrayList;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import app.busroute.BatteryConverter;
import app.database.lookup.LookupDaoBase;
import l3.EntityBase;
import app.location.Appliance;
import app.location3.BatteryLevel;
import app.util.AbstractRecord;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * room dao for appliance.
 */
public final class ApplianceDaoImpl extends LookupDaoBase {
    /**
     * Room database that every query and transaction here runs against; the constructor receives
     * it as BelnorelDb_Impl.
     */
    public final RoomDatabase database;
    /**
     * INSERT OR IGNORE adapter driven by insert and insertAll.
     */
    public final ApplianceInsertIgnoreAdapter insertAdapter;
    /**
     * INSERT OR REPLACE adapter driven only by insertOrReplace.
     */
    public final ApplianceInsertReplaceAdapter insertReplaceAdapter;
    /**
     * Update adapter keyed on accuracy, driven by update.
     */
    public final ApplianceUpdateAdapter updateAdapter;
    /**
     * Shared "activity < ?" delete statement that deleteById runs.
     */
    public final ApplianceDeleteBeforeActivity deleteBeforeActivityAdapter;
    /**
     * Shared delete for rows flagged arrival_prediction_avg = 1 with activity below a bound, run
     * by deleteBefore.
     */
    public final ApplianceDeleteLowPrediction deleteLowPredictionAdapter;
    /**
     * Converter instance the insert and update adapters reach through their dao field when binding
     * battery; the row reads in this class call the static BatteryConverter.toBatteryLevel
     * instead.
     */
    public final BatteryConverter converters = new BatteryConverter();
    
    /**
     * Returns the row whose accuracy equals the argument, or null when none matches. The IN list
     * holds a single placeholder, so it acts as an equality test.
     */
    @Override
    public AbstractRecord getById(long accuracy) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM appliance WHERE accuracy IN (?)", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, accuracy);
        // Room's guard that this blocking call is not made from inside a suspending transaction;
        // it throws if it is.
        this.database.assertNotSuspendingTransaction();
        // The false argument skips Room's copying of the cursor, and null passes no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are resolved by name once per call. getColumnIndexOrThrow throws
            // IllegalArgumentException if the result lacks a column, so renaming a table column
            // breaks every read in this class.
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            final int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "address_number");
            final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
            final int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
            final int _cursorIndexOfArrivalPredictionAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
            final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
            AbstractRecord _result;
            // moveToFirst is false on an empty result, which yields null; if several rows matched,
            // only the first is mapped.
            if (_cursor.moveToFirst()) {
                final long _tmpAccuracy;
                _tmpAccuracy = _cursor.getLong(_cursorIndexOfAccuracy);
                final String _tmpAddressNumber;
                // Only the two text columns are checked for SQL NULL; the numeric columns are read
                // directly.
                if (_cursor.isNull(_cursorIndexOfAddressNumber)) {
                    _tmpAddressNumber = null;
                } else {
                    _tmpAddressNumber = _cursor.getString(_cursorIndexOfAddressNumber);
                }
                final long _tmpArchived;
                _tmpArchived = _cursor.getLong(_cursorIndexOfArchived);
                final long _tmpActivity;
                _tmpActivity = _cursor.getLong(_cursorIndexOfActivity);
                final String _tmpAddressComplement;
                if (_cursor.isNull(_cursorIndexOfAddressComplement)) {
                    _tmpAddressComplement = null;
                } else {
                    _tmpAddressComplement = _cursor.getString(_cursorIndexOfAddressComplement);
                }
                final boolean _tmpArrivalPredictionAvg;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfArrivalPredictionAvg);
                // The stored flag maps 0 to false and any other value, such as 1 or 2, to true.
                if (_tmp_1 == 0) {
                    _tmpArrivalPredictionAvg = false;
                } else {
                    _tmpArrivalPredictionAvg = true;
                }
                final int _tmpBattery;
                _tmpBattery = _cursor.getInt(_cursorIndexOfBattery);
                final BatteryLevel _tmp_2;
                // The stored int becomes a BatteryLevel here; the adapters write
                // BatteryLevel.value back into this column.
                _tmp_2 = BatteryConverter.toBatteryLevel(_tmpBattery);
                // Constructor arguments follow the column order used by the insert adapters'
                // statements.
                _result = new Appliance(_tmpAccuracy,_tmpAddressNumber,_tmpArchived,_tmpActivity,_tmpAddressComplement,_tmpArrivalPredictionAvg,_tmp_2);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs on every exit path, including a mapping exception. After release the pooled
            // query may serve another caller, so _statement must not be touched again.
            _cursor.close();
            _statement.release();
        }
    }
    
    /**
     * Removes every row whose activity is strictly below the argument and returns how many rows
     * went. Example: rows with activity 5, 10 and 20 and argument 10 lose only the 5 row, so the
     * method returns 1.
     */
    @Override
    public int deleteById(long activity) {
        this.database.assertNotSuspendingTransaction();
        // The acquired statement belongs to the shared adapter and must be handed back through
        // release, which the finally block does after the transaction ends.
        final SupportSQLiteStatement _stmt = this.deleteBeforeActivityAdapter.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, activity);
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the delete back.
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.deleteBeforeActivityAdapter.release(_stmt);
        }
    }
    
    /**
     * Returns up to limit rows, newest activity first, each mapped as in getById. SQLite treats a
     * negative LIMIT as no limit, so -1 returns every row, while 0 returns an empty list.
     */
    @Override
    public List getWithLimit(int limit) {
        final String _sql = "SELECT * FROM appliance ORDER BY activity DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long)limit);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            final int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "address_number");
            final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
            final int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
            final int _cursorIndexOfArrivalPredictionAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
            final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
            // The list is presized to the cursor's row count; moveToNext starts before the first
            // row and visits each row once.
            final List<Appliance> _result = new ArrayList<Appliance>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Appliance _item;
                final long _tmpAccuracy;
                _tmpAccuracy = _cursor.getLong(_cursorIndexOfAccuracy);
                final String _tmpAddressNumber;
                if (_cursor.isNull(_cursorIndexOfAddressNumber)) {
                    _tmpAddressNumber = null;
                } else {
                    _tmpAddressNumber = _cursor.getString(_cursorIndexOfAddressNumber);
                }
                final long _tmpArchived;
                _tmpArchived = _cursor.getLong(_cursorIndexOfArchived);
                final long _tmpActivity;
                _tmpActivity = _cursor.getLong(_cursorIndexOfActivity);
                final String _tmpAddressComplement;
                if (_cursor.isNull(_cursorIndexOfAddressComplement)) {
                    _tmpAddressComplement = null;
                } else {
                    _tmpAddressComplement = _cursor.getString(_cursorIndexOfAddressComplement);
                }
                final boolean _tmpArrivalPredictionAvg;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfArrivalPredictionAvg);
                if (_tmp_2 == 0) {
                    _tmpArrivalPredictionAvg = false;
                } else {
                    _tmpArrivalPredictionAvg = true;
                }
                final int _tmpBattery;
                _tmpBattery = _cursor.getInt(_cursorIndexOfBattery);
                final BatteryLevel _tmp_3;
                _tmp_3 = BatteryConverter.toBatteryLevel(_tmpBattery);
                _item = new Appliance(_tmpAccuracy,_tmpAddressNumber,_tmpArchived,_tmpActivity,_tmpAddressComplement,_tmpArrivalPredictionAvg,_tmp_3);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
    
    /**
     * Inserts one Appliance inside a transaction and returns its row id. When a constraint
     * conflict makes SQLite skip the row under OR IGNORE, Android reports -1. A non-Appliance
     * argument throws ClassCastException before any transaction starts.
     */
    @Override
    public long insert(AbstractRecord item) {
        Appliance entity = (Appliance) item;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // insertAndReturnId binds the entity through ApplianceInsertIgnoreAdapter.bind and
            // executes it within the open transaction.
            long _result0 = this.insertAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
            return _result0;
        } finally {
            this.database.endTransaction();
        }
    }
    
    /**
     * Deletes rows whose arrival_prediction_avg is 1 and whose activity is strictly below the
     * argument, and returns the count. Rows with the flag at 0 stay whatever their activity.
     */
    @Override
    public int deleteBefore(long activity) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteLowPredictionAdapter.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, activity);
        this.database.beginTransaction();
        try {
            int _result0 = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result0;
        } finally {
            this.database.endTransaction();
            this.deleteLowPredictionAdapter.release(_stmt);
        }
    }
    
    /**
     * Inserts every item in one transaction and returns their ids in input order, with -1 for each
     * row skipped by IGNORE. Items are cast to Appliance while binding, so a wrong element type
     * throws and rolls back the whole batch, as does any other exception part-way through.
     */
    @Override
    public List insertAll(List items) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List _result0 = this.insertAdapter.insertAndReturnIdsList(items);
            this.database.setTransactionSuccessful();
            return _result0;
        } finally {
            this.database.endTransaction();
        }
    }
    
    /**
     * Runs the base class lookup inside a transaction and casts its result to Appliance. A null
     * result passes through as null; a non-null result of another type throws ClassCastException
     * and the transaction is not marked successful.
     */
    @Override
    public AbstractRecord getByKey(String address, int limit) {
        this.database.beginTransaction();
        try {
            Appliance _result0 = (Appliance)super.getByKey(address, limit);
            this.database.setTransactionSuccessful();
            return _result0;
        } finally {
            this.database.endTransaction();
        }
    }
    
    /**
     * Among rows whose address_number equals address, returns the one whose archived value is
     * nearest the argument, or null if there is none. Example: archived values 100 and 150 with
     * argument 130 give distances 30 and 20, so the 150 row is returned; on equal distances SQLite
     * may return either row.
     */
    @Override
    public AbstractRecord getClosestForKey(String address, long archived) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM appliance WHERE address_number = ? ORDER BY ABS(archived - ?) ASC LIMIT 1", 2);
        int _argIndex = 1;
        // A null address binds NULL, and address_number = NULL is never true in SQL, so a null key
        // always produces a null result.
        if (address == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, address);
        }
        _argIndex = 2;
        // archived goes to index 2, which is the placeholder inside ABS.
        _statement.bindLong(_argIndex, archived);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "address_number");
            int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
            int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
            int _cursorIndexOfArrivalPredictionAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
            int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
            AbstractRecord _result0;
            if (_cursor.moveToFirst()) {
                final long _tmpAccuracy;
                _tmpAccuracy = _cursor.getLong(_cursorIndexOfAccuracy);
                final String _tmpAddressNumber;
                if (_cursor.isNull(_cursorIndexOfAddressNumber)) {
                    _tmpAddressNumber = null;
                } else {
                    _tmpAddressNumber = _cursor.getString(_cursorIndexOfAddressNumber);
                }
                final long _tmpArchived;
                _tmpArchived = _cursor.getLong(_cursorIndexOfArchived);
                final long _tmpActivity;
                _tmpActivity = _cursor.getLong(_cursorIndexOfActivity);
                final String _tmpAddressComplement;
                if (_cursor.isNull(_cursorIndexOfAddressComplement)) {
                    _tmpAddressComplement = null;
                } else {
                    _tmpAddressComplement = _cursor.getString(_cursorIndexOfAddressComplement);
                }
                final boolean _tmpArrivalPredictionAvg;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfArrivalPredictionAvg);
                if (_tmp_1 == 0) {
                    _tmpArrivalPredictionAvg = false;
                } else {
                    _tmpArrivalPredictionAvg = true;
                }
                final int _tmpBattery;
                _tmpBattery = _cursor.getInt(_cursorIndexOfBattery);
                final BatteryLevel _tmp_2;
                _tmp_2 = BatteryConverter.toBatteryLevel(_tmpBattery);
                _result0 = new Appliance(_tmpAccuracy,_tmpAddressNumber,_tmpArchived,_tmpActivity,_tmpAddressComplement,_tmpArrivalPredictionAvg,_tmp_2);
            } else {
                _result0 = null;
            }
            return _result0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
    
    /**
     * Deletes rows whose accuracy is in the given list and returns the number removed. The SQL is
     * built per call with one placeholder per element: three ids give "IN (?,?,?)", bound at
     * indexes 1 to 3 in list order.
     */
    @Override
    public int deleteByIds(List accuracies) {
        this.database.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM appliance WHERE accuracy IN (");
        // An empty list gives "IN ()", which SQLite accepts and which matches no row, so the
        // method returns 0.
        final int _inputSize = accuracies.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled here rather than borrowed from a shared adapter because its
        // text depends on the list size.
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        int _argIndex = 1;
        // Elements are taken as Long, and any other element type throws ClassCastException. A null
        // element binds NULL, which matches no row.
        for (Long _item : (List<Long>) accuracies) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }
    
    /**
     * Works like getWithLimit but keeps only rows whose arrival_prediction_avg is 0, newest
     * activity first. The flag is bound as the constant 0 rather than taken from the caller.
     */
    @Override
    public List loadWithLimit(int limit) {
        final String _sql = "SELECT * FROM appliance WHERE arrival_prediction_avg = ? ORDER BY activity DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        final int _tmp;
        _tmp = 0;
        // The stored 0 reads back as false in the mapping below.
        _statement.bindLong(_argIndex, (long)_tmp);
        _argIndex = 2;
        _statement.bindLong(_argIndex, (long)limit);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            final int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "address_number");
            final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
            final int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
            final int _cursorIndexOfArrivalPredictionAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
            final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
            final List<Appliance> _result = new ArrayList<Appliance>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Appliance _item;
                final long _tmpAccuracy;
                _tmpAccuracy = _cursor.getLong(_cursorIndexOfAccuracy);
                final String _tmpAddressNumber;
                if (_cursor.isNull(_cursorIndexOfAddressNumber)) {
                    _tmpAddressNumber = null;
                } else {
                    _tmpAddressNumber = _cursor.getString(_cursorIndexOfAddressNumber);
                }
                final long _tmpArchived;
                _tmpArchived = _cursor.getLong(_cursorIndexOfArchived);
                final long _tmpActivity;
                _tmpActivity = _cursor.getLong(_cursorIndexOfActivity);
                final String _tmpAddressComplement;
                if (_cursor.isNull(_cursorIndexOfAddressComplement)) {
                    _tmpAddressComplement = null;
                } else {
                    _tmpAddressComplement = _cursor.getString(_cursorIndexOfAddressComplement);
                }
                final boolean _tmpArrivalPredictionAvg;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfArrivalPredictionAvg);
                if (_tmp_2 == 0) {
                    _tmpArrivalPredictionAvg = false;
                } else {
                    _tmpArrivalPredictionAvg = true;
                }
                final int _tmpBattery;
                _tmpBattery = _cursor.getInt(_cursorIndexOfBattery);
                final BatteryLevel _tmp_3;
                _tmp_3 = BatteryConverter.toBatteryLevel(_tmpBattery);
                _item = new Appliance(_tmpAccuracy,_tmpAddressNumber,_tmpArchived,_tmpActivity,_tmpAddressComplement,_tmpArrivalPredictionAvg,_tmp_3);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
    
    /**
     * Inserts with INSERT OR REPLACE inside a transaction: a row that collides with the new one on
     * a uniqueness constraint is removed, then the new row is written, and its row id is returned.
     * A non-Appliance argument throws ClassCastException.
     */
    @Override
    public long insertOrReplace(AbstractRecord item) {
        Appliance entity = (Appliance) item;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long _result0 = this.insertReplaceAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
            return _result0;
        } finally {
            this.database.endTransaction();
        }
    }
    
    /**
     * Rewrites the row whose accuracy equals the entity's accuracy with all of the entity's
     * fields, and returns the number of rows changed: 1 when that row exists, 0 when none matches.
     * Under UPDATE OR ABORT a constraint violation throws, and the transaction rolls back.
     */
    @Override
    public int update(EntityBase item) {
        Appliance entity = (Appliance) item;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle binds the entity through ApplianceUpdateAdapter.bind, which uses accuracy
            // twice: once for SET and once for WHERE.
            int _total = this.updateAdapter.handle(entity) + 0;
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }
    
    /**
     * Runs the same nearest-archived search as getClosestForKey over the whole table with no
     * address filter; on an empty table it returns null.
     */
    @Override
    public AbstractRecord getClosestTo(long archived) {
        final String _sql = "SELECT * FROM appliance ORDER BY ABS(archived - ?) ASC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, archived);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            final int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "address_number");
            final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
            final int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
            final int _cursorIndexOfArrivalPredictionAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
            final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
            AbstractRecord _result;
            if (_cursor.moveToFirst()) {
                final long _tmpAccuracy;
                _tmpAccuracy = _cursor.getLong(_cursorIndexOfAccuracy);
                final String _tmpAddressNumber;
                if (_cursor.isNull(_cursorIndexOfAddressNumber)) {
                    _tmpAddressNumber = null;
                } else {
                    _tmpAddressNumber = _cursor.getString(_cursorIndexOfAddressNumber);
                }
                final long _tmpArchived;
                _tmpArchived = _cursor.getLong(_cursorIndexOfArchived);
                final long _tmpActivity;
                _tmpActivity = _cursor.getLong(_cursorIndexOfActivity);
                final String _tmpAddressComplement;
                if (_cursor.isNull(_cursorIndexOfAddressComplement)) {
                    _tmpAddressComplement = null;
                } else {
                    _tmpAddressComplement = _cursor.getString(_cursorIndexOfAddressComplement);
                }
                final boolean _tmpArrivalPredictionAvg;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfArrivalPredictionAvg);
                if (_tmp_1 == 0) {
                    _tmpArrivalPredictionAvg = false;
                } else {
                    _tmpArrivalPredictionAvg = true;
                }
                final int _tmpBattery;
                _tmpBattery = _cursor.getInt(_cursorIndexOfBattery);
                final BatteryLevel _tmp_2;
                _tmp_2 = BatteryConverter.toBatteryLevel(_tmpBattery);
                _result = new Appliance(_tmpAccuracy,_tmpAddressNumber,_tmpArchived,_tmpActivity,_tmpAddressComplement,_tmpArrivalPredictionAvg,_tmp_2);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
    
    /**
     * Returns rows that match both address and the raw battery int, newest activity first. The
     * LIMIT placeholder is bound to the constant 1, so the list holds at most one element. A null
     * address matches nothing and yields an empty list.
     */
    @Override
    public List loadForKey(int battery, String address) {
        final String _sql = "SELECT * FROM appliance WHERE address_number = ? AND battery = ? ORDER BY activity DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (address == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, address);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, (long)battery);
        _argIndex = 3;
        final int _tmp;
        _tmp = 1;
        _statement.bindLong(_argIndex, (long)_tmp);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            final int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "address_number");
            final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
            final int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
            final int _cursorIndexOfArrivalPredictionAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
            final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
            final List<Appliance> _result = new ArrayList<Appliance>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Appliance _item;
                final long _tmpAccuracy;
                _tmpAccuracy = _cursor.getLong(_cursorIndexOfAccuracy);
                final String _tmpAddressNumber;
                if (_cursor.isNull(_cursorIndexOfAddressNumber)) {
                    _tmpAddressNumber = null;
                } else {
                    _tmpAddressNumber = _cursor.getString(_cursorIndexOfAddressNumber);
                }
                final long _tmpArchived;
                _tmpArchived = _cursor.getLong(_cursorIndexOfArchived);
                final long _tmpActivity;
                _tmpActivity = _cursor.getLong(_cursorIndexOfActivity);
                final String _tmpAddressComplement;
                if (_cursor.isNull(_cursorIndexOfAddressComplement)) {
                    _tmpAddressComplement = null;
                } else {
                    _tmpAddressComplement = _cursor.getString(_cursorIndexOfAddressComplement);
                }
                final boolean _tmpArrivalPredictionAvg;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfArrivalPredictionAvg);
                if (_tmp_2 == 0) {
                    _tmpArrivalPredictionAvg = false;
                } else {
                    _tmpArrivalPredictionAvg = true;
                }
                final int _tmpBattery;
                _tmpBattery = _cursor.getInt(_cursorIndexOfBattery);
                final BatteryLevel _tmp_3;
                _tmp_3 = BatteryConverter.toBatteryLevel(_tmpBattery);
                _item = new Appliance(_tmpAccuracy,_tmpAddressNumber,_tmpArchived,_tmpActivity,_tmpAddressComplement,_tmpArrivalPredictionAvg,_tmp_3);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
    
    /**
     * Sets arrival_prediction_avg to 1 on every row whose accuracy is in the list and returns how
     * many rows changed; the rows themselves stay in the table. Rows flagged this way drop out of
     * loadWithLimit and can then be removed by deleteBefore.
     */
    @Override
    public int deleteAll(ArrayList accuracies) {
        this.database.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE appliance SET arrival_prediction_avg = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE accuracy in (");
        final int _inputSize = accuracies.size();
        // appendPlaceholders writes one "?" per element, separated by commas; an empty list leaves
        // the parentheses empty.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        // Placeholder 1 carries the flag value, so list elements bind from index 2. Example: [7,
        // 9] gives "... = ? WHERE accuracy in (?,?)" with arguments 1, 7 and 9.
        int _argIndex = 1;
        final int _tmp;
        _tmp = 1;
        _stmt.bindLong(_argIndex, (long)_tmp);
        _argIndex = 2;
        for (Long _item : (ArrayList<Long>) accuracies) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }
    
    /**
     * Builds the adapters over the same database. The insert and update adapters also receive this
     * DAO so their bind methods can reach converters, which the field initializer has already set
     * by the time the constructor body runs.
     */
    public ApplianceDaoImpl(BelnorelDb_Impl database) {
        this.database = database;
        this.insertAdapter = new ApplianceInsertIgnoreAdapter(this, database);
        this.insertReplaceAdapter = new ApplianceInsertReplaceAdapter(this, database);
        new ApplianceDeleteAdapter(database);
        this.updateAdapter = new ApplianceUpdateAdapter(this, database);
        new ApplianceDeleteByAccuracy(database);
        new ApplianceDeleteByAddressComplement(database);
        this.deleteBeforeActivityAdapter = new ApplianceDeleteBeforeActivity(database);
        new ApplianceDeleteActivityIn(database);
        new ApplianceDeleteAll(database);
        this.deleteLowPredictionAdapter = new ApplianceDeleteLowPrediction(database);
    }
}
