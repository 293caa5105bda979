/*
 * Connects the option dialog to its arguments and its layout. onCreate reads the card and the
 * wallet from the arguments bundle, and onCreateView keeps the inflated root. onViewCreated
 * notifies onViewChanged, which looks up the views through findViewById on that root and then
 * calls buildOptions. The Builder writes the same two keys that readArguments reads back, so the
 * wallet travels as a Serializable in the fragment arguments. showMessage and
 * showPaymentMethodChooser are posted to the main thread rather than run inline.
 */
package selteno.jbus.recarga.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import selteno.jbus.R;
import selteno.jbus.recarga.rest.data.CartaoRecargaVO;
import selteno.jbus.recarga.rest.data.CarteiraCartaoCittaPagVO;

import com.evrator.view.EditTextCurrency;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RechargeDialogOptionValues_
    extends RechargeDialogOptionValues
    implements HasViews, OnViewChangedListener
{

    /**
     * Root of the inflated layout; findViewById searches it, and onDestroyView clears it.
     */
    private View rootView;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The notifier swap lets initArguments register this fragment on its own injector; the
     * previous notifier is restored afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
        // Arguments are read before super.onCreate, so card and cardWallet are set by the time the
        // view is built.
        this.initArguments(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when no root exists.
        return ((rootView == null)?null:rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fallback inflation with the container as layout parent, used only when the base returns
        // no view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_recharge_option_values, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dropping the root stops lookups from reaching a destroyed view hierarchy.
        rootView = null;
        super.onDestroyView();
    }

    private void initArguments(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewChanged ends in buildOptions, so cardWallet must already be read from the arguments
        // in onCreate.
        injector.notifyViewChanged(this);
    }

    public static RechargeDialogOptionValues_.Builder builder() {
        return new RechargeDialogOptionValues_.Builder();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.infoRecargaFixed = ((TextView) finder.findViewById(selteno.jbus.R.id.infoRecargaFixed));
        this.valorPersonalizadoField = ((EditText) finder.findViewById(selteno.jbus.R.id.valorPersonalizadoField));
        this.valorPersonalizadoField2 = ((EditTextCurrency) finder.findViewById(selteno.jbus.R.id.valorPersonalizadoField2));
        this.recarregar = ((Button) finder.findViewById(selteno.jbus.R.id.recarregar));
        this.customAmountContainer = ((LinearLayout) finder.findViewById(selteno.jbus.R.id.containerValorPersonalizado));
        this.labelValorRecarga = ((TextView) finder.findViewById(selteno.jbus.R.id.labelValorRecarga));
        this.optionsContainer = ((LinearLayout) finder.findViewById(selteno.jbus.R.id.carteiraValores));
        this.valorPersonalizado = ((Button) finder.findViewById(selteno.jbus.R.id.valorPersonalizado));
        this.infoRecarga = ((TextView) finder.findViewById(selteno.jbus.R.id.infoRecarga));
        buildOptions();
    }

    private void readArguments() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Keys must match those written by the Builder; a missing key leaves the field
            // unchanged.
            if (args_.containsKey("cartaoRecargaVO")) {
                card = ((CartaoRecargaVO) args_.getSerializable("cartaoRecargaVO"));
            }
            if (args_.containsKey("carteiraCartaoCittaPagVO")) {
                cardWallet = ((CarteiraCartaoCittaPagVO) args_.getSerializable("carteiraCartaoCittaPagVO"));
            }
        }
    }

    @Override
    public void showMessage(final String msg) {
        // Posted to the main looper, so the toast appears after the current callback finishes.
        handler.post(new Runnable() {


            @Override
            public void run() {
                RechargeDialogOptionValues_.super.showMessage(msg);
            }
        });
    }

    @Override
    public void showPaymentMethodChooser(final double valor, final int quantidade) {
        // Posted, so opening the chooser and dismissing this dialog run after the click handler
        // that called this method returns.
        handler.post(new Runnable() {


            @Override
            public void run() {
                RechargeDialogOptionValues_.super.showPaymentMethodChooser(valor, quantidade);
            }
        });
    }

    /**
     * Collects arguments in the bundle inherited from FragmentBuilder and attaches that bundle to
     * a new subclass instance in build.
     */
    public static class Builder
        extends FragmentBuilder<Builder, RechargeDialogOptionValues>
    {


        public RechargeDialogOptionValues build() {
            RechargeDialogOptionValues_ fragment_ = new RechargeDialogOptionValues_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stored under the key that readArguments looks for, so the fragment gets the card back in
         * onCreate.
         */
        public Builder withCard(CartaoRecargaVO card) {
            args.putSerializable("cartaoRecargaVO", card);
            return this;
        }

        public Builder withWallet(CarteiraCartaoCittaPagVO wallet) {
            args.putSerializable("carteiraCartaoCittaPagVO", wallet);
            return this;
        }

    }

}
