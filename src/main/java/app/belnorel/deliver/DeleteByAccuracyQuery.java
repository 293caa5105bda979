package app.belnorel.deliver;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import y0.a0_2;

/**
 * Takes one accuracy value. Rows holding NULL accuracy never match equality.
 */
public final class DeleteByAccuracyQuery extends a0_2 {
   public DeleteByAccuracyQuery(BelnorelDb_Impl __db) {
      super(__db);
   }

   @Override
   public final String e() {
      return "DELETE FROM deliver WHERE accuracy = ?";
   }
}
