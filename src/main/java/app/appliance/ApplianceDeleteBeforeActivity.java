/*
 * Shared statement that removes every appliance row whose activity is strictly below the single
 * bound value; ApplianceDaoImpl.deleteById runs it.
 */
package app.appliance;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class ApplianceDeleteBeforeActivity extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM appliance WHERE activity < ?";
    }

    public ApplianceDeleteBeforeActivity(BelnorelDb_Impl database) {
        super(database);
    }
}
