package db.assistant;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import y0.a0_2;

public final class DeleteAllAssistantStatement extends a0_2 {
    public DeleteAllAssistantStatement(BelnorelDb_Impl __db) {
        super(__db);
    }

    @Override
    public final String e() {
        // There is no WHERE clause, so every row of assistant is removed.
        return "DELETE FROM assistant";
    }
}
