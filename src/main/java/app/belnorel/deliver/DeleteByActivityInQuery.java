package app.belnorel.deliver;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import y0.a0_2;

/**
 * A single placeholder inside IN takes exactly one value, the same as equality.
 */
public final class DeleteByActivityInQuery extends a0_2 {
   public DeleteByActivityInQuery(BelnorelDb_Impl __db) {
      super(__db);
   }

   @Override
   public final String e() {
      return "DELETE FROM deliver WHERE activity IN (?)";
   }
}
