/*
 * Reads and writes the bank_account table through Room. Each read acquires a pooled
 * RoomSQLiteQuery, maps every row to a BankAccount from the same eight columns, and then closes
 * the cursor and releases the query in finally. Writes go through insert and update adapters, or
 * through shared delete statements built once in the constructor and reused on each call. The
 * adapters reach back into this DAO for its converters field, so they all share one
 * BatteryConverter. What each method does comes from its SQL: deleteById removes rows by activity,
 * and deleteAll sets a flag instead of deleting anything.
 */
package app.storage;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.busroute.BatteryConverter;
import app.database.lookup.LookupDaoBase;
import app.decode.BankAccount;
import l3.EntityBase;
import app.util.AbstractRecord;
import br.com.selteno.belnorel.BelnorelDb_Impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

/**
 * Every write below follows one pattern: setTransactionSuccessful() is reached only after the statement succeeds, and endTransaction()
 * runs in finally either way.
 */
public final class BankAccountDaoImpl extends LookupDaoBase {
    /**
     * Shared with the three adapters, which read it through their dao field when binding; the row
     * mappers here call the static toBatteryLevel instead.
     */
    public final BatteryConverter converters = new BatteryConverter();
    /**
     * The database that every statement runs on, and whose transactions the write methods begin
     * and end.
     */
    public final RoomDatabase __db;
    /**
     * INSERT OR IGNORE adapter behind insert and insertAll; a row whose key clashes with an
     * existing one is left as it was.
     */
    public final InsertIgnoreBankAccount __insertionAdapterOfBankAccount;
    /**
     * INSERT OR REPLACE adapter behind insertOrReplace only; a clashing row is replaced by the new
     * values.
     */
    public final InsertReplaceBankAccount __insertionAdapterOfBankAccount_1;
    public final UpdateBankAccount __updateAdapterOfBankAccount;
    /**
     * Removes rows whose activity is below a bound; deleteById uses it.
     */
    public final DeleteBelowActivity deleteBelowActivityQuery;
    /**
     * Removes rows flagged arrival_prediction_avg = 1 whose activity is below a bound;
     * deleteBefore uses it.
     */
    public final DeleteLowActivityPredicted deleteLowActivityPredictedQuery;

    /**
     * Handing this DAO to the adapters here works because converters is already set: field
     * initializers run before this body, and the adapters only read it later, at bind time.
     */
    public BankAccountDaoImpl(BelnorelDb_Impl belnorelDb_Impl) {
        this.__db = belnorelDb_Impl;
        this.__insertionAdapterOfBankAccount = new InsertIgnoreBankAccount(this, belnorelDb_Impl);
        this.__insertionAdapterOfBankAccount_1 = new InsertReplaceBankAccount(this, belnorelDb_Impl);
        new DeleteByAccuracy(belnorelDb_Impl);
        this.__updateAdapterOfBankAccount = new UpdateBankAccount(this, belnorelDb_Impl);
        new DeleteByAccuracyOnly(belnorelDb_Impl);
        new DeleteByAddressComplement(belnorelDb_Impl);
        this.deleteBelowActivityQuery = new DeleteBelowActivity(belnorelDb_Impl);
        new DeleteByActivityIn(belnorelDb_Impl);
        new DeleteAllBankAccounts(belnorelDb_Impl);
        this.deleteLowActivityPredictedQuery = new DeleteLowActivityPredicted(belnorelDb_Impl);
    }

    /**
     * Returns the row with this accuracy, or null when none matches. An IN list with one
     * placeholder behaves like accuracy = ?.
     */
    @Override
    public final AbstractRecord getById(long accuracy) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bank_account WHERE accuracy IN (?)", 1);
        _statement.bindLong(1, accuracy);
        // Room's check, which throws when this blocking call is made while a suspending coroutine
        // transaction is in progress.
        this.__db.assertNotSuspendingTransaction();
        BankAccount bankAccount = null;
        // false means the cursor is not copied into memory, so it must stay open until mapping
        // ends; null means there is no cancellation signal.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Indexes are looked up by column name, so table column order does not matter; a
            // missing column throws IllegalArgumentException.
            int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            int _cursorIndexOfRetryAbtApprox = CursorUtil.getColumnIndexOrThrow(_cursor, "retry_abt_approx");
            int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "address_number");
            int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
            int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
            int _cursorIndexOfArrivalPredictionAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
            int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
            // Only the first row is mapped; any further rows with the same accuracy are not read.
            if (_cursor.moveToFirst()) {
                long _tmpAccuracy = _cursor.getLong(_cursorIndexOfAccuracy);
                int _tmpRetryAbtApprox = _cursor.getInt(_cursorIndexOfRetryAbtApprox);
                // Text columns check isNull first so that a NULL stays null; the numeric columns
                // are read directly.
                String _tmpAddressNumber = _cursor.isNull(_cursorIndexOfAddressNumber) ? null : _cursor.getString(_cursorIndexOfAddressNumber);
                long _tmpArchived = _cursor.getLong(_cursorIndexOfArchived);
                long _tmpActivity = _cursor.getLong(_cursorIndexOfActivity);
                String _tmpAddressComplement = _cursor.isNull(_cursorIndexOfAddressComplement) ? null : _cursor.getString(_cursorIndexOfAddressComplement);
                // The flag is stored as an integer and any nonzero value reads as true, so both 1
                // and 2 map to true.
                boolean _tmpArrivalPredictionAvg = _cursor.getInt(_cursorIndexOfArrivalPredictionAvg) != 0;
                int _tmpBattery = _cursor.getInt(_cursorIndexOfBattery);
                // This call does not change the mapped values; battery is converted by the static
                // toBatteryLevel.
                this.converters.getClass();
                bankAccount = new BankAccount(_tmpAccuracy, _tmpRetryAbtApprox, _tmpAddressNumber, _tmpArchived, _tmpActivity, _tmpAddressComplement, _tmpArrivalPredictionAvg, BatteryConverter.toBatteryLevel(_tmpBattery));
            }
            return bankAccount;
        } finally {
            // The cursor is closed and the query returned to Room's pool even when mapping throws;
            // the query must not be used after release.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes every row whose activity is strictly below time and returns how many went. With time
     * 50, rows at activity 10 and 49 are removed and a row at 50 stays.
     */
    @Override
    public final int deleteById(long time) {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is compiled once and lent out here, and release in finally hands it
        // back. Binding must happen before execution.
        SupportSQLiteStatement _stmt = this.deleteBelowActivityQuery.acquire();
        _stmt.bindLong(1, time);
        this.__db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.deleteBelowActivityQuery.release(_stmt);
        }
    }

    /**
     * Returns up to limit rows, highest activity first. With activities 5, 9 and 7 and limit 2,
     * the result is the rows at 9 and then 7. A limit of 0 gives an empty list, and in SQLite a
     * negative limit means no limit.
     */
    @Override
    public final List getWithLimit(int limit) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bank_account ORDER BY activity DESC LIMIT ?", 1);
        _statement.bindLong(1, limit);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            int _cursorIndexOfRetryAbtApprox = CursorUtil.getColumnIndexOrThrow(_cursor, "retry_abt_approx");
            int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "address_number");
            int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
            int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
            int _cursorIndexOfArrivalPredictionAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
            int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
            // Sized from the cursor's row count so the list need not grow while it fills.
            ArrayList _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long _tmpAccuracy = _cursor.getLong(_cursorIndexOfAccuracy);
                int _tmpRetryAbtApprox = _cursor.getInt(_cursorIndexOfRetryAbtApprox);
                String _tmpAddressNumber = _cursor.isNull(_cursorIndexOfAddressNumber) ? null : _cursor.getString(_cursorIndexOfAddressNumber);
                long _tmpArchived = _cursor.getLong(_cursorIndexOfArchived);
                long _tmpActivity = _cursor.getLong(_cursorIndexOfActivity);
                String _tmpAddressComplement = _cursor.isNull(_cursorIndexOfAddressComplement) ? null : _cursor.getString(_cursorIndexOfAddressComplement);
                boolean _tmpArrivalPredictionAvg = _cursor.getInt(_cursorIndexOfArrivalPredictionAvg) != 0;
                int _tmpBattery = _cursor.getInt(_cursorIndexOfBattery);
                this.converters.getClass();
                _result.add(new BankAccount(_tmpAccuracy, _tmpRetryAbtApprox, _tmpAddressNumber, _tmpArchived, _tmpActivity, _tmpAddressComplement, _tmpArrivalPredictionAvg, BatteryConverter.toBatteryLevel(_tmpBattery)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts through the ignore adapter inside a transaction and returns the row id that adapter
     * reports. The cast throws ClassCastException for any record that is not a BankAccount.
     */
    @Override
    public final long insert(AbstractRecord record) {
        BankAccount bankAccount = (BankAccount) record;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long _result = this.__insertionAdapterOfBankAccount.insertAndReturnId(bankAccount);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes only flagged rows, arrival_prediction_avg = 1, whose activity is below time, and
     * returns the count. With time 50, a flagged row at 40 is removed and an unflagged row at 40
     * stays.
     */
    @Override
    public final int deleteBefore(long time) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteLowActivityPredictedQuery.acquire();
        _stmt.bindLong(1, time);
        this.__db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.deleteLowActivityPredictedQuery.release(_stmt);
        }
    }

    /**
     * Inserts every element through the ignore adapter in one transaction and returns their ids in
     * list order. If an insert throws, the transaction ends without being marked successful, so
     * none of the rows are kept.
     */
    @Override
    public final List insertAll(List list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            List ids = this.__insertionAdapterOfBankAccount.insertAndReturnIdsList(list);
            this.__db.setTransactionSuccessful();
            return ids;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Runs the base class lookup inside a transaction so all of its database work commits
     * together. Unlike the other methods here, it makes no assertNotSuspendingTransaction check,
     * and the cast requires the base to return a BankAccount or null.
     */
    @Override
    public final AbstractRecord getByKey(String key, int i) {
        this.__db.beginTransaction();
        try {
            BankAccount bankAccount = (BankAccount) super.getByKey(key, i);
            this.__db.setTransactionSuccessful();
            return bankAccount;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final AbstractRecord getClosestForKey(String key, long time) {
        // Among rows with this address_number, picks the one whose archived is nearest time. For
        // example, archived values 90 and 120 with time = 100 give 90. A null address compares with =
        // NULL, which is never true, so the result is null.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bank_account WHERE address_number = ? ORDER BY ABS(archived - ?) ASC LIMIT 1", 2);
        // A null key is bound as NULL instead of being skipped, so the placeholder count still
        // matches.
        if (key == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, key);
        }
        _statement.bindLong(2, time);
        this.__db.assertNotSuspendingTransaction();
        BankAccount bankAccount = null;
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            int _cursorIndexOfRetryAbtApprox = CursorUtil.getColumnIndexOrThrow(_cursor, "retry_abt_approx");
            int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "address_number");
            int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
            int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
            int _cursorIndexOfArrivalPredictionAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
            int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
            if (_cursor.moveToFirst()) {
                long _tmpAccuracy = _cursor.getLong(_cursorIndexOfAccuracy);
                int _tmpRetryAbtApprox = _cursor.getInt(_cursorIndexOfRetryAbtApprox);
                String _tmpAddressNumber = _cursor.isNull(_cursorIndexOfAddressNumber) ? null : _cursor.getString(_cursorIndexOfAddressNumber);
                long _tmpArchived = _cursor.getLong(_cursorIndexOfArchived);
                long _tmpActivity = _cursor.getLong(_cursorIndexOfActivity);
                String _tmpAddressComplement = _cursor.isNull(_cursorIndexOfAddressComplement) ? null : _cursor.getString(_cursorIndexOfAddressComplement);
                boolean _tmpArrivalPredictionAvg = _cursor.getInt(_cursorIndexOfArrivalPredictionAvg) != 0;
                int _tmpBattery = _cursor.getInt(_cursorIndexOfBattery);
                this.converters.getClass();
                bankAccount = new BankAccount(_tmpAccuracy, _tmpRetryAbtApprox, _tmpAddressNumber, _tmpArchived, _tmpActivity, _tmpAddressComplement, _tmpArrivalPredictionAvg, BatteryConverter.toBatteryLevel(_tmpBattery));
            }
            return bankAccount;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes the rows whose accuracy is in list and returns how many went. One placeholder is
     * generated per element: [4, 7] gives IN (?,?) and binds 4 then 7. A null element binds NULL,
     * which matches no row.
     */
    @Override
    public final int deleteByIds(List list) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM bank_account WHERE accuracy IN (");
        StringUtil.appendPlaceholders(_stringBuilder, list.size());
        _stringBuilder.append(")");
        // Compiled on each call because the number of placeholders depends on the list size.
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        // Because the cast is unchecked, an element that is not a Long fails only here, with
        // ClassCastException.
        for (Long _tmp : (List<Long>) list) {
            if (_tmp == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _tmp.longValue());
            }
            _argIndex++;
        }
        this.__db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Works like getWithLimit but returns only rows whose arrival_prediction_avg is 0. The 0 is
     * bound as a parameter, so flagged rows never appear.
     */
    @Override
    public final List loadWithLimit(int limit) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bank_account WHERE arrival_prediction_avg = ? ORDER BY activity DESC LIMIT ?", 2);
        _statement.bindLong(1, 0);
        _statement.bindLong(2, limit);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            int _cursorIndexOfRetryAbtApprox = CursorUtil.getColumnIndexOrThrow(_cursor, "retry_abt_approx");
            int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "address_number");
            int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
            int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
            int _cursorIndexOfArrivalPredictionAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
            int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
            ArrayList _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long _tmpAccuracy = _cursor.getLong(_cursorIndexOfAccuracy);
                int _tmpRetryAbtApprox = _cursor.getInt(_cursorIndexOfRetryAbtApprox);
                String _tmpAddressNumber = _cursor.isNull(_cursorIndexOfAddressNumber) ? null : _cursor.getString(_cursorIndexOfAddressNumber);
                long _tmpArchived = _cursor.getLong(_cursorIndexOfArchived);
                long _tmpActivity = _cursor.getLong(_cursorIndexOfActivity);
                String _tmpAddressComplement = _cursor.isNull(_cursorIndexOfAddressComplement) ? null : _cursor.getString(_cursorIndexOfAddressComplement);
                boolean _tmpArrivalPredictionAvg = _cursor.getInt(_cursorIndexOfArrivalPredictionAvg) != 0;
                int _tmpBattery = _cursor.getInt(_cursorIndexOfBattery);
                this.converters.getClass();
                _result.add(new BankAccount(_tmpAccuracy, _tmpRetryAbtApprox, _tmpAddressNumber, _tmpArchived, _tmpActivity, _tmpAddressComplement, _tmpArrivalPredictionAvg, BatteryConverter.toBatteryLevel(_tmpBattery)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Writes through the replace adapter: a row with a clashing key is replaced by this one, and
     * the row id the adapter reports is returned.
     */
    @Override
    public final long insertOrReplace(AbstractRecord record) {
        BankAccount bankAccount = (BankAccount) record;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long _result = this.__insertionAdapterOfBankAccount_1.insertAndReturnId(bankAccount);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Rewrites the row whose accuracy equals the record's and returns the number of rows changed,
     * which is 0 when no row has that accuracy. Adding 0 leaves the count as handle() returned it.
     */
    @Override
    public final int update(EntityBase record) {
        BankAccount bankAccount = (BankAccount) record;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            int _total = this.__updateAdapterOfBankAccount.handle(bankAccount) + 0;
            this.__db.setTransactionSuccessful();
            return _total;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the row whose archived value is nearest to time across the whole table, or null when
     * the table is empty. Archived 40 and 70 with time 60 give 70, at distance 10 against 20.
     * Which of two equally near rows wins is left to SQLite.
     */
    @Override
    public final AbstractRecord getClosestTo(long time) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bank_account ORDER BY ABS(archived - ?) ASC LIMIT 1", 1);
        _statement.bindLong(1, time);
        this.__db.assertNotSuspendingTransaction();
        BankAccount bankAccount = null;
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            int _cursorIndexOfRetryAbtApprox = CursorUtil.getColumnIndexOrThrow(_cursor, "retry_abt_approx");
            int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "address_number");
            int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
            int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
            int _cursorIndexOfArrivalPredictionAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
            int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
            if (_cursor.moveToFirst()) {
                long _tmpAccuracy = _cursor.getLong(_cursorIndexOfAccuracy);
                int _tmpRetryAbtApprox = _cursor.getInt(_cursorIndexOfRetryAbtApprox);
                String _tmpAddressNumber = _cursor.isNull(_cursorIndexOfAddressNumber) ? null : _cursor.getString(_cursorIndexOfAddressNumber);
                long _tmpArchived = _cursor.getLong(_cursorIndexOfArchived);
                long _tmpActivity = _cursor.getLong(_cursorIndexOfActivity);
                String _tmpAddressComplement = _cursor.isNull(_cursorIndexOfAddressComplement) ? null : _cursor.getString(_cursorIndexOfAddressComplement);
                boolean _tmpArrivalPredictionAvg = _cursor.getInt(_cursorIndexOfArrivalPredictionAvg) != 0;
                int _tmpBattery = _cursor.getInt(_cursorIndexOfBattery);
                this.converters.getClass();
                bankAccount = new BankAccount(_tmpAccuracy, _tmpRetryAbtApprox, _tmpAddressNumber, _tmpArchived, _tmpActivity, _tmpAddressComplement, _tmpArrivalPredictionAvg, BatteryConverter.toBatteryLevel(_tmpBattery));
            }
            return bankAccount;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Ignores both arguments and calls getWithLimit(1), so it returns a list holding the one row
     * with the highest activity, or an empty list.
     */
    @Override
    public final List loadForKey(int i, String key) {
        return getWithLimit(1);
    }

    /**
     * Sets arrival_prediction_avg to 1 on each row whose accuracy is in list and returns how many
     * rows changed; nothing is deleted. The flag takes placeholder 1, so the list values start at
     * index 2: [4, 7] binds 1, 4 and 7.
     */
    @Override
    public final int deleteAll(ArrayList list) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE bank_account SET arrival_prediction_avg = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE accuracy in (");
        StringUtil.appendPlaceholders(_stringBuilder, list.size());
        _stringBuilder.append(")");
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_stringBuilder.toString());
        _stmt.bindLong(1, 1);
        int _argIndex = 2;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Long _tmp = (Long) it.next();
            if (_tmp == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _tmp.longValue());
            }
            _argIndex++;
        }
        this.__db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }
}
