package app.storage;

import br.com.selteno.belnorel.BelnorelDb_Impl;

public final class DeleteByAccuracyOnly extends y0.a0_2 {
    public DeleteByAccuracyOnly(BelnorelDb_Impl belnorelDb_Impl) {
        super(belnorelDb_Impl);
    }

    @Override
    public final String e() {
        return "DELETE FROM bank_account WHERE accuracy = ?";
    }
}
