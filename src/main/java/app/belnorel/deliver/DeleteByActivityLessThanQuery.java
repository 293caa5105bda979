package app.belnorel.deliver;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

/**
 * The comparison is strictly less than, so rows whose activity equals the bound value remain.
 */
public final class DeleteByActivityLessThanQuery extends SharedSQLiteStatement {
   public DeleteByActivityLessThanQuery(BelnorelDb_Impl __db) {
      super(__db);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM deliver WHERE activity < ?";
   }
}
