package app.storage;

import br.com.selteno.belnorel.BelnorelDb_Impl;

/**
 * Removes only rows already flagged with a prediction average (stored as 1) whose activity is
 * below the bound.
 */
public final class DeleteLowActivityPredicted extends y0.a0_2 {
    public DeleteLowActivityPredicted(BelnorelDb_Impl belnorelDb_Impl) {
        super(belnorelDb_Impl);
    }

    @Override
    public final String e() {
        return "DELETE FROM bank_account WHERE arrival_prediction_avg = 1 AND activity < ?";
    }
}
