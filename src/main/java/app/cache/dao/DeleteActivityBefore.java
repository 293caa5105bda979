/*
 * Shared prepared statement that deletes description rows flagged with arrival_prediction_avg = 1
 * whose activity_key is below the bound value.
 */
package app.cache.dao;

import br.com.selteno.belnorel.BelnorelDb;

import androidx.room.SharedSQLiteStatement;

public final class DeleteActivityBefore extends SharedSQLiteStatement {
    public DeleteActivityBefore(BelnorelDb belnorelDb) {
        super(belnorelDb);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM description WHERE arrival_prediction_avg = 1 AND activity_key < ?";
    }
}
