package app.cache.formats;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class DeleteFormatsByActivityBelow extends SharedSQLiteStatement {
   public DeleteFormatsByActivityBelow(BelnorelDb_Impl database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      // The comparison is strict: rows whose activity equals the bound value are kept.
      return "DELETE FROM formats WHERE activity < ?";
   }
}
