package app.cache.formats;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class DeleteFormatsByActivityIn extends SharedSQLiteStatement {
   public DeleteFormatsByActivityIn(BelnorelDb_Impl database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      // With one placeholder this matches a single activity value, the same as "=".
      return "DELETE FROM formats WHERE activity IN (?)";
   }
}
