/*
 * Shared delete statement that removes appliance rows whose activity equals the single bound
 * value, the only placeholder in the IN list.
 */
package app.appliance;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class ApplianceDeleteActivityIn extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM appliance WHERE activity IN (?)";
    }

    public ApplianceDeleteActivityIn(BelnorelDb_Impl database) {
        super(database);
    }
}
