/*
 * Shared statement that empties the bank_account table with no condition, tied to the database
 * passed in.
 */
package app.storage;

import br.com.selteno.belnorel.BelnorelDb_Impl;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllBankAccounts extends SharedSQLiteStatement {
    public DeleteAllBankAccounts(BelnorelDb_Impl belnorelDb_Impl) {
        super(belnorelDb_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM bank_account";
    }
}
