/*
 * Shared statement behind FocusDaoImpl.deleteBefore: it deletes only rows flagged
 * arrival_prediction_avg = 1 whose activity is below the bound value, e.g. 50 removes flagged
 * activity 49.
 */
package app.db.focus;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

public final class DeleteFocusByPredictionAndActivity extends SharedSQLiteStatement {
    public DeleteFocusByPredictionAndActivity(@NonNull BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public final @NonNull String createQuery() {
        final String sql = "DELETE FROM focus WHERE arrival_prediction_avg = 1 AND activity < ?";
        return sql;
    }
}
