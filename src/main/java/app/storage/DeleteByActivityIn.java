package app.storage;

import br.com.selteno.belnorel.BelnorelDb_Impl;

public final class DeleteByActivityIn extends y0.a0_2 {
    public DeleteByActivityIn(BelnorelDb_Impl belnorelDb_Impl) {
        super(belnorelDb_Impl);
    }

    @Override
    public final String e() {
        // There is one placeholder, so this matches exactly one activity value, not a list.
        return "DELETE FROM bank_account WHERE activity IN (?)";
    }
}
