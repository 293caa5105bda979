package app.storage;

import br.com.selteno.belnorel.BelnorelDb_Impl;

public final class DeleteAllBankAccounts extends y0.a0_2 {
    public DeleteAllBankAccounts(BelnorelDb_Impl belnorelDb_Impl) {
        super(belnorelDb_Impl);
    }

    @Override
    public final String e() {
        // There is no WHERE clause, so running this empties the whole table.
        return "DELETE FROM bank_account";
    }
}
