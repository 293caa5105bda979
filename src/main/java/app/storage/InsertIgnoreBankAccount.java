/*
 * Binds a BankAccount into an INSERT OR IGNORE of all eight bank_account columns for the DAO's
 * insert and insertAll. Room compiles createQuery() once and calls bind() for each entity, placing
 * each field at the index of its column.
 */
package app.storage;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.busroute.BatteryConverter;
import app.decode.BankAccount;
import app.location3.BatteryLevel;
import br.com.selteno.belnorel.BelnorelDb_Impl;
import androidx.room.EntityInsertionAdapter;

/**
 * Insert adapter that skips a row whose key already exists instead of failing. The bind order in
 * bind() must match the column list in createQuery().
 */
public final class InsertIgnoreBankAccount extends EntityInsertionAdapter {
    /**
     * Kept only to reach the DAO's shared BatteryConverter during bind().
     */
    public final BankAccountDaoImpl dao;

    public InsertIgnoreBankAccount(BankAccountDaoImpl bankAccountDaoImpl, BelnorelDb_Impl belnorelDb_Impl) {
        super(belnorelDb_Impl);
        this.dao = bankAccountDaoImpl;
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns an accuracy of 0 into NULL, so such an entity is written with no
        // accuracy value of its own and the column's value is left to the database. Any other
        // accuracy is stored as given, and on a clash the new row is skipped.
        return "INSERT OR IGNORE INTO `bank_account` (`accuracy`,`retry_abt_approx`,`address_number`,`archived`,`activity`,`address_complement`,`arrival_prediction_avg`,`battery`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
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
        // The boolean is stored as 1 or 0, which the DAO's mappers read back as
        // nonzero-means-true.
        supportSQLiteStatement.bindLong(7, bankAccount.arrivalPredictionAvg ? 1L : 0L);
        BatteryConverter batteryConverter = this.dao.converters;
        BatteryLevel batteryLevel = bankAccount.battery;
        batteryConverter.getClass();
        // battery must not be null, since its value field is read directly. The stored integer is
        // what toBatteryLevel turns back into a level on read.
        supportSQLiteStatement.bindLong(8, batteryLevel.value);
    }
}
