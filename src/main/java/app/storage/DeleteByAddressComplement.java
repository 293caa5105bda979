package app.storage;

import br.com.selteno.belnorel.BelnorelDb_Impl;

public final class DeleteByAddressComplement extends y0.a0_2 {
    public DeleteByAddressComplement(BelnorelDb_Impl belnorelDb_Impl) {
        super(belnorelDb_Impl);
    }

    @Override
    public final String e() {
        return "DELETE FROM bank_account WHERE address_complement = ?";
    }
}
