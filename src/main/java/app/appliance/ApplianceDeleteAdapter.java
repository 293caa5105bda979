/*
 * Deletes the appliance row or rows whose accuracy equals the accuracy of the bound entity,
 * filling the single placeholder of the query below.
 */
package app.appliance;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.location.Appliance;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.EntityDeletionOrUpdateAdapter;

public final class ApplianceDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public final void bind(SupportSQLiteStatement stmt, Object item) {
        // A non-Appliance item throws ClassCastException here.
        stmt.bindLong(1, ((Appliance) item).accuracy);
    }

    public ApplianceDeleteAdapter(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `appliance` WHERE `accuracy` = ?";
    }
}
