/*
 * Shared delete that removes each bank_account row with activity strictly below the bound value:
 * with 100 bound, activity 99 goes and 100 stays.
 */
package app.storage;

import br.com.selteno.belnorel.BelnorelDb_Impl;
import androidx.room.SharedSQLiteStatement;

public final class DeleteBelowActivity extends SharedSQLiteStatement {
    public DeleteBelowActivity(BelnorelDb_Impl belnorelDb_Impl) {
        super(belnorelDb_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM bank_account WHERE activity < ?";
    }
}
