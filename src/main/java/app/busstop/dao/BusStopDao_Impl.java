/*
 * Maps rows of the bus_stop table to BusStop records and back, using a Room database handed in at
 * construction. The query methods that build their own SQL follow the same steps: they bind their
 * arguments into a pooled RoomSQLiteQuery, find each column by name, convert the integer flag to a
 * boolean and the battery integer through BatteryConverter, and release the cursor and statement
 * in finally. The insert and update methods cast the incoming record or list to BusStop and pass
 * it to an adapter built in the constructor. The delete methods bind ids either into a shared
 * statement that is handed back after use, or into a statement compiled per call for an IN list
 * whose size varies. Rows that deleteAll sets to arrival_prediction_avg = 1 no longer show up in
 * loadWithLimit, which selects only rows where that column is 0.
 */
package app.busstop.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import app.busroute.BatteryConverter;
import app.database.lookup.LookupDaoBase;
import l3.EntityBase;
import app.location3.BatteryLevel;
import app.util.AbstractRecord;
import br.com.selteno.belnorel.BelnorelDb_Impl;
import db.base.BusStop;

import java.util.ArrayList;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * Reads and writes rows of the bus_stop table as BusStop records. Every mutating method brackets
 * its work with beginTransaction() before the try, setTransactionSuccessful() as the last step of the try, and endTransaction() in finally.
 */
public final class BusStopDao_Impl extends LookupDaoBase {
  /**
   * The database that runs every query, statement compile and transaction in this class. It is the
   * same object passed to each adapter and statement holder in the constructor.
   */
  public final RoomDatabase database;

  /**
   * Used by insert() and insertAll(). Conflict handling is defined inside
   * BusStopInsertIgnoreAdapter, not here.
   */
  public final BusStopInsertIgnoreAdapter insertAdapter;

  /**
   * Used only by insertOrReplace(). How it resolves a clash with an existing row is defined inside
   * BusStopInsertOrReplaceAdapter.
   */
  public final BusStopInsertOrReplaceAdapter insertOrReplaceAdapter;

  /**
   * Used only by update(). Its handle() result is the count that update() returns.
   */
  public final BusStopUpdateAdapter updateAdapter;

  /**
   * A reusable statement holder for deleteById(). Each call acquires the statement, binds one long
   * into slot 1, and releases it back here in finally, so the SQL it runs lives in
   * BusStopDeleteByAccuracyQuery.
   */
  public final BusStopDeleteByAccuracyQuery deleteStatement;

  /**
   * A reusable statement holder for deleteBefore(), acquired and released around each call in the
   * same way as deleteStatement.
   */
  public final BusStopDeleteByPredictionAndActivityQuery deleteByPredictionAndActivityStatement;

  /**
   * The row mappers call only getClass() on this instance. The battery conversion itself goes
   * through the static BatteryConverter.toBatteryLevel.
   */
  public final BatteryConverter typeConverter = new BatteryConverter();

  /**
   * Wires every adapter and statement holder to the same database instance. The insert and update
   * adapters also receive this DAO, so they can reach its state, such as the converter.
   */
  public BusStopDao_Impl(BelnorelDb_Impl __db) {
    database = __db;
    insertAdapter = new BusStopInsertIgnoreAdapter(this,__db);
    insertOrReplaceAdapter = new BusStopInsertOrReplaceAdapter(this,__db);
    new BusStopDeleteAdapter(__db);
    updateAdapter = new BusStopUpdateAdapter(this,__db);
    new BusStopDeleteByAddressComplementQuery(__db);
    new BusStopDeleteByActivityQuery(__db);
    deleteStatement = new BusStopDeleteByAccuracyQuery(__db);
    new BusStopDeleteByActivityInQuery(__db);
    new BusStopDeleteAllQuery(__db);
    deleteByPredictionAndActivityStatement = new BusStopDeleteByPredictionAndActivityQuery(__db);
  }

  /**
   * Delegates the lookup to LookupDaoBase.getByKey and wraps it in one transaction, so whatever
   * the base implementation reads or writes is committed or rolled back as a unit.
   */
  @Override
  public AbstractRecord getByKey(final String addressComplement, final int action) {
    // setTransactionSuccessful() sits after the super call inside the try, so it runs only when that call returns
    // normally. endTransaction() runs in finally on every path, including when super throws.
    database.beginTransaction();
    try {
      AbstractRecord _result = super.getByKey(addressComplement, action);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns the first bus_stop row whose accuracy equals the argument, or null when none matches.
   * With a single placeholder the IN (?) test behaves like accuracy = ?.
   */
  @Override
  public AbstractRecord getById(final long accuracy) {
    final String _sql = "SELECT * FROM bus_stop WHERE accuracy IN (?)";
    // The second argument is the number of bind slots in _sql. The pooled query must be handed
    // back through release(), which happens in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accuracy);
    // Room throws here if the call runs inside a suspending transaction on this thread, before any
    // cursor is opened.
    database.assertNotSuspendingTransaction();
    // Runs the bound query and returns a cursor that the finally block closes on every path,
    // including when column lookup or mapping throws.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are resolved by name once, before any row is read, so the order of
      // columns in SELECT * does not matter. If a named column is missing, getColumnIndexOrThrow
      // throws instead of reading a wrong column.
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "address_number");
      final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
      final int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
      final int _cursorIndexOfAddressData = CursorUtil.getColumnIndexOrThrow(_cursor, "address_data");
      final int _cursorIndexOfAdsChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "ads_channel");
      final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
      final int _cursorIndexOfArrivalPredictionAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
      final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
      final int _cursorIndexOfRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "request");
      final BusStop _result;
      // moveToFirst() is false on an empty result, which is how a missing id becomes a null return
      // rather than an exception.
      if (_cursor.moveToFirst()) {
        final long _tmpAccuracy;
        _tmpAccuracy = _cursor.getLong(_cursorIndexOfAccuracy);
        final String _tmpAddressNumber;
        // Text columns are checked with isNull() so that SQL NULL becomes a Java null. The numeric
        // columns are read directly because they go into primitive fields.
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
        final String _tmpAddressData;
        if (_cursor.isNull(_cursorIndexOfAddressData)) {
          _tmpAddressData = null;
        } else {
          _tmpAddressData = _cursor.getString(_cursorIndexOfAddressData);
        }
        final String _tmpAdsChannel;
        if (_cursor.isNull(_cursorIndexOfAdsChannel)) {
          _tmpAdsChannel = null;
        } else {
          _tmpAdsChannel = _cursor.getString(_cursorIndexOfAdsChannel);
        }
        final long _tmpActivity;
        _tmpActivity = _cursor.getLong(_cursorIndexOfActivity);
        final boolean _tmpArrivalPredictionAvg;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfArrivalPredictionAvg);
        // Any non-zero stored value maps to true. For example, 0 gives false, while 1 or 2 gives
        // true.
        _tmpArrivalPredictionAvg = _tmp != 0;
        final BatteryLevel _tmpBattery;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfBattery);
        typeConverter.getClass();
        // The stored integer is turned into a BatteryLevel by the static converter. The reverse
        // mapping used on insert lives in the adapters.
        _tmpBattery = BatteryConverter.toBatteryLevel(_tmp_1);
        final String _tmpRequest;
        if (_cursor.isNull(_cursorIndexOfRequest)) {
          _tmpRequest = null;
        } else {
          _tmpRequest = _cursor.getString(_cursorIndexOfRequest);
        }
        // The constructor arguments follow the table's column order: accuracy, address_number,
        // archived, address_complement, address_data, ads_channel, activity,
        // arrival_prediction_avg, battery, request.
        _result = new BusStop(_tmpAccuracy,_tmpAddressNumber,_tmpArchived,_tmpAddressComplement,_tmpAddressData,_tmpAdsChannel,_tmpActivity,_tmpArrivalPredictionAvg,_tmpBattery,_tmpRequest);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, so the pooled query is
      // not reused while a cursor still reads from it.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds the single row with the given address_number whose archived value is nearest to the
   * argument. For example, rows with archived 100, 140 and 190 and an argument of 150 give
   * distances 50, 10 and 40, so the row with 140 is returned.
   */
  @Override
  public AbstractRecord getClosestForKey(final String addressNumber,
      final long archived) {
    // When two rows are equally far away, for example 100 and 200 against 150, the SQL gives no
    // further ordering, so which one LIMIT 1 keeps is not fixed.
    final String _sql = "SELECT * FROM bus_stop WHERE address_number = ? ORDER BY ABS(archived - ?) ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null key is bound as SQL NULL. Because address_number = NULL is never true in SQL, a null
    // key finds no row and the method returns null.
    if (addressNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, addressNumber);
    }
    _argIndex = 2;
    // Slot 2 is the archived placeholder inside ABS(archived - ?), so the distance is computed by
    // SQLite, not in Java.
    _statement.bindLong(_argIndex, archived);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "address_number");
      final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
      final int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
      final int _cursorIndexOfAddressData = CursorUtil.getColumnIndexOrThrow(_cursor, "address_data");
      final int _cursorIndexOfAdsChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "ads_channel");
      final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
      final int _cursorIndexOfArrivalPredictionAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
      final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
      final int _cursorIndexOfRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "request");
      final BusStop _result;
      // An empty match yields null, as in getById. Otherwise only the first, nearest row is
      // mapped.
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
        final String _tmpAddressData;
        if (_cursor.isNull(_cursorIndexOfAddressData)) {
          _tmpAddressData = null;
        } else {
          _tmpAddressData = _cursor.getString(_cursorIndexOfAddressData);
        }
        final String _tmpAdsChannel;
        if (_cursor.isNull(_cursorIndexOfAdsChannel)) {
          _tmpAdsChannel = null;
        } else {
          _tmpAdsChannel = _cursor.getString(_cursorIndexOfAdsChannel);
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
        typeConverter.getClass();
        _tmpBattery = BatteryConverter.toBatteryLevel(_tmp_1);
        final String _tmpRequest;
        if (_cursor.isNull(_cursorIndexOfRequest)) {
          _tmpRequest = null;
        } else {
          _tmpRequest = _cursor.getString(_cursorIndexOfRequest);
        }
        _result = new BusStop(_tmpAccuracy,_tmpAddressNumber,_tmpArchived,_tmpAddressComplement,_tmpAddressData,_tmpAdsChannel,_tmpActivity,_tmpArrivalPredictionAvg,_tmpBattery,_tmpRequest);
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
   * Does the same nearest-archived search as getClosestForKey, but over the whole table with no
   * address filter. It returns null only when the table is empty.
   */
  @Override
  public AbstractRecord getClosestTo(final long archived) {
    final String _sql = "SELECT * FROM bus_stop ORDER BY ABS(archived - ?) ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Slot 1 is the value that every row's archived column is measured against.
    _statement.bindLong(_argIndex, archived);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "address_number");
      final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
      final int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
      final int _cursorIndexOfAddressData = CursorUtil.getColumnIndexOrThrow(_cursor, "address_data");
      final int _cursorIndexOfAdsChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "ads_channel");
      final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
      final int _cursorIndexOfArrivalPredictionAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
      final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
      final int _cursorIndexOfRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "request");
      final BusStop _result;
      // As in the other single-row readers, only the first cursor row is mapped, and LIMIT 1
      // guarantees there is at most one.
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
        final String _tmpAddressData;
        if (_cursor.isNull(_cursorIndexOfAddressData)) {
          _tmpAddressData = null;
        } else {
          _tmpAddressData = _cursor.getString(_cursorIndexOfAddressData);
        }
        final String _tmpAdsChannel;
        if (_cursor.isNull(_cursorIndexOfAdsChannel)) {
          _tmpAdsChannel = null;
        } else {
          _tmpAdsChannel = _cursor.getString(_cursorIndexOfAdsChannel);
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
        typeConverter.getClass();
        _tmpBattery = BatteryConverter.toBatteryLevel(_tmp_1);
        final String _tmpRequest;
        if (_cursor.isNull(_cursorIndexOfRequest)) {
          _tmpRequest = null;
        } else {
          _tmpRequest = _cursor.getString(_cursorIndexOfRequest);
        }
        _result = new BusStop(_tmpAccuracy,_tmpAddressNumber,_tmpArchived,_tmpAddressComplement,_tmpAddressData,_tmpAdsChannel,_tmpActivity,_tmpArrivalPredictionAvg,_tmpBattery,_tmpRequest);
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
   * Returns up to limit rows, highest activity first. A limit of 0 gives an empty list, and in
   * SQLite a negative LIMIT means no upper bound, so every row is returned.
   */
  @Override
  public List getWithLimit(final int limit) {
    final String _sql = "SELECT * FROM bus_stop ORDER BY activity DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int limit is widened to long for binding into the LIMIT placeholder.
    _statement.bindLong(_argIndex, limit);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "address_number");
      final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
      final int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
      final int _cursorIndexOfAddressData = CursorUtil.getColumnIndexOrThrow(_cursor, "address_data");
      final int _cursorIndexOfAdsChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "ads_channel");
      final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
      final int _cursorIndexOfArrivalPredictionAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
      final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
      final int _cursorIndexOfRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "request");
      // The list is pre-sized to the cursor's row count, and it stays empty rather than null when
      // nothing matches.
      final List<BusStop> _result = new ArrayList<BusStop>(_cursor.getCount());
      // moveToNext() starts before the first row, so this loop visits each result row exactly once
      // in the ORDER BY order.
      while (_cursor.moveToNext()) {
        final BusStop _item;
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
        final String _tmpAddressData;
        if (_cursor.isNull(_cursorIndexOfAddressData)) {
          _tmpAddressData = null;
        } else {
          _tmpAddressData = _cursor.getString(_cursorIndexOfAddressData);
        }
        final String _tmpAdsChannel;
        if (_cursor.isNull(_cursorIndexOfAdsChannel)) {
          _tmpAdsChannel = null;
        } else {
          _tmpAdsChannel = _cursor.getString(_cursorIndexOfAdsChannel);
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
        typeConverter.getClass();
        _tmpBattery = BatteryConverter.toBatteryLevel(_tmp_1);
        final String _tmpRequest;
        if (_cursor.isNull(_cursorIndexOfRequest)) {
          _tmpRequest = null;
        } else {
          _tmpRequest = _cursor.getString(_cursorIndexOfRequest);
        }
        _item = new BusStop(_tmpAccuracy,_tmpAddressNumber,_tmpArchived,_tmpAddressComplement,_tmpAddressData,_tmpAdsChannel,_tmpActivity,_tmpArrivalPredictionAvg,_tmpBattery,_tmpRequest);
        // Rows are appended in cursor order, so the list keeps the descending activity order from
        // the SQL.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a list of at most one row: the row with the highest activity for the given
   * address_number and raw battery integer. The bind order differs from the parameter order, so
   * addressNumber fills slot 1 and battery fills slot 2.
   */
  @Override
  public List loadForKey(final int battery, final String addressNumber) {
    final String _sql = "SELECT * FROM bus_stop WHERE address_number = ? AND battery = ? ORDER BY activity DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // As in getClosestForKey, a null addressNumber binds NULL, which matches no row, so the result
    // is an empty list.
    if (addressNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, addressNumber);
    }
    _argIndex = 2;
    // The battery argument is compared with the stored integer directly, without going through
    // BatteryConverter.
    _statement.bindLong(_argIndex, battery);
    _argIndex = 3;
    // the limit is fixed to a single row
    _statement.bindLong(_argIndex, 1);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "address_number");
      final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
      final int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
      final int _cursorIndexOfAddressData = CursorUtil.getColumnIndexOrThrow(_cursor, "address_data");
      final int _cursorIndexOfAdsChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "ads_channel");
      final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
      final int _cursorIndexOfArrivalPredictionAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
      final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
      final int _cursorIndexOfRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "request");
      // With the limit bound to 1 above, this list holds zero or one element.
      final List<BusStop> _result = new ArrayList<BusStop>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BusStop _item;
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
        final String _tmpAddressData;
        if (_cursor.isNull(_cursorIndexOfAddressData)) {
          _tmpAddressData = null;
        } else {
          _tmpAddressData = _cursor.getString(_cursorIndexOfAddressData);
        }
        final String _tmpAdsChannel;
        if (_cursor.isNull(_cursorIndexOfAdsChannel)) {
          _tmpAdsChannel = null;
        } else {
          _tmpAdsChannel = _cursor.getString(_cursorIndexOfAdsChannel);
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
        typeConverter.getClass();
        _tmpBattery = BatteryConverter.toBatteryLevel(_tmp_1);
        final String _tmpRequest;
        if (_cursor.isNull(_cursorIndexOfRequest)) {
          _tmpRequest = null;
        } else {
          _tmpRequest = _cursor.getString(_cursorIndexOfRequest);
        }
        _item = new BusStop(_tmpAccuracy,_tmpAddressNumber,_tmpArchived,_tmpAddressComplement,_tmpAddressData,_tmpAdsChannel,_tmpActivity,_tmpArrivalPredictionAvg,_tmpBattery,_tmpRequest);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit rows whose arrival_prediction_avg is stored as 0, meaning those that map
   * to false, ordered by activity descending.
   */
  @Override
  public List loadWithLimit(final int limit) {
    final String _sql = "SELECT * FROM bus_stop WHERE arrival_prediction_avg = ? ORDER BY activity DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Slot 1 is bound to 0, so rows that deleteAll has set to 1 are left out.
    _statement.bindLong(_argIndex, 0);
    _argIndex = 2;
    // The caller's limit fills slot 2. As in getWithLimit, 0 gives an empty list and a negative
    // value removes the bound.
    _statement.bindLong(_argIndex, limit);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "address_number");
      final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
      final int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
      final int _cursorIndexOfAddressData = CursorUtil.getColumnIndexOrThrow(_cursor, "address_data");
      final int _cursorIndexOfAdsChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "ads_channel");
      final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
      final int _cursorIndexOfArrivalPredictionAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_prediction_avg");
      final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
      final int _cursorIndexOfRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "request");
      // An empty match gives an empty list rather than null.
      final List<BusStop> _result = new ArrayList<BusStop>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BusStop _item;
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
        final String _tmpAddressData;
        if (_cursor.isNull(_cursorIndexOfAddressData)) {
          _tmpAddressData = null;
        } else {
          _tmpAddressData = _cursor.getString(_cursorIndexOfAddressData);
        }
        final String _tmpAdsChannel;
        if (_cursor.isNull(_cursorIndexOfAdsChannel)) {
          _tmpAdsChannel = null;
        } else {
          _tmpAdsChannel = _cursor.getString(_cursorIndexOfAdsChannel);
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
        typeConverter.getClass();
        _tmpBattery = BatteryConverter.toBatteryLevel(_tmp_1);
        final String _tmpRequest;
        if (_cursor.isNull(_cursorIndexOfRequest)) {
          _tmpRequest = null;
        } else {
          _tmpRequest = _cursor.getString(_cursorIndexOfRequest);
        }
        _item = new BusStop(_tmpAccuracy,_tmpAddressNumber,_tmpArchived,_tmpAddressComplement,_tmpAddressData,_tmpAdsChannel,_tmpActivity,_tmpArrivalPredictionAvg,_tmpBattery,_tmpRequest);
        // Each matching row is mapped with the same steps as getById and added in activity order.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts one record through insertAdapter and returns the row id it reports.
   */
  @Override
  public long insert(final AbstractRecord record) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The cast happens inside the try, so a record that is not a BusStop throws
      // ClassCastException. In that case setTransactionSuccessful() is skipped and
      // endTransaction() rolls the transaction back.
      final long _result = insertAdapter.insertAndReturnId((BusStop) record);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction and returns the ids the adapter reports, one entry
   * per element in list order.
   */
  @Override
  public List insertAll(final List record) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The list is cast without a check. Elements that are not BusStop fail only when the adapter
      // reads them, and because that happens inside the transaction, no element of the batch is
      // kept.
      final List<Long> _result = insertAdapter.insertAndReturnIdsList((List<BusStop>) record);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Same transaction bracket as insert(), but the work goes through insertOrReplaceAdapter. The
   * returned id is whatever that adapter reports.
   */
  @Override
  public long insertOrReplace(final AbstractRecord record) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // A non-BusStop record throws ClassCastException inside the try, so the transaction ends
      // without being marked successful.
      final long _result = insertOrReplaceAdapter.insertAndReturnId((BusStop) record);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int update(final EntityBase record) {
    // The total starts at 0 and takes the count returned by handle(). If handle() throws, nothing is
    // returned and endTransaction() still runs.
    int _total = 0;
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The record is cast to BusStop inside the try. handle() returns the number of rows changed,
      // which becomes the return value.
      _total += updateAdapter.handle((BusStop) record);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Runs the statement held by deleteStatement with the accuracy value bound to slot 1 and returns
   * how many rows it changed.
   */
  @Override
  public int deleteById(final long accuracy) {
    database.assertNotSuspendingTransaction();
    // The statement comes from deleteStatement and is bound before beginTransaction(). It is handed back through
    // release() in finally, after endTransaction(), on every path.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, accuracy);
    database.beginTransaction();
    try {
      // executeUpdateDelete() returns the number of rows the statement affected. That number is 0
      // when nothing matched.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteStatement.release(_stmt);
    }
  }

  /**
   * Issues an UPDATE that sets arrival_prediction_avg to 1 for each row whose accuracy is in the
   * list, and returns the number of rows changed. For a list of three ids the SQL becomes UPDATE
   * bus_stop SET arrival_prediction_avg = ? WHERE accuracy in (?,?,?).
   */
  @Override
  public int deleteAll(final ArrayList list) {
    database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE bus_stop SET arrival_prediction_avg = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE accuracy in (");
    final int _inputSize = list.size();
    // One placeholder is appended per list element, comma-separated, so the SQL text changes with
    // the list size and the statement is compiled on each call.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    // the flag is always set to true
    _stmt.bindLong(_argIndex, 1);
    _argIndex = 2;
    // Argument slots are numbered to match the SQL built above: slot 1 holds the flag and the list
    // elements start at slot 2. For a list of three ids they land in slots 2, 3 and 4. Every
    // element is cast to Long here, before beginTransaction() is called, so a list holding any other type throws
    // ClassCastException before beginTransaction() runs.
    for (Object _item : list) {
      final Long _tmp = (Long) _item;
      // A null element is bound as NULL. Because accuracy IN (NULL) is never true, it changes no
      // row.
      if (_tmp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _tmp);
      }
      _argIndex ++;
    }
    database.beginTransaction();
    try {
      // The count returned covers only rows whose accuracy matched a list element, and each row
      // counts once even if its id appears twice in the list.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Runs the statement held by deleteByPredictionAndActivityStatement with the single long
   * argument bound to slot 1, and returns the number of rows it affected.
   */
  @Override
  public int deleteBefore(final long accuracy) {
    database.assertNotSuspendingTransaction();
    // Same pattern as deleteByAccuracy, but the statement comes from
    // deleteByPredictionAndActivityStatement and is handed back to it after endTransaction().
    final SupportSQLiteStatement _stmt = deleteByPredictionAndActivityStatement.acquire();
    int _argIndex = 1;
    // Whatever column the held statement compares slot 1 against receives this value.
    _stmt.bindLong(_argIndex, accuracy);
    database.beginTransaction();
    try {
      // The affected-row count is read before setTransactionSuccessful(). If execution throws, the
      // transaction rolls back and the statement is still released.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteByPredictionAndActivityStatement.release(_stmt);
    }
  }

  @Override
  public int deleteByIds(final List list) {
    // The statement is built per call because the number of IN slots follows the list size.
    // Elements are cast to Long before beginTransaction() is called, so a wrong element type fails before beginTransaction()
    // runs.
    database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // For a list of ids 5 and 9, the finished SQL is DELETE FROM bus_stop WHERE accuracy IN (?,?),
    // with 5 in slot 1 and 9 in slot 2.
    _stringBuilder.append("DELETE FROM bus_stop WHERE accuracy IN (");
    final int _inputSize = list.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    // Slots here start at 1 because the IN list is the only parameter, unlike deleteAll, where
    // slot 1 is taken by the flag.
    for (Object _item : list) {
      final Long _tmp = (Long) _item;
      // A null element binds NULL and removes no row, because NULL never equals a stored accuracy.
      if (_tmp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _tmp);
      }
      _argIndex ++;
    }
    database.beginTransaction();
    try {
      // Returns the number of rows actually deleted. Ids that do not exist, or that appear more
      // than once in the list, add nothing extra to the count.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }
}
