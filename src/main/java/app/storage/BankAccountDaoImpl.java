package app.storage;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.busroute.BatteryConverter;
import app.database.lookup.LookupDaoBase;
import app.decode.BankAccount;
import app.entity.EntityBase;
import app.util.AbstractRecord;
import br.com.selteno.belnorel.BelnorelDb_Impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every write below follows one pattern: B() is reached only after the statement succeeds, and i()
 * runs in finally either way.
 */
public final class BankAccountDaoImpl extends LookupDaoBase {
    /**
     * The adapters reach this instance through their dao field when binding battery.
     */
    public final BatteryConverter converters = new BatteryConverter();
    public final y0.u_2 __db;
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
    public final AbstractRecord findByAccuracy(long j) {
        // Returns the first matching row, or null when none match.
        y0.x_2 acquire = y0.x_2.d("SELECT * FROM bank_account WHERE accuracy IN (?)", 1);
        acquire.bindLong(1, j);
        this.__db.d();
        BankAccount bankAccount = null;
        Cursor query = a1.b_2.b(this.__db, acquire, false, null);
        try {
            int columnIndex = a1.a_2.e(query, "accuracy");
            int columnIndex2 = a1.a_2.e(query, "retry_abt_approx");
            int columnIndex3 = a1.a_2.e(query, "address_number");
            int columnIndex4 = a1.a_2.e(query, "archived");
            int columnIndex5 = a1.a_2.e(query, "activity");
            int columnIndex6 = a1.a_2.e(query, "address_complement");
            int columnIndex7 = a1.a_2.e(query, "arrival_prediction_avg");
            int columnIndex8 = a1.a_2.e(query, "battery");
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
    public final int deleteBelowActivity(long j) {
        this.__db.d();
        SupportSQLiteStatement acquire = this.deleteBelowActivityQuery.b();
        acquire.bindLong(1, j);
        this.__db.e();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.__db.B();
            return executeUpdateDelete;
        } finally {
            this.__db.i();
            this.deleteBelowActivityQuery.h(acquire);
        }
    }

    @Override
    public final List findTopByActivity(int i) {
        y0.x_2 acquire = y0.x_2.d("SELECT * FROM bank_account ORDER BY activity DESC LIMIT ?", 1);
        acquire.bindLong(1, i);
        this.__db.d();
        Cursor query = a1.b_2.b(this.__db, acquire, false, null);
        try {
            int columnIndex = a1.a_2.e(query, "accuracy");
            int columnIndex2 = a1.a_2.e(query, "retry_abt_approx");
            int columnIndex3 = a1.a_2.e(query, "address_number");
            int columnIndex4 = a1.a_2.e(query, "archived");
            int columnIndex5 = a1.a_2.e(query, "activity");
            int columnIndex6 = a1.a_2.e(query, "address_complement");
            int columnIndex7 = a1.a_2.e(query, "arrival_prediction_avg");
            int columnIndex8 = a1.a_2.e(query, "battery");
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
        this.__db.d();
        this.__db.e();
        try {
            long executeInsert = this.__insertionAdapterOfBankAccount.k(bankAccount);
            this.__db.B();
            return executeInsert;
        } finally {
            this.__db.i();
        }
    }

    @Override
    public final int deleteLowActivityPredicted(long j) {
        this.__db.d();
        SupportSQLiteStatement acquire = this.deleteLowActivityPredictedQuery.b();
        acquire.bindLong(1, j);
        this.__db.e();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.__db.B();
            return executeUpdateDelete;
        } finally {
            this.__db.i();
            this.deleteLowActivityPredictedQuery.h(acquire);
        }
    }

    @Override
    public final List insertAll(List list) {
        this.__db.d();
        this.__db.e();
        try {
            List ids = this.__insertionAdapterOfBankAccount.l(list);
            this.__db.B();
            return ids;
        } finally {
            this.__db.i();
        }
    }

    @Override
    public final AbstractRecord findWithTransaction(String str, int i) {
        this.__db.e();
        try {
            BankAccount bankAccount = (BankAccount) super.findWithTransaction(str, i);
            this.__db.B();
            return bankAccount;
        } finally {
            this.__db.i();
        }
    }

    @Override
    public final AbstractRecord findClosestByAddress(String str, long j) {
        // Among rows with this address_number, picks the one whose archived is nearest j. For
        // example, archived values 90 and 120 with j = 100 give 90. A null address compares with =
        // NULL, which is never true, so the result is null.
        y0.x_2 acquire = y0.x_2.d("SELECT * FROM bank_account WHERE address_number = ? ORDER BY ABS(archived - ?) ASC LIMIT 1", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        acquire.bindLong(2, j);
        this.__db.d();
        BankAccount bankAccount = null;
        Cursor query = a1.b_2.b(this.__db, acquire, false, null);
        try {
            int columnIndex = a1.a_2.e(query, "accuracy");
            int columnIndex2 = a1.a_2.e(query, "retry_abt_approx");
            int columnIndex3 = a1.a_2.e(query, "address_number");
            int columnIndex4 = a1.a_2.e(query, "archived");
            int columnIndex5 = a1.a_2.e(query, "activity");
            int columnIndex6 = a1.a_2.e(query, "address_complement");
            int columnIndex7 = a1.a_2.e(query, "arrival_prediction_avg");
            int columnIndex8 = a1.a_2.e(query, "battery");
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
    public final int deleteByAccuracyIn(List list) {
        this.__db.d();
        StringBuilder m = a1.d_2.b();
        m.append("DELETE FROM bank_account WHERE accuracy IN (");
        a1.d_2.a(m, list.size());
        m.append(")");
        // The statement is compiled on every call because the placeholder count follows the list
        // size.
        SupportSQLiteStatement compileStatement = this.__db.f(m.toString());
        int i = 1;
        for (Long l : (List<Long>) list) {
            if (l == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindLong(i, l.longValue());
            }
            i++;
        }
        this.__db.e();
        try {
            int executeUpdateDelete = compileStatement.executeUpdateDelete();
            this.__db.B();
            return executeUpdateDelete;
        } finally {
            this.__db.i();
        }
    }

    @Override
    public final List findTopUnpredicted(int i) {
        y0.x_2 acquire = y0.x_2.d("SELECT * FROM bank_account WHERE arrival_prediction_avg = ? ORDER BY activity DESC LIMIT ?", 2);
        acquire.bindLong(1, 0);
        acquire.bindLong(2, i);
        this.__db.d();
        Cursor query = a1.b_2.b(this.__db, acquire, false, null);
        try {
            int columnIndex = a1.a_2.e(query, "accuracy");
            int columnIndex2 = a1.a_2.e(query, "retry_abt_approx");
            int columnIndex3 = a1.a_2.e(query, "address_number");
            int columnIndex4 = a1.a_2.e(query, "archived");
            int columnIndex5 = a1.a_2.e(query, "activity");
            int columnIndex6 = a1.a_2.e(query, "address_complement");
            int columnIndex7 = a1.a_2.e(query, "arrival_prediction_avg");
            int columnIndex8 = a1.a_2.e(query, "battery");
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
    public final long insertReplace(AbstractRecord record) {
        BankAccount bankAccount = (BankAccount) record;
        this.__db.d();
        this.__db.e();
        try {
            long executeInsert = this.__insertionAdapterOfBankAccount_1.k(bankAccount);
            this.__db.B();
            return executeInsert;
        } finally {
            this.__db.i();
        }
    }

    @Override
    public final int update(EntityBase entityBase) {
        BankAccount bankAccount = (BankAccount) (Object) entityBase;
        this.__db.d();
        this.__db.e();
        try {
            int handle = this.__updateAdapterOfBankAccount.j(bankAccount) + 0;
            this.__db.B();
            return handle;
        } finally {
            this.__db.i();
        }
    }

    @Override
    public final AbstractRecord findClosestByArchived(long j) {
        y0.x_2 acquire = y0.x_2.d("SELECT * FROM bank_account ORDER BY ABS(archived - ?) ASC LIMIT 1", 1);
        acquire.bindLong(1, j);
        this.__db.d();
        BankAccount bankAccount = null;
        Cursor query = a1.b_2.b(this.__db, acquire, false, null);
        try {
            int columnIndex = a1.a_2.e(query, "accuracy");
            int columnIndex2 = a1.a_2.e(query, "retry_abt_approx");
            int columnIndex3 = a1.a_2.e(query, "address_number");
            int columnIndex4 = a1.a_2.e(query, "archived");
            int columnIndex5 = a1.a_2.e(query, "activity");
            int columnIndex6 = a1.a_2.e(query, "address_complement");
            int columnIndex7 = a1.a_2.e(query, "arrival_prediction_avg");
            int columnIndex8 = a1.a_2.e(query, "battery");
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
    public final List findTopOne(int i, String str) {
        return findTopByActivity(1);
    }

    @Override
    public final int updatePredictionAverage(ArrayList arrayList) {
        this.__db.d();
        StringBuilder m = a1.d_2.b();
        m.append("UPDATE bank_account SET arrival_prediction_avg = ");
        m.append("?");
        m.append(" WHERE accuracy in (");
        a1.d_2.a(m, arrayList.size());
        m.append(")");
        SupportSQLiteStatement compileStatement = this.__db.f(m.toString());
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
        this.__db.e();
        try {
            int executeUpdateDelete = compileStatement.executeUpdateDelete();
            this.__db.B();
            return executeUpdateDelete;
        } finally {
            this.__db.i();
        }
    }
}
