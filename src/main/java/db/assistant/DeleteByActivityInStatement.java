package db.assistant;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import y0.a0_2;

public final class DeleteByActivityInStatement extends a0_2 {
    public DeleteByActivityInStatement(BelnorelDb_Impl __db) {
        super(__db);
    }

    @Override
    public final String e() {
        // A single placeholder, so the IN list holds exactly one value per execution.
        return "DELETE FROM assistant WHERE activity IN (?)";
    }
}
