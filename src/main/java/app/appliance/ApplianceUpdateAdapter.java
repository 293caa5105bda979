/*
 * Binds an Appliance into an UPDATE OR ABORT statement that rewrites all seven columns of the row
 * matched by accuracy. ApplianceDaoImpl.update runs it and returns the count of rows changed.
 */
package app.appliance;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.busroute.BatteryConverter;
import app.location.Appliance;
import app.location3.BatteryLevel;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.EntityDeletionOrUpdateAdapter;

public final class ApplianceUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final ApplianceDaoImpl dao;

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object item) {
        Appliance entity = (Appliance) item;
        // Indexes 1 to 7 fill the SET list in column order.
        stmt.bindLong(1, entity.accuracy);
        String addressNumber = entity.addressNumber;
        if (addressNumber == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, addressNumber);
        }
        stmt.bindLong(3, entity.archived);
        stmt.bindLong(4, entity.activity);
        String addressComplement = entity.addressComplement;
        if (addressComplement == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, addressComplement);
        }
        stmt.bindLong(6, entity.arrivalPredictionAvg ? 1L : 0L);
        BatteryConverter converters = this.dao.converters;
        BatteryLevel batteryLevel = entity.battery;
        converters.getClass();
        // A null battery throws NullPointerException before the update runs.
        stmt.bindLong(7, batteryLevel.value);
        // Index 8 is the WHERE key. It reuses the same accuracy bound at index 1, so the SET can
        // never move a row to a different accuracy.
        stmt.bindLong(8, entity.accuracy);
    }

    public ApplianceUpdateAdapter(ApplianceDaoImpl that, BelnorelDb_Impl database) {
        super(database);
        this.dao = that;
    }

    // EntityDeletionOrUpdateAdapter subclasses override this, not the public handle(...) method.
    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `appliance` SET `accuracy` = ?,`address_number` = ?,`archived` = ?,`activity` = ?,`address_complement` = ?,`arrival_prediction_avg` = ?,`battery` = ? WHERE `accuracy` = ?";
    }
}
