/*
 * Shared prepared statement that empties the description table; it has no placeholders, so callers
 * execute it without binding anything.
 */
package app.cache.dao;

import br.com.selteno.belnorel.BelnorelDb;

import androidx.room.SharedSQLiteStatement;

public final class DeleteAllDescriptions extends SharedSQLiteStatement {
    public DeleteAllDescriptions(BelnorelDb belnorelDb) {
        super(belnorelDb);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM description";
    }
}
