/*
 * Deletes the picture row whose accuracy equals the entity's accuracy. Only that one field is
 * bound.
 */
package app.picture;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import model.PictureEntity;

import androidx.room.EntityDeletionOrUpdateAdapter;

public final class PictureDeleteByAccuracyAdapter extends EntityDeletionOrUpdateAdapter {
    public PictureDeleteByAccuracyAdapter(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `picture` WHERE `accuracy` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        // The other entity fields play no part, so two entities with the same accuracy delete the
        // same row.
        statement.bindLong(1, ((PictureEntity) value).accuracy);
    }
}
