/*
 * Shows a recharge card's wallets grouped by modal type, with one radio button per type and a list
 * of that type's wallets, each row showing balances and a recharge button. refresh and
 * updateBalance cancel pending "balance_update" tasks, then handleResult shows the spinner,
 * optionally fetches the balance into cartaoRecarga and calls showCarteiras. showCarteiras either
 * builds the radio buttons and selects the first group, or shows cartaoRecarga's error message. A
 * row's recharge button checks login, then startRecharge uses the application-wide availability
 * cache, or falls back to selectCarteira, which refreshes that cache after sixty seconds.
 * showPaymentDialog opens the recharge dialog only when the card's city sells by credit or debit
 * card.
 */
package selteno.jbus.recarga.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import selteno.jbus.CittaBusApplication;
import selteno.jbus.R;
import selteno.jbus.recarga.dialog.RechargeDialogOptionValues_;
import selteno.jbus.recarga.rest.data.CartaoRecargaVO;
import selteno.jbus.recarga.rest.data.CarteiraCartaoCittaPagVO;
import selteno.jbus.recarga.rest.data.CidadeDisponivelRecargaCittaPagVO;
import selteno.jbus.recarga.rest.data.DisponibilidadeRecargaVO;
import selteno.jbus.stops.navigationDrawer.login.LoginActivity_;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

import unnamed.SessionManager;
import unnamed.AvailabilityService;
import unnamed.MessageHelper;
import unnamed.LocationTracker;

public class RechargeOptionsFragment extends Fragment {

    /**
     * Serves both the balance fetch and the availability fetch; RechargeOptionsFragment_ assigns
     * it in onCreate, before any view callback runs.
     */
    protected AvailabilityService rechargeService;

    protected SessionManager authManager;

    /**
     * Must be set before refresh runs, since handleResult and showCarteiras dereference it; a
     * non-empty errormessage switches the screen from wallet options to the message view.
     */
    protected CartaoRecargaVO cartaoRecarga;

    private List<CarteiraCartaoCittaPagVO> carteiras = new ArrayList<CarteiraCartaoCittaPagVO>();

    /**
     * Rebuilt on every showCarteiras call and read by showOptions; maps each modalType to its
     * wallets in the order the card lists them.
     */
    private Map<String, List<CarteiraCartaoCittaPagVO>> carteirasByModal;

    protected LinearLayout optionsLayout;

    protected RadioGroup carteiraGroup;

    protected ListView optionsList;

    protected TextView messageView;

    protected ProgressBar progressBar;

    /**
     * Called from onViewChanged once the views are bound, so each new view triggers a balance
     * fetch.
     */
    protected void refresh() {
        updateBalance(true);
    }

    public void updateBalance(boolean checkResult) {
        // Cancelling tasks tagged "balance_update", interrupting a running one, leaves only the
        // newest load active when handleResult runs as a background task under that id.
        BackgroundExecutor.cancelAll("balance_update", true);
        handleResult(checkResult);
    }

    /**
     * With checkResult false nothing is fetched and the screen is redrawn from the current
     * cartaoRecarga.
     */
    protected void handleResult(boolean checkResult) {
        setProgressVisibility(View.VISIBLE);
        setOptionsVisibility(View.GONE);
        setMessageVisibility(View.GONE);
        if (checkResult) {
            // -999 triggers one more fetch whose result is not checked; -1 and -3 get a fallback
            // message only if none is set; any other code goes straight to showCarteiras.
            switch (rechargeService.fetchBalance(cartaoRecarga)) {
                case -999:
                    // retry once
                    rechargeService.fetchBalance(cartaoRecarga);
                    break;

                case -1:
                case -3:
                    // getString needs an attached fragment and throws IllegalStateException
                    // otherwise, so a detached fragment skips the fallback message.
                    if (isAdded()) {
                        if (cartaoRecarga.errormessage == null || cartaoRecarga.errormessage.isEmpty())
                            cartaoRecarga.errormessage = getString(R.string.s0222_domingo_ou_feriado_message);
                    }
                    break;

            }
        }
        showCarteiras();
    }

    protected void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    protected void setOptionsVisibility(int visibility) {
        optionsLayout.setVisibility(visibility);
    }

    protected void setMessageVisibility(int visibility) {
        messageView.setVisibility(visibility);
    }

    protected void showCarteiras() {
        if (isAdded()) {
            // Options are shown only when there is at least one wallet and no error message;
            // otherwise the message view is shown.
            if (cartaoRecarga.carteirasCittaPag.size() > 0 &&
                    (cartaoRecarga.errormessage == null || cartaoRecarga.errormessage.isEmpty())) {
                messageView.setVisibility(View.GONE);
                carteirasByModal = new HashMap<String, List<CarteiraCartaoCittaPagVO>>();
                carteiraGroup.removeAllViews();
                String firstModalType = null;
                RadioButton firstButton = null;
                // Converts 10dp to pixels, e.g. density 2.0 gives 20 pixels of top and bottom
                // padding.
                int padding = (int) (10 * getResources().getDisplayMetrics().density);
                // one radio button per modal type, grouping the carteiras under it
                for (final CarteiraCartaoCittaPagVO carteira : cartaoRecarga.carteirasCittaPag) {
                    // For wallets with modal types A, B, A this creates buttons A and B, and group
                    // A holds the first and third wallets.
                    List<CarteiraCartaoCittaPagVO> carteirasByModal = this.carteirasByModal.get(carteira.modalType);
                    if (carteirasByModal == null) {
                        carteirasByModal = new ArrayList<CarteiraCartaoCittaPagVO>();
                        this.carteirasByModal.put(carteira.modalType, carteirasByModal);
                        RadioButton modalButton = new RadioButton(getContext());
                        // Weight 1 makes every modal button take an equal share of the group's
                        // space along its orientation.
                        modalButton.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT, 1));
                        modalButton.setBackgroundResource(R.drawable.button_selector);
                        modalButton.setText(carteira.modalType);
                        modalButton.setGravity(Gravity.CENTER);
                        modalButton.setPadding(0, padding, 0, padding);
                        // The first matching state set wins: checked buttons get white text, and
                        // the empty set matches everything else, so it must stay last.
                        modalButton.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, new int[]{}},
                                new int[]{Color.parseColor("#ffffffff"), Color.parseColor("#ff1c5fab")}));
                        // An empty drawable hides the radio circle, leaving button_selector as the
                        // only visual.
                        modalButton.setButtonDrawable(new StateListDrawable());
                        modalButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showOptions(carteira.modalType);
                            }
                        });
                        carteiraGroup.addView(modalButton);
                        if (firstModalType == null)
                            firstModalType = carteira.modalType;
                        if (firstButton == null)
                            firstButton = modalButton;
                    }
                    carteirasByModal.add(carteira);
                }
                if (firstModalType != null) {
                    showOptions(firstModalType);
                    // setChecked does not fire the click listener, so the first group's list is
                    // shown by the explicit showOptions call above.
                    firstButton.setChecked(true);
                }
                setOptionsVisibility(View.VISIBLE);
            } else {
                // With no wallets and no message, the message view keeps whatever text it already
                // had.
                if (cartaoRecarga.errormessage != null && !cartaoRecarga.errormessage.isEmpty()) {
                    messageView.setText(cartaoRecarga.errormessage);
                }
                setMessageVisibility(View.VISIBLE);
            }
        }
        // Runs in both branches and even when the fragment is detached, so the spinner always
        // stops.
        setProgressVisibility(View.GONE);
    }

    private void showOptions(String modal) {
        // showOptions replaces the adapter with one built from the group's wallets, then resizes
        // the list to its rows.
        optionsList.setAdapter(new CarteiraAdapter(carteirasByModal.get(modal)));
        fitListHeight(optionsList);
    }

    /**
     * Uses the cached availability whatever its age; only a missing cache goes through
     * selectCarteira, which applies the one-minute refresh.
     */
    private void startRecharge(CarteiraCartaoCittaPagVO carteira) {
        setProgressVisibility(View.VISIBLE);
        DisponibilidadeRecargaVO availabilityVO = CittaBusApplication.getRechargeAvailability();
        if (availabilityVO != null && availabilityVO.cidadesCittaPag != null) {
            if (availabilityVO.cidadesCittaPag.size() > 0) {
                showPaymentDialog(carteira, availabilityVO);
                setProgressVisibility(View.GONE);
            } else {
                MessageHelper.show("Nenhuma opção de valores está disponível. Tente novamente mais tarde.", getContext());
                setProgressVisibility(View.GONE);
            }
        } else if (availabilityVO == null) {
            try {
                // In RechargeOptionsFragment_ this call only queues a background task, so the
                // finally block hides the spinner before the fetch finishes.
                selectCarteira(carteira);
            } finally {
                setProgressVisibility(View.GONE);
            }
        } else {
            MessageHelper.show("Nenhuma opção de valores está disponível. Tente novamente mais tarde.", getContext());
            setProgressVisibility(View.GONE);
        }
    }

    public void selectCarteira(CarteiraCartaoCittaPagVO carteira) {
        // the cached availability is reloaded when it is older than one minute
        if (CittaBusApplication.getDateFrom() == null) {
            DisponibilidadeRecargaVO availabilityVO = rechargeService.fetchAvailability();
            // A null fetch leaves the old cache and timestamp in place, so the next call tries
            // again.
            if (availabilityVO != null) {
                CittaBusApplication.setRechargeAvailability(availabilityVO);
                CittaBusApplication.setDateFrom(new Date());
            }
        } else {
            // With a stored time of 0 ms the limit is 60000 ms, and a fetch happens only once the
            // current time is strictly later.
            Date tempLimit = new Date(CittaBusApplication.getDateFrom().getTime() + (60 * 1000));
            Date now = new Date();
            if (tempLimit.getTime() < now.getTime()) {
                DisponibilidadeRecargaVO availabilityVO = rechargeService.fetchAvailability();
                if (availabilityVO != null) {
                    CittaBusApplication.setRechargeAvailability(availabilityVO);
                    CittaBusApplication.setDateFrom(new Date());
                }
            }
        }
        // Reads back from the application cache, so an older cached value is still used when the
        // fetch just failed.
        DisponibilidadeRecargaVO availabilityVO = CittaBusApplication.getRechargeAvailability();
        if (availabilityVO != null) {
            showPaymentDialog(carteira, availabilityVO);
            setProgressVisibility(View.GONE);
        } else MessageHelper.show("Nenhuma opção de valores está disponível. Tente novamente mais tarde.", getContext());
    }

    private void showPaymentDialog(CarteiraCartaoCittaPagVO carteira, DisponibilidadeRecargaVO availabilityVO) {
        // Looks up the card's city by cidadeId; an unknown city or one selling by neither credit
        // nor debit card gets the no-payment message instead of the dialog.
        CidadeDisponivelRecargaCittaPagVO city = availabilityVO.getCidadeCittapag(cartaoRecarga.cidadeId);
        if (city != null && (city.isVendaCartaoCredito() || city.isVendaCartaoDebito()))
            RechargeDialogOptionValues_.builder().withCard(cartaoRecarga).withWallet(carteira).build().show(getFragmentManager(), "dialog_recharge");
        else
            MessageHelper.show("Nenhuma opção de pagamento está disponível. Tente novamente mais tarde.", getContext());
    }

    public void setCartaoRecarga(CartaoRecargaVO cartaoRecarga) {
        this.cartaoRecarga = cartaoRecarga;
    }

    /**
     * Sizes the list to at most five rows so longer lists scroll; e.g. three 48-pixel rows with
     * 2-pixel dividers give 144 + 4 = 148. Returns false when there is no adapter.
     */
    public static boolean fitListHeight(ListView mList) {
        ListAdapter mListAdapter = mList.getAdapter();
        if (mListAdapter != null) {
            int numberOfItems = mListAdapter.getCount();
            if (numberOfItems > 5) {
                numberOfItems = 5;
            }
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                // A null convertView makes the adapter inflate a fresh row, which is measured
                // unconstrained and then discarded.
                View item = mListAdapter.getView(itemPos, null, mList);
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }
            int totalDividersHeight = mList.getDividerHeight() * (numberOfItems - 1);
            ViewGroup.LayoutParams params = mList.getLayoutParams();
            params.height = totalItemsHeight + totalDividersHeight;
            mList.setLayoutParams(params);
            mList.requestLayout();
            return true;
        } else {
            return false;
        }

    }

    /**
     * Non-static, so rows reach the fragment's context, authManager, optionsList and
     * startRecharge.
     */
    public class CarteiraAdapter extends BaseAdapter {
        private List<CarteiraCartaoCittaPagVO> carteiras = new ArrayList<CarteiraCartaoCittaPagVO>();

        public CarteiraAdapter(Collection<CarteiraCartaoCittaPagVO> carteiras) {
            // Copies the given wallets into its own list; a null collection throws
            // NullPointerException.
            this.carteiras.addAll(carteiras);
        }

        @Override
        public int getCount() {
            return carteiras.size();
        }

        public CarteiraCartaoCittaPagVO getCarteira(int position) {
            return carteiras.get(position);
        }

        @Override
        public Object getItem(int i) {
            return getCarteira(i);
        }

        @Override
        public long getItemId(int i) {
            return carteiras.get(i).id;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View rowView;
            // A recycled row gets all its texts, visibilities and listener rewritten, so nothing
            // from its previous position remains.
            if (convertView == null)
                rowView = inflater.inflate(R.layout.item_carteira_view, null);
            else rowView = convertView;
            // set value into textview
            TextView carteiraText = (TextView) rowView.findViewById(R.id.carteiraNameTextView);
            carteiraText.setText(getCarteira(position).getNome());
            TextView saldoText = (TextView) rowView.findViewById(R.id.saldoTextView);
            if (getCarteira(position).saldoDisponivelParaConsulta()) {
                saldoText.setVisibility(View.VISIBLE);
                // Casts to float before dividing so fractions survive, e.g. 1250 becomes 12.5 in
                // the formatted text.
                Float valorSaldo = (float) getCarteira(position).getSaldo() / 100;
                saldoText.setText(String.format(getResources().getString(R.string.smv_saldo_message), valorSaldo));
            } else {
                saldoText.setVisibility(View.GONE);
            }
            TextView saldoRecargaText = (TextView) rowView.findViewById(R.id.saldoRecargaTextView);
            if (getCarteira(position).saldoDisponivelParaConsulta()) {
                saldoRecargaText.setVisibility(View.VISIBLE);
                Float valorSaldo = (float) getCarteira(position).getSaldoRecarga() / 100;
                saldoRecargaText.setText(String.format(getResources().getString(R.string.smv_saldo_recarga_message), valorSaldo));
            } else {
                saldoRecargaText.setVisibility(View.GONE);
            }
            Button rechargeButton = (Button) rowView.findViewById(R.id.rechargeButton);
            // A new listener is set on each bind and captures this row's position.
            rechargeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reloads the session on each tap, so a login made meanwhile is seen.
                    authManager.load();
                    if (LocationTracker.isLoggedIn(authManager)) {
                        CarteiraCartaoCittaPagVO carteira = (CarteiraCartaoCittaPagVO) optionsList.getItemAtPosition(position);
                        startRecharge(carteira);
                    } else {
                        // Without a login the login screen opens; the single-top flag reuses it if
                        // it is already on top.
                        LoginActivity_.intentBuilder(getContext()).flags(Intent.FLAG_ACTIVITY_SINGLE_TOP).setForceEditUser(false).start();
                    }
                }
            });
            return rowView;
        }

    }
}
