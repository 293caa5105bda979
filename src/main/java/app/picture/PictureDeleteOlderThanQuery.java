/*
 * A shared statement that deletes the picture rows whose activity is strictly less than the bound
 * value. PictureDaoImpl.deleteById binds it.
 */
package app.picture;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class PictureDeleteOlderThanQuery extends SharedSQLiteStatement {
    public PictureDeleteOlderThanQuery(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM picture WHERE activity < ?";
    }
}
