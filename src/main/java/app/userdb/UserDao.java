package app.userdb;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import java.util.ArrayList;
import java.util.List;

import l3.EntityBase;

import app.busroute.BatteryConverter;
import app.database.lookup.LookupDaoBase;
import app.util.AbstractRecord;

/**
 * Room DAO of the user table, with the same fifteen operations and the same queries as the other
 * tables keyed by (archived, address_number): the row time is activity, the nearest row is found
 * by archived, and rows already counted carry arrival_prediction_avg = 1.
 */
public final class UserDao extends LookupDaoBase {
    private static final String COLUMNS = "`accuracy`,`address_number`,`archived`,`favorites_shortcut_click`,`create`,`activity`,`address_complement`,`arrival_prediction_avg`,`battery`";

    public final RoomDatabase database;
    public final BatteryConverter converters = new BatteryConverter();
    public final EntityInsertionAdapter insertAdapter;
    public final EntityInsertionAdapter insertReplaceAdapter;
    public final EntityDeletionOrUpdateAdapter updateAdapter;
    public final SharedSQLiteStatement deleteBeforeActivityStatement;
    public final SharedSQLiteStatement deleteLowPredictionStatement;

    public UserDao(BelnorelDb_Impl database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<User>(database) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) inserts an accuracy of 0 as NULL; OR IGNORE keeps an existing row
                // on a conflict.
                return "INSERT OR IGNORE INTO `user` (" + COLUMNS + ") VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, User entity) {
                bindUser(statement, entity);
            }
        };
        this.insertReplaceAdapter = new EntityInsertionAdapter<User>(database) {
            @Override
            protected String createQuery() {
                // OR REPLACE removes the rows the new one conflicts with before inserting it.
                return "INSERT OR REPLACE INTO `user` (" + COLUMNS + ") VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, User entity) {
                bindUser(statement, entity);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<User>(database) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `user` SET `accuracy` = ?,`address_number` = ?,`archived` = ?,`favorites_shortcut_click` = ?,`create` = ?,`activity` = ?,`address_complement` = ?,`arrival_prediction_avg` = ?,`battery` = ? WHERE `accuracy` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, User entity) {
                bindUser(statement, entity);
                // accuracy is bound again as the row key, so an update never moves a row.
                statement.bindLong(10, entity.accuracy);
            }
        };
        this.deleteBeforeActivityStatement = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM user WHERE activity < ?";
            }
        };
        this.deleteLowPredictionStatement = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM user WHERE arrival_prediction_avg = 1 AND activity < ?";
            }
        };
    }

    /**
     * Binds the nine columns in the order of COLUMNS; a null text binds SQL NULL.
     */
    static void bindUser(SupportSQLiteStatement statement, User entity) {
        statement.bindLong(1, entity.accuracy);
        bindText(statement, 2, entity.addressNumber);
        statement.bindLong(3, entity.archived);
        bindText(statement, 4, entity.favoritesShortcutClick);
        bindText(statement, 5, entity.create);
        statement.bindLong(6, entity.activity);
        bindText(statement, 7, entity.addressComplement);
        // The boolean is stored as 1 or 0, the battery level as its number.
        statement.bindLong(8, entity.arrivalPredictionAvg ? 1L : 0L);
        statement.bindLong(9, entity.battery.value);
    }

    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * Runs a read and maps every row; the query is released and the cursor closed on every path.
     */
    private List<AbstractRecord> readAll(RoomSQLiteQuery query) {
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            final int accuracy = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
            final int addressNumber = CursorUtil.getColumnIndexOrThrow(cursor, "address_number");
            final int archived = CursorUtil.getColumnIndexOrThrow(cursor, "archived");
            final int favoritesShortcutClick = CursorUtil.getColumnIndexOrThrow(cursor, "favorites_shortcut_click");
            final int create = CursorUtil.getColumnIndexOrThrow(cursor, "create");
            final int activity = CursorUtil.getColumnIndexOrThrow(cursor, "activity");
            final int addressComplement = CursorUtil.getColumnIndexOrThrow(cursor, "address_complement");
            final int arrivalPredictionAvg = CursorUtil.getColumnIndexOrThrow(cursor, "arrival_prediction_avg");
            final int battery = CursorUtil.getColumnIndexOrThrow(cursor, "battery");
            final List<AbstractRecord> result = new ArrayList<AbstractRecord>(cursor.getCount());
            while (cursor.moveToNext()) {
                this.converters.getClass();
                result.add(new User(cursor.getLong(accuracy),
                        cursor.isNull(addressNumber) ? null : cursor.getString(addressNumber),
                        cursor.getLong(archived),
                        cursor.isNull(favoritesShortcutClick) ? null : cursor.getString(favoritesShortcutClick),
                        cursor.isNull(create) ? null : cursor.getString(create),
                        cursor.getLong(activity),
                        cursor.isNull(addressComplement) ? null : cursor.getString(addressComplement),
                        cursor.getInt(arrivalPredictionAvg) != 0,
                        BatteryConverter.toBatteryLevel(cursor.getInt(battery))));
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    private AbstractRecord readFirst(RoomSQLiteQuery query) {
        final List<AbstractRecord> rows = readAll(query);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Runs a shared delete statement with one bound value inside a transaction.
     */
    private int runDelete(SharedSQLiteStatement shared, long value) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = shared.acquire();
        statement.bindLong(1, value);
        this.database.beginTransaction();
        try {
            final int result = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
            shared.release(statement);
        }
    }

    @Override
    public AbstractRecord getById(long key) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE accuracy IN (?)", 1);
        query.bindLong(1, key);
        return readFirst(query);
    }

    @Override
    public int deleteById(long activity) {
        return runDelete(this.deleteBeforeActivityStatement, activity);
    }

    @Override
    public List<AbstractRecord> getWithLimit(int limit) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user ORDER BY activity DESC LIMIT ?", 1);
        query.bindLong(1, limit);
        return readAll(query);
    }

    @Override
    public long insert(AbstractRecord record) {
        final User entity = (User) record;
        this.database.assertNotSuspendingTransaction();
        return this.database.runInTransaction(() -> this.insertAdapter.insertAndReturnId(entity));
    }

    @Override
    public int deleteBefore(long activity) {
        return runDelete(this.deleteLowPredictionStatement, activity);
    }

    @Override
    public List<Long> insertAll(List<? extends AbstractRecord> records) {
        this.database.assertNotSuspendingTransaction();
        return this.database.runInTransaction(() -> this.insertAdapter.insertAndReturnIdsList(records));
    }

    @Override
    public AbstractRecord getByKey(String key, int i) {
        this.database.beginTransaction();
        try {
            final User result = (User) super.getByKey(key, i);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public AbstractRecord getClosestForKey(String addressNumber, long archived) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE address_number = ? ORDER BY ABS(archived - ?) ASC LIMIT 1", 2);
        if (addressNumber == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, addressNumber);
        }
        query.bindLong(2, archived);
        return readFirst(query);
    }

    @Override
    public int deleteByIds(List<Long> ids) {
        this.database.assertNotSuspendingTransaction();
        final StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM user WHERE accuracy IN (");
        StringUtil.appendPlaceholders(builder, ids.size());
        builder.append(")");
        final SupportSQLiteStatement statement = this.database.compileStatement(builder.toString());
        int index = 1;
        for (Long id : ids) {
            if (id == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, id);
            }
            index++;
        }
        this.database.beginTransaction();
        try {
            final int result = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<AbstractRecord> loadWithLimit(int limit) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE arrival_prediction_avg = ? ORDER BY activity DESC LIMIT ?", 2);
        // Only rows not yet counted (stored 0).
        query.bindLong(1, 0L);
        query.bindLong(2, limit);
        return readAll(query);
    }

    @Override
    public long insertOrReplace(AbstractRecord record) {
        final User entity = (User) record;
        this.database.assertNotSuspendingTransaction();
        return this.database.runInTransaction(() -> this.insertReplaceAdapter.insertAndReturnId(entity));
    }

    @Override
    public int update(EntityBase entity) {
        final User user = (User) entity;
        this.database.assertNotSuspendingTransaction();
        return this.database.runInTransaction(() -> this.updateAdapter.handle(user));
    }

    @Override
    public AbstractRecord getClosestTo(long archived) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user ORDER BY ABS(archived - ?) ASC LIMIT 1", 1);
        query.bindLong(1, archived);
        return readFirst(query);
    }

    @Override
    public List<AbstractRecord> loadForKey(int battery, String addressNumber) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE address_number = ? AND battery = ? ORDER BY activity DESC LIMIT ?", 3);
        if (addressNumber == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, addressNumber);
        }
        query.bindLong(2, battery);
        // getByKey reads the first of these rows, so one is enough.
        query.bindLong(3, 1L);
        return readAll(query);
    }

    @Override
    public int deleteAll(ArrayList<Long> ids) {
        this.database.assertNotSuspendingTransaction();
        final StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("UPDATE user SET arrival_prediction_avg = ? WHERE accuracy in (");
        StringUtil.appendPlaceholders(builder, ids.size());
        builder.append(")");
        final SupportSQLiteStatement statement = this.database.compileStatement(builder.toString());
        // Index 1 is the flag (1: counted), the ids follow from index 2.
        statement.bindLong(1, 1L);
        int index = 2;
        for (Long id : ids) {
            if (id == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, id);
            }
            index++;
        }
        this.database.beginTransaction();
        try {
            final int result = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }
}
