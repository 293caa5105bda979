package app.storage;

import br.com.selteno.belnorel.BelnorelDb_Impl;

public final class DeleteBelowActivity extends y0.a0_2 {
    public DeleteBelowActivity(BelnorelDb_Impl belnorelDb_Impl) {
        super(belnorelDb_Impl);
    }

    @Override
    public final String e() {
        // Strict less-than, so a row whose activity equals the bound is kept.
        return "DELETE FROM bank_account WHERE activity < ?";
    }
}
