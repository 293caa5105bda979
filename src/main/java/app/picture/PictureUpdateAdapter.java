/*
 * Binds one PictureEntity to the UPDATE statement run by PictureDaoImpl.update, whose handle call
 * returns how many rows changed.
 */
package app.picture;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.collections.CollectionsKt;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import java.util.List;

import model.PictureEntity;

import app.util.IntListParser;

import androidx.room.EntityDeletionOrUpdateAdapter;

/**
 * Binds all six columns plus the WHERE key. Parameter indexes must follow the SET order in createQuery().
 */
public final class PictureUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final PictureDaoImpl dao;

    public PictureUpdateAdapter(PictureDaoImpl dao, BelnorelDb_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation fail the statement and undo its changes. Unlike
        // the insert adapters, accuracy is bound directly, without nullif.
        return "UPDATE OR ABORT `picture` SET `accuracy` = ?,`bus_stop_end` = ?,`notification` = ?,`behavior` = ?,`activity` = ?,`address_complement` = ? WHERE `accuracy` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        PictureEntity entity = (PictureEntity) value;
        statement.bindLong(1, entity.accuracy);
        statement.bindLong(2, entity.busStopEnd);
        IntListParser converter = dao.converter;
        List notification = entity.notification;
        converter.getClass();
        // Uses the same comma-joined encoding as the insert adapters, so the reads can parse rows
        // written by either.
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
        // The WHERE key repeats the entity's own accuracy, so the row is found by that value. An
        // entity with accuracy 5 updates the row whose accuracy is 5 and keeps it at 5. No row
        // changes when none has that value.
        statement.bindLong(7, entity.accuracy);
    }
}
