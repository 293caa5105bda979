package app.storage;

import br.com.selteno.belnorel.BelnorelDb_Impl;

/**
 * Deletes rows whose activity is strictly below the bound value.
 */
public final class DeleteEnvironmentBeforeActivity extends y0.a0_2 {
    public DeleteEnvironmentBeforeActivity(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public String e() {
        return "DELETE FROM environment WHERE activity < ?";
    }
}
