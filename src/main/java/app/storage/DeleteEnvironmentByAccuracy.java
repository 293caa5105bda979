package app.storage;

import br.com.selteno.belnorel.BelnorelDb_Impl;

/**
 * Deletes environment rows whose accuracy equals the bound value.
 */
public final class DeleteEnvironmentByAccuracy extends y0.a0_2 {
    public DeleteEnvironmentByAccuracy(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public String e() {
        return "DELETE FROM environment WHERE accuracy = ?";
    }
}
