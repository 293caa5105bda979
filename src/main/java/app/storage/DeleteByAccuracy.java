/*
 * Deletion adapter keyed on accuracy. bind() copies the entity's accuracy into the single
 * placeholder, so no other field decides which bank_account row is removed, and handle() reports
 * how many rows were removed.
 */
package app.storage;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.decode.BankAccount;
import br.com.selteno.belnorel.BelnorelDb_Impl;
import androidx.room.EntityDeletionOrUpdateAdapter;

public final class DeleteByAccuracy extends EntityDeletionOrUpdateAdapter {
    public DeleteByAccuracy(BelnorelDb_Impl belnorelDb_Impl) {
        super(belnorelDb_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `bank_account` WHERE `accuracy` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        supportSQLiteStatement.bindLong(1, ((BankAccount) obj).accuracy);
    }
}
