/*
 * Shared statement that empties the appliance table; it takes no bound arguments.
 */
package app.appliance;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class ApplianceDeleteAll extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM appliance";
    }

    public ApplianceDeleteAll(BelnorelDb_Impl database) {
        super(database);
    }
}
