package app.picture;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import y0.a0_2;

public final class PictureDeleteByAddressQuery extends a0_2 {
    public PictureDeleteByAddressQuery(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public final String e() {
        // A bound NULL never equals anything in SQL, so it deletes nothing.
        return "DELETE FROM picture WHERE address_complement = ?";
    }
}
