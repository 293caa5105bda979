package app.cache.formats;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class DeleteFormatsByAddressComplement extends SharedSQLiteStatement {
   public DeleteFormatsByAddressComplement(BelnorelDb_Impl database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      // Deletes every row whose address_complement equals the bound string.
      return "DELETE FROM formats WHERE address_complement = ?";
   }
}
