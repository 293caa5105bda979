/*
 * Shared delete for rows flagged arrival_prediction_avg = 1 whose activity is below the bound
 * value; rows whose flag is 0 stay whatever the bound.
 */
package app.storage;

import br.com.selteno.belnorel.BelnorelDb_Impl;
import androidx.room.SharedSQLiteStatement;

public final class DeleteLowActivityPredicted extends SharedSQLiteStatement {
    public DeleteLowActivityPredicted(BelnorelDb_Impl belnorelDb_Impl) {
        super(belnorelDb_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM bank_account WHERE arrival_prediction_avg = 1 AND activity < ?";
    }
}
