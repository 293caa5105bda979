package app.cache.formats;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

/**
 * Removes rows whose arrival_prediction_avg flag is 1 and whose activity is below the bound value.
 */
public final class DeleteFormatsByPredictionAndActivity extends SharedSQLiteStatement {
   public DeleteFormatsByPredictionAndActivity(BelnorelDb_Impl database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM formats WHERE arrival_prediction_avg = 1 AND activity < ?";
   }
}
