/*
 * Fills the checkout confirmation screen from the hosting CheckoutActivity. populateViews takes
 * the saved masked card from the activity, writes its last digits, holder and expiry into the text
 * views, and picks the issuer icon and the success message according to whether the payment is a
 * credit payment. The view fields are protected and are assigned by the binding subclass before
 * populateViews runs. The confirm button only pops the back stack.
 */
package selteno.jbus.recarga.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import selteno.jbus.R;
import selteno.jbus.recarga.activity.CheckoutActivity;
import selteno.jbus.recarga.rest.data.MaskedCreditCardVO;

import com.ean.model.Card;

public class CheckoutConfirmationFragment extends Fragment {

    protected Button actionButton;

    protected ImageView issuerIcon;

    protected TextView expiryText;

    protected TextView detailText;

    protected TextView messageText;

    protected TextView cardDigitsText;

    protected TextView cardHolderText;

    private MaskedCreditCardVO cardInfo;
    private Card cardDetails;

    /**
     * Must run after the views are bound. getActivity() is cast to CheckoutActivity, so this only works when
     * hosted there.
     */
    protected void populateViews() {
        cardInfo = ((CheckoutActivity) getActivity()).getSavedCard();
        cardDetails = ((CheckoutActivity) getActivity()).getCard();
        updateCardViews();
        // A credit payment shows the debit-success string and hides detailText. Any other payment
        // shows the wallet-success string and makes detailText visible.
        if (((CheckoutActivity) getActivity()).isCreditPayment()) {
            messageText.setText(getString(R.string.message_debit_success));
            detailText.setVisibility(View.GONE);
        } else {
            messageText.setText(getString(R.string.message_wallet_success));
            detailText.setVisibility(View.VISIBLE);
        }
    }

    private void updateCardViews() {
        cardDigitsText.setText(getString(R.string.card_number_last_digits, new Object[]{cardInfo.lastDigits}));
        cardHolderText.setText(getString(R.string.card_holder, new Object[]{cardInfo.cardHolder}));
        expiryText.setText(getString(R.string.card_expire_2_fields, new Object[]{cardInfo.expire_month, cardInfo.expire_year}));
        // Enum.valueOf throws IllegalArgumentException when cardInfo.issuer matches no constant
        // name, and NullPointerException when it is null.
        AbstractPaymentMethodFragment.CardIssuer issuer = AbstractPaymentMethodFragment.CardIssuer.valueOf(cardInfo.issuer);
        if (((CheckoutActivity) getActivity()).isCreditPayment()) {
            updateCreditCardIcon(issuer);
        } else {
            updateDebitCardIcon(issuer);
        }
    }

    /**
     * Every issuer other than MASTERCARD gets the Visa icon. Credit payments use the white icon
     * variants, while debit payments use the circles and plain variants.
     */
    private void updateCreditCardIcon(AbstractPaymentMethodFragment.CardIssuer issuer) {
        if (issuer == AbstractPaymentMethodFragment.CardIssuer.MASTERCARD) {
            issuerIcon.setImageResource(R.drawable.ic_mastercard_white_2x);
        } else {
            issuerIcon.setImageResource(R.drawable.ic_visa_white_2x);
        }
    }

    private void updateDebitCardIcon(AbstractPaymentMethodFragment.CardIssuer issuer) {
        if (issuer == AbstractPaymentMethodFragment.CardIssuer.MASTERCARD) {
            issuerIcon.setImageResource(R.drawable.ic_mastercard_circles_2x);
        } else {
            issuerIcon.setImageResource(R.drawable.ic_visa_2x);
        }
    }

    protected void confirmPayment() {
        // Pops the top back-stack entry asynchronously, returning to the screen beneath this one.
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
