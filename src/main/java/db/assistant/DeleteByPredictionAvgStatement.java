package db.assistant;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class DeleteByPredictionAvgStatement extends SharedSQLiteStatement {
    public DeleteByPredictionAvgStatement(BelnorelDb_Impl __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        // Booleans are stored as 1 or 0, so "= 1" matches true. The activity bound is the only
        // bind.
        return "DELETE FROM assistant WHERE arrival_prediction_avg = 1 AND activity < ?";
    }
}
