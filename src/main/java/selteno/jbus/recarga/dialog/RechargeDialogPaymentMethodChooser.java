/*
 * Shows a purchase summary dialog for a card recharge and lets the user pay by credit or debit.
 * Choosing a method recomputes the fee from the wallet's fee settings, adds it to the recharge
 * value and refreshes every label. setupPaymentOptions then hides a method that the card's city
 * does not sell. Buy records a tracking event and hands the recharge, quantity, card, wallet and
 * chosen method to the checkout screen. The methods read cardWallet, rechargeCard and the view
 * fields, so they can run only after those are filled in.
 */
package selteno.jbus.recarga.dialog;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import selteno.jbus.CittaBusApplication;
import selteno.jbus.R;
import selteno.jbus.recarga.activity.CheckoutActivity_;
import selteno.jbus.recarga.rest.data.CartaoRecargaVO;
import selteno.jbus.recarga.rest.data.CarteiraCartaoCittaPagVO;
import selteno.jbus.recarga.rest.data.CidadeDisponivelRecargaCittaPagVO;
import selteno.jbus.recarga.rest.data.DisponibilidadeRecargaVO;
import selteno.jbus.tracking.EventAction;
import selteno.jbus.tracking.EventCategory;
import selteno.jbus.tracking.EventExtraType;
import selteno.jbus.tracking.EventLabel;

import unnamed.EventTracker;

public class RechargeDialogPaymentMethodChooser extends DialogFragment {

    protected CartaoRecargaVO rechargeCard;

    protected CarteiraCartaoCittaPagVO cardWallet;

    protected double rechargeValue;

    protected int quantity;

    protected TextView nameText;

    protected TextView typeText;

    protected TextView numberText;

    protected TextView feeText;

    protected TextView rechargeText;

    protected TextView totalText;

    protected LinearLayout feesLayout;

    protected RadioGroup paymentGroup;

    protected RadioButton creditRadio;

    protected RadioButton debitRadio;

    protected Button buyButton;

    private double totalValue;

    private double feeValue;


    /**
     * Starts as credit to match the default selection, and onBuyClicked sends it to checkout as
     * the payment method.
     */
    private boolean creditSelected = true;

    protected void setupPaymentOptions() {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Credit is the default, and the checks below may switch to debit or hide an option once
        // the city's sale settings are found.
        selectCredit();

        DisponibilidadeRecargaVO availability = CittaBusApplication.getRechargeAvailability();
        // With no availability data, or no listed cities, both methods stay visible and credit
        // stays selected.
        if (availability != null && availability.cidadesCittaPag != null && availability.cidadesCittaPag.size() > 0) {
            CidadeDisponivelRecargaCittaPagVO cittaPag = availability.getCidadeCittapag(rechargeCard.cidadeId);

            if (cittaPag != null) {
                if (!cittaPag.isVendaCartaoCredito()) {
                    creditRadio.setVisibility(View.GONE);
                    selectDebit();
                }

                if (!cittaPag.isVendaCartaoDebito()) {
                    debitRadio.setVisibility(View.GONE);
                    selectCredit();
                }
            }
        }
    }

    /**
     * Empty hook that the subclass calls once the fragment arguments have been read.
     */
    protected void onPaymentReady() {}

    protected void selectCredit() {
        debitRadio.setChecked(false);
        creditRadio.setChecked(true);
        creditSelected = true;
        typeText.setText(getResources().getString(R.string.credit));

        // Fee type 0 is a fixed amount: the stored integer divided by 100, so 250 gives 2.50. Any
        // other type scales the recharge: 350 / 10000 * 20.0 gives 0.70.
        if (cardWallet.creditFeeType == 0) {
            feeValue = ((double) cardWallet.creditFeeValue) / 100;
        } else {
            feeValue = ((double) cardWallet.creditFeeValue / 10000)*rechargeValue;
        }

        updateLabels();
    }

    protected void selectDebit() {
        creditRadio.setChecked(false);
        debitRadio.setChecked(true);
        creditSelected = false;
        typeText.setText(getResources().getString(R.string.debit));

        // Same fee rules as selectCredit, using the debit settings.
        if (cardWallet.debitFeeType == 0) {
            feeValue = ((double) cardWallet.debitFeeValue / 100);
        } else {
            feeValue = ((double) cardWallet.debitFeeValue / 10000)*rechargeValue;
        }

        updateLabels();
    }

    private void updateLabels() {
        nameText.setText(cardWallet.getNome());

        // Fee plus recharge, so a 0.70 fee on a 20.00 recharge shows a total of 20.70.
        totalValue = feeValue + rechargeValue;

        totalText.setText(getString(R.string.recharge_dialog_currency, totalValue));

        rechargeText.setText(getString(R.string.recharge_dialog_currency, rechargeValue));

        feeText.setText(getString(R.string.recharge_dialog_currency, feeValue));

        numberText.setText(rechargeCard.numero);
    }

    protected void onBuyClicked() {
        String walletName = cardWallet.getNome();
        // Used only in the tracking label, for example "name - Crédito - 20.0". The checkout
        // itself receives the boolean creditSelected.
        String cardType = creditSelected ? "Crédito" : "Débito";

        EventTracker.getInstance(getContext())
                .trackEvent(EventCategory.RECHARGE, EventAction.ACTION_BUTTON_PRESS, EventLabel.LABEL_BUY_BUTTON_CLICK, EventExtraType.STRING, walletName+" - "+cardType+" - "+rechargeValue, false, false);

        // SINGLE_TOP reuses a checkout activity already on top of the stack instead of starting a
        // second one.
        CheckoutActivity_.createIntentBuilder(this)
                .flags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .withRechargeValue(rechargeValue)
                .withQuantity(quantity)
                .withRechargeCard(rechargeCard)
                .withCittaPagCard(cardWallet)
                .withCreditPayment(creditSelected)
                .start();


        // Closes the chooser after checkout is started, so it is no longer shown behind the
        // checkout screen.
        dismiss();
    }

}
