/*
 * Supplies androidannotations wiring for DebitCardPaymentFragment. In onCreate, while its own
 * notifier is installed, it registers itself and loads the promotion repository and checkout data.
 * onCreateView keeps the root view, onViewCreated fires the notifier, and onViewChanged looks up
 * the widgets, attaches the issuer click handlers and then calls setupViews. setCardIcon and
 * showMessage are rerouted through a main-looper Handler.
 */
package selteno.jbus.recarga.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import selteno.jbus.R;

import com.evrator.view.EditTextPattern;

import unnamed.PromotionRepositoryFactory;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DebitCardPaymentFragment_ extends DebitCardPaymentFragment implements HasViews, OnViewChangedListener {
	/**
	 * Backs findViewById, so view lookups work only between onCreateView and onDestroyView.
	 */
	private View rootView;
	private final OnViewChangedNotifier bindingHelper = new OnViewChangedNotifier();
	/**
	 * Bound to the main looper, so the posted runnables run on the UI thread whichever thread
	 * posts them.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	
	@Override
	public void onCreate(Bundle bundle) {
		// The previous OnViewChangedNotifier value is put back afterwards, so the swap covers only
		// dependency setup and the super call.
		OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(bindingHelper);
		// Runs before super.onCreate, so loadCheckoutData reads the activity during onCreate. The
		// host must already be a CheckoutActivity at that point.
		initDependencies(bundle);
		super.onCreate(bundle);
		OnViewChangedNotifier.replaceNotifier(previous);
	}
	
	@Override
	public View findViewById(int id) {
		// Returns null before the view is created and after onDestroyView() clears it.
		return (rootView == null) ? null : rootView.findViewById(id);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// The layout is inflated only when super.onCreateView returns null.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		
		if (rootView == null) {
			rootView = inflater.inflate(2130968686, container, false);
		}
		return this.rootView;
	}
	
	@Override
	public void onDestroyView() {
		// Cleared before super runs, so lookups made during teardown return null.
		rootView = null;
		super.onDestroyView();
	}
	
	private void initDependencies(Bundle bundle) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		promotionRepository = PromotionRepositoryFactory.getInstance(this.getActivity());
		loadCheckoutData();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Calls onViewChanged with this fragment as the finder, because initDependencies
		// registered it on bindingHelper.
		bindingHelper.notifyViewChanged((HasViews) this);
	}
	
	@Override
	public void onViewChanged(HasViews finder) {
		// A lookup returns null for an id missing from the layout. Only the two issuer layouts are
		// null-checked before use.
		securityCodeField = (EditText) finder.findViewById(R.id.cc_cvv_field);
		monthField = (EditText) finder.findViewById(R.id.month_field);
		birthDateField = (EditTextPattern) finder.findViewById(R.id.card_number_field);
		expiryField = (EditTextPattern) finder.findViewById(R.id.expiry_date_field);
		cardIconView = (ImageView) finder.findViewById(R.id.card_credit_card_number_image);
		cardNumberField = (EditTextPattern) finder.findViewById(R.id.cc_number_field);
		nameField = (EditTextPattern) finder.findViewById(R.id.holder_name_field);
		documentField = (EditTextPattern) finder.findViewById(R.id.document_number_field);
		cardLabel = (TextView) finder.findViewById(R.id.credit_card_number_label_text_view);
		yearField = (EditText) finder.findViewById(R.id.year_field);
		cardIssuerGroup = (RadioGroup) finder.findViewById(R.id.card_issuer_group);
		View view = finder.findViewById(R.id.layout_card_visa);
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					selectVisa();
				}
			});
		}
		View mastercardView = finder.findViewById(R.id.layout_card_mastercard);
		if (mastercardView != null) {
			mastercardView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					selectMastercard();
				}
			});
		}
		// Called last because setupViews uses the fields assigned above.
		setupViews();
	}
	
	@Override
	public void setCardIcon(final int iconResId) {

		// Posting defers the icon change to a later main-looper pass even on the UI thread. In
		// selectVisa the mask and text change at once and the icon follows.
		mainHandler.post(new Runnable() {
			@Override
		    public void run() {
				 DebitCardPaymentFragment_.super.setCardIcon(iconResId);
		    }
		  });
		
	}
	@Override
	public void showMessage(final String message) {

		// Deferred in the same way, so messages raised in validateForm appear only after it has
		// returned.
		mainHandler.post(new Runnable() {
			@Override
		    public void run() {
				 DebitCardPaymentFragment_.super.showMessage(message);
		    }
		  });
		
	}
}
