/*
 * Binds the confirmation screen to CheckoutConfirmationFragment. onCreate makes viewBinder the
 * active notifier while the fragment registers itself, and restores the previous notifier after
 * super.onCreate. onCreateView inflates fragment_confirmation unless the parent returns a view.
 * onViewCreated then drives onViewChanged, which assigns the card and message views, wires the
 * confirm button and fills everything through populateViews.
 */
package selteno.jbus.recarga.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import selteno.jbus.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CheckoutConfirmationFragment_
        extends CheckoutConfirmationFragment
        implements HasViews, OnViewChangedListener {

    private View rootView;

    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier that was active before is kept, so it can be put back once this fragment's
        // creation is done.
        OnViewChangedNotifier parentBinderHelper = OnViewChangedNotifier.replaceNotifier(viewBinder);
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(parentBinderHelper);
    }

    @Override
    public View findViewById(int id) {
        return ((rootView == null) ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflated only when the parent returns no view. attachToRoot is false because the
            // fragment manager attaches it.
            rootView = inflater.inflate(R.layout.fragment_confirmation, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    private void initDependencies(Bundle savedInstanceState) {
        // Registers with viewBinder, which is the active notifier at this moment, so viewBinder
        // later calls back onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, when rootView is set, so the lookups in onViewChanged
        // find the inflated views.
        viewBinder.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        actionButton = (Button) finder.findViewById(R.id.confirm_button);
        issuerIcon = (ImageView) finder.findViewById(R.id.card_icon);
        expiryText = (TextView) finder.findViewById(R.id.card_expire);
        detailText = (TextView) finder.findViewById(R.id.message_details);
        messageText = (TextView) finder.findViewById(R.id.message_payment);
        cardDigitsText = (TextView) finder.findViewById(R.id.card_digits);
        cardHolderText = (TextView) finder.findViewById(R.id.card_holder);
        // The button is optional in the layout. Without it, confirmPayment has no trigger here.
        if (null != actionButton) {
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmPayment();
                }
            });
        }
        // Called last, because populateViews writes into every text view and the icon assigned
        // above.
        populateViews();
    }
}
