/*
 * Reads and writes rows of the SQLite table assistant through Room for the lookup base class, and
 * hands them out as AssistantEntity objects typed as AbstractRecord. Single-record writes cast
 * their argument and pass it to the insert, insert-replace or update adapter. Deletes either reuse
 * a prepared statement holder or compile SQL with one placeholder per id. Reads acquire a pooled
 * RoomSQLiteQuery, bind arguments in placeholder order and walk the cursor, converting the battery
 * integer through BatteryConverter and the adults text through FriendsJsonMapper. The
 * arrival_prediction_avg flag ties two methods together: deleteAll sets it to 1 for chosen ids,
 * and loadWithLimit returns only rows where it is 0.
 */
package db.assistant;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.busroute.BatteryConverter;
import app.database.lookup.LookupDaoBase;
import app.error.AssistantEntity;
import app.location3.BatteryLevel;
import l3.EntityBase;
import app.jobs.VersionKey;
import app.net.FriendsJsonMapper;
import app.util.AbstractRecord;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style data access for the assistant table. Every query maps the same eight columns into an
 * AssistantEntity, and every write pairs db.beginTransaction() with db.endTransaction() in a finally block.
 */
public final class AssistantDaoImpl extends LookupDaoBase {
    /**
     * The constructor receives a BelnorelDb_Impl and stores it here as a RoomDatabase. Every
     * query, compileStatement call and transaction in this class goes through this one handle, and
     * every adapter and statement holder is built against it.
     */
    public final RoomDatabase db;

    /**
     * Backs insert and insertAll. Its insertAndReturnId and insertAndReturnIdsList results are
     * returned to the caller unchanged.
     */
    public final InsertIgnoreAssistantAdapter insertAdapter;

    /**
     * Backs update. The int returned by its handle method is passed straight back as the update
     * count.
     */
    public final UpdateAssistantAdapter updateAdapter;

    /**
     * Used only by insertOrReplace, while insert and insertAll go through insertAdapter. Which
     * conflict handling applies therefore depends on which of those methods the caller picks.
     */
    public final InsertReplaceAssistantAdapter insertReplaceAdapter;

    /**
     * Statement holder acquired and released by deleteBefore, which binds its long argument to
     * placeholder 1 of this holder's SQL.
     */
    public final DeleteByPredictionAvgStatement deleteOneStatement;

    /**
     * Statement holder acquired and released by deleteById. The SQL text lives in
     * DeleteByActivityBelowStatement; this class only binds placeholder 1 and runs
     * executeUpdateDelete.
     */
    public final DeleteByActivityBelowStatement deleteStatement;

    /**
     * The read methods touch this instance only through getClass(), which would throw
     * NullPointerException if the reference were null. The adults text is actually converted by
     * the static FriendsJsonMapper.fromJson.
     */
    public final FriendsJsonMapper listConverter = new FriendsJsonMapper();

    /**
     * As with listConverter, the reads only call getClass() on this instance. The int to
     * BatteryLevel conversion goes through the static BatteryConverter.toBatteryLevel.
     */
    public final BatteryConverter enumConverter = new BatteryConverter();

    /**
     * Passes the same database to each adapter and statement holder it builds. The insert, replace
     * and update adapters also receive this DAO instance.
     */
    public AssistantDaoImpl(final BelnorelDb_Impl database) {
        this.db = database;
        this.insertAdapter = new InsertIgnoreAssistantAdapter(this, database);
        this.insertReplaceAdapter = new InsertReplaceAssistantAdapter(this, database);
        new DeleteAssistantByAccuracyAdapter(database);
        this.updateAdapter = new UpdateAssistantAdapter(this, database);
        new DeleteByAccuracyStatement(database);
        new DeleteByAddressComplementStatement(database);
        this.deleteStatement = new DeleteByActivityBelowStatement(database);
        new DeleteByActivityInStatement(database);
        new DeleteAllAssistantStatement(database);
        this.deleteOneStatement = new DeleteByPredictionAvgStatement(database);
    }

    /**
     * The cast comes before any call on db, so a record of the wrong type throws before the
     * database is touched. db.setTransactionSuccessful() is reached only if the adapter returns normally, while db.endTransaction()
     * runs on every path.
     */
    @Override
    public long insert(final AbstractRecord assistant) {
        final AssistantEntity entity = (AssistantEntity) assistant;
        // assertNotSuspendingTransaction runs before beginTransaction, so a call made from a
        // suspending transaction context fails before any transaction is opened.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // The adapter's id is returned as is. What it yields when a row is not written is
            // decided by that adapter, not here.
            long _result = this.insertAdapter.insertAndReturnId(entity);
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * This has the same shape as insert, but goes through insertReplaceAdapter, and returns
     * whatever id that adapter's insertAndReturnId yields.
     */
    @Override
    public long insertOrReplace(final AbstractRecord assistant) {
        final AssistantEntity entity = (AssistantEntity) assistant;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // If the adapter throws, the id is never returned, and endTransaction runs without a
            // successful mark, so the replace is rolled back.
            long _result = this.insertReplaceAdapter.insertAndReturnId(entity);
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The list cast is unchecked. An element of the wrong type fails only when the adapter reads
     * it, which happens inside the try block, so db.setTransactionSuccessful() is skipped and db.endTransaction() still runs.
     */
    @Override
    public List<Long> insertAll(final List<? extends AbstractRecord> list) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // The whole list is written in one transaction. A failure on any element rolls back
            // the rows already written for earlier elements, and no id list is returned.
            List<Long> _result = this.insertAdapter.insertAndReturnIdsList((List<AssistantEntity>) list);
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
        }
    }

    // Runs the inherited lookup inside a single transaction.
    @Override
    public AbstractRecord getByKey(final String address, final int battery) {
        db.beginTransaction();
        try {
            // A null result from the super lookup passes the cast and is returned as null. A
            // record of another type throws ClassCastException inside try, so the transaction ends
            // without being marked successful.
            final AssistantEntity _result = (AssistantEntity) super.getByKey(address, battery);
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The cast happens inside the try block. A wrong type therefore throws
     * after db.beginTransaction(), skips db.setTransactionSuccessful(), and still reaches db.endTransaction().
     */
    @Override
    public int update(final EntityBase assistant) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // The cast happens inside the adapter call's argument. A failure there or inside
            // handle skips the successful mark, and the update is rolled back.
            int _total = this.updateAdapter.handle((AssistantEntity) assistant);
            db.setTransactionSuccessful();
            return _total;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns up to limit rows, highest activity first. SQLite treats a negative LIMIT as no limit
     * and LIMIT 0 as no rows, so -1 returns every row and 0 an empty list. Rows with equal
     * activity come back in an order SQLite does not fix.
     */
    @Override
    public List getWithLimit(final int limit) {
        final String _sql = "SELECT * FROM assistant ORDER BY activity DESC LIMIT ?";
        // acquire hands out a pooled query sized for one argument. The finally block releases it
        // back to the pool after the cursor is closed, so it must not be used once the method
        // returns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        db.assertNotSuspendingTransaction();
        // The false and null arguments ask DBUtil.query for no cursor copy and no cancellation
        // signal.
        final Cursor cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Column indices are looked up by name once, before the loop, so the mapping does not
            // depend on column order in SELECT *. A missing column throws IllegalArgumentException
            // before any row is read.
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
            final int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(cursor, "address_number");
            final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(cursor, "archived");
            final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(cursor, "activity");
            final int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(cursor, "address_complement");
            final int _cursorIndexOfArrivalPredictionAvg = CursorUtil.getColumnIndexOrThrow(cursor, "arrival_prediction_avg");
            final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(cursor, "battery");
            final int _cursorIndexOfAdults = CursorUtil.getColumnIndexOrThrow(cursor, "adults");
            // getCount() presizes the list, and the loop adds exactly one entity per cursor row.
            final List<AssistantEntity> _result = new ArrayList<AssistantEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                final AssistantEntity _item;
                final long _tmpAccuracy;
                _tmpAccuracy = cursor.getLong(_cursorIndexOfAccuracy);
                final String _tmpAddressNumber;
                // Text columns are checked with isNull first, so SQL NULL becomes a Java null
                // instead of going through getString.
                if (cursor.isNull(_cursorIndexOfAddressNumber)) {
                    _tmpAddressNumber = null;
                } else {
                    _tmpAddressNumber = cursor.getString(_cursorIndexOfAddressNumber);
                }
                final long _tmpArchived;
                _tmpArchived = cursor.getLong(_cursorIndexOfArchived);
                final long _tmpActivity;
                _tmpActivity = cursor.getLong(_cursorIndexOfActivity);
                final String _tmpAddressComplement;
                if (cursor.isNull(_cursorIndexOfAddressComplement)) {
                    _tmpAddressComplement = null;
                } else {
                    _tmpAddressComplement = cursor.getString(_cursorIndexOfAddressComplement);
                }
                final boolean _tmpArrivalPredictionAvg;
                final int _tmp;
                _tmp = cursor.getInt(_cursorIndexOfArrivalPredictionAvg);
                // Any nonzero stored integer reads as true: 1 and 2 both give true, and only 0
                // gives false.
                _tmpArrivalPredictionAvg = _tmp != 0;
                final BatteryLevel _tmpBattery;
                final int _tmp_1;
                _tmp_1 = cursor.getInt(_cursorIndexOfBattery);
                enumConverter.getClass();
                // The stored integer is handed to BatteryConverter.toBatteryLevel. What comes back
                // for a value with no matching level is decided there.
                _tmpBattery = BatteryConverter.toBatteryLevel(_tmp_1);
                final String _tmpAdults;
                if (cursor.isNull(_cursorIndexOfAdults)) {
                    _tmpAdults = null;
                } else {
                    _tmpAdults = cursor.getString(_cursorIndexOfAdults);
                }
                listConverter.getClass();
                // The adults text, which can be null after the check above, is passed to fromJson
                // unchanged to become the List<VersionKey> held by the entity.
                final List<VersionKey> _tmpAdults_1 = FriendsJsonMapper.fromJson(_tmpAdults);
                // Arguments must follow the entity constructor's order: accuracy, address_number,
                // archived, activity, address_complement, arrival_prediction_avg, battery, adults.
                // Swapping two longs such as archived and activity would still compile and would
                // silently mix the values.
                _item = new AssistantEntity(_tmpAccuracy,_tmpAddressNumber,_tmpArchived,_tmpActivity,_tmpAddressComplement,_tmpArrivalPredictionAvg,_tmpBattery,_tmpAdults_1);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, both on normal return and when
            // mapping or conversion throws.
            cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds a row by the accuracy column through a one-element IN list, which matches the same
     * rows as accuracy = ?. Returns null when no row matches.
     */
    @Override
    public AbstractRecord getById(final long accuracy) {
        final String _sql = "SELECT * FROM assistant WHERE accuracy IN (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, accuracy);
        db.assertNotSuspendingTransaction();
        // Like every read here, this runs outside any transaction opened by this class.
        final Cursor cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
            final int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(cursor, "address_number");
            final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(cursor, "archived");
            final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(cursor, "activity");
            final int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(cursor, "address_complement");
            final int _cursorIndexOfArrivalPredictionAvg = CursorUtil.getColumnIndexOrThrow(cursor, "arrival_prediction_avg");
            final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(cursor, "battery");
            final int _cursorIndexOfAdults = CursorUtil.getColumnIndexOrThrow(cursor, "adults");
            final AssistantEntity _result;
            // moveToFirst maps only the first row. If several rows share the accuracy value, the
            // rest are ignored, and with no ORDER BY which one comes first is not fixed.
            if (cursor.moveToFirst()) {
                final long _tmpAccuracy;
                _tmpAccuracy = cursor.getLong(_cursorIndexOfAccuracy);
                final String _tmpAddressNumber;
                if (cursor.isNull(_cursorIndexOfAddressNumber)) {
                    _tmpAddressNumber = null;
                } else {
                    _tmpAddressNumber = cursor.getString(_cursorIndexOfAddressNumber);
                }
                final long _tmpArchived;
                _tmpArchived = cursor.getLong(_cursorIndexOfArchived);
                final long _tmpActivity;
                _tmpActivity = cursor.getLong(_cursorIndexOfActivity);
                final String _tmpAddressComplement;
                if (cursor.isNull(_cursorIndexOfAddressComplement)) {
                    _tmpAddressComplement = null;
                } else {
                    _tmpAddressComplement = cursor.getString(_cursorIndexOfAddressComplement);
                }
                final boolean _tmpArrivalPredictionAvg;
                final int _tmp;
                _tmp = cursor.getInt(_cursorIndexOfArrivalPredictionAvg);
                _tmpArrivalPredictionAvg = _tmp != 0;
                final BatteryLevel _tmpBattery;
                final int _tmp_1;
                _tmp_1 = cursor.getInt(_cursorIndexOfBattery);
                enumConverter.getClass();
                _tmpBattery = BatteryConverter.toBatteryLevel(_tmp_1);
                final String _tmpAdults;
                if (cursor.isNull(_cursorIndexOfAdults)) {
                    _tmpAdults = null;
                } else {
                    _tmpAdults = cursor.getString(_cursorIndexOfAdults);
                }
                listConverter.getClass();
                final List<VersionKey> _tmpAdults_1 = FriendsJsonMapper.fromJson(_tmpAdults);
                _result = new AssistantEntity(_tmpAccuracy,_tmpAddressNumber,_tmpArchived,_tmpActivity,_tmpAddressComplement,_tmpArrivalPredictionAvg,_tmpBattery,_tmpAdults_1);
            } else {
                // With no row, null is returned, and the finally block still closes the cursor and
                // releases the query.
                _result = null;
            }
            return _result;
        } finally {
            cursor.close();
            _statement.release();
        }
    }

    /**
     * Picks the row whose archived value is nearest the argument. Example: archived values 100,
     * 250 and 400 with argument 300 give distances 200, 50 and 100, so the 250 row is returned.
     * For equal distances, such as 250 and 350 against 300, SQLite may return either. An empty
     * table yields null.
     */
    @Override
    public AbstractRecord getClosestTo(final long archived) {
        final String _sql = "SELECT * FROM assistant ORDER BY ABS(archived - ?) ASC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The argument fills the single placeholder inside ABS(archived - ?), so the distance is
        // measured from this value.
        _statement.bindLong(_argIndex, archived);
        db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
            final int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(cursor, "address_number");
            final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(cursor, "archived");
            final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(cursor, "activity");
            final int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(cursor, "address_complement");
            final int _cursorIndexOfArrivalPredictionAvg = CursorUtil.getColumnIndexOrThrow(cursor, "arrival_prediction_avg");
            final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(cursor, "battery");
            final int _cursorIndexOfAdults = CursorUtil.getColumnIndexOrThrow(cursor, "adults");
            final AssistantEntity _result;
            // LIMIT 1 leaves at most one row, so moveToFirst either maps that nearest row or finds
            // nothing.
            if (cursor.moveToFirst()) {
                final long _tmpAccuracy;
                _tmpAccuracy = cursor.getLong(_cursorIndexOfAccuracy);
                final String _tmpAddressNumber;
                if (cursor.isNull(_cursorIndexOfAddressNumber)) {
                    _tmpAddressNumber = null;
                } else {
                    _tmpAddressNumber = cursor.getString(_cursorIndexOfAddressNumber);
                }
                final long _tmpArchived;
                _tmpArchived = cursor.getLong(_cursorIndexOfArchived);
                final long _tmpActivity;
                _tmpActivity = cursor.getLong(_cursorIndexOfActivity);
                final String _tmpAddressComplement;
                if (cursor.isNull(_cursorIndexOfAddressComplement)) {
                    _tmpAddressComplement = null;
                } else {
                    _tmpAddressComplement = cursor.getString(_cursorIndexOfAddressComplement);
                }
                final boolean _tmpArrivalPredictionAvg;
                final int _tmp;
                _tmp = cursor.getInt(_cursorIndexOfArrivalPredictionAvg);
                _tmpArrivalPredictionAvg = _tmp != 0;
                final BatteryLevel _tmpBattery;
                final int _tmp_1;
                _tmp_1 = cursor.getInt(_cursorIndexOfBattery);
                enumConverter.getClass();
                _tmpBattery = BatteryConverter.toBatteryLevel(_tmp_1);
                final String _tmpAdults;
                if (cursor.isNull(_cursorIndexOfAdults)) {
                    _tmpAdults = null;
                } else {
                    _tmpAdults = cursor.getString(_cursorIndexOfAdults);
                }
                listConverter.getClass();
                final List<VersionKey> _tmpAdults_1 = FriendsJsonMapper.fromJson(_tmpAdults);
                _result = new AssistantEntity(_tmpAccuracy,_tmpAddressNumber,_tmpArchived,_tmpActivity,_tmpAddressComplement,_tmpArrivalPredictionAvg,_tmpBattery,_tmpAdults_1);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            cursor.close();
            _statement.release();
        }
    }

    /**
     * Runs the same nearest-archived search as getClosestTo, limited to rows whose address_number
     * equals address. Example: rows (A, 100), (A, 400) and (B, 290) with address A and archived
     * 300 give distances 200 and 100 for the A rows. The (A, 400) row is returned even though the
     * B row is closer.
     */
    @Override
    public AbstractRecord getClosestForKey(final String address,
            final long archived) {
        final String _sql = "SELECT * FROM assistant WHERE address_number = ? ORDER BY ABS(archived - ?) ASC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null address binds SQL NULL, and address_number = NULL is never true in SQL, so a null
        // address always makes this method return null.
        if (address == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, address);
        }
        // Placeholders are numbered in the order they appear in the SQL: 1 is the address filter,
        // and 2 is the value inside ABS.
        _argIndex = 2;
        _statement.bindLong(_argIndex, archived);
        db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
            final int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(cursor, "address_number");
            final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(cursor, "archived");
            final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(cursor, "activity");
            final int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(cursor, "address_complement");
            final int _cursorIndexOfArrivalPredictionAvg = CursorUtil.getColumnIndexOrThrow(cursor, "arrival_prediction_avg");
            final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(cursor, "battery");
            final int _cursorIndexOfAdults = CursorUtil.getColumnIndexOrThrow(cursor, "adults");
            final AssistantEntity _result;
            // When the address matches no row, the cursor is empty and the method returns null, as
            // with an empty table.
            if (cursor.moveToFirst()) {
                final long _tmpAccuracy;
                _tmpAccuracy = cursor.getLong(_cursorIndexOfAccuracy);
                final String _tmpAddressNumber;
                if (cursor.isNull(_cursorIndexOfAddressNumber)) {
                    _tmpAddressNumber = null;
                } else {
                    _tmpAddressNumber = cursor.getString(_cursorIndexOfAddressNumber);
                }
                final long _tmpArchived;
                _tmpArchived = cursor.getLong(_cursorIndexOfArchived);
                final long _tmpActivity;
                _tmpActivity = cursor.getLong(_cursorIndexOfActivity);
                final String _tmpAddressComplement;
                if (cursor.isNull(_cursorIndexOfAddressComplement)) {
                    _tmpAddressComplement = null;
                } else {
                    _tmpAddressComplement = cursor.getString(_cursorIndexOfAddressComplement);
                }
                final boolean _tmpArrivalPredictionAvg;
                final int _tmp;
                _tmp = cursor.getInt(_cursorIndexOfArrivalPredictionAvg);
                _tmpArrivalPredictionAvg = _tmp != 0;
                final BatteryLevel _tmpBattery;
                final int _tmp_1;
                _tmp_1 = cursor.getInt(_cursorIndexOfBattery);
                enumConverter.getClass();
                _tmpBattery = BatteryConverter.toBatteryLevel(_tmp_1);
                final String _tmpAdults;
                if (cursor.isNull(_cursorIndexOfAdults)) {
                    _tmpAdults = null;
                } else {
                    _tmpAdults = cursor.getString(_cursorIndexOfAdults);
                }
                listConverter.getClass();
                final List<VersionKey> _tmpAdults_1 = FriendsJsonMapper.fromJson(_tmpAdults);
                _result = new AssistantEntity(_tmpAccuracy,_tmpAddressNumber,_tmpArchived,_tmpActivity,_tmpAddressComplement,_tmpArrivalPredictionAvg,_tmpBattery,_tmpAdults_1);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            cursor.close();
            _statement.release();
        }
    }

    /**
     * Filters address_number by the complement argument and battery by the int argument, ordered
     * by activity descending. The LIMIT placeholder is bound to the constant 1, so the returned
     * list has zero or one element.
     */
    @Override
    public List loadForKey(final int battery,
            final String complement) {
        final String _sql = "SELECT * FROM assistant WHERE address_number = ? AND battery = ? ORDER BY activity DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // As in getClosestForKey, a null complement binds NULL and matches no row, so the result
        // is an empty list.
        if (complement == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, complement);
        }
        _argIndex = 2;
        // battery is compared here as the raw stored integer, the same value that
        // BatteryConverter.toBatteryLevel turns into a BatteryLevel when rows are read.
        _statement.bindLong(_argIndex, battery);
        _argIndex = 3;
        // This constant, not a caller argument, caps the result size.
        _statement.bindLong(_argIndex, 1);
        db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
            final int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(cursor, "address_number");
            final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(cursor, "archived");
            final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(cursor, "activity");
            final int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(cursor, "address_complement");
            final int _cursorIndexOfArrivalPredictionAvg = CursorUtil.getColumnIndexOrThrow(cursor, "arrival_prediction_avg");
            final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(cursor, "battery");
            final int _cursorIndexOfAdults = CursorUtil.getColumnIndexOrThrow(cursor, "adults");
            final List<AssistantEntity> _result = new ArrayList<AssistantEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                final AssistantEntity _item;
                final long _tmpAccuracy;
                _tmpAccuracy = cursor.getLong(_cursorIndexOfAccuracy);
                final String _tmpAddressNumber;
                if (cursor.isNull(_cursorIndexOfAddressNumber)) {
                    _tmpAddressNumber = null;
                } else {
                    _tmpAddressNumber = cursor.getString(_cursorIndexOfAddressNumber);
                }
                final long _tmpArchived;
                _tmpArchived = cursor.getLong(_cursorIndexOfArchived);
                final long _tmpActivity;
                _tmpActivity = cursor.getLong(_cursorIndexOfActivity);
                final String _tmpAddressComplement;
                if (cursor.isNull(_cursorIndexOfAddressComplement)) {
                    _tmpAddressComplement = null;
                } else {
                    _tmpAddressComplement = cursor.getString(_cursorIndexOfAddressComplement);
                }
                final boolean _tmpArrivalPredictionAvg;
                final int _tmp;
                _tmp = cursor.getInt(_cursorIndexOfArrivalPredictionAvg);
                _tmpArrivalPredictionAvg = _tmp != 0;
                final BatteryLevel _tmpBattery;
                final int _tmp_1;
                _tmp_1 = cursor.getInt(_cursorIndexOfBattery);
                enumConverter.getClass();
                _tmpBattery = BatteryConverter.toBatteryLevel(_tmp_1);
                final String _tmpAdults;
                if (cursor.isNull(_cursorIndexOfAdults)) {
                    _tmpAdults = null;
                } else {
                    _tmpAdults = cursor.getString(_cursorIndexOfAdults);
                }
                listConverter.getClass();
                final List<VersionKey> _tmpAdults_1 = FriendsJsonMapper.fromJson(_tmpAdults);
                _item = new AssistantEntity(_tmpAccuracy,_tmpAddressNumber,_tmpArchived,_tmpActivity,_tmpAddressComplement,_tmpArrivalPredictionAvg,_tmpBattery,_tmpAdults_1);
                // Given the LIMIT of 1, this add runs at most once.
                _result.add(_item);
            }
            return _result;
        } finally {
            cursor.close();
            _statement.release();
        }
    }

    /**
     * The statement is taken from deleteStatement, bound before db.beginTransaction(), and handed back to the
     * same holder in the finally block after db.endTransaction(). The return value is the number of rows
     * removed.
     */
    @Override
    public int deleteById(final long accuracy) {
        db.assertNotSuspendingTransaction();
        // acquire hands out the holder's statement. Release in the finally block returns it after
        // endTransaction, even when executeUpdateDelete throws, so the next call can acquire it
        // again.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, accuracy);
        // The transaction opens only after binding, so it covers just the single
        // executeUpdateDelete call.
        db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
            deleteStatement.release(_stmt);
        }
    }

    /**
     * Builds DELETE FROM assistant WHERE accuracy IN (...) with one placeholder per list element,
     * and returns the number of rows deleted. Example: ids [3, 8, 8] produce IN (?,?,?) bound to
     * 3, 8 and 8. The repeated 8 adds a placeholder but matches no extra rows.
     */
    @Override
    public int deleteByIds(final List<Long> accuracies) {
        db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM assistant WHERE accuracy IN (");
        // A null list throws NullPointerException at size(), before any SQL is compiled or a
        // transaction begins.
        final int _inputSize = accuracies.size();
        // appendPlaceholders writes the comma-separated question marks. With an empty list it
        // writes none, and the loop below binds nothing.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // A fresh statement is compiled on each call because the number of placeholders follows
        // the list size.
        final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
        int _argIndex = 1;
        for (final Long _item : accuracies) {
            // A null element binds NULL, which matches no row in an IN list. That element neither
            // deletes anything nor makes the statement fail.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            // Indices start at 1 and advance once per element, so the element at list position i
            // fills placeholder i + 1.
            _argIndex++;
        }
        db.beginTransaction();
        try {
            // All binding is done before this point, so the single DELETE commits or rolls back as
            // one unit.
            final int _result = _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * This is the same acquire, bind, run and release sequence as deleteByAccuracy, using
     * deleteOneStatement. The statement goes back to its holder only after db.endTransaction().
     */
    @Override
    public int deleteBefore(final long id) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteOneStatement.acquire();
        int _argIndex = 1;
        // The id fills placeholder 1 of deleteOneStatement's SQL.
        _stmt.bindLong(_argIndex, id);
        db.beginTransaction();
        try {
            // If executeUpdateDelete throws, the successful mark is skipped and the deletion is
            // rolled back. The finally block still hands the statement back.
            final int _result = _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
            deleteOneStatement.release(_stmt);
        }
    }

    /**
     * Returns rows whose arrival_prediction_avg is 0, highest activity first, capped at overLimit.
     * Rows that deleteAll has set to 1 are left out. A negative overLimit removes the cap, and 0
     * returns an empty list.
     */
    @Override
    public List loadWithLimit(final int overLimit) {
        final String _sql = "SELECT * FROM assistant WHERE arrival_prediction_avg = ? ORDER BY activity DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Placeholder 1 is the constant 0, so the flag filter is fixed. Only placeholder 2 comes
        // from the caller.
        _statement.bindLong(_argIndex, 0);
        _argIndex = 2;
        _statement.bindLong(_argIndex, overLimit);
        db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
            final int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(cursor, "address_number");
            final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(cursor, "archived");
            final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(cursor, "activity");
            final int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(cursor, "address_complement");
            final int _cursorIndexOfArrivalPredictionAvg = CursorUtil.getColumnIndexOrThrow(cursor, "arrival_prediction_avg");
            final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(cursor, "battery");
            final int _cursorIndexOfAdults = CursorUtil.getColumnIndexOrThrow(cursor, "adults");
            final List<AssistantEntity> _result = new ArrayList<AssistantEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                final AssistantEntity _item;
                final long _tmpAccuracy;
                _tmpAccuracy = cursor.getLong(_cursorIndexOfAccuracy);
                final String _tmpAddressNumber;
                if (cursor.isNull(_cursorIndexOfAddressNumber)) {
                    _tmpAddressNumber = null;
                } else {
                    _tmpAddressNumber = cursor.getString(_cursorIndexOfAddressNumber);
                }
                final long _tmpArchived;
                _tmpArchived = cursor.getLong(_cursorIndexOfArchived);
                final long _tmpActivity;
                _tmpActivity = cursor.getLong(_cursorIndexOfActivity);
                final String _tmpAddressComplement;
                if (cursor.isNull(_cursorIndexOfAddressComplement)) {
                    _tmpAddressComplement = null;
                } else {
                    _tmpAddressComplement = cursor.getString(_cursorIndexOfAddressComplement);
                }
                final boolean _tmpArrivalPredictionAvg;
                final int _tmp;
                _tmp = cursor.getInt(_cursorIndexOfArrivalPredictionAvg);
                // Rows chosen here matched arrival_prediction_avg = 0, so for a stored integer 0
                // this flag reads false.
                _tmpArrivalPredictionAvg = _tmp != 0;
                final BatteryLevel _tmpBattery;
                final int _tmp_1;
                _tmp_1 = cursor.getInt(_cursorIndexOfBattery);
                enumConverter.getClass();
                _tmpBattery = BatteryConverter.toBatteryLevel(_tmp_1);
                final String _tmpAdults;
                if (cursor.isNull(_cursorIndexOfAdults)) {
                    _tmpAdults = null;
                } else {
                    _tmpAdults = cursor.getString(_cursorIndexOfAdults);
                }
                listConverter.getClass();
                final List<VersionKey> _tmpAdults_1 = FriendsJsonMapper.fromJson(_tmpAdults);
                _item = new AssistantEntity(_tmpAccuracy,_tmpAddressNumber,_tmpArchived,_tmpActivity,_tmpAddressComplement,_tmpArrivalPredictionAvg,_tmpBattery,_tmpAdults_1);
                _result.add(_item);
            }
            return _result;
        } finally {
            cursor.close();
            _statement.release();
        }
    }

    /**
     * Marks rows instead of removing them: it sets arrival_prediction_avg on each row whose
     * accuracy is in the list and returns the number of rows updated. Example: ids [7, 9] build
     * UPDATE assistant SET arrival_prediction_avg = ? WHERE accuracy in (?,?), binding 1, 7 and 9
     * to placeholders 1 to 3. Those rows then drop out of loadWithLimit.
     */
    @Override
    public int deleteAll(final ArrayList<Long> accuracy) {
        db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE assistant SET arrival_prediction_avg = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE accuracy in (");
        // A null list throws NullPointerException here before any SQL is compiled. An empty list
        // leaves the text in () with no ids bound.
        final int _inputSize = accuracy.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
        int _argIndex = 1;
        // The flag is always set to true for the given rows.
        _stmt.bindLong(_argIndex, 1);
        // Ids start at placeholder 2 because placeholder 1 carries the flag, so the element at
        // list position i fills placeholder i + 2.
        _argIndex = 2;
        for (final Long _item : accuracy) {
            // A null id binds NULL, which matches no row, so that element updates nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // As in deleteByIds, binding finishes before the transaction opens, and the whole UPDATE
        // commits or rolls back together.
        db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
        }
    }
}
