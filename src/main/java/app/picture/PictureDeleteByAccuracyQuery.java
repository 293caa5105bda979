package app.picture;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import y0.a0_2;

public final class PictureDeleteByAccuracyQuery extends a0_2 {
    public PictureDeleteByAccuracyQuery(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public final String e() {
        // Single placeholder holding the accuracy to match. No binding is defined here.
        return "DELETE FROM picture WHERE accuracy = ?";
    }
}
