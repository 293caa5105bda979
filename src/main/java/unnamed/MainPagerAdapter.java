package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import selteno.jbus.R;
import selteno.jbus.stops.cards.CardsFragments;
import selteno.jbus.stops.cards.userCards.AddressPreferencesCardsFragment_;
import selteno.jbus.stops.map.MapFragment;
import selteno.jbus.user.AppConfig;

/**
 * The two pages of the home screen (ShowStopsOnMapActivity): page 0 is the user's address page,
 * page 1 the map of stops (MapFragment), which is the page the home opens on.
 * <p>
 * The address page shows either the home and work cards (CardsFragments) or, while the user is
 * filling in the addresses, the address register form (AddressPreferencesCardsFragment_). The
 * activity switches it with showAddress, showAddressRegister and hideAddressRegister when the
 * register changes. Each kind of address page has its own item id, so switching replaces the page
 * and switching back finds the earlier fragment again.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    public static final int PAGE_ADDRESS = 0;
    public static final int PAGE_MAP = 1;

    private static final int PAGE_COUNT = 2;

    /** Item ids of the address page's kinds; the map's id is its position. */
    private static final long ID_ADDRESS_CARDS = 100;
    private static final long ID_ADDRESS_REGISTER = 101;

    private final FragmentActivity activity;

    private boolean showingRegister = false;

    private MapFragment mapFragment;

    private CardsFragments cardsFragment;

    /**
     * The rating/share prompt of the map is offered once per home screen, on its first resume.
     */
    private boolean promptOffered = false;

    /**
     * The offer was made before the pager had created the map page.
     */
    private boolean promptPending = false;

    public MainPagerAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == PAGE_MAP) {
            return new MapFragment();
        }
        return showingRegister ? new AddressPreferencesCardsFragment_() : new CardsFragments();
    }

    @Override
    public long getItemId(int position) {
        if (position == PAGE_MAP) {
            return PAGE_MAP;
        }
        return showingRegister ? ID_ADDRESS_REGISTER : ID_ADDRESS_CARDS;
    }

    /**
     * The map always stays; an address page of the other kind than the one wanted now is
     * dropped, so the pager asks for the new one.
     */
    @Override
    public int getItemPosition(Object object) {
        if (object instanceof MapFragment) {
            return PAGE_MAP;
        }
        boolean isRegister = object instanceof AddressPreferencesCardsFragment_;
        return isRegister == showingRegister ? PAGE_ADDRESS : POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The fragment manager may hand back a fragment restored after a recreation instead of
        // calling getItem, so the pages are taken from here.
        Object page = super.instantiateItem(container, position);
        if (page instanceof CardsFragments) {
            cardsFragment = (CardsFragments) page;
        }
        if (page instanceof MapFragment) {
            mapFragment = (MapFragment) page;
            if (promptPending) {
                // Still before the new page resumes, which is when the map looks at the offer.
                promptPending = false;
                mapFragment.setPromptEnabled(true);
            }
        }
        return page;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.getString(position == PAGE_MAP ? R.string.home_tab_map : R.string.home_tab_addresses);
    }

    /**
     * The map page, or null before the pager has created it.
     */
    public MapFragment getMapFragment() {
        return mapFragment;
    }

    /**
     * The register is complete: the address page shows the home and work cards of config. Cards
     * made later read the registered addresses themselves.
     */
    public void showAddress(AppConfig config) {
        setShowingRegister(false);
        if (cardsFragment != null && cardsFragment.getView() != null) {
            cardsFragment.showAddress(config);
        }
    }

    /**
     * The register is active but not complete: the address page shows the register form.
     */
    public void showAddressRegister() {
        setShowingRegister(true);
    }

    /**
     * The register is no longer active: the address page goes back to the cards.
     */
    public void hideAddressRegister() {
        setShowingRegister(false);
    }

    /**
     * Called from the home's onResume, before its fragments resume: the first time, the map may
     * offer its rating or share prompt.
     */
    public void resume() {
        if (!promptOffered) {
            promptOffered = true;
            if (mapFragment != null) {
                mapFragment.setPromptEnabled(true);
            } else {
                // The pager creates its pages on its first layout, after this call.
                promptPending = true;
            }
        }
    }

    /**
     * Called from the home's onPause: an offer not taken yet is withdrawn.
     */
    public void pause() {
        promptPending = false;
        if (mapFragment != null) {
            mapFragment.setPromptEnabled(false);
        }
    }

    private void setShowingRegister(boolean register) {
        if (showingRegister != register) {
            showingRegister = register;
            notifyDataSetChanged();
        }
    }
}
