/*
 * Shared statement that deletes rows flagged arrival_prediction_avg = 1 with activity strictly
 * below the bound value; ApplianceDaoImpl.deleteBefore runs it.
 */
package app.appliance;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class ApplianceDeleteLowPrediction extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM appliance WHERE arrival_prediction_avg = 1 AND activity < ?";
    }

    public ApplianceDeleteLowPrediction(BelnorelDb_Impl database) {
        super(database);
    }
}
