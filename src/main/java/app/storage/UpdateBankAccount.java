/*
 * Update adapter that rewrites every column of the bank_account row whose accuracy equals the
 * entity's, for the DAO's update. Room calls bind() for each entity, and handle() returns the
 * number of rows changed.
 */
package app.storage;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.busroute.BatteryConverter;
import app.decode.BankAccount;
import app.location3.BatteryLevel;
import br.com.selteno.belnorel.BelnorelDb_Impl;
import androidx.room.EntityDeletionOrUpdateAdapter;

public final class UpdateBankAccount extends EntityDeletionOrUpdateAdapter {
    /**
     * Kept only to reach the DAO's shared BatteryConverter during bind().
     */
    public final BankAccountDaoImpl dao;

    public UpdateBankAccount(BankAccountDaoImpl bankAccountDaoImpl, BelnorelDb_Impl belnorelDb_Impl) {
        super(belnorelDb_Impl);
        this.dao = bankAccountDaoImpl;
    }

    @Override
    public final String createQuery() {
        // OR ABORT means a constraint failure cancels this statement and throws. Because the WHERE
        // clause keys on accuracy, the key column is written back with the same value.
        return "UPDATE OR ABORT `bank_account` SET `accuracy` = ?,`retry_abt_approx` = ?,`address_number` = ?,`archived` = ?,`activity` = ?,`address_complement` = ?,`arrival_prediction_avg` = ?,`battery` = ? WHERE `accuracy` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        BankAccount bankAccount = (BankAccount) obj;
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
        // The ninth placeholder is the WHERE key and takes the same accuracy as placeholder 1. An
        // entity with accuracy 33 updates row 33, so this adapter cannot change a row's key.
        supportSQLiteStatement.bindLong(9, bankAccount.accuracy);
    }
}
