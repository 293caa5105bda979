/*
 * Shared delete for rows whose activity matches the bound value; the IN list has one placeholder,
 * so it acts as equality.
 */
package app.storage;

import br.com.selteno.belnorel.BelnorelDb_Impl;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByActivityIn extends SharedSQLiteStatement {
    public DeleteByActivityIn(BelnorelDb_Impl belnorelDb_Impl) {
        super(belnorelDb_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM bank_account WHERE activity IN (?)";
    }
}
