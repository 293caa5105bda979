/*
 * Shared statement that deletes appliance rows whose address_complement equals the bound text; a
 * bound NULL never matches, since = NULL is never true.
 */
package app.appliance;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class ApplianceDeleteByAddressComplement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM appliance WHERE address_complement = ?";
    }

    public ApplianceDeleteByAddressComplement(BelnorelDb_Impl database) {
        super(database);
    }
}
