/*
 * Shared prepared statement deleting description rows whose activity_key matches the bound value;
 * its IN list has one placeholder, so one key per execution.
 */
package app.cache.dao;

import br.com.selteno.belnorel.BelnorelDb;

import androidx.room.SharedSQLiteStatement;

public final class DeleteDescriptionByActivityKeys extends SharedSQLiteStatement {
    public DeleteDescriptionByActivityKeys(BelnorelDb belnorelDb) {
        super(belnorelDb);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM description WHERE activity_key IN (?)";
    }
}
