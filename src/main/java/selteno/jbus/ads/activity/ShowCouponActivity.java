/*
 * Shows one coupon with its offer texts and redemption status and, when a recharge is still owed,
 * lets the user pick a card wallet to receive it. onCreate loads the coupon and its action through
 * couponService and builds the formatters, and populateViews fills the bound views once. onResume
 * rebuilds the wallet choices and the transaction status each time the screen returns. A
 * transaction in PENDING_CARD enables the recharge dialog, whose choice flows through
 * startRecharge into handleRechargeResult, while retry and fetchTransaction query the transaction
 * again. The busy flag, set by showProgress and cleared by hideProgress, keeps the dialog closed
 * while a request runs.
 */
package selteno.jbus.ads.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import selteno.jbus.BaseBelnoRelActivity;
import selteno.jbus.R;
import selteno.jbus.recarga.activity.RecargaMainActivity_;
import selteno.jbus.recarga.rest.data.CartaoRecargaVO;
import selteno.jbus.recarga.rest.data.CarteiraCartaoVO;
import selteno.jbus.rest.ads.dto.ActionData;
import selteno.jbus.rest.ads.dto.CouponData;
import selteno.jbus.rest.ads.dto.CouponRechargeResultData;
import selteno.jbus.rest.ads.dto.TransactionData;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.CardProvider;
import unnamed.ImageLoader;
import unnamed.PoiManager;
import android.support.v7.app.AlertDialog;
import unnamed.TaskCallback;

public class ShowCouponActivity extends BaseBelnoRelActivity {
	protected TextView headerText;
	protected Toolbar toolbar;
	protected TextView resultText;
	protected CardView resultCard;
	protected ImageView couponImage;
	protected TextView summaryText;
	protected TextView linkText;
	protected ProgressBar progressBar;
	protected ImageButton actionButton;
	protected TextView statusText;
	protected TextView detailText;
	protected TextView ruleText;
	protected TextView descriptionText;

	/**
	 * Assigned by the subclass before onCreate runs, because onCreate already calls couponService.
	 */
	protected PoiManager couponService;
	protected ImageLoader imageLoader;
	protected CardProvider cardProvider;

	/**
	 * Built in onCreate from resource patterns and null until then, so the formatting in later
	 * methods depends on onCreate having run.
	 */
	private DateFormat dateFormat = null;
	private DateFormat dateTimeFormat = null;
	/**
	 * Formats amounts in Brazilian reais through the pt-BR locale, whatever the device locale is.
	 */
	private NumberFormat currencyFormat = null;
	private CouponData couponData;
	private ActionData actionData;
	private TransactionData transactionData;
	/**
	 * Wallets able to take a recharge, keyed by buildKey and rebuilt on every onResume; insertion
	 * order is kept, so the dialog lists them in card and wallet order.
	 */
	private Map<String, RechargeCardOption> rechargeOptions = null;
	/**
	 * True between showProgress and hideProgress; showRechargeDialog refuses to open while it is
	 * set.
	 */
	private boolean busy = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A missing extra yields the default -1L.
		long couponId = getIntent().getLongExtra("show_coupon_coupon_data_arg", -1L);

		if (couponId == -1) finish();

		couponData = couponService.findCoupon(couponId);

		if (couponData == null) {
			finish();
			return;
		}

		// The coupon's fields a and ac select the action that supplies the image, texts and link.
		actionData = couponService.findAction(couponData.a, couponData.ac);

		dateFormat = new SimpleDateFormat(getString(R.string.coupon_date_fmt));
		dateTimeFormat = new SimpleDateFormat(getString(R.string.coupon_date_time_fmt));
		currencyFormat = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item is reported as handled, but only the home button does anything, closing the
		// screen.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
		}
		return true;
	}

	public void populateViews() {
		// activity is finishing, there is no coupon to show
		if (couponData == null) return;

		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24px);
		}

		// set image
		imageLoader.load(actionData.curl, couponImage);

		// fill fields
		summaryText.setText(actionData.sd);
		detailText.setText(actionData.fd);
		ruleText.setText(actionData.rd);

		// set status view
		if (couponData.s == CouponData.CouponDataState.REDEEMED) {
			// Each state shows a different timestamp: redemption time r, validity v (date only
			// while available, date and time once void) or cancel time c; any other state leaves
			// statusText as it is.
			statusText.setText(
					getString(R.string.coupon_status_redeemed, dateTimeFormat.format(new Date(couponData.r))));
		} else if (couponData.s == CouponData.CouponDataState.AVAILABLE) {
			statusText.setText(
					getString(R.string.coupon_status_available, dateFormat.format(new Date(couponData.v))));
		} else if (couponData.s == CouponData.CouponDataState.VOID) {
			statusText.setText(
					getString(R.string.coupon_status_expired, dateTimeFormat.format(new Date(couponData.v))));
		} else if (couponData.s == CouponData.CouponDataState.CANCELED) {
			statusText.setText(
					getString(R.string.coupon_status_canceled, dateTimeFormat.format(new Date(couponData.c))));
		}

		descriptionText.setText(couponData.b);

		// underline link text
		linkText.setPaintFlags(linkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Options are rebuilt first so that describeTransaction, reached through
		// showTransactionResult, matches against the provider's cards as they are at this resume.
		loadRechargeOptions();
		// Result card and button start hidden on every resume; only a redeemed coupon brings the
		// button back, and showStatus later shows both.
		resultCard.setVisibility(View.GONE);
		actionButton.setVisibility(View.GONE);
		// A locally found transaction is shown at once, and the intent flag below additionally
		// calls requestTransaction.
		transactionData = couponService.findTransaction(couponData.id);

		if (couponData.s == CouponData.CouponDataState.REDEEMED) {
			actionButton.setVisibility(View.VISIBLE);
			if (transactionData != null) {
				showTransactionResult();
			}
		}

		if (getIntent().getBooleanExtra("fetch_transaction_for_coupon_arg", false)) {
			fetchTransaction();
		}
	}

	private void loadRechargeOptions() {
		rechargeOptions = new LinkedHashMap<>();
		// Iterates over a copy of the provider's list, and only wallets with cansellrecharge
		// become options.
		for (CartaoRecargaVO c : new LinkedList<>(cardProvider.getCards())) {
			for (CarteiraCartaoVO w : c.carteiras) {
				if (w.cansellrecharge) {
					RechargeCardOption option = new RechargeCardOption();
					option.applicationId = w.applicationId;
					option.applicationName = w.applicationName;
					option.cityId = c.cidadeId;
					option.cardNumber = c.numero;
					option.cardNumberEnding = c.getFinalNumero();
					// A wallet with the same city, application and card overwrites the earlier
					// value but keeps its first position in the map.
					rechargeOptions.put(buildKey(option.cityId, option.applicationId, option.cardNumber), option);
				}
			}
		}
	}

	// identifies a card wallet by city, application and card number
	private String buildKey(long cityId, long applicationId, String cardNumber) {
		// For city 3, application 12 and card "0042" the key is "3_12_0042"; describeTransaction
		// rebuilds the same key from a transaction's ci, ai and n.
		return cityId + "_" + applicationId + "_" + cardNumber;
	}

	protected void showTransactionResult() {
		String amountString = currencyFormat.format(transactionData.v);

		int backgroundColor;
		String message = "";

		// PENDING_CARD and SETTLED share the settled colour, and any state not listed falls to the
		// error colour with a generic message.
		switch (transactionData.s) {
			case PENDING_CARD:
				backgroundColor = R.color.coupon_settled;
				message = getString(R.string.coupon_state_pending_card, amountString);
				break;
			case SETTLED:
				backgroundColor = R.color.coupon_settled;
				message = getString(R.string.coupon_state_settled, amountString, describeTransaction(transactionData),
						dateTimeFormat.format(new Date(transactionData.st)));
				break;
			case CANCELED:
				backgroundColor = R.color.coupon_canceled;
				message = getString(R.string.coupon_state_canceled, amountString,
						dateTimeFormat.format(new Date(transactionData.ct)));
				break;
			default:
				backgroundColor = R.color.error;
				message = getString(R.string.coupon_state_dafuq);
				break;
		}

		showStatus(backgroundColor, message);
	}

	public void showRechargeDialog() {
		// Acts only on a transaction still waiting for a card and not while a request runs;
		// otherwise a tap on the result text does nothing.
		if (transactionData == null || transactionData.s != TransactionData.TransactionState.PENDING_CARD || busy) return;

		// With no wallet able to take a recharge, the user is sent to the recharge screen instead
		// of seeing an empty dialog.
		if (rechargeOptions.isEmpty()) {
			startActivity(new Intent(this, RecargaMainActivity_.class));
			return;
		}

		// optionList fixes the order, so the index which passed by the dialog maps back to the
		// same option that labelled options[which].
		final List<RechargeCardOption> optionList = new LinkedList<>(rechargeOptions.values());
		CharSequence[] options = new CharSequence[optionList.size()];

		int i = 0;
		for (RechargeCardOption opt : optionList) {
			options[i++] = describeOption(opt);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(R.string.coupon_recharge_dialog_title);
		builder.setItems(options, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startRecharge(optionList.get(which));
			}
		});
		// Cancel only dismisses the dialog.
		builder.setNegativeButton(R.string.strCancelar, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// nothing
			}
		});
		builder.show();
	}

	protected void startRecharge(final RechargeCardOption option) {
		// The dialog opens only while a transaction is present, so transactionData is set here.
		String amountString = currencyFormat.format(transactionData.v);
		// An info message is shown before the request. On error it is replaced by a retry
		// status.
		resultCard.setCardBackgroundColor(getResources().getColor(R.color.info));
		resultText.setText(getString(R.string.coupon_recharge_info, amountString, describeOption(option)));
		showProgress();

		// Both callbacks hide progress before reporting, so busy is cleared whether the request
		// succeeds or fails; a failure shows the generic retry status.
		couponService.rechargeCoupon(transactionData, option.cardNumber, option.cityId, option.applicationId,
				new TaskCallback<CouponRechargeResultData>() {

			@Override public void onResult(CouponRechargeResultData result) {
				hideProgress();
				handleRechargeResult(result, option);
			}

			@Override public void onError(Exception e) {
				hideProgress();
				showStatus(R.color.warning, getString(R.string.coupon_state_retry));
			}
		});
	}

	protected void handleRechargeResult(CouponRechargeResultData result, RechargeCardOption option) {
		// A transaction returned with the result replaces the current one, so the SUCCESS branch
		// and the amount below use the updated data.
		if (result.t != null) transactionData = result.t;

		// Only SUCCESS re-renders from transactionData; the other outcomes name the chosen wallet
		// or ask for a retry, and unknown outcomes fall to the generic retry message.
		switch (result.s) {
			case PROCESSING:
				showStatus(R.color.info, getString(R.string.coupon_state_pending_card_processing,
						currencyFormat.format(transactionData.v), describeOption(option)));
				break;
			case SUCCESS:
				showTransactionResult();
				break;
			case ERROR_INVALID_CARD:
				showStatus(R.color.error,
						getString(R.string.coupon_state_pending_card_invalid_card, describeOption(option)));
				break;
			case ERROR_CARD_ALREADY_USED:
				showStatus(R.color.error,
						getString(R.string.coupon_state_pending_card_already_used, describeOption(option)));
				break;
			case ERROR_RETRY:
				showStatus(R.color.warning, getString(R.string.coupon_state_retry_unknown_error));
				break;
			default:
				showStatus(R.color.warning, getString(R.string.coupon_state_retry));
				break;
		}
	}

	/**
	 * backgroundColor is a colour resource id resolved here; showing the action button lets the
	 * user retry from any status.
	 */
	protected void showStatus(@ColorRes int backgroundColor, String message) {
		actionButton.setVisibility(View.VISIBLE);
		resultCard.setVisibility(View.VISIBLE);

		resultCard.setCardBackgroundColor(getResources().getColor(backgroundColor));
		resultText.setText(message);
	}

	public void openUrl() {
		// tu is parsed as a URI and handed to whichever app can view it.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(actionData.tu)));
	}

	public void retry() {
		// Bound to the action button; it queries the transaction again rather than repeating a
		// recharge.
		fetchTransaction();
	}

	protected void fetchTransaction() {
		showProgress();

		couponService.requestTransaction(couponData, new TaskCallback<TransactionData>() {

			@Override public void onResult(TransactionData result) {
				hideProgress();

				// A null result hides progress but leaves the current status as it is.
				if (result != null) {
					transactionData = result;
					showTransactionResult();
				}
			}

			@Override public void onError(Exception e) {
				hideProgress();
				showStatus(R.color.warning, getString(R.string.coupon_state_retry));
			}
		});
	}

	private String describeOption(RechargeCardOption opt) {
		return getString(R.string.coupon_recharge_card_option, opt.applicationName, opt.cardNumberEnding);
	}

	/**
	 * Shows the friendly wallet name when the transaction's card is among the current options,
	 * else the bare card number n.
	 */
	private String describeTransaction(TransactionData t) {
		String key = buildKey(t.ci, t.ai, t.n);
		return rechargeOptions != null && rechargeOptions.containsKey(key) ?
				describeOption(rechargeOptions.get(key)) :
				t.n;
	}

	protected void showProgress() {
		busy = true;
		// Disabling the action button also blocks retry while the request runs.
		actionButton.setEnabled(false);
		progressBar.setVisibility(View.VISIBLE);
	}

	protected void hideProgress() {
		busy = false;
		actionButton.setEnabled(true);
		progressBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * One wallet on one card that can receive a recharge, holding the ids rechargeCoupon needs and
	 * the text the dialog shows.
	 */
	public static class RechargeCardOption {
		public String cardNumber;
		public String cardNumberEnding;
		public String applicationName;
		public long cityId;
		public long applicationId;

		protected RechargeCardOption() {
		}
	}
}
