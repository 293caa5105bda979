/*
 * Shared prepared statement deleting rows whose address_complement equals the bound text; a bound
 * NULL matches no row, since NULL = NULL is not true in SQL.
 */
package app.cache.dao;

import br.com.selteno.belnorel.BelnorelDb;

import androidx.room.SharedSQLiteStatement;

public final class DeleteDescriptionByAddressComplement extends SharedSQLiteStatement {
    public DeleteDescriptionByAddressComplement(BelnorelDb belnorelDb) {
        super(belnorelDb);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM description WHERE address_complement = ?";
    }
}
