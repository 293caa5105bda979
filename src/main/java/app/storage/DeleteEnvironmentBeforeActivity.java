/*
 * Supplies a reusable Room delete of environment rows whose activity is strictly below parameter
 * 1, so binding 100 removes 99 but keeps 100.
 */
package app.storage;

import br.com.selteno.belnorel.BelnorelDb_Impl;
import androidx.room.SharedSQLiteStatement;

public final class DeleteEnvironmentBeforeActivity extends SharedSQLiteStatement {
    public DeleteEnvironmentBeforeActivity(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM environment WHERE activity < ?";
    }
}
