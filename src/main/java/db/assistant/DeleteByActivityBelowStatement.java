package db.assistant;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import y0.a0_2;

public final class DeleteByActivityBelowStatement extends a0_2 {
    public DeleteByActivityBelowStatement(BelnorelDb_Impl __db) {
        super(__db);
    }

    @Override
    public final String e() {
        // Strict less-than: a row whose activity equals the bound is kept.
        return "DELETE FROM assistant WHERE activity < ?";
    }
}
