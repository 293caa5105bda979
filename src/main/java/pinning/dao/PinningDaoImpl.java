/*
 * Reads and writes rows of the pinning table through Room, turning each row into a PinnedEntry and
 * back. The query methods acquire a pooled RoomSQLiteQuery and look up the eight columns by name.
 * They convert network_not_connected with SelectorFactory.select and battery with
 * BatteryConverter.toBatteryLevel, then close the cursor and release the query in finally. Every
 * write runs beginTransaction, setTransactionSuccessful and endTransaction in that order, so an
 * exception before the success mark rolls the change back. deleteAll flags rows with
 * arrival_prediction_avg = 1, which hides them from loadWithLimit and makes them candidates for
 * deleteBefore.
 */
package pinning.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import app.busroute.BatteryConverter;

import java.util.ArrayList;
import java.util.List;

import app.keys2.Priority;

import app.database.lookup.LookupDaoBase;

import l3.EntityBase;

import app.location3.BatteryLevel;

import app.util.AbstractRecord;

import app.route.SelectorFactory;

import app.sync3.PinnedEntry;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * Extends LookupDaoBase, whose getByKey is wrapped here in a transaction; every other override
 * talks to the pinning table itself.
 */
public final class PinningDaoImpl extends LookupDaoBase {
  /**
   * Shared statement behind deleteBefore; it is acquired and released around each call so its
   * compiled form can be reused.
   */
  public final DeleteByArrivalAvgAndActivity deleteAvgBelowActivityStatement;

  /**
   * Shared statement behind deleteById, deleting rows whose activity is below the bound value.
   */
  public final DeleteByActivityBelow deleteBelowActivityStatement;

  /**
   * Turns the stored network_not_connected int back into a Priority on read; the adapters reach it
   * through their dao field.
   */
  public final SelectorFactory selectorFactory;

  /**
   * Turns the stored battery int back into a BatteryLevel on read; the adapters reach it through
   * their dao field.
   */
  public final BatteryConverter batteryConverter;

  /**
   * The database that every query, statement and transaction in this class runs against.
   */
  public final RoomDatabase database;

  /**
   * Used by insert and insertAll; a row that conflicts with an existing one is skipped.
   */
  public final PinningInsertIgnoreAdapter insertIgnoreAdapter;

  /**
   * Used by insertOrReplace; a conflicting row is replaced.
   */
  public final PinningInsertReplaceAdapter insertReplaceAdapter;

  /**
   * Used by update to rewrite a whole row matched by its accuracy key.
   */
  public final PinningUpdateAdapter updateAdapter;

  public PinningDaoImpl(final BelnorelDb_Impl db) {
    // The two converters are assigned before this object is handed to the adapters, which read
    // them through their dao field whenever they bind.
    this.selectorFactory = new SelectorFactory();
    this.batteryConverter = new BatteryConverter();
    this.database = db;
    this.insertIgnoreAdapter = new PinningInsertIgnoreAdapter(this, db);
    this.insertReplaceAdapter = new PinningInsertReplaceAdapter(this, db);
    new PinningDeleteAdapter(db);
    this.updateAdapter = new PinningUpdateAdapter(this, db);
    new DeleteByAccuracy(db);
    new DeleteByAddressComplement(db);
    this.deleteBelowActivityStatement = new DeleteByActivityBelow(db);
    new DeleteByActivityIn(db);
    new DeleteAll(db);
    this.deleteAvgBelowActivityStatement = new DeleteByArrivalAvgAndActivity(db);
  }

  /**
   * Deletes rows with arrival_prediction_avg = 1 and activity below the argument, and returns how
   * many were removed. setTransactionSuccessful() runs only after executeUpdateDelete returns. The finally block always
   * calls endTransaction() and hands the statement back through release(), even when the delete throws.
   */
  @Override
  public int deleteBefore(final long activity) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt = this.deleteAvgBelowActivityStatement.acquire();
    // Example: rows (flag 1, activity 3), (flag 0, activity 3) and (flag 1, activity 8) with
    // argument 5 lose only the first row, and 1 is returned.
    stmt.bindLong(1, activity);
    this.database.beginTransaction();
    try {
      final int i2 = stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return i2;
    } finally {
      this.database.endTransaction();
      this.deleteAvgBelowActivityStatement.release(stmt);
    }
  }

  /**
   * Runs DeleteByActivityBelow, so the argument is compared with the activity column and every row
   * strictly below it goes, whatever its flag holds. Rows with activity 5, 10 and 15 and argument
   * 10 lose only the 5 row and return 1. The shared statement is released in finally, after
   * endTransaction, even when the delete throws.
   */
  @Override
  public int deleteById(final long activity) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt = this.deleteBelowActivityStatement.acquire();
    stmt.bindLong(1, activity);
    this.database.beginTransaction();
    try {
      final int i2 = stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return i2;
    } finally {
      this.database.endTransaction();
      this.deleteBelowActivityStatement.release(stmt);
    }
  }

  /**
   * Returns the first row whose accuracy equals the argument as a PinnedEntry, or null when none
   * matches; the one-placeholder IN list acts as equality. The cursor and the pooled query are
   * released in finally, also when getColumnIndexOrThrow throws because one of the eight columns
   * is absent.
   */
  @Override
  public AbstractRecord getById(final long accuracy) {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM pinning WHERE accuracy IN (?)", 1);
    statement.bindLong(1, accuracy);
    this.database.assertNotSuspendingTransaction();
    String text = null;
    PinnedEntry entity = null;
    final Cursor cursor = DBUtil.query(this.database, statement, false, null);
    try {
      final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
      final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "address_number");
      final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "archived");
      final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "network_not_connected");
      final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "activity");
      final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "address_complement");
      final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "arrival_prediction_avg");
      final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "battery");
      if (cursor.moveToFirst()) {
        final long accuracy2;
        accuracy2 = cursor.getLong(columnIndexOrThrow);
        String pinName = null;
        // A NULL address_number stays null rather than being read as a string; address_complement
        // below is handled the same way.
        if (!cursor.isNull(columnIndexOrThrow2)) {
          pinName = cursor.getString(columnIndexOrThrow2);
        }
        final long expiresAt = cursor.getLong(columnIndexOrThrow3);
        final int letter = cursor.getInt(columnIndexOrThrow4);
        // getClass() only dereferences the field, so a null field throws NullPointerException;
        // select itself is called statically.
        this.selectorFactory.getClass();
        Priority location = SelectorFactory.select(letter);
        final long lastUsed = cursor.getLong(columnIndexOrThrow5);
        if (!cursor.isNull(columnIndexOrThrow6)) {
          text = cursor.getString(columnIndexOrThrow6);
        }
        // Any nonzero stored value reads as true, matching the 1 or 0 the adapters write.
        final boolean active = cursor.getInt(columnIndexOrThrow7) != 0;
        final int code = cursor.getInt(columnIndexOrThrow8);
        this.batteryConverter.getClass();
        final BatteryLevel payload = BatteryConverter.toBatteryLevel(code);
        // Arguments follow the column order key, address_number, archived, priority, activity,
        // address_complement, flag, battery, the same order the adapters bind.
        entity = new PinnedEntry(accuracy2, pinName, expiresAt, location, lastUsed, text, active, payload);
      }
      return entity;
    } finally {
      cursor.close();
      statement.release();
    }
  }

  /**
   * Runs the inherited lookup inside one transaction, so all the reads it makes form one unit; if
   * it throws, setTransactionSuccessful is skipped and endTransaction rolls back. The result is
   * cast to PinnedEntry, so a base result of another type throws ClassCastException.
   */
  @Override
  public AbstractRecord getByKey(final String primaryKey, final int network) {
    this.database.beginTransaction();
    try {
      final Object obj = (PinnedEntry) super.getByKey(primaryKey, network);
      this.database.setTransactionSuccessful();
      return (AbstractRecord) obj;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Among rows with the given address_number, returns the one whose archived value is nearest to
   * expiresAt, or null if none. Example: archived 100, 250 and 400 with expiresAt 300 give
   * distances 200, 50 and 100, so the 250 row is chosen; between equal distances either row may
   * come back.
   */
  @Override
  public AbstractRecord getClosestForKey(final String addressNumber, final long expiresAt) {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM pinning WHERE address_number = ? ORDER BY ABS(archived - ?) ASC LIMIT 1", 2);
    // A null key binds NULL, and address_number = NULL is never true in SQL, so the method then
    // returns null.
    if (addressNumber == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, addressNumber);
    }
    statement.bindLong(2, expiresAt);
    this.database.assertNotSuspendingTransaction();
    String text = null;
    PinnedEntry entity = null;
    final Cursor cursor = DBUtil.query(this.database, statement, false, null);
    try {
      final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
      final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "address_number");
      final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "archived");
      final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "network_not_connected");
      final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "activity");
      final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "address_complement");
      final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "arrival_prediction_avg");
      final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "battery");
      if (cursor.moveToFirst()) {
        final long accuracy;
        accuracy = cursor.getLong(columnIndexOrThrow);
        String pinName = null;
        if (!cursor.isNull(columnIndexOrThrow2)) {
          pinName = cursor.getString(columnIndexOrThrow2);
        }
        final long archived = cursor.getLong(columnIndexOrThrow3);
        final int letter = cursor.getInt(columnIndexOrThrow4);
        this.selectorFactory.getClass();
        final Priority location = SelectorFactory.select(letter);
        final long activity = cursor.getLong(columnIndexOrThrow5);
        if (!cursor.isNull(columnIndexOrThrow6)) {
          text = cursor.getString(columnIndexOrThrow6);
        }
        final boolean arrivalPredictionAvg = cursor.getInt(columnIndexOrThrow7) != 0;
        final int code = cursor.getInt(columnIndexOrThrow8);
        this.batteryConverter.getClass();
        final BatteryLevel payload = BatteryConverter.toBatteryLevel(code);
        entity = new PinnedEntry(accuracy, pinName, archived, location, activity, text, arrivalPredictionAvg, payload);
      }
      return entity;
    } finally {
      cursor.close();
      statement.release();
    }
  }

  /**
   * Same nearest-archived search as getClosestForKey but over the whole table, so only an empty
   * table yields null. Archived 100 and 500 with expiresAt 290 give distances 190 and 210, picking
   * the 100 row.
   */
  @Override
  public AbstractRecord getClosestTo(final long expiresAt) {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM pinning ORDER BY ABS(archived - ?) ASC LIMIT 1", 1);
    statement.bindLong(1, expiresAt);
    this.database.assertNotSuspendingTransaction();
    String text = null;
    PinnedEntry entity = null;
    final Cursor cursor = DBUtil.query(this.database, statement, false, null);
    try {
      final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
      final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "address_number");
      final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "archived");
      final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "network_not_connected");
      final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "activity");
      final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "address_complement");
      final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "arrival_prediction_avg");
      final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "battery");
      if (cursor.moveToFirst()) {
        final long accuracy;
        accuracy = cursor.getLong(columnIndexOrThrow);
        String pinName = null;
        if (!cursor.isNull(columnIndexOrThrow2)) {
          pinName = cursor.getString(columnIndexOrThrow2);
        }
        final long archived = cursor.getLong(columnIndexOrThrow3);
        final int letter = cursor.getInt(columnIndexOrThrow4);
        this.selectorFactory.getClass();
        final Priority cap = SelectorFactory.select(letter);
        final long lastUsed = cursor.getLong(columnIndexOrThrow5);
        if (!cursor.isNull(columnIndexOrThrow6)) {
          text = cursor.getString(columnIndexOrThrow6);
        }
        final boolean active = cursor.getInt(columnIndexOrThrow7) != 0;
        final int code = cursor.getInt(columnIndexOrThrow8);
        this.batteryConverter.getClass();
        final BatteryLevel payload = BatteryConverter.toBatteryLevel(code);
        entity = new PinnedEntry(accuracy, pinName, archived, cap, lastUsed, text, active, payload);
      }
      return entity;
    } finally {
      cursor.close();
      statement.release();
    }
  }

  /**
   * Returns up to limit rows, highest activity first; a limit of 0 gives an empty list, and SQLite
   * treats a negative LIMIT as no bound.
   */
  @Override
  public List getWithLimit(final int limit) {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM pinning ORDER BY activity DESC LIMIT ?", 1);
    statement.bindLong(1, limit);
    this.database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(this.database, statement, false, null);
    try {
      final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
      final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "address_number");
      final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "archived");
      final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "network_not_connected");
      final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "activity");
      final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "address_complement");
      final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "arrival_prediction_avg");
      final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "battery");
      // getCount() presizes the list to the number of rows the query produced.
      final ArrayList<PinnedEntry> result = new ArrayList<PinnedEntry>(cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and an empty
      // result leaves the list empty.
      while (cursor.moveToNext()) {
        final long accuracy;
        accuracy = cursor.getLong(columnIndexOrThrow);
        String pinName = null;
        if (!cursor.isNull(columnIndexOrThrow2)) {
          pinName = cursor.getString(columnIndexOrThrow2);
        }
        final long archived = cursor.getLong(columnIndexOrThrow3);
        final int letter = cursor.getInt(columnIndexOrThrow4);
        this.selectorFactory.getClass();
        final Priority location = SelectorFactory.select(letter);
        final long activity = cursor.getLong(columnIndexOrThrow5);
        String text = null;
        if (!cursor.isNull(columnIndexOrThrow6)) {
          text = cursor.getString(columnIndexOrThrow6);
        }
        final boolean arrivalPredictionAvg = cursor.getInt(columnIndexOrThrow7) != 0;
        final int code = cursor.getInt(columnIndexOrThrow8);
        this.batteryConverter.getClass();
        final BatteryLevel payload = BatteryConverter.toBatteryLevel(code);
        result.add(new PinnedEntry(accuracy, pinName, archived, location, activity, text, arrivalPredictionAvg, payload));
      }
      return (List<PinnedEntry>) result;
    } finally {
      cursor.close();
      statement.release();
    }
  }

  /**
   * Returns rows whose address_number equals addressNumber and whose battery equals batteryLevel,
   * highest activity first. addressNumber is bound at index 1 although it is the second parameter,
   * and a null addressNumber matches no row.
   */
  @Override
  public List loadForKey(final int batteryLevel, final String addressNumber) {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM pinning WHERE address_number = ? AND battery = ? ORDER BY activity DESC LIMIT ?", 3);
    if (addressNumber == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, addressNumber);
    }
    statement.bindLong(2, batteryLevel);
    // LIMIT is bound to the constant 1, so the returned list holds at most one entry.
    statement.bindLong(3, 1);
    this.database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(this.database, statement, false, null);
    try {
      final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
      final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "address_number");
      final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "archived");
      final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "network_not_connected");
      final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "activity");
      final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "address_complement");
      final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "arrival_prediction_avg");
      final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "battery");
      final ArrayList<PinnedEntry> result = new ArrayList<PinnedEntry>(cursor.getCount());
      while (cursor.moveToNext()) {
        final long accuracy;
        accuracy = cursor.getLong(columnIndexOrThrow);
        String pinName = null;
        if (!cursor.isNull(columnIndexOrThrow2)) {
          pinName = cursor.getString(columnIndexOrThrow2);
        }
        final long archived = cursor.getLong(columnIndexOrThrow3);
        final int letter = cursor.getInt(columnIndexOrThrow4);
        this.selectorFactory.getClass();
        final Priority location = SelectorFactory.select(letter);
        final long activity = cursor.getLong(columnIndexOrThrow5);
        String text = null;
        if (!cursor.isNull(columnIndexOrThrow6)) {
          text = cursor.getString(columnIndexOrThrow6);
        }
        final boolean arrivalPredictionAvg = cursor.getInt(columnIndexOrThrow7) != 0;
        final int code = cursor.getInt(columnIndexOrThrow8);
        this.batteryConverter.getClass();
        final BatteryLevel payload = BatteryConverter.toBatteryLevel(code);
        result.add(new PinnedEntry(accuracy, pinName, archived, location, activity, text, arrivalPredictionAvg, payload));
      }
      return (List<PinnedEntry>) result;
    } finally {
      cursor.close();
      statement.release();
    }
  }

  /**
   * Returns up to limit rows whose arrival_prediction_avg is 0, meaning rows not flagged by
   * deleteAll, highest activity first.
   */
  @Override
  public List loadWithLimit(final int limit) {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM pinning WHERE arrival_prediction_avg = ? ORDER BY activity DESC LIMIT ?", 2);
    // The flag filter is the constant 0 rather than a caller argument, so flagged rows never
    // appear in this result.
    statement.bindLong(1, 0);
    statement.bindLong(2, limit);
    this.database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(this.database, statement, false, null);
    try {
      final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
      final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "address_number");
      final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "archived");
      final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "network_not_connected");
      final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "activity");
      final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "address_complement");
      final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "arrival_prediction_avg");
      final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "battery");
      final ArrayList<PinnedEntry> result = new ArrayList<PinnedEntry>(cursor.getCount());
      while (cursor.moveToNext()) {
        final long accuracy;
        accuracy = cursor.getLong(columnIndexOrThrow);
        String pinName = null;
        if (!cursor.isNull(columnIndexOrThrow2)) {
          pinName = cursor.getString(columnIndexOrThrow2);
        }
        final long archived = cursor.getLong(columnIndexOrThrow3);
        final int letter = cursor.getInt(columnIndexOrThrow4);
        this.selectorFactory.getClass();
        final Priority location = SelectorFactory.select(letter);
        final long activity = cursor.getLong(columnIndexOrThrow5);
        String text = null;
        if (!cursor.isNull(columnIndexOrThrow6)) {
          text = cursor.getString(columnIndexOrThrow6);
        }
        final boolean arrivalPredictionAvg = cursor.getInt(columnIndexOrThrow7) != 0;
        final int code = cursor.getInt(columnIndexOrThrow8);
        this.batteryConverter.getClass();
        final BatteryLevel payload = BatteryConverter.toBatteryLevel(code);
        result.add(new PinnedEntry(accuracy, pinName, archived, location, activity, text, arrivalPredictionAvg, payload));
      }
      return (List<PinnedEntry>) result;
    } finally {
      cursor.close();
      statement.release();
    }
  }

  /**
   * Inserts one entry with INSERT OR IGNORE inside a transaction and returns the adapter's row id;
   * when a conflict makes the row be ignored, Android reports -1 instead. A record that is not a
   * PinnedEntry throws ClassCastException before the transaction starts.
   */
  @Override
  public long insert(final AbstractRecord record) {
    final PinnedEntry busRoute = (PinnedEntry) record;
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      final long id = this.insertIgnoreAdapter.insertAndReturnId(busRoute);
      this.database.setTransactionSuccessful();
      return id;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Inserts the entries in one transaction, so if any bind or insert throws none are committed;
   * the list holds one id per input entry in input order, with -1 for ignored ones.
   */
  @Override
  public List insertAll(final List records) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      final List<Long> ids = this.insertIgnoreAdapter.insertAndReturnIdsList(records);
      this.database.setTransactionSuccessful();
      return ids;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Same transaction shape as insert, but a conflicting row is deleted and the new one inserted in
   * its place, so a conflict still yields an id.
   */
  @Override
  public long insertOrReplace(final AbstractRecord record) {
    final PinnedEntry busRoute = (PinnedEntry) record;
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      final long id = this.insertReplaceAdapter.insertAndReturnId(busRoute);
      this.database.setTransactionSuccessful();
      return id;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Returns how many rows the adapter changed: 0 when no row's accuracy equals the entry's
   * timestamp, and a constraint failure throws and rolls back.
   */
  @Override
  public int update(final EntityBase entityOfSameType) {
    final PinnedEntry busRoute = (PinnedEntry) entityOfSameType;
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      final int handleResult = 0 + this.updateAdapter.handle(busRoute);
      this.database.setTransactionSuccessful();
      return handleResult;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Deletes rows whose accuracy is in the list and returns how many went. The SQL is built per
   * call with one placeholder per element: three ids give DELETE FROM pinning WHERE accuracy IN
   * (?,?,?) bound at indices 1 to 3.
   */
  @Override
  public int deleteByIds(final List values) {
    this.database.assertNotSuspendingTransaction();
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("DELETE FROM pinning WHERE accuracy IN (");
    final int _inputSize = values.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String query = _sb.toString();
    final SupportSQLiteStatement _stmt = this.database.compileStatement(query);
    int _argIndex = 1;
    for (final Long _item : (List<Long>) values) {
      // A null element binds NULL, which never matches in an IN test, so it only occupies a slot.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    this.database.beginTransaction();
    try {
      final int result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Removes no rows: it sets arrival_prediction_avg to 1 on every row whose accuracy is in pks and
   * returns how many were updated. Flagged rows drop out of loadWithLimit and become targets for
   * deleteBefore.
   */
  @Override
  public int deleteAll(final ArrayList pks) {
    this.database.assertNotSuspendingTransaction();
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("UPDATE pinning SET arrival_prediction_avg = ");
    _sb.append("?");
    _sb.append(" WHERE accuracy in (");
    final int _inputSize = pks.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String query = _sb.toString();
    final SupportSQLiteStatement _stmt = this.database.compileStatement(query);
    // Index 1 carries the flag value, so keys start at index 2: pks [5, 9] give ... WHERE accuracy
    // in (?,?) bound as 1, 5, 9.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, 1);
    _argIndex++;
    for (final Long _item : (ArrayList<Long>) pks) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    this.database.beginTransaction();
    try {
      final int result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return result;
    } finally {
      this.database.endTransaction();
    }
  }
}
