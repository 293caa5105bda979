package db.assistant;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import y0.a0_2;

public final class DeleteByAddressComplementStatement extends a0_2 {
    public DeleteByAddressComplementStatement(BelnorelDb_Impl __db) {
        super(__db);
    }

    @Override
    public final String e() {
        // "=" never matches NULL, so rows with no complement are never deleted here.
        return "DELETE FROM assistant WHERE address_complement = ?";
    }
}
