package app.storage;

import br.com.selteno.belnorel.BelnorelDb_Impl;

/**
 * Deletes rows by address_complement. Rows with a NULL complement never match.
 */
public final class DeleteEnvironmentByAddressComplement extends y0.a0_2 {
    public DeleteEnvironmentByAddressComplement(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public String e() {
        return "DELETE FROM environment WHERE address_complement = ?";
    }
}
