package app.storage;

import br.com.selteno.belnorel.BelnorelDb_Impl;

/**
 * There is a single placeholder, so this matches exactly one activity value.
 */
public final class DeleteEnvironmentByActivityIn extends y0.a0_2 {
    public DeleteEnvironmentByActivityIn(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public String e() {
        return "DELETE FROM environment WHERE activity IN (?)";
    }
}
