package app.belnorel.deliver;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import y0.a0_2;

/**
 * Binding NULL deletes nothing, since address_complement = NULL is never true.
 */
public final class DeleteByAddressComplementQuery extends a0_2 {
   public DeleteByAddressComplementQuery(BelnorelDb_Impl __db) {
      super(__db);
   }

   @Override
   public final String e() {
      return "DELETE FROM deliver WHERE address_complement = ?";
   }
}
