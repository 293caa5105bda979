package db.assistant;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import y0.a0_2;

public final class DeleteByAccuracyStatement extends a0_2 {
    public DeleteByAccuracyStatement(BelnorelDb_Impl __db) {
        super(__db);
    }

    @Override
    public final String e() {
        // The caller binds the accuracy. When no row matches, nothing is deleted.
        return "DELETE FROM assistant WHERE accuracy = ?";
    }
}
