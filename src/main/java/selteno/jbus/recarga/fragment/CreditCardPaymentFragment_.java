/*
 * Binds the credit card form to CreditCardPaymentFragment. onCreate makes viewBinder the active
 * notifier while initDependencies registers the fragment, fetches the input method service and the
 * promotion and card repositories, and calls loadCheckoutData; the previous notifier is then
 * restored. onCreateView inflates fragment_payment_credit unless the parent returns a view.
 * onViewCreated then drives onViewChanged, which binds the form views, wires the delete button to
 * clearForm and runs setupForm. showMessage and setCardIcon are posted to the main looper instead
 * of running directly.
 */
package selteno.jbus.recarga.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import selteno.jbus.R;

import com.evrator.view.EditTextPattern;

import unnamed.CardRepositoryFactory;
import unnamed.PromotionRepositoryFactory;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreditCardPaymentFragment_
        extends CreditCardPaymentFragment
        implements HasViews, OnViewChangedListener {

    private View rootView;

    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
    /**
     * Tied to the main looper, so the posted message and icon updates always run on the UI thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier that was active before is kept, so it can be restored after super.onCreate.
        OnViewChangedNotifier parentBinderHelper = OnViewChangedNotifier.replaceNotifier(viewBinder);
        // initDependencies also loads user, recharge and saved-card data, all before super.onCreate
        // and before any view is bound.
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(parentBinderHelper);
    }

    @Override
    public View findViewById(int id) {
        // Returns null rather than throwing when no view exists.
        return ((rootView == null) ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflated only when the parent returns no view. attachToRoot is false because the
            // fragment manager attaches it.
            rootView = inflater.inflate(R.layout.fragment_payment_credit, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared first so that lookups made during teardown get null.
        rootView = null;
        super.onDestroyView();
    }

    private void initDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        promotionService = PromotionRepositoryFactory.getInstance(getActivity());
        // cardRepository must be assigned before loadCheckoutData, which uses it to fetch the
        // saved cards.
        cardRepository = CardRepositoryFactory.getInstance(getActivity());
        loadCheckoutData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, once rootView is set, so onViewChanged finds the
        // inflated views.
        viewBinder.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        birthDateField = (EditTextPattern) finder.findViewById(R.id.credit_card_number);
        cardLabel = (TextView) finder.findViewById(R.id.label_credit_card_number);
        documentField = (EditTextPattern) finder.findViewById(R.id.credit_card_document);
        yearField = (EditText) finder.findViewById(R.id.credit_card_year);
        cardNumberField = (EditTextPattern) finder.findViewById(R.id.credit_card_name);
        nameField = (EditTextPattern) finder.findViewById(R.id.credit_card_cvc);
        monthField = (EditText) finder.findViewById(R.id.credit_card_month);
        cardIconView = (ImageView) finder.findViewById(R.id.credit_card_icon);
        securityCodeField = (EditTextPattern) finder.findViewById(R.id.credit_card_holder_birthdate);
        cpfField = (EditTextPattern) finder.findViewById(R.id.credit_card_expiry);
        savedCardsLayout = (LinearLayout) finder.findViewById(R.id.saved_card_selection);
        savedCardSpinner = (Spinner) finder.findViewById(R.id.saved_cards);
        saveCardCheckBox = (CheckBox) finder.findViewById(R.id.save_card);
        // Kept only as a local, since nothing but its click listener needs it.
        View clearFormButton = finder.findViewById(R.id.delete_button);
        if (clearFormButton != null) {
            clearFormButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearForm();
                }
            });
        }
        // Called last, because setupForm uses every field assigned above, including the spinner,
        // checkbox and saved-cards layout.
        setupForm();
    }

    @Override
    public void showMessage(final String msg) {
        // Posted to a later main-loop pass, so messages raised inside validateForm or the text
        // watcher appear after the calling code returns.
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                CreditCardPaymentFragment_.super.showMessage(msg);
            }
        });
    }

    @Override
    public void setCardIcon(final int drawableResId) {
        // Also posted, so the icon changes from detectIssuer and clearForm take effect on a later
        // loop pass rather than during the call.
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                CreditCardPaymentFragment_.super.setCardIcon(drawableResId);
            }
        });
    }
}
