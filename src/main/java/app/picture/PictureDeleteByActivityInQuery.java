/*
 * A shared statement that deletes the picture rows whose activity matches its single placeholder.
 * IN (?) holds one value, so it acts as equality.
 */
package app.picture;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class PictureDeleteByActivityInQuery extends SharedSQLiteStatement {
    public PictureDeleteByActivityInQuery(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM picture WHERE activity IN (?)";
    }
}
