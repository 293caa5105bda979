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
     * The adapters reach this instance through their dao field when binding battery.
     */
    public final BatteryConverter converters = new BatteryConverter();
    public final RoomDatabase __db;
    public final InsertIgnoreBankAccount __insertionAdapterOfBankAccount;
    public final InsertReplaceBankAccount __insertionAdapterOfBankAccount_1;
    public final UpdateBankAccount __updateAdapterOfBankAccount;
    public final DeleteBelowActivity deleteBelowActivityQuery;
    public final DeleteLowActivityPredicted deleteLowActivityPredictedQuery;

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

    @Override
    public final AbstractRecord getById(long j) {
        // Returns the first matching row, or null when none match.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM bank_account WHERE accuracy IN (?)", 1);
        acquire.bindLong(1, j);
        this.__db.assertNotSuspendingTransaction();
        BankAccount bankAccount = null;
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "accuracy");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "retry_abt_approx");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "address_number");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "archived");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "activity");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "address_complement");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "arrival_prediction_avg");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "battery");
            if (query.moveToFirst()) {
                long j2 = query.getLong(columnIndex);
                int i = query.getInt(columnIndex2);
                // Only address_number and address_complement are checked for NULL. The other
                // columns are read straight into primitives.
                String string = query.isNull(columnIndex3) ? null : query.getString(columnIndex3);
                long j3 = query.getLong(columnIndex4);
                long j4 = query.getLong(columnIndex5);
                String string2 = query.isNull(columnIndex6) ? null : query.getString(columnIndex6);
                boolean z = query.getInt(columnIndex7) != 0;
                int i2 = query.getInt(columnIndex8);
                this.converters.getClass();
                bankAccount = new BankAccount(j2, i, string, j3, j4, string2, z, BatteryConverter.toBatteryLevel(i2));
            }
            return bankAccount;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public final int deleteById(long j) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteBelowActivityQuery.acquire();
        acquire.bindLong(1, j);
        this.__db.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
            this.deleteBelowActivityQuery.release(acquire);
        }
    }

    @Override
    public final List getWithLimit(int i) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM bank_account ORDER BY activity DESC LIMIT ?", 1);
        acquire.bindLong(1, i);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "accuracy");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "retry_abt_approx");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "address_number");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "archived");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "activity");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "address_complement");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "arrival_prediction_avg");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "battery");
            // Sized from the cursor count, so the list never grows while filling.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                long j = query.getLong(columnIndex);
                int i2 = query.getInt(columnIndex2);
                String string = query.isNull(columnIndex3) ? null : query.getString(columnIndex3);
                long j2 = query.getLong(columnIndex4);
                long j3 = query.getLong(columnIndex5);
                String string2 = query.isNull(columnIndex6) ? null : query.getString(columnIndex6);
                boolean z = query.getInt(columnIndex7) != 0;
                int i3 = query.getInt(columnIndex8);
                this.converters.getClass();
                arrayList.add(new BankAccount(j, i2, string, j2, j3, string2, z, BatteryConverter.toBatteryLevel(i3)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public final long insert(AbstractRecord record) {
        BankAccount bankAccount = (BankAccount) record;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long executeInsert = this.__insertionAdapterOfBankAccount.insertAndReturnId(bankAccount);
            this.__db.setTransactionSuccessful();
            return executeInsert;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final int deleteBefore(long j) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteLowActivityPredictedQuery.acquire();
        acquire.bindLong(1, j);
        this.__db.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
            this.deleteLowActivityPredictedQuery.release(acquire);
        }
    }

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

    @Override
    public final AbstractRecord getByKey(String str, int i) {
        this.__db.beginTransaction();
        try {
            BankAccount bankAccount = (BankAccount) super.getByKey(str, i);
            this.__db.setTransactionSuccessful();
            return bankAccount;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final AbstractRecord getClosestForKey(String str, long j) {
        // Among rows with this address_number, picks the one whose archived is nearest j. For
        // example, archived values 90 and 120 with j = 100 give 90. A null address compares with =
        // NULL, which is never true, so the result is null.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM bank_account WHERE address_number = ? ORDER BY ABS(archived - ?) ASC LIMIT 1", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        acquire.bindLong(2, j);
        this.__db.assertNotSuspendingTransaction();
        BankAccount bankAccount = null;
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "accuracy");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "retry_abt_approx");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "address_number");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "archived");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "activity");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "address_complement");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "arrival_prediction_avg");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "battery");
            if (query.moveToFirst()) {
                long j2 = query.getLong(columnIndex);
                int i = query.getInt(columnIndex2);
                String string = query.isNull(columnIndex3) ? null : query.getString(columnIndex3);
                long j3 = query.getLong(columnIndex4);
                long j4 = query.getLong(columnIndex5);
                String string2 = query.isNull(columnIndex6) ? null : query.getString(columnIndex6);
                boolean z = query.getInt(columnIndex7) != 0;
                int i2 = query.getInt(columnIndex8);
                this.converters.getClass();
                bankAccount = new BankAccount(j2, i, string, j3, j4, string2, z, BatteryConverter.toBatteryLevel(i2));
            }
            return bankAccount;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public final int deleteByIds(List list) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder m = StringUtil.newStringBuilder();
        m.append("DELETE FROM bank_account WHERE accuracy IN (");
        StringUtil.appendPlaceholders(m, list.size());
        m.append(")");
        // The statement is compiled on every call because the placeholder count follows the list
        // size.
        SupportSQLiteStatement compileStatement = this.__db.compileStatement(m.toString());
        int i = 1;
        for (Long l : (List<Long>) list) {
            if (l == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindLong(i, l.longValue());
            }
            i++;
        }
        this.__db.beginTransaction();
        try {
            int executeUpdateDelete = compileStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final List loadWithLimit(int i) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM bank_account WHERE arrival_prediction_avg = ? ORDER BY activity DESC LIMIT ?", 2);
        acquire.bindLong(1, 0);
        acquire.bindLong(2, i);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "accuracy");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "retry_abt_approx");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "address_number");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "archived");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "activity");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "address_complement");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "arrival_prediction_avg");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "battery");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                long j = query.getLong(columnIndex);
                int i2 = query.getInt(columnIndex2);
                String string = query.isNull(columnIndex3) ? null : query.getString(columnIndex3);
                long j2 = query.getLong(columnIndex4);
                long j3 = query.getLong(columnIndex5);
                String string2 = query.isNull(columnIndex6) ? null : query.getString(columnIndex6);
                boolean z = query.getInt(columnIndex7) != 0;
                int i3 = query.getInt(columnIndex8);
                this.converters.getClass();
                arrayList.add(new BankAccount(j, i2, string, j2, j3, string2, z, BatteryConverter.toBatteryLevel(i3)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public final long insertOrReplace(AbstractRecord record) {
        BankAccount bankAccount = (BankAccount) record;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long executeInsert = this.__insertionAdapterOfBankAccount_1.insertAndReturnId(bankAccount);
            this.__db.setTransactionSuccessful();
            return executeInsert;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final int update(EntityBase entityBase) {
        BankAccount bankAccount = (BankAccount) entityBase;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            int handle = this.__updateAdapterOfBankAccount.handle(bankAccount) + 0;
            this.__db.setTransactionSuccessful();
            return handle;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final AbstractRecord getClosestTo(long j) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM bank_account ORDER BY ABS(archived - ?) ASC LIMIT 1", 1);
        acquire.bindLong(1, j);
        this.__db.assertNotSuspendingTransaction();
        BankAccount bankAccount = null;
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "accuracy");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "retry_abt_approx");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "address_number");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "archived");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "activity");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "address_complement");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "arrival_prediction_avg");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "battery");
            if (query.moveToFirst()) {
                long j2 = query.getLong(columnIndex);
                int i = query.getInt(columnIndex2);
                String string = query.isNull(columnIndex3) ? null : query.getString(columnIndex3);
                long j3 = query.getLong(columnIndex4);
                long j4 = query.getLong(columnIndex5);
                String string2 = query.isNull(columnIndex6) ? null : query.getString(columnIndex6);
                boolean z = query.getInt(columnIndex7) != 0;
                int i2 = query.getInt(columnIndex8);
                this.converters.getClass();
                bankAccount = new BankAccount(j2, i, string, j3, j4, string2, z, BatteryConverter.toBatteryLevel(i2));
            }
            return bankAccount;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public final List loadForKey(int i, String str) {
        return getWithLimit(1);
    }

    @Override
    public final int deleteAll(ArrayList arrayList) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder m = StringUtil.newStringBuilder();
        m.append("UPDATE bank_account SET arrival_prediction_avg = ");
        m.append("?");
        m.append(" WHERE accuracy in (");
        StringUtil.appendPlaceholders(m, arrayList.size());
        m.append(")");
        SupportSQLiteStatement compileStatement = this.__db.compileStatement(m.toString());
        compileStatement.bindLong(1, 1);
        int i = 2;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Long l = (Long) it.next();
            if (l == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindLong(i, l.longValue());
            }
            i++;
        }
        this.__db.beginTransaction();
        try {
            int executeUpdateDelete = compileStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
        }
    }
}
