package app.location3;

import br.com.selteno.belnorel.BelnorelDb_Impl;
import y0.a0_2;

public final class DeleteOptionByAddressComplementQuery extends a0_2 {
    public DeleteOptionByAddressComplementQuery(BelnorelDb_Impl belnorelDb_Impl) {
        super(belnorelDb_Impl);
    }

    @Override
    public final String e() {
        // Removes every row whose address_complement equals the bound string; rows holding NULL
        // never match.
        return "DELETE FROM option WHERE address_complement = ?";
    }
}
