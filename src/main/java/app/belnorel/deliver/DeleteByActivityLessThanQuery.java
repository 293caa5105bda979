package app.belnorel.deliver;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import y0.a0_2;

/**
 * The comparison is strictly less than, so rows whose activity equals the bound value remain.
 */
public final class DeleteByActivityLessThanQuery extends a0_2 {
   public DeleteByActivityLessThanQuery(BelnorelDb_Impl __db) {
      super(__db);
   }

   @Override
   public final String e() {
      return "DELETE FROM deliver WHERE activity < ?";
   }
}
