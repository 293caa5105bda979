package app.location3;

import br.com.selteno.belnorel.BelnorelDb_Impl;
import androidx.room.SharedSQLiteStatement;

public final class DeleteOptionByAddressComplementQuery extends SharedSQLiteStatement {
    public DeleteOptionByAddressComplementQuery(BelnorelDb_Impl belnorelDb_Impl) {
        super(belnorelDb_Impl);
    }

    @Override
    public final String createQuery() {
        // Removes every row whose address_complement equals the bound string; rows holding NULL
        // never match.
        return "DELETE FROM option WHERE address_complement = ?";
    }
}
