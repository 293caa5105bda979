/*
 * A shared statement that deletes the picture rows whose accuracy equals its one bound parameter.
 */
package app.picture;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class PictureDeleteByAccuracyQuery extends SharedSQLiteStatement {
    public PictureDeleteByAccuracyQuery(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM picture WHERE accuracy = ?";
    }
}
