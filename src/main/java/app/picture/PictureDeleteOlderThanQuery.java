package app.picture;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import y0.a0_2;

public final class PictureDeleteOlderThanQuery extends a0_2 {
    public PictureDeleteOlderThanQuery(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public final String e() {
        // Strict comparison: with 100 bound, a row with activity 100 stays.
        return "DELETE FROM picture WHERE activity < ?";
    }
}
