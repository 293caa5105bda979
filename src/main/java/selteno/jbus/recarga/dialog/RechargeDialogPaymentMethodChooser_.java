/*
 * Wires the payment chooser to its layout and arguments through the AndroidAnnotations view API.
 * onCreate reads the fragment arguments and registers this fragment for view callbacks.
 * onCreateView inflates the layout, and onViewCreated triggers onViewChanged, which binds the
 * views, attaches click handlers and calls setupPaymentOptions. The nested FragmentBuilder stores
 * the recharge card, wallet, value and quantity under the same keys that readArguments looks up,
 * so instances built through it arrive with their data.
 */
package selteno.jbus.recarga.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import selteno.jbus.R;
import selteno.jbus.recarga.rest.data.CartaoRecargaVO;
import selteno.jbus.recarga.rest.data.CarteiraCartaoCittaPagVO;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RechargeDialogPaymentMethodChooser_ extends RechargeDialogPaymentMethodChooser
    implements HasViews, OnViewChangedListener
{
  /**
   * Collects the listeners registered during onCreate and notifies them once the view exists.
   */
  private final OnViewChangedNotifier callbacks = new OnViewChangedNotifier();

  /**
   * Used to defer the buy action to the main thread's message queue.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes callbacks the notifier that registerOnViewChangedListener uses while initialize runs,
    // then puts the previous one back so later registrations elsewhere are not sent here.
    OnViewChangedNotifier previousRequests = OnViewChangedNotifier.replaceNotifier(callbacks);
    // Runs before super.onCreate, so the arguments are read and onPaymentReady is called before
    // the base class lifecycle continues.
    initialize(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousRequests);
  }

  @Override
  public View findViewById(int id) {
    // Returns null before onCreateView and after onDestroyView(), so lookups made then find
    // nothing.
    return ((rootView == null)?null:rootView.findViewById(id));
  }

  private View rootView;

  @Override
  public View onCreateView(
    LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
  ) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    // The Fragment default returns no view, so the layout is inflated here. attachToRoot is false
    // because the fragment system attaches the returned view itself.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.dialog_recharge_payment_method_chooser, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    // Cleared so that findViewById returns null instead of views from a destroyed layout.
    rootView = null;
    super.onDestroyView();
  }

  private void initialize(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.readArguments();
    this.onPaymentReady();
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    // Fires onViewChanged now that rootView is set, so the lookups in it find the views.
    callbacks.notifyViewChanged(this);
  }

  public static FragmentBuilder builder() {
    return new FragmentBuilder();
  }

  @Override
  public void onViewChanged(HasViews finder) {
    // Views missing from the layout come back null, and the listener code below checks for that.
    feeText = (TextView) finder.findViewById(R.id.rechargeFee);
    typeText = (TextView) finder.findViewById(R.id.rechargeType);
    numberText = (TextView) finder.findViewById(R.id.rechargeCardNumber);
    debitRadio = (RadioButton) finder.findViewById(R.id.debitRadio);
    rechargeText = (TextView) finder.findViewById(R.id.rechargeValue);
    nameText = (TextView) finder.findViewById(R.id.rechargeCardName);
    buyButton = (Button) finder.findViewById(R.id.buyButton);
    paymentGroup = (RadioGroup) finder.findViewById(R.id.paymentGroup);
    totalText = (TextView) finder.findViewById(R.id.rechargeTotalPrice);
    creditRadio = (RadioButton) finder.findViewById(R.id.creditRadio);
    feesLayout = (LinearLayout) finder.findViewById(R.id.feesLayout);
    if(buyButton != null) {
      buyButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          onBuyClicked();
        }
      }
      );
    }
    if(creditRadio != null) {
      creditRadio.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          selectCredit();
        }
      }
      );
    }
    if(debitRadio != null) {
      debitRadio.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          selectDebit();
        }
      }
      );
    }
    // Comes last because it reads the view fields just bound and the arguments read in onCreate.
    this.setupPaymentOptions();
  }

  /**
   * Reads the fragment arguments into their fields.
   */
  private void readArguments() {
    Bundle args_ = getArguments();
    if (args_!= null) {
      // Only keys that are present are read, so a missing key leaves its field at null, 0.0 or 0.
      if (args_.containsKey("cartaoRecargaVO")) {
        rechargeCard = ((CartaoRecargaVO) args_.getSerializable("cartaoRecargaVO"));
      }
      if (args_.containsKey("carteiraCartaoCittaPagVO")) {
        cardWallet = ((CarteiraCartaoCittaPagVO) args_.getSerializable("carteiraCartaoCittaPagVO"));
      }
      if (args_.containsKey("rechargeValue")) {
        rechargeValue = args_.getDouble("rechargeValue");
      }
      if (args_.containsKey("quantity")) {
        quantity = args_.getInt("quantity");
      }
    }
  }

  /**
   * Runs on the UI thread.
   */
  @Override
  public void onBuyClicked() {
    // Posting defers the purchase to a later pass of the main looper, even when the click already
    // arrived on the main thread.
    mainHandler.post(new Runnable() {


      @Override
      public void run() {
        RechargeDialogPaymentMethodChooser_.super.onBuyClicked();
      }
    });
  }

  public static class FragmentBuilder
    extends org.androidannotations.api.builder.FragmentBuilder<FragmentBuilder, RechargeDialogPaymentMethodChooser>
  {


    /**
     * Creates the subclass so the bindings above apply, and hands it the arguments collected by
     * the with methods.
     */
    public RechargeDialogPaymentMethodChooser build() {
      RechargeDialogPaymentMethodChooser_ fragment_ = new RechargeDialogPaymentMethodChooser_();
      fragment_.setArguments(args);
      return fragment_;
    }

    public FragmentBuilder withCard(CartaoRecargaVO rechargeCard) {
      args.putSerializable("cartaoRecargaVO", rechargeCard);
      return this;
    }

    public FragmentBuilder withWallet(CarteiraCartaoCittaPagVO cardWallet) {
      args.putSerializable("carteiraCartaoCittaPagVO", cardWallet);
      return this;
    }

    public FragmentBuilder withRechargeValue(double rechargeValue) {
      args.putDouble("rechargeValue", rechargeValue);
      return this;
    }

    public FragmentBuilder withQuantity(int quantity) {
      args.putInt("quantity", quantity);
      return this;
    }

  }

}
