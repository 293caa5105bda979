/*
 * Hosts the address-preferences cards fragment and controls leaving by back: back closes the
 * screen only when the fragment reports nothing submitted and a completed address registration
 * exists; otherwise the press is ignored.
 */
package selteno.jbus.stops.cards.userCards;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import selteno.jbus.R;
import selteno.jbus.user.AddressRegisterUtil;

public class UserPreferencesActivity extends FragmentActivity{

    private AddressPreferencesCardsFragment cardsFragment;
    /**
     * Set on the first back press and never cleared; exposed through getBackPressed.
     */
    private boolean backPressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_preferences);

        if (savedInstanceState != null) {
            // Recreated: the fragment manager has already put the previous fragment back.
            cardsFragment = (AddressPreferencesCardsFragment) getSupportFragmentManager().findFragmentById(R.id.aupContainer);
            return;
        }
        cardsFragment = new AddressPreferencesCardsFragment_();
        getSupportFragmentManager().
                beginTransaction().
                add(R.id.aupContainer, cardsFragment).
                commit();
    }

    @Override
    public void onBackPressed() {
        backPressed = true;
        // super.onBackPressed is never called, so the default back handling never runs here.
        if(!cardsFragment.isSubmitted() && AddressRegisterUtil.hasCompletedAddressRegister(this)) {
            finish();
        }
    }

    public boolean getBackPressed() {
        return backPressed;
    }
}
