package app.location3;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import app.busroute.BatteryConverter;
import app.database.lookup.LookupDaoBase;
import app.util.AbstractRecord;
import l3.EntityBase;
import modules.OptionEntity;

import java.util.ArrayList;
import java.util.List;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

/**
 * DAO over the option table. Every read maps all 13 columns into an OptionEntity, and every write
 * runs between database.beginTransaction() and database.endTransaction(), with endTransaction() in a finally block.
 */
public final class DaoHolder extends LookupDaoBase {
    public final BatteryConverter priorityConverter = new BatteryConverter();

    public final RoomDatabase database;

    public final InsertIgnoreOptionAdapter insertAdapter;

    public final InsertReplaceOptionAdapter upsertAdapter;

    public final DeleteByIdStatement deleteByIdStatement;

    public final DeleteOptionByActivityQuery deleteByArchivedStatement;

    public final UpdateOptionAdapter updateAdapter;

    /**
     * All statement helpers are built on the same database instance that the queries below use.
     */
    public DaoHolder(final BelnorelDb_Impl database) {
        this.database = database;
        this.insertAdapter = new InsertIgnoreOptionAdapter(this, database);
        this.upsertAdapter = new InsertReplaceOptionAdapter(this, database);
        new DeleteOptionByAccuracyAdapter(database);
        this.updateAdapter = new UpdateOptionAdapter(this, database);
        new DeleteOptionAccuracyQuery(database);
        new DeleteOptionByAddressComplementQuery(database);
        this.deleteByIdStatement = new DeleteByIdStatement(database);
        new RouteDao(database);
        new WifiState(database);
        this.deleteByArchivedStatement = new DeleteOptionByActivityQuery(database);
    }

    /**
     * Returns at most limit rows, newest activity first. An empty table gives an empty list, never
     * null. In SQLite a negative LIMIT removes the cap.
     */
    @Override
    public final List getWithLimit(final int limit) {
        final RoomSQLiteQuery _statement;
        _statement =
            RoomSQLiteQuery.acquire("SELECT * FROM option ORDER BY activity DESC LIMIT ?", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        // Called before the cursor is opened, the same as in every other method here.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, so the table's
            // physical column order does not matter.
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            final int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "address_number");
            final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfAddressComplement =
                CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
            final int _cursorIndexOfAxis = CursorUtil.getColumnIndexOrThrow(_cursor, "axis");
            final int _cursorIndexOfInformationTag = CursorUtil.getColumnIndexOrThrow(_cursor, "information_tag");
            final int _cursorIndexOfOutstate = CursorUtil.getColumnIndexOrThrow(_cursor, "outstate");
            final int _cursorIndexOfPanOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "pan_only");
            final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
            final int _cursorIndexOfArrivalPredictionAvg =
                CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
            final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
            // The list is sized from the cursor count, so each row is added once with no resizing.
            final List<OptionEntity> _result = new ArrayList<OptionEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final OptionEntity _item;
                // accuracy, archived and activity are read as primitives without a null check, so
                // a NULL in those columns would come through as 0.
                final long _tmpAccuracy;
                _tmpAccuracy = _cursor.getLong(_cursorIndexOfAccuracy);
                final String _tmpAddressNumber;
                // Nullable columns are checked first so a SQL NULL stays null in the entity
                // instead of turning into 0 or an empty value.
                if (_cursor.isNull(_cursorIndexOfAddressNumber)) {
                    _tmpAddressNumber = null;
                } else {
                    _tmpAddressNumber = _cursor.getString(_cursorIndexOfAddressNumber);
                }
                final long _tmpArchived;
                _tmpArchived = _cursor.getLong(_cursorIndexOfArchived);
                final String _tmpAddressComplement;
                if (_cursor.isNull(_cursorIndexOfAddressComplement)) {
                    _tmpAddressComplement = null;
                } else {
                    _tmpAddressComplement = _cursor.getString(_cursorIndexOfAddressComplement);
                }
                final String _tmpAlias;
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _tmpAlias = null;
                } else {
                    _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                }
                final Long _tmpAltitude;
                if (_cursor.isNull(_cursorIndexOfAltitude)) {
                    _tmpAltitude = null;
                } else {
                    _tmpAltitude = _cursor.getLong(_cursorIndexOfAltitude);
                }
                final Integer _tmpAxis;
                if (_cursor.isNull(_cursorIndexOfAxis)) {
                    _tmpAxis = null;
                } else {
                    _tmpAxis = _cursor.getInt(_cursorIndexOfAxis);
                }
                final Integer _tmpInformationTag;
                if (_cursor.isNull(_cursorIndexOfInformationTag)) {
                    _tmpInformationTag = null;
                } else {
                    _tmpInformationTag = _cursor.getInt(_cursorIndexOfInformationTag);
                }
                final String _tmpOutstate;
                if (_cursor.isNull(_cursorIndexOfOutstate)) {
                    _tmpOutstate = null;
                } else {
                    _tmpOutstate = _cursor.getString(_cursorIndexOfOutstate);
                }
                final String _tmpPanOnly;
                if (_cursor.isNull(_cursorIndexOfPanOnly)) {
                    _tmpPanOnly = null;
                } else {
                    _tmpPanOnly = _cursor.getString(_cursorIndexOfPanOnly);
                }
                final long _tmpActivity;
                _tmpActivity = _cursor.getLong(_cursorIndexOfActivity);
                // The column is stored as an integer, and any non-zero value reads as true. For
                // example, 1 and 2 both give true, and only 0 gives false.
                final boolean _tmpArrivalPredictionAvg;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfArrivalPredictionAvg);
                _tmpArrivalPredictionAvg = _tmp != 0;
                final BatteryLevel _tmpBattery;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfBattery);
                // Has no effect on the value, because the conversion below is a static call on
                // BatteryConverter.
                this.priorityConverter.getClass();
                _tmpBattery = BatteryConverter.toBatteryLevel(_tmp_1);
                _item =
                    new OptionEntity(_tmpAccuracy, _tmpAddressNumber, _tmpArchived, _tmpAddressComplement,
                        _tmpAlias, _tmpAltitude, _tmpAxis, _tmpInformationTag, _tmpOutstate, _tmpPanOnly,
                        _tmpActivity, _tmpArrivalPredictionAvg, _tmpBattery);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes the row matched by deleteByIdStatement and returns the number of rows affected,
     * which is 0 when nothing matches.
     */
    @Override
    public final int deleteById(final long id) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        this.database.beginTransaction();
        try {
            // executeUpdateDelete returns the affected row count. database.setTransactionSuccessful() runs only if it
            // does not throw.
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            // endTransaction() runs before the statement goes back to deleteByIdStatement, and both run on
            // success and on failure.
            this.database.endTransaction();
            this.deleteByIdStatement.release(_stmt);
        }
    }

    /**
     * Writes through upsertAdapter, while insert() writes the same entity type through insertAdapter.
     * The long returned by the adapter is passed back unchanged.
     */
    @Override
    public final long insertOrReplace(final AbstractRecord record) {
        // A record that is not an OptionEntity fails here with ClassCastException, before any
        // database call.
        final OptionEntity entity = (OptionEntity) record;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final long _result = this.upsertAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the single row whose archived value is closest to arrivalTimeMillis, or null when
     * the table is empty.
     */
    @Override
    public final AbstractRecord getClosestTo(final long arrivalTimeMillis) {
        final RoomSQLiteQuery _statement;
        // Distance is the absolute difference. With rows archived at 1000 and 1600 and an argument
        // of 1500, the distances are 500 and 100, so the 1600 row wins. SQL does not define which
        // row wins a tie.
        _statement =
            RoomSQLiteQuery.acquire("SELECT * FROM option ORDER BY ABS(archived - ?) ASC LIMIT 1",
                1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, arrivalTimeMillis);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            final int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "address_number");
            final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfAddressComplement =
                CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
            final int _cursorIndexOfAxis = CursorUtil.getColumnIndexOrThrow(_cursor, "axis");
            final int _cursorIndexOfInformationTag = CursorUtil.getColumnIndexOrThrow(_cursor, "information_tag");
            final int _cursorIndexOfOutstate = CursorUtil.getColumnIndexOrThrow(_cursor, "outstate");
            final int _cursorIndexOfPanOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "pan_only");
            final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
            final int _cursorIndexOfArrivalPredictionAvg =
                CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
            final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
            final OptionEntity _result;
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
                final String _tmpAddressComplement;
                if (_cursor.isNull(_cursorIndexOfAddressComplement)) {
                    _tmpAddressComplement = null;
                } else {
                    _tmpAddressComplement = _cursor.getString(_cursorIndexOfAddressComplement);
                }
                final String _tmpAlias;
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _tmpAlias = null;
                } else {
                    _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                }
                final Long _tmpAltitude;
                if (_cursor.isNull(_cursorIndexOfAltitude)) {
                    _tmpAltitude = null;
                } else {
                    _tmpAltitude = _cursor.getLong(_cursorIndexOfAltitude);
                }
                final Integer _tmpAxis;
                if (_cursor.isNull(_cursorIndexOfAxis)) {
                    _tmpAxis = null;
                } else {
                    _tmpAxis = _cursor.getInt(_cursorIndexOfAxis);
                }
                final Integer _tmpInformationTag;
                if (_cursor.isNull(_cursorIndexOfInformationTag)) {
                    _tmpInformationTag = null;
                } else {
                    _tmpInformationTag = _cursor.getInt(_cursorIndexOfInformationTag);
                }
                final String _tmpOutstate;
                if (_cursor.isNull(_cursorIndexOfOutstate)) {
                    _tmpOutstate = null;
                } else {
                    _tmpOutstate = _cursor.getString(_cursorIndexOfOutstate);
                }
                final String _tmpPanOnly;
                if (_cursor.isNull(_cursorIndexOfPanOnly)) {
                    _tmpPanOnly = null;
                } else {
                    _tmpPanOnly = _cursor.getString(_cursorIndexOfPanOnly);
                }
                final long _tmpActivity;
                _tmpActivity = _cursor.getLong(_cursorIndexOfActivity);
                final boolean _tmpArrivalPredictionAvg;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfArrivalPredictionAvg);
                _tmpArrivalPredictionAvg = _tmp != 0;
                final BatteryLevel _tmpBattery;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfBattery);
                this.priorityConverter.getClass();
                _tmpBattery = BatteryConverter.toBatteryLevel(_tmp_1);
                _result =
                    new OptionEntity(_tmpAccuracy, _tmpAddressNumber, _tmpArchived, _tmpAddressComplement,
                        _tmpAlias, _tmpAltitude, _tmpAxis, _tmpInformationTag, _tmpOutstate, _tmpPanOnly,
                        _tmpActivity, _tmpArrivalPredictionAvg, _tmpBattery);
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
     * Works like getClosestTo() but only among rows whose address_number equals index.
     */
    @Override
    public final AbstractRecord getClosestForKey(final String index, final long arrivalTimeMillis) {
        final RoomSQLiteQuery _statement;
        _statement =
            RoomSQLiteQuery.acquire("SELECT * FROM option WHERE address_number = ? ORDER BY ABS(archived - ?) ASC LIMIT 1",
                2);
        int _argIndex = 1;
        // SQL equality never matches NULL, so a null index binds NULL and the method always
        // returns null.
        if (index == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, index);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, arrivalTimeMillis);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            final int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "address_number");
            final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfAddressComplement =
                CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
            final int _cursorIndexOfAxis = CursorUtil.getColumnIndexOrThrow(_cursor, "axis");
            final int _cursorIndexOfInformationTag = CursorUtil.getColumnIndexOrThrow(_cursor, "information_tag");
            final int _cursorIndexOfOutstate = CursorUtil.getColumnIndexOrThrow(_cursor, "outstate");
            final int _cursorIndexOfPanOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "pan_only");
            final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
            final int _cursorIndexOfArrivalPredictionAvg =
                CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
            final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
            final OptionEntity _result;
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
                final String _tmpAddressComplement;
                if (_cursor.isNull(_cursorIndexOfAddressComplement)) {
                    _tmpAddressComplement = null;
                } else {
                    _tmpAddressComplement = _cursor.getString(_cursorIndexOfAddressComplement);
                }
                final String _tmpAlias;
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _tmpAlias = null;
                } else {
                    _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                }
                final Long _tmpAltitude;
                if (_cursor.isNull(_cursorIndexOfAltitude)) {
                    _tmpAltitude = null;
                } else {
                    _tmpAltitude = _cursor.getLong(_cursorIndexOfAltitude);
                }
                final Integer _tmpAxis;
                if (_cursor.isNull(_cursorIndexOfAxis)) {
                    _tmpAxis = null;
                } else {
                    _tmpAxis = _cursor.getInt(_cursorIndexOfAxis);
                }
                final Integer _tmpInformationTag;
                if (_cursor.isNull(_cursorIndexOfInformationTag)) {
                    _tmpInformationTag = null;
                } else {
                    _tmpInformationTag = _cursor.getInt(_cursorIndexOfInformationTag);
                }
                final String _tmpOutstate;
                if (_cursor.isNull(_cursorIndexOfOutstate)) {
                    _tmpOutstate = null;
                } else {
                    _tmpOutstate = _cursor.getString(_cursorIndexOfOutstate);
                }
                final String _tmpPanOnly;
                if (_cursor.isNull(_cursorIndexOfPanOnly)) {
                    _tmpPanOnly = null;
                } else {
                    _tmpPanOnly = _cursor.getString(_cursorIndexOfPanOnly);
                }
                final long _tmpActivity;
                _tmpActivity = _cursor.getLong(_cursorIndexOfActivity);
                final boolean _tmpArrivalPredictionAvg;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfArrivalPredictionAvg);
                _tmpArrivalPredictionAvg = _tmp != 0;
                final BatteryLevel _tmpBattery;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfBattery);
                this.priorityConverter.getClass();
                _tmpBattery = BatteryConverter.toBatteryLevel(_tmp_1);
                _result =
                    new OptionEntity(_tmpAccuracy, _tmpAddressNumber, _tmpArchived, _tmpAddressComplement,
                        _tmpAlias, _tmpAltitude, _tmpAxis, _tmpInformationTag, _tmpOutstate, _tmpPanOnly,
                        _tmpActivity, _tmpArrivalPredictionAvg, _tmpBattery);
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
     * Deletes every row whose accuracy is in the list and returns how many were removed.
     */
    @Override
    public final int deleteByIds(final List accuracies) {
        this.database.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM option WHERE accuracy IN (");
        // Adds one placeholder per list element, which must equal the number of binds made in the
        // loop below.
        StringUtil.appendPlaceholders(_stringBuilder, accuracies.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        int _argIndex = 1;
        // Binding starts at index 1 and moves up by one per element, in list order. A null element
        // binds NULL, which never matches IN. A very long list can exceed SQLite's limit on host
        // parameters.
        for (final Long _item : (List<Long>) accuracies) {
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
     * Updates one entity through updateAdapter and returns the row count it reports, which is 0
     * when no row matches.
     */
    @Override
    public final int update(final EntityBase record) {
        // Throws ClassCastException before any database call if record is not an OptionEntity.
        final OptionEntity entity = (OptionEntity) record;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int _total = 0;
            _total += this.updateAdapter.handle(entity);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes through deleteByArchivedStatement with the given value as its only argument and
     * returns the affected row count.
     */
    @Override
    public final int deleteBefore(final long archived) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteByArchivedStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, archived);
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.deleteByArchivedStatement.release(_stmt);
        }
    }

    /**
     * Inserts the whole list in one transaction. The returned list is whatever insertAdapter.l
     * produces for these items.
     */
    @Override
    public final List insertAll(final List items) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final List<Long> _result = this.insertAdapter.insertAndReturnIdsList(items);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final AbstractRecord getByKey(final String index, final int count) {
        // Runs the base lookup inside a single transaction
        this.database.beginTransaction();
        try {
            // Throws ClassCastException if the base lookup returns a record of another type. In
            // that case setTransactionSuccessful() is skipped but endTransaction() still runs.
            final OptionEntity _result = (OptionEntity) super.getByKey(index, count);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Rows must match both address_number and battery. A null index matches nothing and gives an
     * empty list.
     */
    @Override
    public final List loadForKey(final int i, final String index) {
        final RoomSQLiteQuery _statement;
        _statement =
            RoomSQLiteQuery.acquire("SELECT * FROM option WHERE address_number = ? AND battery = ? ORDER BY activity DESC LIMIT ?",
                3);
        int _argIndex = 1;
        if (index == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, index);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, i);
        _argIndex = 3;
        // LIMIT is fixed at 1, so the returned list never holds more than one row, namely the one
        // with the highest activity.
        _statement.bindLong(_argIndex, 1);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            final int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "address_number");
            final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfAddressComplement =
                CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
            final int _cursorIndexOfAxis = CursorUtil.getColumnIndexOrThrow(_cursor, "axis");
            final int _cursorIndexOfInformationTag = CursorUtil.getColumnIndexOrThrow(_cursor, "information_tag");
            final int _cursorIndexOfOutstate = CursorUtil.getColumnIndexOrThrow(_cursor, "outstate");
            final int _cursorIndexOfPanOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "pan_only");
            final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
            final int _cursorIndexOfArrivalPredictionAvg =
                CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
            final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
            final List<OptionEntity> _result = new ArrayList<OptionEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final OptionEntity _item;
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
                final String _tmpAddressComplement;
                if (_cursor.isNull(_cursorIndexOfAddressComplement)) {
                    _tmpAddressComplement = null;
                } else {
                    _tmpAddressComplement = _cursor.getString(_cursorIndexOfAddressComplement);
                }
                final String _tmpAlias;
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _tmpAlias = null;
                } else {
                    _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                }
                final Long _tmpAltitude;
                if (_cursor.isNull(_cursorIndexOfAltitude)) {
                    _tmpAltitude = null;
                } else {
                    _tmpAltitude = _cursor.getLong(_cursorIndexOfAltitude);
                }
                final Integer _tmpAxis;
                if (_cursor.isNull(_cursorIndexOfAxis)) {
                    _tmpAxis = null;
                } else {
                    _tmpAxis = _cursor.getInt(_cursorIndexOfAxis);
                }
                final Integer _tmpInformationTag;
                if (_cursor.isNull(_cursorIndexOfInformationTag)) {
                    _tmpInformationTag = null;
                } else {
                    _tmpInformationTag = _cursor.getInt(_cursorIndexOfInformationTag);
                }
                final String _tmpOutstate;
                if (_cursor.isNull(_cursorIndexOfOutstate)) {
                    _tmpOutstate = null;
                } else {
                    _tmpOutstate = _cursor.getString(_cursorIndexOfOutstate);
                }
                final String _tmpPanOnly;
                if (_cursor.isNull(_cursorIndexOfPanOnly)) {
                    _tmpPanOnly = null;
                } else {
                    _tmpPanOnly = _cursor.getString(_cursorIndexOfPanOnly);
                }
                final long _tmpActivity;
                _tmpActivity = _cursor.getLong(_cursorIndexOfActivity);
                final boolean _tmpArrivalPredictionAvg;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfArrivalPredictionAvg);
                _tmpArrivalPredictionAvg = _tmp != 0;
                final BatteryLevel _tmpBattery;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfBattery);
                this.priorityConverter.getClass();
                _tmpBattery = BatteryConverter.toBatteryLevel(_tmp_1);
                _item =
                    new OptionEntity(_tmpAccuracy, _tmpAddressNumber, _tmpArchived, _tmpAddressComplement,
                        _tmpAlias, _tmpAltitude, _tmpAxis, _tmpInformationTag, _tmpOutstate, _tmpPanOnly,
                        _tmpActivity, _tmpArrivalPredictionAvg, _tmpBattery);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Writes through insertAdapter, while insertOrReplace() uses upsertAdapter for the same entity type.
     */
    @Override
    public final long insert(final AbstractRecord record) {
        final OptionEntity entity = (OptionEntity) record;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final long _result = this.insertAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Sets arrival_prediction_avg to 1 on every row whose accuracy is listed and returns the
     * number of rows changed.
     */
    @Override
    public final int deleteAll(final ArrayList accuracies) {
        this.database.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE option SET arrival_prediction_avg = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE accuracy in (");
        StringUtil.appendPlaceholders(_stringBuilder, accuracies.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        int _argIndex = 1;
        // Parameter 1 is the constant value, so the list starts at parameter 2. With three ids,
        // they take parameters 2, 3 and 4.
        _stmt.bindLong(_argIndex, 1);
        _argIndex = 2;
        // Null elements bind NULL and match no row.
        for (final Long _item : (ArrayList<Long>) accuracies) {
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
     * IN with one placeholder acts as equality here. Returns null when no row has this accuracy,
     * and only the first row if several do.
     */
    @Override
    public final AbstractRecord getById(final long id) {
        final RoomSQLiteQuery _statement;
        _statement =
            RoomSQLiteQuery.acquire("SELECT * FROM option WHERE accuracy IN (?)", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            final int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "address_number");
            final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfAddressComplement =
                CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
            final int _cursorIndexOfAxis = CursorUtil.getColumnIndexOrThrow(_cursor, "axis");
            final int _cursorIndexOfInformationTag = CursorUtil.getColumnIndexOrThrow(_cursor, "information_tag");
            final int _cursorIndexOfOutstate = CursorUtil.getColumnIndexOrThrow(_cursor, "outstate");
            final int _cursorIndexOfPanOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "pan_only");
            final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
            final int _cursorIndexOfArrivalPredictionAvg =
                CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
            final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
            final OptionEntity _result;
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
                final String _tmpAddressComplement;
                if (_cursor.isNull(_cursorIndexOfAddressComplement)) {
                    _tmpAddressComplement = null;
                } else {
                    _tmpAddressComplement = _cursor.getString(_cursorIndexOfAddressComplement);
                }
                final String _tmpAlias;
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _tmpAlias = null;
                } else {
                    _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                }
                final Long _tmpAltitude;
                if (_cursor.isNull(_cursorIndexOfAltitude)) {
                    _tmpAltitude = null;
                } else {
                    _tmpAltitude = _cursor.getLong(_cursorIndexOfAltitude);
                }
                final Integer _tmpAxis;
                if (_cursor.isNull(_cursorIndexOfAxis)) {
                    _tmpAxis = null;
                } else {
                    _tmpAxis = _cursor.getInt(_cursorIndexOfAxis);
                }
                final Integer _tmpInformationTag;
                if (_cursor.isNull(_cursorIndexOfInformationTag)) {
                    _tmpInformationTag = null;
                } else {
                    _tmpInformationTag = _cursor.getInt(_cursorIndexOfInformationTag);
                }
                final String _tmpOutstate;
                if (_cursor.isNull(_cursorIndexOfOutstate)) {
                    _tmpOutstate = null;
                } else {
                    _tmpOutstate = _cursor.getString(_cursorIndexOfOutstate);
                }
                final String _tmpPanOnly;
                if (_cursor.isNull(_cursorIndexOfPanOnly)) {
                    _tmpPanOnly = null;
                } else {
                    _tmpPanOnly = _cursor.getString(_cursorIndexOfPanOnly);
                }
                final long _tmpActivity;
                _tmpActivity = _cursor.getLong(_cursorIndexOfActivity);
                final boolean _tmpArrivalPredictionAvg;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfArrivalPredictionAvg);
                _tmpArrivalPredictionAvg = _tmp != 0;
                final BatteryLevel _tmpBattery;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfBattery);
                this.priorityConverter.getClass();
                _tmpBattery = BatteryConverter.toBatteryLevel(_tmp_1);
                _result =
                    new OptionEntity(_tmpAccuracy, _tmpAddressNumber, _tmpArchived, _tmpAddressComplement,
                        _tmpAlias, _tmpAltitude, _tmpAxis, _tmpInformationTag, _tmpOutstate, _tmpPanOnly,
                        _tmpActivity, _tmpArrivalPredictionAvg, _tmpBattery);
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
     * Returns up to limit rows whose arrival_prediction_avg is 0, newest activity first. Rows that
     * deleteAll() has set to 1 are excluded, and so are rows with any other non-zero value, even though
     * those also read as true.
     */
    @Override
    public final List loadWithLimit(final int limit) {
        final RoomSQLiteQuery _statement;
        _statement =
            RoomSQLiteQuery.acquire("SELECT * FROM option WHERE arrival_prediction_avg = ? ORDER BY activity DESC LIMIT ?",
                2);
        int _argIndex = 1;
        // The 0 is fixed here and is not a parameter of the method.
        _statement.bindLong(_argIndex, 0);
        _argIndex = 2;
        _statement.bindLong(_argIndex, limit);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            final int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "address_number");
            final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
            final int _cursorIndexOfAddressComplement =
                CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
            final int _cursorIndexOfAxis = CursorUtil.getColumnIndexOrThrow(_cursor, "axis");
            final int _cursorIndexOfInformationTag = CursorUtil.getColumnIndexOrThrow(_cursor, "information_tag");
            final int _cursorIndexOfOutstate = CursorUtil.getColumnIndexOrThrow(_cursor, "outstate");
            final int _cursorIndexOfPanOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "pan_only");
            final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
            final int _cursorIndexOfArrivalPredictionAvg =
                CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
            final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
            final List<OptionEntity> _result = new ArrayList<OptionEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final OptionEntity _item;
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
                final String _tmpAddressComplement;
                if (_cursor.isNull(_cursorIndexOfAddressComplement)) {
                    _tmpAddressComplement = null;
                } else {
                    _tmpAddressComplement = _cursor.getString(_cursorIndexOfAddressComplement);
                }
                final String _tmpAlias;
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _tmpAlias = null;
                } else {
                    _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                }
                final Long _tmpAltitude;
                if (_cursor.isNull(_cursorIndexOfAltitude)) {
                    _tmpAltitude = null;
                } else {
                    _tmpAltitude = _cursor.getLong(_cursorIndexOfAltitude);
                }
                final Integer _tmpAxis;
                if (_cursor.isNull(_cursorIndexOfAxis)) {
                    _tmpAxis = null;
                } else {
                    _tmpAxis = _cursor.getInt(_cursorIndexOfAxis);
                }
                final Integer _tmpInformationTag;
                if (_cursor.isNull(_cursorIndexOfInformationTag)) {
                    _tmpInformationTag = null;
                } else {
                    _tmpInformationTag = _cursor.getInt(_cursorIndexOfInformationTag);
                }
                final String _tmpOutstate;
                if (_cursor.isNull(_cursorIndexOfOutstate)) {
                    _tmpOutstate = null;
                } else {
                    _tmpOutstate = _cursor.getString(_cursorIndexOfOutstate);
                }
                final String _tmpPanOnly;
                if (_cursor.isNull(_cursorIndexOfPanOnly)) {
                    _tmpPanOnly = null;
                } else {
                    _tmpPanOnly = _cursor.getString(_cursorIndexOfPanOnly);
                }
                final long _tmpActivity;
                _tmpActivity = _cursor.getLong(_cursorIndexOfActivity);
                final boolean _tmpArrivalPredictionAvg;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfArrivalPredictionAvg);
                _tmpArrivalPredictionAvg = _tmp != 0;
                final BatteryLevel _tmpBattery;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfBattery);
                this.priorityConverter.getClass();
                _tmpBattery = BatteryConverter.toBatteryLevel(_tmp_1);
                _item =
                    new OptionEntity(_tmpAccuracy, _tmpAddressNumber, _tmpArchived, _tmpAddressComplement,
                        _tmpAlias, _tmpAltitude, _tmpAxis, _tmpInformationTag, _tmpOutstate, _tmpPanOnly,
                        _tmpActivity, _tmpArrivalPredictionAvg, _tmpBattery);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
