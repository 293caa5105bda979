/*
 * Room shared statement whose fixed SQL deletes every row of the deliver table in the given
 * database.
 */
package app.belnorel.deliver;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class DeleteDeliverQuery extends SharedSQLiteStatement {
   @Override
   public final String createQuery() {
      return "DELETE FROM deliver";
   }

   public DeleteDeliverQuery(BelnorelDb_Impl db) {
      super(db);
   }
}
