package app.cache.formats;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class DeleteFormatsByAccuracy extends SharedSQLiteStatement {
   public DeleteFormatsByAccuracy(BelnorelDb_Impl database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      // Deletes at most the single row keyed by the bound accuracy.
      return "DELETE FROM formats WHERE accuracy = ?";
   }
}
