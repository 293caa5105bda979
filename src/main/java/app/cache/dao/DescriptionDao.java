/*
 * Maps the description table to DescriptionEntity objects for the lookup base: single-row reads by
 * accuracy or by nearest aceite, limited list reads, inserts that ignore or replace on conflict,
 * updates, and deletes by aceite cutoff, by accuracy list or by flagged activity_key cutoff. Reads
 * acquire a pooled RoomSQLiteQuery, map every column of each cursor row into a new entity, and
 * close the cursor and release the query in finally. The arrival_prediction_avg column acts as a
 * flag shared by several methods: deleteAll sets it to 1 for chosen accuracies, loadWithLimit
 * returns only rows where it is 0, and deleteBefore removes flagged rows below an activity_key.
 */
package app.cache.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb;

import java.util.ArrayList;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import app.util.AbstractRecord;

import g7.DescriptionEntity;

import l3.EntityBase;

import app.database.lookup.LookupDaoBase;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * Reads and writes the description table. Each write runs between __db.beginTransaction() and __db.endTransaction(). __db.setTransactionSuccessful()
 * is reached only after the work returns without throwing, and endTransaction() sits in finally, so it runs on
 * every path.
 */
public final class DescriptionDao extends LookupDaoBase {

    /**
     * Database every method runs against; writes open and close their transactions on it and reads
     * go through DBUtil.query on it, so nested calls such as getClosestForKey into getClosestTo
     * share one connection state.
     */
    public final RoomDatabase __db;
    /**
     * INSERT OR IGNORE adapter, used by insert and insertAll; a conflicting row is skipped and the
     * stored one kept.
     */
    public final DescriptionInsertIgnore __insertionAdapterOfDescriptionEntity;
    /**
     * INSERT OR REPLACE adapter, used by insertOrReplace; a conflicting stored row is replaced.
     */
    public final DescriptionInsertReplace __insertionAdapterOfDescriptionEntity_1;
    /**
     * UPDATE OR ABORT adapter keyed on accuracy, used by update.
     */
    public final DescriptionUpdate __updateAdapterOfDescriptionEntity;
    /**
     * Shared statement deleting rows with aceite below a bound; deleteById acquires it and
     * releases it on every path.
     */
    public final DeleteDescriptionByAceiteBefore __preparedStmtOfDeleteBeforeAceite;
    /**
     * Shared statement deleting flagged rows below an activity_key; deleteBefore acquires it and
     * releases it on every path.
     */
    public final DeleteActivityBefore __preparedStmtOfDeleteActivityBefore;

    /**
     * Builds the adapters and statements once against the same database, so each later call reuses
     * a compiled statement instead of preparing its SQL again.
     */
    public DescriptionDao(final BelnorelDb database) {
        this.__db = database;
        this.__insertionAdapterOfDescriptionEntity = new DescriptionInsertIgnore(database);
        this.__insertionAdapterOfDescriptionEntity_1 = new DescriptionInsertReplace(database);
        new DescriptionEntityDelete(database);
        this.__updateAdapterOfDescriptionEntity = new DescriptionUpdate(database);
        new DeleteDescriptionByAccuracy(database);
        new DeleteDescriptionByAddressComplement(database);
        this.__preparedStmtOfDeleteBeforeAceite = new DeleteDescriptionByAceiteBefore(database);
        new DeleteDescriptionByActivityKeys(database);
        new DeleteAllDescriptions(database);
        this.__preparedStmtOfDeleteActivityBefore = new DeleteActivityBefore(database);
    }

    /**
     * Looks up the row whose accuracy equals the argument and maps it to a DescriptionEntity, or
     * returns null when no row matches; if several rows matched, only the first one the cursor
     * yields is read.
     */
    @Override
    public AbstractRecord getById(final long accuracy) {
        final String sql = "SELECT * FROM description WHERE accuracy IN (?)";
        // acquire takes a pooled query sized for one argument; it must be released after use,
        // which the finally does once the cursor is closed.
        final RoomSQLiteQuery stringRoomSQLiteQuery = RoomSQLiteQuery.acquire(sql,1);
        int argIndex = 1;
        stringRoomSQLiteQuery.bindLong(argIndex, accuracy);
        this.__db.assertNotSuspendingTransaction();
        // The false and null arguments ask for no cursor copy and no cancellation signal, so the
        // cursor reads straight from the query.
        Cursor _cursor = DBUtil.query(__db, stringRoomSQLiteQuery, false, null);
        try {
            // Column positions are resolved by name once, before any row is read;
            // getColumnIndexOrThrow throws IllegalArgumentException when the result lacks one of
            // the thirteen columns, and the finally still closes the cursor.
            int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            int _cursorIndexOfActivityKey = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_key");
            int _cursorIndexOfAceite = CursorUtil.getColumnIndexOrThrow(_cursor, "aceite");
            int _cursorIndexOfAdditional = CursorUtil.getColumnIndexOrThrow(_cursor, "additional");
            int _cursorIndexOfAddressState = CursorUtil.getColumnIndexOrThrow(_cursor, "address_state");
            int _cursorIndexOfBusStopDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stop_details");
            int _cursorIndexOfCrew = CursorUtil.getColumnIndexOrThrow(_cursor, "crew");
            int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
            int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
            int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "header");
            int _cursorIndexOfLeg = CursorUtil.getColumnIndexOrThrow(_cursor, "leg");
            int _cursorIndexOfArrivalPredictionAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
            int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
            final DescriptionEntity _result;
            // moveToFirst is false on an empty result, which leads to the null return in the else
            // branch.
            if(_cursor.moveToFirst()) {
                // accuracy, activity_key, aceite, additional and address_state are read as
                // primitives with no null check, so an SQL NULL stored in one of them comes back
                // as 0 or 0.0.
                final long _tmpAccuracy;
                _tmpAccuracy = _cursor.getLong(_cursorIndexOfAccuracy);
                final long _tmpActivityKey;
                _tmpActivityKey = _cursor.getLong(_cursorIndexOfActivityKey);
                final long _tmpAceite;
                _tmpAceite = _cursor.getLong(_cursorIndexOfAceite);
                final double _tmpAdditional;
                _tmpAdditional = _cursor.getDouble(_cursorIndexOfAdditional);
                final double _tmpAddressState;
                _tmpAddressState = _cursor.getDouble(_cursorIndexOfAddressState);
                final String _tmpBusStopDetails;
                // Nullable columns are tested with isNull first, because getDouble and getFloat
                // return 0 for NULL and would make a stored 0 and a missing value look the same.
                if (_cursor.isNull(_cursorIndexOfBusStopDetails)) {
                    _tmpBusStopDetails = null;
                } else {
                    _tmpBusStopDetails = _cursor.getString(_cursorIndexOfBusStopDetails);
                }
                final Double _tmpCrew;
                if (_cursor.isNull(_cursorIndexOfCrew)) {
                    _tmpCrew = null;
                } else {
                    _tmpCrew = _cursor.getDouble(_cursorIndexOfCrew);
                }
                final Float _tmpError;
                if (_cursor.isNull(_cursorIndexOfError)) {
                    _tmpError = null;
                } else {
                    _tmpError = _cursor.getFloat(_cursorIndexOfError);
                }
                final Float _tmpFormat;
                if (_cursor.isNull(_cursorIndexOfFormat)) {
                    _tmpFormat = null;
                } else {
                    _tmpFormat = _cursor.getFloat(_cursorIndexOfFormat);
                }
                final Float _tmpHeader;
                if (_cursor.isNull(_cursorIndexOfHeader)) {
                    _tmpHeader = null;
                } else {
                    _tmpHeader = _cursor.getFloat(_cursorIndexOfHeader);
                }
                final Float _tmpLeg;
                if (_cursor.isNull(_cursorIndexOfLeg)) {
                    _tmpLeg = null;
                } else {
                    _tmpLeg = _cursor.getFloat(_cursorIndexOfLeg);
                }
                final boolean _tmpArrivalPredictionAvg;
                final int _tmp;
                // The flag is stored as an integer and any non-zero value maps to true, e.g. 1 or
                // 2 give true and only 0 gives false.
                _tmp = _cursor.getInt(_cursorIndexOfArrivalPredictionAvg);
                _tmpArrivalPredictionAvg = (_tmp != 0);
                final String _tmpAddressComplement;
                if (_cursor.isNull(_cursorIndexOfAddressComplement)) {
                    _tmpAddressComplement = null;
                } else {
                    _tmpAddressComplement = _cursor.getString(_cursorIndexOfAddressComplement);
                }
                // Constructor arguments follow the table's column order, the same order the insert
                // and update adapters bind.
                _result = new DescriptionEntity(_tmpAccuracy,_tmpActivityKey,_tmpAceite,_tmpAdditional,_tmpAddressState,_tmpBusStopDetails,_tmpCrew,_tmpError,_tmpFormat,_tmpHeader,_tmpLeg,_tmpArrivalPredictionAvg,_tmpAddressComplement);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor before releasing the query frees both on every path, including a
            // throw from a column lookup.
            _cursor.close();
            stringRoomSQLiteQuery.release();
        }
    }

    /**
     * Deletes every row whose aceite is strictly below the argument and returns how many were
     * removed; e.g. rows with aceite 50, 100 and 150 and an argument of 100 keep 100 and 150 and
     * return 1.
     */
    @Override
    public int deleteById(final long beforeAceite) {
        this.__db.assertNotSuspendingTransaction();
        // The statement from acquire() is bound before beginTransaction() and handed back with release in finally on
        // every path, so it can be reused.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteBeforeAceite.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, beforeAceite);
        this.__db.beginTransaction();
        try {
            // executeUpdateDelete returns the count of affected rows, 0 when no row is below the
            // bound.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteBeforeAceite.release(_stmt);
        }
    }

    /**
     * Returns up to limitCount rows in the order SQLite yields them, mapped with the same column
     * handling as getById. A LIMIT of 0 gives an empty list and in SQLite a negative LIMIT, e.g.
     * -1, returns every row.
     */
    @Override
    public List getWithLimit(final int limitCount) {
        final String sql = "SELECT * FROM description LIMIT ?";
        final RoomSQLiteQuery stringRoomSQLiteQuery = RoomSQLiteQuery.acquire(sql,1);
        int argIndex = 1;
        stringRoomSQLiteQuery.bindLong(argIndex, limitCount);
        this.__db.assertNotSuspendingTransaction();
        // The limit is bound before the read, so the cursor never holds more than limitCount rows
        // when the limit is non-negative.
        Cursor _cursor = DBUtil.query(__db, stringRoomSQLiteQuery, false, null);
        try {
            int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            int _cursorIndexOfActivityKey = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_key");
            int _cursorIndexOfAceite = CursorUtil.getColumnIndexOrThrow(_cursor, "aceite");
            int _cursorIndexOfAdditional = CursorUtil.getColumnIndexOrThrow(_cursor, "additional");
            int _cursorIndexOfAddressState = CursorUtil.getColumnIndexOrThrow(_cursor, "address_state");
            int _cursorIndexOfBusStopDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stop_details");
            int _cursorIndexOfCrew = CursorUtil.getColumnIndexOrThrow(_cursor, "crew");
            int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
            int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
            int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "header");
            int _cursorIndexOfLeg = CursorUtil.getColumnIndexOrThrow(_cursor, "leg");
            int _cursorIndexOfArrivalPredictionAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
            int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
            // The list is pre-sized from the cursor's row count; an empty table returns an empty
            // list, never null.
            final List<DescriptionEntity> _result = new ArrayList<DescriptionEntity>(_cursor.getCount());
            // moveToNext starts before the first row, so the loop visits each row once and stops
            // after the last.
            while(_cursor.moveToNext()) {
                final DescriptionEntity _item;
                final long _tmpAccuracy;
                _tmpAccuracy = _cursor.getLong(_cursorIndexOfAccuracy);
                final long _tmpActivityKey;
                _tmpActivityKey = _cursor.getLong(_cursorIndexOfActivityKey);
                final long _tmpAceite;
                _tmpAceite = _cursor.getLong(_cursorIndexOfAceite);
                final double _tmpAdditional;
                _tmpAdditional = _cursor.getDouble(_cursorIndexOfAdditional);
                final double _tmpAddressState;
                _tmpAddressState = _cursor.getDouble(_cursorIndexOfAddressState);
                final String _tmpBusStopDetails;
                if (_cursor.isNull(_cursorIndexOfBusStopDetails)) {
                    _tmpBusStopDetails = null;
                } else {
                    _tmpBusStopDetails = _cursor.getString(_cursorIndexOfBusStopDetails);
                }
                final Double _tmpCrew;
                if (_cursor.isNull(_cursorIndexOfCrew)) {
                    _tmpCrew = null;
                } else {
                    _tmpCrew = _cursor.getDouble(_cursorIndexOfCrew);
                }
                final Float _tmpError;
                if (_cursor.isNull(_cursorIndexOfError)) {
                    _tmpError = null;
                } else {
                    _tmpError = _cursor.getFloat(_cursorIndexOfError);
                }
                final Float _tmpFormat;
                if (_cursor.isNull(_cursorIndexOfFormat)) {
                    _tmpFormat = null;
                } else {
                    _tmpFormat = _cursor.getFloat(_cursorIndexOfFormat);
                }
                final Float _tmpHeader;
                if (_cursor.isNull(_cursorIndexOfHeader)) {
                    _tmpHeader = null;
                } else {
                    _tmpHeader = _cursor.getFloat(_cursorIndexOfHeader);
                }
                final Float _tmpLeg;
                if (_cursor.isNull(_cursorIndexOfLeg)) {
                    _tmpLeg = null;
                } else {
                    _tmpLeg = _cursor.getFloat(_cursorIndexOfLeg);
                }
                final boolean _tmpArrivalPredictionAvg;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfArrivalPredictionAvg);
                _tmpArrivalPredictionAvg = (_tmp != 0);
                final String _tmpAddressComplement;
                if (_cursor.isNull(_cursorIndexOfAddressComplement)) {
                    _tmpAddressComplement = null;
                } else {
                    _tmpAddressComplement = _cursor.getString(_cursorIndexOfAddressComplement);
                }
                // A new entity is built for each row, so no two list elements share an object.
                _item = new DescriptionEntity(_tmpAccuracy,_tmpActivityKey,_tmpAceite,_tmpAdditional,_tmpAddressState,_tmpBusStopDetails,_tmpCrew,_tmpError,_tmpFormat,_tmpHeader,_tmpLeg,_tmpArrivalPredictionAvg,_tmpAddressComplement);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            stringRoomSQLiteQuery.release();
        }
    }

    /**
     * Inserts one entity with OR IGNORE and returns the new row id; for a row skipped by a
     * conflict Room reports -1. The cast throws ClassCastException for any other record type
     * before a transaction is opened.
     */
    @Override
    public long insert(final AbstractRecord record) {
        final DescriptionEntity descr = (DescriptionEntity) record;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            final long _result = this.__insertionAdapterOfDescriptionEntity.insertAndReturnId(descr);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }
    /**
     * Deletes rows that are both flagged (arrival_prediction_avg = 1) and have activity_key below
     * the argument, returning the count. Unflagged rows stay whatever their key; e.g. flagged keys
     * 3 and 8 with an argument of 5 remove only key 3.
     */
    @Override
    public int deleteBefore(final long activityKey) {
        this.__db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement when it is free; release in finally
        // hands it back so the next call can take it again.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteActivityBefore.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, activityKey);
        this.__db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteActivityBefore.release(_stmt);
        }
    }
    /**
     * Inserts every element through the ignore adapter inside one beginTransaction() to endTransaction() bracket. Each element
     * must be a DescriptionEntity, because bind casts it.
     */
    @Override
    public List insertAll(final List records) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns one id per input element in input order, with -1 for each element skipped by
            // OR IGNORE; an empty input commits an empty transaction and returns an empty list.
            final List<Long> _result = this.__insertionAdapterOfDescriptionEntity.insertAndReturnIdsList(records);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Delegates to the lookup base's getByKey inside a transaction and casts the result to
     * DescriptionEntity; a null result passes the cast unchanged, while a result of another type
     * throws ClassCastException and the transaction ends without being marked successful.
     */
    @Override
    public AbstractRecord getByKey(final String holderId, final int limit) {
        this.__db.beginTransaction();
        try {
            final DescriptionEntity _result = (DescriptionEntity) super.getByKey(holderId, limit);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Runs findClosestRecord on value inside the beginTransaction() to endTransaction() bracket.
     */
    @Override
    public AbstractRecord getClosestForKey(final String operation, final long value) {
        this.__db.beginTransaction();
        try {
            // getClosestTo opens its own read inside this transaction and returns null on an empty
            // table, which is passed through as the result.
            final DescriptionEntity _result = getClosestTo(value);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }
    /**
     * Deletes every row whose accuracy is in the list and returns the number removed. The SQL gets
     * one placeholder per element, e.g. three ids give DELETE FROM description WHERE accuracy IN
     * (?,?,?), bound at positions 1 to 3.
     */
    @Override
    public int deleteByIds(final List accuracies) {
        this.__db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM description WHERE accuracy IN (");
        final int _inputSize = accuracies.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // compileStatement builds a fresh statement on each call, because the placeholder count
        // depends on the list size and a shared statement could not fit every size.
        final SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        int _argIndex = 1;
        // The unchecked cast means an element that is not a Long throws ClassCastException here,
        // before the transaction begins. A null element is bound as NULL, and accuracy IN (NULL)
        // matches no row.
        for (Long _item : (List<Long>) accuracies) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        this.__db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }
    /**
     * Returns up to limitCount rows whose arrival_prediction_avg is 0, largest aceite first, so
     * rows flagged by deleteAll are left out. E.g. unflagged aceite values 10, 30 and 20 with a
     * limit of 2 give 30 then 20.
     */
    @Override
    public List loadWithLimit(final int limitCount) {
        final String sql = "SELECT * FROM description WHERE arrival_prediction_avg = ? ORDER BY aceite DESC LIMIT ?";
        final RoomSQLiteQuery stringRoomSQLiteQuery = RoomSQLiteQuery.acquire(sql,2);
        int argIndex = 1;
        // Position 1 takes the flag value 0 and position 2 the limit, matching the order of the
        // two placeholders in the SQL.
        stringRoomSQLiteQuery.bindLong(argIndex, 0);
        argIndex = 2;
        stringRoomSQLiteQuery.bindLong(argIndex, limitCount);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(__db, stringRoomSQLiteQuery, false, null);
        try {
            int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            int _cursorIndexOfActivityKey = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_key");
            int _cursorIndexOfAceite = CursorUtil.getColumnIndexOrThrow(_cursor, "aceite");
            int _cursorIndexOfAdditional = CursorUtil.getColumnIndexOrThrow(_cursor, "additional");
            int _cursorIndexOfAddressState = CursorUtil.getColumnIndexOrThrow(_cursor, "address_state");
            int _cursorIndexOfBusStopDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stop_details");
            int _cursorIndexOfCrew = CursorUtil.getColumnIndexOrThrow(_cursor, "crew");
            int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
            int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
            int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "header");
            int _cursorIndexOfLeg = CursorUtil.getColumnIndexOrThrow(_cursor, "leg");
            int _cursorIndexOfArrivalPredictionAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
            int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
            final List<DescriptionEntity> _result = new ArrayList<DescriptionEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DescriptionEntity _item;
                final long _tmpAccuracy;
                _tmpAccuracy = _cursor.getLong(_cursorIndexOfAccuracy);
                final long _tmpActivityKey;
                _tmpActivityKey = _cursor.getLong(_cursorIndexOfActivityKey);
                final long _tmpAceite;
                _tmpAceite = _cursor.getLong(_cursorIndexOfAceite);
                final double _tmpAdditional;
                _tmpAdditional = _cursor.getDouble(_cursorIndexOfAdditional);
                final double _tmpAddressState;
                _tmpAddressState = _cursor.getDouble(_cursorIndexOfAddressState);
                final String _tmpBusStopDetails;
                if (_cursor.isNull(_cursorIndexOfBusStopDetails)) {
                    _tmpBusStopDetails = null;
                } else {
                    _tmpBusStopDetails = _cursor.getString(_cursorIndexOfBusStopDetails);
                }
                final Double _tmpCrew;
                if (_cursor.isNull(_cursorIndexOfCrew)) {
                    _tmpCrew = null;
                } else {
                    _tmpCrew = _cursor.getDouble(_cursorIndexOfCrew);
                }
                final Float _tmpError;
                if (_cursor.isNull(_cursorIndexOfError)) {
                    _tmpError = null;
                } else {
                    _tmpError = _cursor.getFloat(_cursorIndexOfError);
                }
                final Float _tmpFormat;
                if (_cursor.isNull(_cursorIndexOfFormat)) {
                    _tmpFormat = null;
                } else {
                    _tmpFormat = _cursor.getFloat(_cursorIndexOfFormat);
                }
                final Float _tmpHeader;
                if (_cursor.isNull(_cursorIndexOfHeader)) {
                    _tmpHeader = null;
                } else {
                    _tmpHeader = _cursor.getFloat(_cursorIndexOfHeader);
                }
                final Float _tmpLeg;
                if (_cursor.isNull(_cursorIndexOfLeg)) {
                    _tmpLeg = null;
                } else {
                    _tmpLeg = _cursor.getFloat(_cursorIndexOfLeg);
                }
                final boolean _tmpArrivalPredictionAvg;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfArrivalPredictionAvg);
                _tmpArrivalPredictionAvg = (_tmp != 0);
                final String _tmpAddressComplement;
                if (_cursor.isNull(_cursorIndexOfAddressComplement)) {
                    _tmpAddressComplement = null;
                } else {
                    _tmpAddressComplement = _cursor.getString(_cursorIndexOfAddressComplement);
                }
                _item = new DescriptionEntity(_tmpAccuracy,_tmpActivityKey,_tmpAceite,_tmpAdditional,_tmpAddressState,_tmpBusStopDetails,_tmpCrew,_tmpError,_tmpFormat,_tmpHeader,_tmpLeg,_tmpArrivalPredictionAvg,_tmpAddressComplement);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            stringRoomSQLiteQuery.release();
        }
    }

    /**
     * Writes the entity with OR REPLACE and returns its row id; unlike insert, a conflicting
     * stored row is removed and this one takes its place with all thirteen columns from the
     * entity.
     */
    @Override
    public long insertOrReplace(final AbstractRecord record) {
        final DescriptionEntity Descr = (DescriptionEntity) record;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            final long _result = this.__insertionAdapterOfDescriptionEntity_1.insertAndReturnId(Descr);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * The cast throws ClassCastException at run
     * time unless record is a DescriptionEntity.
     */
    @Override
    public int update(final EntityBase record) {
        final DescriptionEntity entity = (DescriptionEntity) record;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle returns the number of rows changed, 0 when no row has the entity's accuracy;
            // a missing row is not inserted.
            final int _result = __updateAdapterOfDescriptionEntity.handle(entity);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns getWithLimit(1) inside a transaction: a list of at most one row in table order, or
     * an empty list on an empty table.
     */
    @Override
    public List loadForKey(final int count, final String option) {
        this.__db.beginTransaction();
        try {
            final List _result = getWithLimit(1);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }
    /**
     * Sets arrival_prediction_avg to 1 on every row whose accuracy is in the list and returns how
     * many rows changed; no row is deleted here. Those rows then drop out of loadWithLimit and
     * become candidates for deleteBefore.
     */
    @Override
    public int deleteAll(final ArrayList accuracies) {
        this.__db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE description SET arrival_prediction_avg = ");
        _stringBuilder.append("?");
        // E.g. accuracies [5, 9] build UPDATE description SET arrival_prediction_avg = ? WHERE
        // accuracy in (?,?), with 1 bound at position 1, 5 at 2 and 9 at 3.
        _stringBuilder.append(" WHERE accuracy in (");
        final int _inputSize = accuracies.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, 1);
        // The element loop starts at 2 because position 1 already holds the flag value; a null
        // element is bound as NULL and matches no row.
        _argIndex = 2;
        for (Long _item : (ArrayList<Long>) accuracies) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        this.__db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }
    /**
     * Returns the row whose aceite is nearest the argument in either direction, or null on an
     * empty table. E.g. stored aceite 100, 130 and 160 with an argument of 140 give distances 40,
     * 10 and 20, so the 130 row is returned. Among rows at equal distance SQL fixes no order, so
     * any one of them may come back.
     */
    @Override
    public DescriptionEntity getClosestTo(final long aceite) {
        final String sql = "SELECT * FROM description ORDER BY ABS(aceite - ?) ASC LIMIT 1";
        final RoomSQLiteQuery stringRoomSQLiteQuery = RoomSQLiteQuery.acquire(sql,1);
        int argIndex = 1;
        stringRoomSQLiteQuery.bindLong(argIndex, aceite);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(__db, stringRoomSQLiteQuery, false, null);
        try {
            int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            int _cursorIndexOfActivityKey = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_key");
            int _cursorIndexOfAceite = CursorUtil.getColumnIndexOrThrow(_cursor, "aceite");
            int _cursorIndexOfAdditional = CursorUtil.getColumnIndexOrThrow(_cursor, "additional");
            int _cursorIndexOfAddressState = CursorUtil.getColumnIndexOrThrow(_cursor, "address_state");
            int _cursorIndexOfBusStopDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stop_details");
            int _cursorIndexOfCrew = CursorUtil.getColumnIndexOrThrow(_cursor, "crew");
            int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
            int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
            int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "header");
            int _cursorIndexOfLeg = CursorUtil.getColumnIndexOrThrow(_cursor, "leg");
            int _cursorIndexOfArrivalPredictionAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
            int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
            final DescriptionEntity _result;
            // LIMIT 1 keeps the cursor to at most one row, so reading the first row is the whole
            // result.
            if(_cursor.moveToFirst()) {
                final long _tmpAccuracy;
                _tmpAccuracy = _cursor.getLong(_cursorIndexOfAccuracy);
                final long _tmpActivityKey;
                _tmpActivityKey = _cursor.getLong(_cursorIndexOfActivityKey);
                final long _tmpAceite;
                _tmpAceite = _cursor.getLong(_cursorIndexOfAceite);
                final double _tmpAdditional;
                _tmpAdditional = _cursor.getDouble(_cursorIndexOfAdditional);
                final double _tmpAddressState;
                _tmpAddressState = _cursor.getDouble(_cursorIndexOfAddressState);
                final String _tmpBusStopDetails;
                if (_cursor.isNull(_cursorIndexOfBusStopDetails)) {
                    _tmpBusStopDetails = null;
                } else {
                    _tmpBusStopDetails = _cursor.getString(_cursorIndexOfBusStopDetails);
                }
                final Double _tmpCrew;
                if (_cursor.isNull(_cursorIndexOfCrew)) {
                    _tmpCrew = null;
                } else {
                    _tmpCrew = _cursor.getDouble(_cursorIndexOfCrew);
                }
                final Float _tmpError;
                if (_cursor.isNull(_cursorIndexOfError)) {
                    _tmpError = null;
                } else {
                    _tmpError = _cursor.getFloat(_cursorIndexOfError);
                }
                final Float _tmpFormat;
                if (_cursor.isNull(_cursorIndexOfFormat)) {
                    _tmpFormat = null;
                } else {
                    _tmpFormat = _cursor.getFloat(_cursorIndexOfFormat);
                }
                final Float _tmpHeader;
                if (_cursor.isNull(_cursorIndexOfHeader)) {
                    _tmpHeader = null;
                } else {
                    _tmpHeader = _cursor.getFloat(_cursorIndexOfHeader);
                }
                final Float _tmpLeg;
                if (_cursor.isNull(_cursorIndexOfLeg)) {
                    _tmpLeg = null;
                } else {
                    _tmpLeg = _cursor.getFloat(_cursorIndexOfLeg);
                }
                final boolean _tmpArrivalPredictionAvg;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfArrivalPredictionAvg);
                _tmpArrivalPredictionAvg = (_tmp != 0);
                final String _tmpAddressComplement;
                if (_cursor.isNull(_cursorIndexOfAddressComplement)) {
                    _tmpAddressComplement = null;
                } else {
                    _tmpAddressComplement = _cursor.getString(_cursorIndexOfAddressComplement);
                }
                _result = new DescriptionEntity(_tmpAccuracy,_tmpActivityKey,_tmpAceite,_tmpAdditional,_tmpAddressState,_tmpBusStopDetails,_tmpCrew,_tmpError,_tmpFormat,_tmpHeader,_tmpLeg,_tmpArrivalPredictionAvg,_tmpAddressComplement);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            stringRoomSQLiteQuery.release();
        }
    }
}
