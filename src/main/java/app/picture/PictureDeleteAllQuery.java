/*
 * A shared statement that removes every row from the picture table. It binds no parameters.
 */
package app.picture;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class PictureDeleteAllQuery extends SharedSQLiteStatement {
    public PictureDeleteAllQuery(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM picture";
    }
}
