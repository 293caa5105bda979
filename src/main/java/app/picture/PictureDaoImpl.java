package app.picture;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import entity.EntityBase;

import java.util.ArrayList;
import java.util.List;

import app.database.lookup.LookupDaoBase;

import model.PictureEntity;

import app.util.AbstractRecord;
import app.util.IntListParser;

import y0.u_2;
import y0.x_2;

/**
 * Write methods call e() before the try, call B() only after the work returned without throwing,
 * and call i() in finally either way.
 */
public final class PictureDaoImpl extends LookupDaoBase {
    /**
     * Initialized before the constructor body runs, so the adapters built below can read it
     * through dao.converter when binding.
     */
    public final IntListParser converter = new IntListParser();
    public final u_2 database;
    public final PictureInsertAdapter insertAdapter;
    public final PictureInsertOrReplaceAdapter insertOrReplaceAdapter;
    public final PictureUpdateAdapter updateAdapter;
    public final PictureDeleteOlderThanQuery deleteOlderThanQuery;

    public PictureDaoImpl(BelnorelDb_Impl database) {
        this.database = database;
        this.insertAdapter = new PictureInsertAdapter(this, database);
        this.insertOrReplaceAdapter = new PictureInsertOrReplaceAdapter(this, database);
        new PictureDeleteByAccuracyAdapter(database);
        this.updateAdapter = new PictureUpdateAdapter(this, database);
        new PictureDeleteByAccuracyQuery(database);
        new PictureDeleteByAddressQuery(database);
        this.deleteOlderThanQuery = new PictureDeleteOlderThanQuery(database);
        new PictureDeleteByActivityInQuery(database);
        new PictureDeleteAllQuery(database);
    }

    @Override
    public final AbstractRecord findByAccuracy(long accuracy) {
        // One placeholder inside IN, so this matches a single accuracy value.
        x_2 query = x_2.d("SELECT * FROM picture WHERE accuracy IN (?)", 1);
        query.bindLong(1, accuracy);
        database.d();
        u_2 db = database;
        String nullValue = null;
        PictureEntity entity = null;
        Cursor cursor = a1.b_2.b(db, query, false, null);
        try {
            int accuracyIndex = a1.a_2.e(cursor, "accuracy");
            int busStopEndIndex = a1.a_2.e(cursor, "bus_stop_end");
            int notificationIndex = a1.a_2.e(cursor, "notification");
            int behaviorIndex = a1.a_2.e(cursor, "behavior");
            int activityIndex = a1.a_2.e(cursor, "activity");
            int addressComplementIndex = a1.a_2.e(cursor, "address_complement");
            // Only the first matching row is read. With no match the method returns null.
            if (cursor.moveToFirst()) {
                long accuracyValue = cursor.getLong(accuracyIndex);
                int busStopEnd = cursor.getInt(busStopEndIndex);
                // A NULL notification column reaches parseIntList as null rather than as an empty
                // string.
                String notificationJson = cursor.isNull(notificationIndex) ? null : cursor.getString(notificationIndex);
                converter.getClass();
                ArrayList notifications = IntListParser.parseIntList(notificationJson);
                long behavior = cursor.getLong(behaviorIndex);
                long activity = cursor.getLong(activityIndex);
                String addressComplement = !cursor.isNull(addressComplementIndex) ? cursor.getString(addressComplementIndex) : nullValue;
                entity = new PictureEntity(accuracyValue, busStopEnd, notifications, behavior, activity, addressComplement);
            }
        } finally {
            // Cursor closed and query released even when reading a row throws.
            cursor.close();
            query.release();
        }
        return entity;
    }

    @Override
    public final int deleteOlderThan(long threshold) {
        database.d();
        // The statement taken from b() goes back through h() in the finally below, after i().
        SupportSQLiteStatement statement = deleteOlderThanQuery.b();
        statement.bindLong(1, threshold);
        database.e();
        int rowsDeleted;
        try {
            // The count is kept only if executeUpdateDelete returns. A throw skips B() but still
            // reaches i().
            rowsDeleted = statement.executeUpdateDelete();
            database.B();
        } finally {
            database.i();
            deleteOlderThanQuery.h(statement);
        }
        return rowsDeleted;
    }

    @Override
    public final List getLimited(int limit) {
        x_2 query = x_2.d("SELECT * FROM picture LIMIT ?", 1);
        // SQLite treats a negative LIMIT as no limit, and 0 returns an empty list.
        query.bindLong(1, limit);
        database.d();
        Cursor cursor = a1.b_2.b(database, query, false, null);
        ArrayList records;
        try {
            int accuracyIndex = a1.a_2.e(cursor, "accuracy");
            int busStopEndIndex = a1.a_2.e(cursor, "bus_stop_end");
            int notificationIndex = a1.a_2.e(cursor, "notification");
            int behaviorIndex = a1.a_2.e(cursor, "behavior");
            int activityIndex = a1.a_2.e(cursor, "activity");
            int addressComplementIndex = a1.a_2.e(cursor, "address_complement");
            // Sized from getCount, so adding the rows never regrows the list.
            records = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long accuracyValue = cursor.getLong(accuracyIndex);
                int busStopEnd = cursor.getInt(busStopEndIndex);
                String notificationJson = cursor.isNull(notificationIndex) ? null : cursor.getString(notificationIndex);
                converter.getClass();
                ArrayList notifications = IntListParser.parseIntList(notificationJson);
                long behavior = cursor.getLong(behaviorIndex);
                long activity = cursor.getLong(activityIndex);
                String addressComplement = cursor.isNull(addressComplementIndex) ? null : cursor.getString(addressComplementIndex);
                records.add(new PictureEntity(accuracyValue, busStopEnd, notifications, behavior, activity, addressComplement));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return records;
    }

    @Override
    public final long insert(AbstractRecord record) {
        PictureEntity entity = (PictureEntity) record;
        database.d();
        database.e();
        long rowId;
        try {
            // Whatever k returns for the OR IGNORE insert is passed back unchanged.
            rowId = insertAdapter.k(entity);
            database.B();
        } finally {
            database.i();
        }
        return rowId;
    }

    @Override
    public final int deleteByAccuracy(long accuracy) {
        database.e();
        try {
            database.B();
        } finally {
            database.i();
        }
        return 0;
    }

    @Override
    public final List insertAll(List records) {
        database.d();
        database.e();
        List result;
        try {
            result = insertAdapter.l(records);
            database.B();
        } finally {
            database.i();
        }
        return result;
    }

    @Override
    public final AbstractRecord newRecord(String name, int count) {
        database.e();
        PictureEntity entity;
        try {
            // Cast to PictureEntity, so a different record type from the superclass throws
            // ClassCastException inside the try.
            entity = (PictureEntity) super.newRecord(name, count);
            database.B();
        } finally {
            database.i();
        }
        return entity;
    }

    @Override
    public final AbstractRecord newRecordAt(String name, long activity) {
        database.e();
        PictureEntity entity;
        try {
            // Runs the closest-activity lookup between e() and i(). Returns null when the table is
            // empty.
            entity = findClosestActivity(activity);
            database.B();
        } finally {
            database.i();
        }
        return entity;
    }

    @Override
    public final int deleteByAccuracies(List accuracies) {
        database.d();
        StringBuilder builder = a1.d_2.b();
        builder.append("DELETE FROM picture WHERE accuracy IN (");
        // Receives the list size. The loop below binds exactly that many values, starting at index
        // 1.
        a1.d_2.a(builder, accuracies.size());
        String sql = builder.append(")").toString();
        // Prepared before e(), so a failure here happens outside the e()/i() pairing.
        SupportSQLiteStatement statement = database.f(sql);
        int index = 1;
        // Every element must be a Long, otherwise this loop throws ClassCastException.
        for (Long accuracy : (List<Long>) accuracies) {
            // A null element binds SQL NULL, which IN never matches, so that entry deletes
            // nothing.
            if (accuracy == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, accuracy);
            }
            index++;
        }
        database.e();
        int rowsDeleted;
        try {
            rowsDeleted = statement.executeUpdateDelete();
            database.B();
        } finally {
            database.i();
        }
        return rowsDeleted;
    }

    @Override
    public final List queryLimited(int limit) {
        database.e();
        List records;
        try {
            // getLimited closes its own cursor. Here it only runs inside the e()/B()/i() sequence.
            records = getLimited(limit);
            database.B();
        } finally {
            database.i();
        }
        return records;
    }

    @Override
    public final long insertOrReplace(AbstractRecord record) {
        PictureEntity entity = (PictureEntity) record;
        database.d();
        database.e();
        long rowId;
        try {
            rowId = insertOrReplaceAdapter.k(entity);
            database.B();
        } finally {
            database.i();
        }
        return rowId;
    }

    @Override
    public final int update(EntityBase entity) {
        PictureEntity pictureEntity = (PictureEntity) (Object) entity;
        database.d();
        database.e();
        int count;
        try {
            // Returns the count from j. The WHERE clause uses the entity's own accuracy.
            count = updateAdapter.j(pictureEntity) + 0;
            database.B();
        } finally {
            database.i();
        }
        return count;
    }

    @Override
    public final List queryRecords(int limit, String filter) {
        database.e();
        List records;
        try {
            records = getLimited(1);
            database.B();
        } finally {
            database.i();
        }
        return records;
    }

    @Override
    public final int deleteAll(ArrayList records) {
        return 0;
    }

    @Override
    public final PictureEntity findClosestActivity(long activity) {
        // Example: rows with activity 90 and 120 and target 100 return the 90 row (distance 10
        // against 20). Equal distances have no defined winner.
        x_2 query = x_2.d("SELECT * FROM picture ORDER BY ABS(activity - ?) ASC LIMIT 1", 1);
        query.bindLong(1, activity);
        database.d();
        u_2 db = database;
        String nullValue = null;
        PictureEntity entity = null;
        Cursor cursor = a1.b_2.b(db, query, false, null);
        try {
            int accuracyIndex = a1.a_2.e(cursor, "accuracy");
            int busStopEndIndex = a1.a_2.e(cursor, "bus_stop_end");
            int notificationIndex = a1.a_2.e(cursor, "notification");
            int behaviorIndex = a1.a_2.e(cursor, "behavior");
            int activityIndex = a1.a_2.e(cursor, "activity");
            int addressComplementIndex = a1.a_2.e(cursor, "address_complement");
            // An empty table leaves entity null, and null is returned.
            if (cursor.moveToFirst()) {
                long accuracyValue = cursor.getLong(accuracyIndex);
                int busStopEnd = cursor.getInt(busStopEndIndex);
                String notificationJson = cursor.isNull(notificationIndex) ? null : cursor.getString(notificationIndex);
                converter.getClass();
                ArrayList notifications = IntListParser.parseIntList(notificationJson);
                long behavior = cursor.getLong(behaviorIndex);
                long closestActivity = cursor.getLong(activityIndex);
                String addressComplement = !cursor.isNull(addressComplementIndex) ? cursor.getString(addressComplementIndex) : nullValue;
                entity = new PictureEntity(accuracyValue, busStopEnd, notifications, behavior, closestActivity, addressComplement);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return entity;
    }
}
