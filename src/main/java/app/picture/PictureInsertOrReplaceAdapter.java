/*
 * Binds one PictureEntity to the INSERT OR REPLACE statement that PictureDaoImpl.insertOrReplace
 * runs. Parameters follow the column list order.
 */
package app.picture;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.collections.CollectionsKt;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import java.util.List;

import model.PictureEntity;

import app.util.IntListParser;

import androidx.room.EntityInsertionAdapter;

public final class PictureInsertOrReplaceAdapter extends EntityInsertionAdapter {
    public final PictureDaoImpl dao;

    public PictureInsertOrReplaceAdapter(PictureDaoImpl dao, BelnorelDb_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // On a key or unique conflict, SQLite deletes the existing row and inserts this one. As in
        // the insert adapter, a bound accuracy of 0 becomes NULL through nullif.
        return "INSERT OR REPLACE INTO `picture` (`accuracy`,`bus_stop_end`,`notification`,`behavior`,`activity`,`address_complement`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        PictureEntity entity = (PictureEntity) value;
        statement.bindLong(1, entity.accuracy);
        statement.bindLong(2, entity.busStopEnd);
        IntListParser converter = dao.converter;
        List notification = entity.notification;
        converter.getClass();
        // The notification list is stored as comma-joined text, so [1, 2] becomes "1,2". The read
        // methods in PictureDaoImpl turn it back through IntListParser.
        String joined = CollectionsKt.joinToString(notification, ",", "", "", -1, "...", null);
        if (joined == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, joined);
        }
        statement.bindLong(4, entity.behavior);
        statement.bindLong(5, entity.activity);
        String addressComplement = entity.addressComplement;
        if (addressComplement == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, addressComplement);
        }
    }
}
