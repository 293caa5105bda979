package app.location3;

import br.com.selteno.belnorel.BelnorelDb_Impl;
import y0.a0_2;

public final class DeleteOptionAccuracyQuery extends a0_2 {
    public DeleteOptionAccuracyQuery(BelnorelDb_Impl belnorelDb_Impl) {
        super(belnorelDb_Impl);
    }

    @Override
    public final String e() {
        // Deletes by an accuracy passed as a plain argument, with no OptionEntity needed.
        return "DELETE FROM option WHERE accuracy = ?";
    }
}
