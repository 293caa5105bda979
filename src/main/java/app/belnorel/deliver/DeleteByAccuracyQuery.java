package app.belnorel.deliver;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

/**
 * Takes one accuracy value. Rows holding NULL accuracy never match equality.
 */
public final class DeleteByAccuracyQuery extends SharedSQLiteStatement {
   public DeleteByAccuracyQuery(BelnorelDb_Impl __db) {
      super(__db);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM deliver WHERE accuracy = ?";
   }
}
