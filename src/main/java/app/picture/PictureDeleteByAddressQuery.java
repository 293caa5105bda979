/*
 * A shared statement that deletes the picture rows whose address_complement equals the bound text.
 * A bound NULL matches no row in SQL.
 */
package app.picture;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class PictureDeleteByAddressQuery extends SharedSQLiteStatement {
    public PictureDeleteByAddressQuery(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM picture WHERE address_complement = ?";
    }
}
