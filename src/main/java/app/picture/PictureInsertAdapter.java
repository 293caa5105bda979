/*
 * Used by PictureDaoImpl.insert and insertAll. When a row conflicts with a constraint, SQLite
 * skips it and the call does not fail.
 */
package app.picture;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.collections.CollectionsKt;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import java.util.List;

import model.PictureEntity;

import app.util.IntListParser;

import androidx.room.EntityInsertionAdapter;

/**
 * Binds a PictureEntity into the picture INSERT OR IGNORE statement. Parameter order must match
 * the column list in createQuery().
 */
public final class PictureInsertAdapter extends EntityInsertionAdapter {
    public final PictureDaoImpl dao;

    public PictureInsertAdapter(PictureDaoImpl dao, BelnorelDb_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns a bound accuracy of 0 into NULL, so an entity with accuracy 0 stores
        // NULL in that column instead of 0.
        return "INSERT OR IGNORE INTO `picture` (`accuracy`,`bus_stop_end`,`notification`,`behavior`,`activity`,`address_complement`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        PictureEntity entity = (PictureEntity) value;
        statement.bindLong(1, entity.accuracy);
        statement.bindLong(2, entity.busStopEnd);
        IntListParser converter = dao.converter;
        List notification = entity.notification;
        converter.getClass();
        // Joins the list with commas and no prefix, suffix or limit. For example, [3, 7, 12]
        // becomes "3,7,12", and an empty list becomes an empty string.
        String joined = CollectionsKt.joinToString(notification, ",", "", "", -1, "...", null);
        if (joined == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, joined);
        }
        statement.bindLong(4, entity.behavior);
        statement.bindLong(5, entity.activity);
        String addressComplement = entity.addressComplement;
        // A null address complement is bound as SQL NULL rather than being skipped, so parameter 6
        // is set on every call.
        if (addressComplement == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, addressComplement);
        }
    }
}
