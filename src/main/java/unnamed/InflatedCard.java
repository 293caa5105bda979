package unnamed;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A card whose view is a fixed layout, inflated once when the card is made (e.g. the save footer
 * of the address preferences list). createView() returns that same view every time.
 */
public class InflatedCard extends Card {

    public InflatedCard(int layoutRes, LayoutInflater inflater) {
        super(inflater.inflate(layoutRes, null));
    }

    @Override
    public View createView() {
        return rootView;
    }
}
