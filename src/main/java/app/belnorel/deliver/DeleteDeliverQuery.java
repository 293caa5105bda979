package app.belnorel.deliver;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import app.database.DeleteStatementBase;

public final class DeleteDeliverQuery extends DeleteStatementBase {
   @Override
   public final String createQuery() {
      // Has no WHERE clause, so every row of deliver is removed.
      return "DELETE FROM deliver";
   }

   public DeleteDeliverQuery(BelnorelDb_Impl db) {
      super(db);
   }
}
