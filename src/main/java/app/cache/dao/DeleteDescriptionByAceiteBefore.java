/*
 * Shared prepared statement deleting description rows whose aceite is strictly below the bound
 * value, e.g. bound 100 removes 99 but keeps 100.
 */
package app.cache.dao;

import br.com.selteno.belnorel.BelnorelDb;

import androidx.room.SharedSQLiteStatement;

public final class DeleteDescriptionByAceiteBefore extends SharedSQLiteStatement {
    public DeleteDescriptionByAceiteBefore(BelnorelDb belnorelDb) {
        super(belnorelDb);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM description WHERE aceite < ?";
    }
}
