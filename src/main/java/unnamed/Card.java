package unnamed;

import android.view.View;

/**
 * One card of a card list (the home pager's address page, CardsFragments, and the address
 * preferences list, AddressPreferencesCardsFragment). The lists call createView() from their
 * adapter's getView, so a card builds its view on the first call and binds it again on each later
 * call; getRootView() gives the view built last (null before the first createView()), whose tag
 * may carry the card's view holder.
 */
public abstract class Card {

    protected View rootView;

    protected Card() {
    }

    /**
     * A card whose view already exists, e.g. one inflated by its constructor.
     */
    protected Card(View rootView) {
        this.rootView = rootView;
    }

    /**
     * Builds or rebinds the card's view and returns it.
     */
    public abstract View createView();

    public View getRootView() {
        return rootView;
    }
}
