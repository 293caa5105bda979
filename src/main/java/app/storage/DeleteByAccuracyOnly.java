/*
 * Shared delete that removes rows matching an accuracy value the caller binds directly, with no
 * entity involved.
 */
package app.storage;

import br.com.selteno.belnorel.BelnorelDb_Impl;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByAccuracyOnly extends SharedSQLiteStatement {
    public DeleteByAccuracyOnly(BelnorelDb_Impl belnorelDb_Impl) {
        super(belnorelDb_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM bank_account WHERE accuracy = ?";
    }
}
