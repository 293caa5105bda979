package unnamed;

import android.view.View;
import android.widget.TextView;

import selteno.jbus.R;

/**
 * View holders kept as the tag of a card's root view, so the views of a card are looked up once.
 */
public final class CardHolders {

    private CardHolders() {
    }

    /**
     * The views of the address register card (R.layout.card_address_preferences): for the home
     * and the work address, the row that picks the address and its text, and the row that picks
     * the stop and services near it and its text.
     */
    public static class CardHolder {

        public final View homeAddressRow;
        public final TextView homeAddressText;
        public final View homeStopRow;
        public final TextView homeStopText;
        public final View workAddressRow;
        public final TextView workAddressText;
        public final View workStopRow;
        public final TextView workStopText;

        CardHolder(View root) {
            homeAddressRow = root.findViewById(R.id.card_pref_home_address);
            homeAddressText = (TextView) root.findViewById(R.id.card_pref_home_address_text);
            homeStopRow = root.findViewById(R.id.card_pref_home_stop);
            homeStopText = (TextView) root.findViewById(R.id.card_pref_home_stop_text);
            workAddressRow = root.findViewById(R.id.card_pref_work_address);
            workAddressText = (TextView) root.findViewById(R.id.card_pref_work_address_text);
            workStopRow = root.findViewById(R.id.card_pref_work_stop);
            workStopText = (TextView) root.findViewById(R.id.card_pref_work_stop_text);
        }
    }

    /**
     * The holder kept on the card's root view, made and attached on the first call.
     */
    public static CardHolder from(View root) {
        Object tag = root.getTag();
        if (tag instanceof CardHolder) {
            return (CardHolder) tag;
        }
        CardHolder holder = new CardHolder(root);
        root.setTag(holder);
        return holder;
    }
}
