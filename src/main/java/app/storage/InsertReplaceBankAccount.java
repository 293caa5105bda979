/*
 * Binds a BankAccount into an INSERT OR REPLACE of all eight bank_account columns for the DAO's
 * insertOrReplace. A row that clashes on a unique key is removed and the new one written in its
 * place.
 */
package app.storage;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.busroute.BatteryConverter;
import app.decode.BankAccount;
import app.location3.BatteryLevel;
import br.com.selteno.belnorel.BelnorelDb_Impl;
import androidx.room.EntityInsertionAdapter;

public final class InsertReplaceBankAccount extends EntityInsertionAdapter {
    /**
     * Kept only to reach the DAO's shared BatteryConverter during bind().
     */
    public final BankAccountDaoImpl dao;

    public InsertReplaceBankAccount(BankAccountDaoImpl bankAccountDaoImpl, BelnorelDb_Impl belnorelDb_Impl) {
        super(belnorelDb_Impl);
        this.dao = bankAccountDaoImpl;
    }

    @Override
    public final String createQuery() {
        // As in the ignore adapter, nullif(?, 0) binds an accuracy of 0 as NULL. If a nonzero
        // accuracy such as 12 already exists, the old row 12 is deleted and the new values take
        // its place.
        return "INSERT OR REPLACE INTO `bank_account` (`accuracy`,`retry_abt_approx`,`address_number`,`archived`,`activity`,`address_complement`,`arrival_prediction_avg`,`battery`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        BankAccount bankAccount = (BankAccount) obj;
        // Bind indexes 1 to 8 must follow the column list in createQuery(). Swapping two binds
        // stores values in the wrong columns, without error where the types allow it.
        supportSQLiteStatement.bindLong(1, bankAccount.accuracy);
        supportSQLiteStatement.bindLong(2, bankAccount.retryAbtApprox);
        String str = bankAccount.addressNumber;
        if (str == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, str);
        }
        supportSQLiteStatement.bindLong(4, bankAccount.archived);
        supportSQLiteStatement.bindLong(5, bankAccount.activity);
        String str2 = bankAccount.addressComplement;
        if (str2 == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, str2);
        }
        supportSQLiteStatement.bindLong(7, bankAccount.arrivalPredictionAvg ? 1L : 0L);
        BatteryConverter batteryConverter = this.dao.converters;
        BatteryLevel batteryLevel = bankAccount.battery;
        batteryConverter.getClass();
        supportSQLiteStatement.bindLong(8, batteryLevel.value);
    }
}
