package app.belnorel.deliver;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

/**
 * Binding NULL deletes nothing, since address_complement = NULL is never true.
 */
public final class DeleteByAddressComplementQuery extends SharedSQLiteStatement {
   public DeleteByAddressComplementQuery(BelnorelDb_Impl __db) {
      super(__db);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM deliver WHERE address_complement = ?";
   }
}
