package app.cache.formats;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class DeleteAllFormats extends SharedSQLiteStatement {
   public DeleteAllFormats(BelnorelDb_Impl database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      // Empties the formats table without touching its schema.
      return "DELETE FROM formats";
   }
}
