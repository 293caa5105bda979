package app.picture;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import y0.a0_2;

public final class PictureDeleteAllQuery extends a0_2 {
    public PictureDeleteAllQuery(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public final String e() {
        // No WHERE clause and no parameters, so every picture row is removed.
        return "DELETE FROM picture";
    }
}
