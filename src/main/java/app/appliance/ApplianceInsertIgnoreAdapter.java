/*
 * Binds an Appliance into a reusable INSERT OR IGNORE statement covering all seven appliance
 * columns, in the column order of the query. ApplianceDaoImpl.insert and insertAll drive it, and
 * each bind reads the DAO's converters field.
 */
package app.appliance;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.busroute.BatteryConverter;
import app.location.Appliance;
import app.location3.BatteryLevel;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.EntityInsertionAdapter;

public final class ApplianceInsertIgnoreAdapter extends EntityInsertionAdapter {
    public final ApplianceDaoImpl dao;

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object item) {
        Appliance entity = (Appliance) item;
        // Index 1 feeds nullif(?, 0), so an accuracy of 0 is stored as NULL rather than 0.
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
        // The boolean is stored as 1 or 0; the DAO reads any nonzero value back as true.
        stmt.bindLong(6, entity.arrivalPredictionAvg ? 1L : 0L);
        BatteryConverter converters = this.dao.converters;
        BatteryLevel battery = entity.battery;
        converters.getClass();
        // A null battery throws NullPointerException here, before the insert runs.
        stmt.bindLong(7, battery.value);
    }

    public ApplianceInsertIgnoreAdapter(ApplianceDaoImpl that, BelnorelDb_Impl database) {
        super(database);
        this.dao = that;
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `appliance` (`accuracy`,`address_number`,`archived`,`activity`,`address_complement`,`arrival_prediction_avg`,`battery`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }
}
