package app.storage;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.lookup.LookupDaoBase;
import app.entity.EntityBase;
import app.util.AbstractRecord;
import br.com.selteno.belnorel.BelnorelDb_Impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the environment table through the adapters and statements declared in this
 * package.
 */
public final class EnvironmentDao extends LookupDaoBase {
    public final y0.u_2 database;
    public final EnvironmentInsertIgnoreAdapter insertIgnoreAdapter;
    public final EnvironmentInsertReplaceAdapter insertReplaceAdapter;
    public final EnvironmentUpdateAdapter updateAdapter;
    public final DeleteEnvironmentBeforeActivity deleteBeforeActivityAdapter;

    public EnvironmentDao(BelnorelDb_Impl database) {
        this.database = database;
        insertIgnoreAdapter = new EnvironmentInsertIgnoreAdapter(database);
        insertReplaceAdapter = new EnvironmentInsertReplaceAdapter(database);
        new EnvironmentDeleteAdapter(database);
        updateAdapter = new EnvironmentUpdateAdapter(database);
        new DeleteEnvironmentByAccuracy(database);
        new DeleteEnvironmentByAddressComplement(database);
        deleteBeforeActivityAdapter = new DeleteEnvironmentBeforeActivity(database);
        new DeleteEnvironmentByActivityIn(database);
        new DeleteAllEnvironment(database);
    }

    @Override
    public long insertIgnore(AbstractRecord value) {
        EntityBase record = (EntityBase) value;
        // In every write below, B() is reached only if the statement returns without throwing, and
        // i() runs on every path through the finally block.
        database.d();
        database.e();
        try {
            long generatedId = insertIgnoreAdapter.k(record);
            database.B();
            return generatedId;
        } finally {
            database.i();
        }
    }

    @Override
    public List insertAllIgnore(List values) {
        database.d();
        database.e();
        try {
            List generatedIds = insertIgnoreAdapter.l(values);
            database.B();
            return generatedIds;
        } finally {
            database.i();
        }
    }

    @Override
    public long insertOrReplace(AbstractRecord value) {
        EntityBase record = (EntityBase) value;
        database.d();
        database.e();
        try {
            long generatedId = insertReplaceAdapter.k(record);
            database.B();
            return generatedId;
        } finally {
            database.i();
        }
    }

    @Override
    public int update(EntityBase value) {
        database.d();
        database.e();
        try {
            int changes = 0 + updateAdapter.j(value);
            database.B();
            return changes;
        } finally {
            database.i();
        }
    }

    /**
     * Rows with activity equal to the cutoff are kept, because the comparison is strict.
     */
    @Override
    public int deleteBeforeActivity(long cutoffActivity) {
        database.d();
        // The statement is bound before the try block and handed back to its adapter in the
        // finally block, after i(), whether the delete succeeds or throws.
        SupportSQLiteStatement statement = deleteBeforeActivityAdapter.b();
        statement.bindLong(1, cutoffActivity);
        database.e();
        try {
            int affected = statement.executeUpdateDelete();
            database.B();
            return affected;
        } finally {
            database.i();
            deleteBeforeActivityAdapter.h(statement);
        }
    }

    @Override
    public AbstractRecord findByAccuracy(long accuracy) {
        // IN with a single parameter behaves like equality here.
        y0.x_2 rsiQuery = y0.x_2.d("SELECT * FROM environment WHERE accuracy IN (?)", 1);
        rsiQuery.bindLong(1, accuracy);
        database.d();
        EntityBase result = null;
        Cursor cursor = a1.b_2.b(database, rsiQuery, false, null);
        try {
            int accuracyColumn = a1.a_2.e(cursor, "accuracy");
            int librariesColumn = a1.a_2.e(cursor, "libraries");
            int updatedAtColumn = a1.a_2.e(cursor, "activity");
            int limitedColumn = a1.a_2.e(cursor, "limits");
            int addressComplementColumn = a1.a_2.e(cursor, "address_complement");
            // Only the first row is read. If there is no match, null is returned.
            if (cursor.moveToFirst()) {
                long accuracyValue = cursor.getLong(accuracyColumn);
                long librariesValue = cursor.getLong(librariesColumn);
                long activityValue = cursor.getLong(updatedAtColumn);
                boolean limitsValue = cursor.getInt(limitedColumn) != 0;
                String addressComplementValue;
                if (cursor.isNull(addressComplementColumn)) {
                    addressComplementValue = null;
                } else {
                    addressComplementValue = cursor.getString(addressComplementColumn);
                }
                result = new EntityBase(accuracyValue, librariesValue, activityValue, limitsValue, addressComplementValue);
            }
            return result;
        } finally {
            cursor.close();
            rsiQuery.release();
        }
    }

    @Override
    public EntityBase findNearestActivity(long targetActivity) {
        // Picks the row with the smallest distance from the target. For a target of 100 with rows
        // at 90 and 115, the row at 90 wins. When two rows are equally close, which one is
        // returned depends on SQLite.
        y0.x_2 rsiQuery = y0.x_2.d("SELECT * FROM environment ORDER BY ABS(activity - ?) ASC LIMIT 1", 1);
        rsiQuery.bindLong(1, targetActivity);
        database.d();
        EntityBase result = null;
        Cursor cursor = a1.b_2.b(database, rsiQuery, false, null);
        try {
            int accuracyColumn = a1.a_2.e(cursor, "accuracy");
            int librariesColumn = a1.a_2.e(cursor, "libraries");
            int updatedAtColumn = a1.a_2.e(cursor, "activity");
            int limitedColumn = a1.a_2.e(cursor, "limits");
            int addressComplementColumn = a1.a_2.e(cursor, "address_complement");
            if (cursor.moveToFirst()) {
                long accuracyValue = cursor.getLong(accuracyColumn);
                long librariesValue = cursor.getLong(librariesColumn);
                long activityValue = cursor.getLong(updatedAtColumn);
                boolean limitsValue = cursor.getInt(limitedColumn) != 0;
                String addressComplementValue;
                if (cursor.isNull(addressComplementColumn)) {
                    addressComplementValue = null;
                } else {
                    addressComplementValue = cursor.getString(addressComplementColumn);
                }
                result = new EntityBase(accuracyValue, librariesValue, activityValue, limitsValue, addressComplementValue);
            }
            return result;
        } finally {
            cursor.close();
            rsiQuery.release();
        }
    }

    /**
     * A negative limit means no upper bound in SQLite, so every row is returned.
     */
    @Override
    public List getLimited(int limit) {
        y0.x_2 rsiQuery = y0.x_2.d("SELECT * FROM environment LIMIT ?", 1);
        rsiQuery.bindLong(1, limit);
        database.d();
        Cursor cursor = a1.b_2.b(database, rsiQuery, false, null);
        try {
            int accuracyColumn = a1.a_2.e(cursor, "accuracy");
            int librariesColumn = a1.a_2.e(cursor, "libraries");
            int updatedAtColumn = a1.a_2.e(cursor, "activity");
            int limitedColumn = a1.a_2.e(cursor, "limits");
            int addressComplementColumn = a1.a_2.e(cursor, "address_complement");
            // The cursor's row count is used as a capacity hint.
            List<EntityBase> rows = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long accuracyValue = cursor.getLong(accuracyColumn);
                long librariesValue = cursor.getLong(librariesColumn);
                long activityValue = cursor.getLong(updatedAtColumn);
                boolean limitsValue = cursor.getInt(limitedColumn) != 0;
                String addressComplementValue;
                if (cursor.isNull(addressComplementColumn)) {
                    addressComplementValue = null;
                } else {
                    addressComplementValue = cursor.getString(addressComplementColumn);
                }
                rows.add(new EntityBase(accuracyValue, librariesValue, activityValue, limitsValue, addressComplementValue));
            }
            return rows;
        } finally {
            cursor.close();
            rsiQuery.release();
        }
    }

    @Override
    public int deleteByAccuracy(long accuracy) {
        return 0;
    }

    @Override
    public int deleteMany(ArrayList accuracies) {
        return 0;
    }

    /**
     * The SQL text is built at runtime because the number of placeholders depends on the list
     * size.
     */
    @Override
    public int deleteAllByAccuracy(List accuraciesList) {
        database.d();
        StringBuilder sb = a1.d_2.b();
        sb.append("DELETE FROM environment WHERE accuracy IN (");
        // One placeholder is written for each element, and the loop below binds exactly that many.
        int bindSize = accuraciesList.size();
        a1.d_2.a(sb, bindSize);
        sb.append(")");
        String query = sb.toString();
        SupportSQLiteStatement statement = database.f(query);
        // SQLite parameters start at 1.
        int bindIndex = 1;
        for (Long accuracy : (List<Long>) accuraciesList) {
            // A null element is bound as NULL. NULL never compares equal under IN, so it deletes
            // nothing.
            if (accuracy == null) {
                statement.bindNull(bindIndex);
            } else {
                statement.bindLong(bindIndex, accuracy);
            }
            bindIndex++;
        }
        database.e();
        try {
            int affected = statement.executeUpdateDelete();
            database.B();
            return affected;
        } finally {
            database.i();
        }
    }

    /**
     * The read runs between e() and i(), and B() only follows if the read succeeds.
     */
    @Override
    public List getLimitedInTransaction(int limit) {
        database.e();
        try {
            List result = getLimited(limit);
            database.B();
            return result;
        } finally {
            database.i();
        }
    }

    @Override
    public List getLatest(int limit, String label) {
        database.e();
        try {
            // The limit and label are not used here, so at most one row comes back.
            List result = getLimited(1);
            database.B();
            return result;
        } finally {
            database.i();
        }
    }

    @Override
    public AbstractRecord findByLabelAndIndex(String label, int index) {
        database.e();
        try {
            EntityBase result = (EntityBase) super.findByLabelAndIndex(label, index);
            database.B();
            return result;
        } finally {
            database.i();
        }
    }

    @Override
    public AbstractRecord findNearestByActivity(String label, long activityValue) {
        database.e();
        try {
            EntityBase result = findNearestActivity(activityValue);
            database.B();
            return result;
        } finally {
            database.i();
        }
    }
}
