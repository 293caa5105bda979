package app.belnorel.deliver;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import entity.Deliver;

import androidx.room.EntityDeletionOrUpdateAdapter;

/**
 * Deletes by accuracy alone. Every other field of the passed Deliver is ignored.
 */
public final class DeliverDeletionAdapter extends EntityDeletionOrUpdateAdapter {
   public DeliverDeletionAdapter(BelnorelDb_Impl __db) {
      super(__db);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM `deliver` WHERE `accuracy` = ?";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object item) {
      statement.bindLong(1, ((Deliver) item).accuracy);
   }
}
