package app.picture;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import y0.a0_2;

public final class PictureDeleteByActivityInQuery extends a0_2 {
    public PictureDeleteByActivityInQuery(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public final String e() {
        // One placeholder inside IN, so each execution compares exactly one value.
        return "DELETE FROM picture WHERE activity IN (?)";
    }
}
