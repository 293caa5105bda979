package app.storage;

import br.com.selteno.belnorel.BelnorelDb_Impl;

/**
 * Deletes every environment row, with no condition.
 */
public final class DeleteAllEnvironment extends y0.a0_2 {
    public DeleteAllEnvironment(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public String e() {
        return "DELETE FROM environment";
    }
}
