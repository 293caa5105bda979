/*
 * Reads and writes the bus_route table through Room for the lookup DAO contract. Every query maps
 * the fifteen columns of a row into a BusRoute by column name, turning SQL NULL text into null and
 * integer flags into booleans. Methods that change rows open a transaction, mark it successful
 * only after the change returns, and end it in finally, so a thrown exception rolls the change
 * back. Several overrides just wrap another method here in a transaction. Inserts and updates are
 * handed to the adapters that the constructor builds from the same database.
 */
package app.busroute;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.lookup.LookupDaoBase;
import l3.EntityBase;
import app.legacy.BusRoute;
import app.lock.SharedLock;
import app.util.AbstractRecord;
import br.com.selteno.belnorel.BelnorelDb_Impl;

import java.util.ArrayList;
import java.util.List;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

public final class BusRouteDao extends LookupDaoBase {
    public final SharedLock sharedLock = new SharedLock();
    /**
     * Room database behind every query, statement and transaction in this class; the constructor
     * passes the same instance to each adapter.
     */
    public final RoomDatabase database;
    public final PrimaryBusRouteInserter primaryInserter;
    public final SecondaryBusRouteInserter secondaryInserter;
    public final NotificationHelper updateAdapter;
    /**
     * Shared one-parameter delete statement for deleteById; it is acquired per call, bound at
     * index 1 and must be released after use.
     */
    public final NotificationColors deleteByIdStatement;

    public BusRouteDao(BelnorelDb_Impl __db) {
        this.database = __db;
        this.primaryInserter = new PrimaryBusRouteInserter(__db);
        this.secondaryInserter = new SecondaryBusRouteInserter(__db);
        new BusRouteDeletionAdapter(__db);
        this.updateAdapter = new NotificationHelper(__db);
        new BusRouteUpdateStatement(__db);
        new BusRouteDeleteAllStatement(__db);
        this.deleteByIdStatement = new NotificationColors(__db);
        new BusRouteTrimStatement(__db);
        new BusRouteCleanupStatement(__db);
    }

    @Override
    public final AbstractRecord getById(long key) {
        BusRoute busRouteEntity;
        // The query comes from Room's shared pool with one bind slot; it must be released exactly
        // once, which the finally block does after the cursor closes.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM bus_route WHERE accuracy IN (?)", 1);
        query.bindLong(1, key);
        RoomDatabase db = this.database;
        // Room throws IllegalStateException here when the call comes from a coroutine context
        // inherited from a suspending transaction, rather than letting the blocking read run
        // outside it.
        db.assertNotSuspendingTransaction();
        // false tells Room not to copy the result into memory first, and null passes no
        // cancellation signal, so the live cursor is read directly.
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            // Indexes are resolved by name once, before any row is read, so the column order in
            // the table does not matter; a missing column throws IllegalArgumentException.
            int accuracyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
            int hostIndex = CursorUtil.getColumnIndexOrThrow(cursor, "host");
            int buildIndex = CursorUtil.getColumnIndexOrThrow(cursor, "build");
            int initializeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "initialize");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int acceptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept");
            int brandsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brands");
            int lineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "line");
            int callbackIndex = CursorUtil.getColumnIndexOrThrow(cursor, "callback");
            int favoriteIconOffIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite_icon_off");
            int fociPointIndex = CursorUtil.getColumnIndexOrThrow(cursor, "foci_point");
            int foregroundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "foreground");
            int activityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "activity");
            int addressComplementIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_complement");
            int itineraryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "itinerary");
            if (cursor.moveToFirst()) {
                long accuracy = cursor.getLong(accuracyIndex);
                // Text columns are checked with isNull so SQL NULL becomes Java null, while
                // accuracy, callback and activity are read as numbers with no null check.
                String host = cursor.isNull(hostIndex) ? null : cursor.getString(hostIndex);
                String build = cursor.isNull(buildIndex) ? null : cursor.getString(buildIndex);
                String initialize = cursor.isNull(initializeIndex) ? null : cursor.getString(initializeIndex);
                String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                String accept = cursor.isNull(acceptIndex) ? null : cursor.getString(acceptIndex);
                String brands = cursor.isNull(brandsIndex) ? null : cursor.getString(brandsIndex);
                String line = cursor.isNull(lineIndex) ? null : cursor.getString(lineIndex);
                int callback = cursor.getInt(callbackIndex);
                String favoriteIconOff = cursor.isNull(favoriteIconOffIndex) ? null : cursor.getString(favoriteIconOffIndex);
                // Flags are stored as integers and any non-zero value counts as true: 0 gives
                // false, while 1 or -1 gives true.
                boolean fociPoint = cursor.getInt(fociPointIndex) != 0;
                boolean foreground = cursor.getInt(foregroundIndex) != 0;
                long activity = cursor.getLong(activityIndex);
                String addressComplement = cursor.isNull(addressComplementIndex) ? null : cursor.getString(addressComplementIndex);
                String itinerary = cursor.isNull(itineraryIndex) ? null : cursor.getString(itineraryIndex);
                busRouteEntity = new BusRoute(accuracy, host, build, initialize, id, accept, brands, line, callback, favoriteIconOff, fociPoint, foreground, activity, addressComplement, itinerary);
            } else {
                busRouteEntity = null;
            }
            // The return runs the finally block first, so the cursor is closed and the query
            // released on the found, not-found and exception paths alike.
            return busRouteEntity;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final int deleteById(long key) {
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        // The statement is released in finally after endTransaction, so it goes back to its pool
        // even when executeUpdateDelete throws and the delete is rolled back.
        SupportSQLiteStatement statement = this.deleteByIdStatement.acquire();
        statement.bindLong(1, key);
        db.beginTransaction();
        try {
            int deleted = statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            return deleted;
        } finally {
            db.endTransaction();
            this.deleteByIdStatement.release(statement);
        }
    }

    @Override
    public final List getWithLimit(int i) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM bus_route LIMIT ?", 1);
        query.bindLong(1, i);
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            int accuracyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
            int hostIndex = CursorUtil.getColumnIndexOrThrow(cursor, "host");
            int buildIndex = CursorUtil.getColumnIndexOrThrow(cursor, "build");
            int initializeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "initialize");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int acceptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept");
            int brandsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brands");
            int lineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "line");
            int callbackIndex = CursorUtil.getColumnIndexOrThrow(cursor, "callback");
            int favoriteIconOffIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite_icon_off");
            int fociPointIndex = CursorUtil.getColumnIndexOrThrow(cursor, "foci_point");
            int foregroundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "foreground");
            int activityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "activity");
            int addressComplementIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_complement");
            int itineraryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "itinerary");
            // Presized from the cursor's row count, which the LIMIT already caps at i, so
            // appending in the loop does not regrow the list.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once and the
            // loop ends after the last; no moveToFirst is needed.
            while (cursor.moveToNext()) {
                long accuracy = cursor.getLong(accuracyIndex);
                String host = cursor.isNull(hostIndex) ? null : cursor.getString(hostIndex);
                String build = cursor.isNull(buildIndex) ? null : cursor.getString(buildIndex);
                String initialize = cursor.isNull(initializeIndex) ? null : cursor.getString(initializeIndex);
                String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                String accept = cursor.isNull(acceptIndex) ? null : cursor.getString(acceptIndex);
                String brands = cursor.isNull(brandsIndex) ? null : cursor.getString(brandsIndex);
                String line = cursor.isNull(lineIndex) ? null : cursor.getString(lineIndex);
                int callback = cursor.getInt(callbackIndex);
                String favoriteIconOff = cursor.isNull(favoriteIconOffIndex) ? null : cursor.getString(favoriteIconOffIndex);
                boolean fociPoint = cursor.getInt(fociPointIndex) != 0;
                boolean foreground = cursor.getInt(foregroundIndex) != 0;
                long activity = cursor.getLong(activityIndex);
                String addressComplement = cursor.isNull(addressComplementIndex) ? null : cursor.getString(addressComplementIndex);
                String itinerary = cursor.isNull(itineraryIndex) ? null : cursor.getString(itineraryIndex);
                arrayList.add(new BusRoute(accuracy, host, build, initialize, id, accept, brands, line, callback, favoriteIconOff, fociPoint, foreground, activity, addressComplement, itinerary));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final long insert(AbstractRecord record) {
        // record must be a BusRoute; any other AbstractRecord throws ClassCastException here,
        // before a transaction is opened.
        BusRoute route = (BusRoute) record;
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // If the inserter throws, db.setTransactionSuccessful() is skipped while db.endTransaction() in finally still runs.
            long rowId = this.primaryInserter.insertAndReturnId(route);
            db.setTransactionSuccessful();
            return rowId;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final int deleteBefore(long time) {
        return 0;
    }

    @Override
    public final List insertAll(List list) {
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // The whole list goes through one call, so a failure part-way skips db.setTransactionSuccessful() for all of
            // it.
            List rowIds = this.primaryInserter.insertAndReturnIdsList(list);
            db.setTransactionSuccessful();
            return rowIds;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final AbstractRecord getByKey(String key, int i) {
        this.database.beginTransaction();
        try {
            BusRoute route = (BusRoute) super.getByKey(key, i);
            this.database.setTransactionSuccessful();
            return route;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final AbstractRecord getClosestForKey(String key, long time) {
        this.database.beginTransaction();
        try {
            BusRoute route = getClosestTo(time);
            this.database.setTransactionSuccessful();
            return route;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int deleteByIds(List list) {
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM bus_route WHERE accuracy IN (");
        int size = list.size();
        // One placeholder per element: for [5, null, 9] the statement becomes DELETE FROM
        // bus_route WHERE accuracy IN (?,?,?).
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        SupportSQLiteStatement statement = db.compileStatement(builder.toString());
        int i = 1;
        for (Object key : list) {
            // Null binds SQL NULL, which never matches under IN, so [5, null, 9] removes only rows
            // with accuracy 5 or 9; each non-null element must be a Long or the cast throws.
            if (key == null) {
                statement.bindNull(i);
            } else {
                statement.bindLong(i, ((Long) key).longValue());
            }
            i++;
        }
        // Binding happens before the transaction opens, so a bad element throws with nothing
        // started; only the execution can be rolled back.
        db.beginTransaction();
        try {
            int deleted = statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            return deleted;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final List loadWithLimit(int i) {
        this.database.beginTransaction();
        try {
            List routes = getWithLimit(i);
            this.database.setTransactionSuccessful();
            return routes;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final long insertOrReplace(AbstractRecord record) {
        BusRoute route = (BusRoute) record;
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            long rowId = this.secondaryInserter.insertAndReturnId(route);
            db.setTransactionSuccessful();
            return rowId;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final int update(EntityBase entity) {
        BusRoute route = (BusRoute) entity;
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            int updated = this.updateAdapter.handle(route) + 0;
            db.setTransactionSuccessful();
            return updated;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final BusRoute getClosestTo(long time) {
        BusRoute busRouteEntity;
        // Distance is ABS(activity - time): with activity 100, 250 and 400 and time 300, the
        // distances are 200, 50 and 100, so the 250 row wins; rows tied on distance come back in
        // no fixed order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM bus_route ORDER BY ABS(activity - ?) ASC LIMIT 1", 1);
        query.bindLong(1, time);
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            int accuracyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
            int hostIndex = CursorUtil.getColumnIndexOrThrow(cursor, "host");
            int buildIndex = CursorUtil.getColumnIndexOrThrow(cursor, "build");
            int initializeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "initialize");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int acceptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept");
            int brandsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brands");
            int lineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "line");
            int callbackIndex = CursorUtil.getColumnIndexOrThrow(cursor, "callback");
            int favoriteIconOffIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite_icon_off");
            int fociPointIndex = CursorUtil.getColumnIndexOrThrow(cursor, "foci_point");
            int foregroundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "foreground");
            int activityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "activity");
            int addressComplementIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_complement");
            int itineraryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "itinerary");
            if (cursor.moveToFirst()) {
                long accuracy = cursor.getLong(accuracyIndex);
                String host = cursor.isNull(hostIndex) ? null : cursor.getString(hostIndex);
                String build = cursor.isNull(buildIndex) ? null : cursor.getString(buildIndex);
                String initialize = cursor.isNull(initializeIndex) ? null : cursor.getString(initializeIndex);
                String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                String accept = cursor.isNull(acceptIndex) ? null : cursor.getString(acceptIndex);
                String brands = cursor.isNull(brandsIndex) ? null : cursor.getString(brandsIndex);
                String line = cursor.isNull(lineIndex) ? null : cursor.getString(lineIndex);
                int callback = cursor.getInt(callbackIndex);
                String favoriteIconOff = cursor.isNull(favoriteIconOffIndex) ? null : cursor.getString(favoriteIconOffIndex);
                boolean fociPoint = cursor.getInt(fociPointIndex) != 0;
                boolean foreground = cursor.getInt(foregroundIndex) != 0;
                long activity = cursor.getLong(activityIndex);
                String addressComplement = cursor.isNull(addressComplementIndex) ? null : cursor.getString(addressComplementIndex);
                String itinerary = cursor.isNull(itineraryIndex) ? null : cursor.getString(itineraryIndex);
                busRouteEntity = new BusRoute(accuracy, host, build, initialize, id, accept, brands, line, callback, favoriteIconOff, fociPoint, foreground, activity, addressComplement, itinerary);
            } else {
                busRouteEntity = null;
            }
            return busRouteEntity;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final List loadForKey(int i, String key) {
        this.database.beginTransaction();
        try {
            List routes = getWithLimit(1);
            this.database.setTransactionSuccessful();
            return routes;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int deleteAll(ArrayList arrayList) {
        return 0;
    }
}
