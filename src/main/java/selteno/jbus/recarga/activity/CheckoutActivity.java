/*
 * Runs a two-step recharge-card checkout: a card-entry fragment (credit or debit, chosen by
 * creditPayment) and then a confirmation fragment, both shown in the same container with a back
 * stack. The confirm button moves through the steps via onPayButtonClick. A back-stack listener
 * restyles the tabs and, on the confirmation step, recomputes the fee, total and promotion.
 * Confirming shows the loading dialog and sends the purchase through the purchase service, and the
 * returned answer code picks the success screen, the failure screen or an error dialog. loadUser
 * and the view-field binding must both happen before setupPaymentView, because it reads the user
 * and every view field.
 */
package selteno.jbus.recarga.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import selteno.jbus.BaseBelnoRelActivity;
import selteno.jbus.R;
import selteno.jbus.recarga.fragment.AddressFormFragment;
import selteno.jbus.recarga.fragment.CheckoutConfirmationFragment;
import selteno.jbus.recarga.fragment.CheckoutConfirmationFragment_;
import selteno.jbus.recarga.fragment.CreditCardPaymentFragment;
import selteno.jbus.recarga.fragment.CreditCardPaymentFragment_;
import selteno.jbus.recarga.fragment.DebitCardPaymentFragment;
import selteno.jbus.recarga.fragment.DebitCardPaymentFragment_;
import selteno.jbus.recarga.rest.data.CartaoRecargaVO;
import selteno.jbus.recarga.rest.data.CarteiraCartaoCittaPagVO;
import selteno.jbus.recarga.rest.data.CarteiraCartaoVO;
import selteno.jbus.recarga.rest.data.CompraRecargaResultadoVO;
import selteno.jbus.recarga.rest.data.MaskedCreditCardVO;
import selteno.jbus.share.rest.data.PromotionDataVO;
import selteno.jbus.tracking.EventAction;
import selteno.jbus.tracking.EventCategory;
import selteno.jbus.tracking.EventExtraType;
import selteno.jbus.tracking.EventLabel;
import selteno.jbus.user.User;
import selteno.jbus.user.UserController;

import com.ean.model.Card;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;

import unnamed.Analytics;
import unnamed.AvailabilityService;
import unnamed.CardHasher;
import unnamed.CardRepository;
import unnamed.ErrorLogger;
import unnamed.EventTracker;
import unnamed.Logger;
import unnamed.PaymentService;
import unnamed.ProductEvent;
import unnamed.PromotionRepository;
import unnamed.PurchaseEvent;
import unnamed.SessionManager;
import unnamed.TextFormatter;

public class CheckoutActivity extends BaseBelnoRelActivity {

	protected CarteiraCartaoVO walletCard;
	protected CarteiraCartaoCittaPagVO cittaPagCard;
	/**
	 * Set from the starting intent. It selects which card fragment is shown, which fee fields
	 * apply, whether the form may save the card, and which purchase path runs.
	 */
	protected boolean creditPayment;
	/**
	 * Amount in reais. The purchase methods send it in whole cents.
	 */
	protected double rechargeValue;

	protected CartaoRecargaVO rechargeCard;

	/**
	 * Passed to the purchase call unchanged.
	 */
	protected int quantity;

	protected SessionManager userService;

	protected PaymentService paymentService;

	protected UserController userController;

	protected AvailabilityService purchaseService;

	protected PromotionRepository promotionManager;

	protected CardRepository cardRepository;

	protected LinearLayout feeLayout;

	protected LinearLayout creditTabLayout;

	protected TextView creditTabText;

	protected LinearLayout debitTabLayout;

	protected TextView debitTabText;

	protected Button confirmButton;

	protected TextView productNameText;

	protected TextView feeText;

	protected TextView totalText;

	protected TextView cardNumberText;

	protected LinearLayout promotionLayout;

	protected TextView promotionNameText;

	protected TextView promotionValueText;

	protected TextView rechargeValueText;

	protected InputMethodManager inputMethodManager;
	private FragmentManager fragmentManager;

	private CreditCardPaymentFragment creditCardFragment;
	private DebitCardPaymentFragment debitCardFragment;
	private CheckoutConfirmationFragment confirmationFragment;

	/**
	 * Masked copy of the card taken from the form. Its id and token decide whether a successful
	 * credit purchase stores the card, and answer code 998 deletes it.
	 */
	private MaskedCreditCardVO savedCard;

	/**
	 * Fee plus recharge value, computed in updateSummary and reported as revenue to analytics.
	 */
	private double totalValue;
	private double feeValue;
	private Card card;
	private Dialog loadingDialog;
	private Dialog purchaseFailedDialog;
	private Toast toast;
	private User user;
	/**
	 * Only the credit form can set this to true. The debit path always clears it.
	 */
	private boolean saveCard;
	/**
	 * When true, closing the error dialog also finishes this activity.
	 */
	private boolean finishOnClose = false;

	/**
	 * Static, so all instances share it. It counts -999 answers and is reset at each credit
	 * submission.
	 */
	private static int retryCount = 0;
	private String defaultErrorMessage = "Ocorreu um erro na tentativa de recuperar alguns dados necessários para efeutar a transação. Tente novamente.";

	/**
	 * Must run before setupPaymentView, which ends the checkout when no user is loaded.
	 */
	protected void loadUser() {
		user = userService.getUser();
	}

	protected void setupPaymentView() {
		// Created before the user checks so that showToast works on the early-exit paths below.
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

		// A missing user, missing user data, or a missing email or device id each end the checkout
		// with the same toast.
		if (user == null) {
			showToast(defaultErrorMessage);
			this.finish();
			return;
		}

		if (user.getUserData() == null) {
			showToast(defaultErrorMessage);
			this.finish();
			return;
		}

		if (user.getUserData().getEmail() == null || user.getUserData().getDeviceId() == null) {
			showToast(defaultErrorMessage);
			this.finish();
			return;
		}

		loadingDialog = new Dialog(this);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setContentView(2130968660);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(false);

		fragmentManager = getSupportFragmentManager();

		creditCardFragment = new CreditCardPaymentFragment_();
		debitCardFragment = new DebitCardPaymentFragment_();
		confirmationFragment = new CheckoutConfirmationFragment_();

		saveCard = false;

		// Runs after every back-stack change, so both moving forward to confirmation and pressing
		// back restyle the current step.
		fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {

			@Override
			public void onBackStackChanged() {
				if (creditCardFragment.isVisible() || debitCardFragment.isVisible()) {
					showPaymentStep();
				} else if (confirmationFragment.isVisible()) {
					showConfirmationStep();
				}
			}
		});
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		confirmButton.setText(getResources().getText(2131296356));
		feeLayout.setVisibility(View.GONE);

		// The first card fragment is added without addToBackStack, so it stays as the base. Back
		// from confirmation pops to it, and back from it is left to the activity.
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		if (creditPayment) {
			transaction.add(R.id.layout, creditCardFragment, "address_fragment_tag");
		} else {
			transaction.add(R.id.layout, debitCardFragment, "address_fragment_tag");
		}

		transaction.commit();

	}

	/**
	 * Restores the payment-step look and hides the fee row.
	 */
	private void showPaymentStep() {
		confirmButton.setText(getResources().getText(2131296356));

		creditTabLayout.setBackgroundResource(2130837623);
		creditTabText.setVisibility(View.VISIBLE);
		creditTabText.setTextColor(Color.WHITE);

		debitTabLayout.setBackgroundResource(2130837624);
		debitTabText.setVisibility(View.VISIBLE);
		debitTabText.setTextColor(Color.parseColor("#FF757575"));

		feeLayout.setVisibility(View.GONE);
	}

	/**
	 * Recomputes the summary every time confirmation becomes visible, so values always reflect the
	 * current card type.
	 */
	private void showConfirmationStep() {
		confirmButton.setText(getResources().getText(2131296355));

		creditTabLayout.setBackgroundResource(2130837618);
		creditTabText.setVisibility(View.GONE);
		creditTabText.setTextColor(Color.parseColor("#FF757575"));

		debitTabLayout.setBackgroundResource(2130837623);
		debitTabText.setVisibility(View.VISIBLE);
		debitTabText.setTextColor(Color.WHITE);

		feeLayout.setVisibility(View.VISIBLE);
		updateSummary();

	}

	private void updateSummary() {

		// Tipo de taxa 0: valor fixo em centavos; senão percentual em centésimos
		if (creditPayment) {
			if (cittaPagCard.creditFeeType == 0) {
				// Example: a fixed fee value of 150 gives a fee of 1.50.
				feeValue = (double) (cittaPagCard.creditFeeValue / 100.0);
			} else {
				// Example: a percentage value of 250 on a 20.00 recharge gives 250 / 10000 × 20 =
				// 0.50.
				feeValue = (double) (cittaPagCard.creditFeeValue / 10000.0) * rechargeValue;
			}
		} else {
			if (cittaPagCard.debitFeeType == 0) {
				feeValue = (double) (cittaPagCard.debitFeeValue / 100.0);
			} else {
				feeValue = (double) (cittaPagCard.debitFeeValue / 10000.0) * rechargeValue;

			}
		}

		productNameText.setText(cittaPagCard.getNome());
		// Example: 20.00 + 0.50 gives a total of 20.50, and that total is what analytics records
		// as revenue.
		totalValue = feeValue + rechargeValue;
		totalText.setText(getString(2131296444, totalValue));
		feeText.setText(getString(2131296444, feeValue));
		// Reads card, which onPayButtonClick sets before confirmation is shown.
		cardNumberText.setText(rechargeCard.numero);

		// The promotion row is shown only when the document field of card is non-empty and a promotion
		// matches both the card's city and the product. The first match wins.
		if (card.document != null && !TextFormatter.isEmpty(card.document)) {

			List<PromotionDataVO> promotions = promotionManager.getPromotions();

			if (promotions != null) {
				for (PromotionDataVO promotion : promotions) {
					if (promotion.getCityId().equals(rechargeCard.cidadeId)
							&& promotion.getProductCode().equals(cittaPagCard.productId)) {
						promotionLayout.setVisibility(View.VISIBLE);
						promotionNameText.setText(promotion.getName());
						// intValue drops any fraction before dividing, so a value of 1250 displays
						// as 12.5.
						double promPerc = (double) (promotion.getValue().intValue() / 100.0);
						promotionValueText.setText(getString(2131296444, promPerc));
						break;
					}
				}
			}
		}

		rechargeValueText.setText(getString(2131296444, rechargeValue));

		// A product event is sent each time the confirmation step is shown, not only once per
		// checkout.
		Analytics.getTracker().send(new ProductEvent().setCurrency(Currency.getInstance("BRL"))
				.setRevenue(BigDecimal.valueOf(totalValue)).addParam("Valor Recarga", rechargeValue)
				.addParam("Valor Taxa", feeValue).addParam("Numero Cartao", rechargeCard.numero)
				.addParam("Cidade", "" + rechargeCard.cidadeId).setName(cittaPagCard.getNome()).setCategory("Recarga")
				.setId("" + cittaPagCard.productId));
	}

	/**
	 * Adds the swap to the back stack under the same tag, so back returns to the card form.
	 */
	private void replaceFragment(Fragment fragment, String tag) {

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.layout, fragment, tag);
		transaction.addToBackStack(tag);
		transaction.commit();
	}

	/**
	 * The fragment currently visible decides the action: validate and advance from a card form, or
	 * buy from confirmation. The keyboard is hidden first.
	 */
	protected void onPayButtonClick() {

		View v = getCurrentFocus();

		if (v != null) {
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}

		if (creditCardFragment.isVisible()) {

			if (isCardFormValid()) {
				// The card, masked card and save choice are captured here from the form that was
				// just validated. The purchase methods and shouldSaveCard read them later.
				card = creditCardFragment.getCard();
				savedCard = creditCardFragment.getMaskedCard();
				saveCard = creditCardFragment.isSaveCardChecked();

				replaceFragment(confirmationFragment, "confirmation_fragment_tag");
			}

		} else if (debitCardFragment.isVisible()) {

			if (isCardFormValid()) {
				card = debitCardFragment.getCard();
				savedCard = debitCardFragment.getMaskedCard();
				// Debit cards are never stored.
				saveCard = false;

				replaceFragment(confirmationFragment, "confirmation_fragment_tag");
			}

		} else if (confirmationFragment.isVisible()) {

			EventTracker.from(this).track(EventCategory.RECHARGE, EventAction.ACTION_BUTTON_PRESS,
					EventLabel.LABEL_BUY_CREDITS, EventExtraType.STRING, cittaPagCard.getNome(), false, false);

			submitPurchase();
		}
	}

	private boolean isCardFormValid() {
		// && short-circuits, so the address is checked only after the card form passes.
		return (creditPayment ? creditCardFragment.validateForm() : debitCardFragment.validateForm()) && isAddressValid();
	}

	/**
	 * The billing address of the card form (its AddressFormFragment_) must be complete; it goes into
	 * the card sent with the purchase.
	 */
	private boolean isAddressValid() {
		Fragment cardForm = creditPayment ? creditCardFragment : debitCardFragment;
		Fragment addressForm = cardForm.getChildFragmentManager().findFragmentById(R.id.address_form);
		Card paymentCard = creditPayment ? creditCardFragment.getCard() : debitCardFragment.getCard();
		// instanceof is false for a missing address fragment, so a null result returns false
		// without calling fillCard.
		return addressForm instanceof AddressFormFragment && ((AddressFormFragment) addressForm).fillCard(paymentCard);
	}

	/**
	 * In the subclass, showLoading posts to the main thread and the process methods run in the
	 * background, so this returns immediately.
	 */
	private void submitPurchase() {
		if (creditPayment) {
			// Resetting the counter here gives each confirmation its own single retry for answer
			// code -999.
			CheckoutActivity.retryCount = 0;
			showLoading();
			processCreditPurchase();
		} else {
			showLoading();
			processDebitPurchase();
		}
	}

	/**
	 * Makes a blocking purchase call. The subclass runs it off the main thread, and the show
	 * methods it calls post back to the main thread.
	 */
	void processCreditPurchase() {
		// The value is rounded to whole cents, e.g. 25.50 becomes "2550".
		String value = Integer.toString((int) Math.round(rechargeValue * 100));
		// The holder name is uppercased before the number is appended, so differences in letter
		// case do not change the hash.
		String cardHash = CardHasher.hash(card.holderName.toUpperCase() + card.number);
		CompraRecargaResultadoVO result = purchaseService.purchase(user, rechargeCard, cittaPagCard, value, quantity,
				card, saveCard, cardHash, creditPayment);

		// Codes 0, 2 and -995 open the success screen. Codes 1, 3, 998 and -2 show the error
		// dialog. Codes -1 and -3 open the failure screen. Code -999 retries. Any other code shows
		// the error dialog.
		switch (result.answercode) {
		case 0: {
			Analytics.getTracker()
					.send(new PurchaseEvent().setCurrency(Currency.getInstance("BRL"))
							.setRevenue(BigDecimal.valueOf(totalValue)).addParam("Valor Recarga", rechargeValue)
							.addParam("Valor Taxa", feeValue).addParam("Numero Cartao", rechargeCard.numero)
							.addParam("Cidade", "" + rechargeCard.cidadeId).addParam("Tipo", "Crédito")
							.setName(cittaPagCard.getNome()).setCategory("Recarga").setId("" + cittaPagCard.productId)
							.setSuccess(true));
			// The card is stored only on answer codes 0 and 2.
			if (shouldSaveCard()) {
				saveCardFromResult(result, cardHash);
			}

			showSuccess(result.informativemessage);
			break;
		}
		case 2: {

			// Fallback text, used when the server sends no message.
			String successMessage = getString(2131296583);
			if (result.informativemessage != null) {
				successMessage = result.informativemessage;
			}

			if (shouldSaveCard()) {
				saveCardFromResult(result, cardHash);
			}

			showSuccess(successMessage);
			break;
		}
		case 3:
		case 1:
		case 998:
		case -2: {
			Analytics.getTracker()
					.send(new PurchaseEvent().setCurrency(Currency.getInstance("BRL"))
							.setRevenue(BigDecimal.valueOf(totalValue)).addParam("Valor Recarga", rechargeValue)
							.addParam("Valor Taxa", feeValue).addParam("Numero Cartao", rechargeCard.numero)
							.addParam("Cidade", "" + rechargeCard.cidadeId).setName(cittaPagCard.getNome())
							.setCategory("Recarga").setId("" + cittaPagCard.productId).setSuccess(false));

			if (result.answercode.intValue() == 998) {
				/*
				 * Exclui o cartão salvo. Uma falha aqui nunca é mostrada ao
				 * usuário como erro.
				 */
				try {
					cardRepository.delete(savedCard);
					// Set only if the delete succeeds. After that, closing the error dialog
					// finishes the checkout.
					this.finishOnClose = true;
				} catch (Exception e) {
					Logger.error("cittabus.jbus",
							"Erro tentativa de excluir dados do cartão de crédito do usuário. Strack trace: "
									+ Arrays.asList(e.getStackTrace()));
				}
			}

			showErrorDialog(result.informativemessage != null ? result.informativemessage : "");
			break;
		}
		case -1:
		case -3: {
			String errorMessage = getString(2131296678);

			if (result.informativemessage != null) {
				errorMessage = result.informativemessage;
			}

			showFailure(errorMessage);
			break;
		}
		case -999: {

			// Repete a compra uma única vez antes de desistir
			CheckoutActivity.retryCount++;

			// The first -999 raises the counter to 1 and repeats the purchase. Because the call
			// dispatches to the subclass override, the repeat runs as a new background task. A
			// second -999 raises it to 2 and shows the failure screen.
			if (CheckoutActivity.retryCount <= 1) {
				processCreditPurchase();
			} else {
				this.finishOnClose = true;
				String errorMessage = getString(2131296507);
				ErrorLogger.log("Erro ao renovar sessão do usuário");
				showFailure(errorMessage);
			}

			break;
		}
		case -995: {
			String successMessage = getString(2131296662);

			if (result.informativemessage != null) {
				successMessage = result.informativemessage;
			}

			showSuccess(successMessage);
			break;
		}
		default:
			showErrorDialog(result.informativemessage != null ? result.informativemessage : "");
			break;
		}
	}

	private boolean shouldSaveCard() {
		// True only when the user asked to save and the masked card has no stored id (≤ 0) and no
		// token, meaning it is not already in the repository.
		return this.saveCard && savedCard.id <= 0 && savedCard.token == null;
	}

	private void saveCardFromResult(CompraRecargaResultadoVO result, String cardHash) {

		// A null or empty token cannot be stored, so the user gets a toast instead.
		if (result.token != null && !result.token.isEmpty()) {
			saveCardToken(result.token, cardHash);
		} else {
			showToast("Não foi possível salvar cartão de crédito!");
		}

	}

	/**
	 * Copies the token, hash and recharge card's city onto the masked card before persisting it.
	 */
	private void saveCardToken(String token, String cardHash) {

		savedCard.token = token;
		savedCard.cardHash = cardHash;
		savedCard.cityId = rechargeCard.cidadeId;

		cardRepository.save(savedCard);
	}

	protected void processDebitPurchase() {

		int value = (int) Math.round(rechargeValue * 100);

		String cardHash = CardHasher.hash(card.holderName.toUpperCase() + card.number);
		// The token is blanked on the card before it is sent with the debit purchase.
		card.token = "";

		CompraRecargaResultadoVO result = purchaseService.purchase(this.user, rechargeCard, cittaPagCard,
				Integer.toString(value), quantity, card, saveCard, cardHash, creditPayment);

		// A returned authentication URL means the bank must confirm the debit. The web view result
		// comes back in onActivityResult under request code 1010, and the answer code is not
		// checked on this path.
		if (result.authenticationUrl != null) {
			DebitCardWebViewActivity_.intent(this).url(result.authenticationUrl)
					.startForResult(1010);
		} else {

			switch (result.answercode) {
			case 2:
				String str = getString(2131296583);

				if (result.informativemessage != null) {
					str = result.informativemessage;
				}

				showSuccess(str);
				break;
			case 1:
			case 998:
			case -2:
				Analytics.getTracker()
						.send(new PurchaseEvent().setCurrency(Currency.getInstance("BRL"))
								.setRevenue(BigDecimal.valueOf(totalValue)).addParam("Valor Recarga", rechargeValue)
								.addParam("Valor Taxa", feeValue).addParam("Numero Cartao", rechargeCard.numero)
								.addParam("Cidade", "" + rechargeCard.cidadeId).setName(cittaPagCard.getNome())
								.setCategory("Recarga").setId("" + cittaPagCard.productId).setSuccess(false));

				showErrorDialog(result.informativemessage != null ? result.informativemessage : "");
				break;
			case -1:
			case -3: {
				String errorMessage = getString(2131296678);

				if (result.informativemessage != null) {
					errorMessage = result.informativemessage;
				}

				showFailure(errorMessage);
				break;
			}
			case -995:

				String successMessage = getString(2131296662);

				if (result.informativemessage != null) {
					successMessage = result.informativemessage;
				}

				showSuccess(successMessage);
				break;

			default:
				showErrorDialog(result.informativemessage != null ? result.informativemessage : "Erro "
						+ "redirecionando para o site do seu banco. Sua transação NÃO foi completada.");
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 1010) {

			switch (resultCode) {
			case 0:
				// getStringExtra gives null when the extra is absent. showSuccess passes that on,
				// and showErrorDialog then keeps the layout's own text.
				showSuccess(data != null ? data.getStringExtra("extra_message") : "Débito concluído com sucesso!");

				break;
			case 1:
				showErrorDialog(
						data != null ? data.getStringExtra("extra_message")
								: "Débito não autorizado. Sua transação NÃO foi completada.");
				break;

			default:
				showErrorDialog(data != null ? data.getStringExtra("extra_message") : "Erro inesperado (1).");
				break;
			}

		} else {
			// Any request code other than 1010 ends in the error dialog.
			showErrorDialog(data != null ? data.getStringExtra("extra_message") : "Erro inesperado (2).");
		}
	}

	public void showLoading() {
		loadingDialog.show();
	}

	public void showSuccess(String successMessage) {
		// Dismisses loading and opens the completion screen with NO_HISTORY, so it is not kept in
		// the back stack. This activity is not finished here.
		loadingDialog.dismiss();

		RecargaConcluidaActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_NO_HISTORY)
				.message(successMessage)
				.start();
	}

	protected void showFailure(String errorMessage) {
		loadingDialog.dismiss();

		// Like showSuccess, but opens the not-completed screen, marked as not completed.
		RecargaNaoConcluidaActivity_.intentBuilder(this).flags(Intent.FLAG_ACTIVITY_NO_HISTORY)
				.setMessage(errorMessage)
				.setCompleted(false)
				.start();

	}

	public void showErrorDialog(String errorMessage) {

		// The check matters because this may run from a posted task after the activity is gone.
		// Each call builds a new dialog.
		if (!this.isDestroyed()) {
			loadingDialog.dismiss();
			purchaseFailedDialog = new Dialog(this);
			purchaseFailedDialog.setCanceledOnTouchOutside(false);
			purchaseFailedDialog.setCancelable(false);
			purchaseFailedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			purchaseFailedDialog.setContentView(2130968663);

			if (errorMessage != null) {
				TextView message = (TextView) purchaseFailedDialog.findViewById(R.id.message);
				message.setText(errorMessage);
			}

			Button button = (Button) purchaseFailedDialog.findViewById(R.id.purchase_failed_close_button);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					purchaseFailedDialog.dismiss();

					if (CheckoutActivity.this.finishOnClose) {
						CheckoutActivity.this.finish();
					}
				}
			});

			purchaseFailedDialog.show();
		}
	}

	protected void showToast(String toastMessage) {
		// Reuses one Toast, so a new message replaces the text of the current one.
		toast.setText(toastMessage);
		toast.show();
	}

	/**
	 * card and savedCard stay null until a card form has been confirmed in onPayButtonClick.
	 */
	public User getCheckoutUser() {
		return this.user;
	}

	public MaskedCreditCardVO getSavedCard() {
		return this.savedCard;
	}

	public CartaoRecargaVO getRechargeCard() {
		return rechargeCard;
	}

	public CarteiraCartaoCittaPagVO getCittaPagCard() {
		return cittaPagCard;
	}

	public Card getCard() {
		return card;
	}

	public boolean isCreditPayment() {
		return creditPayment;
	}
}
