/*
 * Shared prepared statement that deletes the description rows whose accuracy equals the single
 * value bound at position 1.
 */
package app.cache.dao;

import br.com.selteno.belnorel.BelnorelDb;

import androidx.room.SharedSQLiteStatement;

public final class DeleteDescriptionByAccuracy extends SharedSQLiteStatement {
    public DeleteDescriptionByAccuracy(BelnorelDb belnorelDb) {
        super(belnorelDb);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM description WHERE accuracy = ?";
    }
}
