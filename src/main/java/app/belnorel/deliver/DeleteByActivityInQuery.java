package app.belnorel.deliver;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

/**
 * A single placeholder inside IN takes exactly one value, the same as equality.
 */
public final class DeleteByActivityInQuery extends SharedSQLiteStatement {
   public DeleteByActivityInQuery(BelnorelDb_Impl __db) {
      super(__db);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM deliver WHERE activity IN (?)";
   }
}
