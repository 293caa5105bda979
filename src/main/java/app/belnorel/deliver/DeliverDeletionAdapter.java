package app.belnorel.deliver;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import model.Deliver;

import y0.h_2;

/**
 * Deletes by accuracy alone. Every other field of the passed Deliver is ignored.
 */
public final class DeliverDeletionAdapter extends h_2 {
   public DeliverDeletionAdapter(BelnorelDb_Impl __db) {
      super(__db);
   }

   @Override
   public final String e() {
      return "DELETE FROM `deliver` WHERE `accuracy` = ?";
   }

   @Override
   public final void i(SupportSQLiteStatement statement, Object item) {
      statement.bindLong(1, ((Deliver) item).accuracy);
   }
}
