/*
 * Shared statement that deletes appliance rows whose accuracy equals the bound value; a bound NULL
 * matches no row.
 */
package app.appliance;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class ApplianceDeleteByAccuracy extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM appliance WHERE accuracy = ?";
    }

    public ApplianceDeleteByAccuracy(BelnorelDb_Impl database) {
        super(database);
    }
}
