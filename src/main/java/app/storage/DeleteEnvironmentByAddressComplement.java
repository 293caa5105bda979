/*
 * Supplies a reusable Room delete of environment rows whose address_complement equals parameter 1;
 * a bound NULL matches no row, since = NULL is never true.
 */
package app.storage;

import br.com.selteno.belnorel.BelnorelDb_Impl;
import androidx.room.SharedSQLiteStatement;

public final class DeleteEnvironmentByAddressComplement extends SharedSQLiteStatement {
    public DeleteEnvironmentByAddressComplement(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM environment WHERE address_complement = ?";
    }
}
