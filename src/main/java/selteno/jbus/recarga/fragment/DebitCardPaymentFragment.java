/*
 * Collects and checks debit-card payment data for a recharge checkout, then builds a Card and a
 * MaskedCreditCardVO from the form. loadCheckoutData reads the user, recharge card and wallet from
 * the host activity. setupViews then sets field masks, the delete-key handler, promotion-driven
 * visibility and any issuer icon already chosen. selectVisa and selectMastercard switch the issuer
 * while keeping the typed digits. validateForm runs every check in a fixed order, marks and
 * focuses the first invalid field, and fills card and maskedCard only when all checks pass. The
 * user, card, cardIssuer, maskedCard and form view fields are inherited, not declared here.
 */
package selteno.jbus.recarga.fragment;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import selteno.jbus.recarga.activity.CheckoutActivity;
import selteno.jbus.recarga.rest.data.CartaoRecargaVO;
import selteno.jbus.recarga.rest.data.CarteiraCartaoCittaPagVO;
import selteno.jbus.recarga.rest.data.MaskedCreditCardVO;
import selteno.jbus.share.rest.data.PromotionDataVO;
import selteno.jbus.tracking.EventAction;
import selteno.jbus.tracking.EventCategory;
import selteno.jbus.tracking.EventLabel;
import selteno.jbus.util.apache.LuhnCheckDigit;

import com.ean.model.Card;

import unnamed.CpfValidator;
import unnamed.EventTracker;
import unnamed.PromotionRepository;

public class DebitCardPaymentFragment extends AbstractPaymentMethodFragment {

	/**
	 * Set by loadCheckoutData; setupViews compares its cidadeId with each promotion's city.
	 */
	private CartaoRecargaVO rechargeCard;

	protected RadioGroup cardIssuerGroup;

	protected PromotionRepository promotionRepository;

	/**
	 * Set by loadCheckoutData; setupViews compares its productId with each promotion's product
	 * code.
	 */
	private CarteiraCartaoCittaPagVO cittaPagWallet;

	/**
	 * Four groups of four digits. Both issuers get this mask.
	 */
	private final String cardPattern2;
	private final String cardPatternFallback;

	public DebitCardPaymentFragment() {
		cardPattern2 = "#### #### #### ####";
		cardPatternFallback = cardPattern2;
	}

	/**
	 * Casts getActivity() to CheckoutActivity. Any other host throws ClassCastException here.
	 */
	protected void loadCheckoutData() {
		user = ((CheckoutActivity) getActivity()).getCheckoutUser();
		rechargeCard = ((CheckoutActivity) getActivity()).getRechargeCard();
		cittaPagWallet = ((CheckoutActivity) getActivity()).getCittaPagCard();
	}

	/**
	 * Precondition: loadCheckoutData and promotionRepository must already be set, because the
	 * promotion loop dereferences promotionRepository, rechargeCard and cittaPagWallet.
	 */
	protected void setupViews() {
		setupForm();
		setupPickers();
		// The trimmed text of securityCodeField becomes holderName in validateForm, so it is
		// stored upper-cased.
		securityCodeField.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
		nameField.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Deleting on a previously filled card clears the whole field
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					if (card != null) {
						card = null;
						nameField.setText("");
					}
				}
				// Returning false lets normal key handling go on, so when card is null a delete
				// still removes just one character.
				return false;
			}
		});
		nameField.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// This grouping of eleven digits matches the CpfValidator check that validateForm runs on
		// expiryField.
		expiryField.setPattern("###.###.###-##");
		// validateForm reads this field as the birth date, through isCardNumberValid and
		// getCardNumberDigits.
		cardNumberField.setPattern("##/##/####");

		// Any promotion that matches both city and product reveals the label and document field.
		// The loop never hides them, so when nothing matches they keep their layout visibility.
		for (PromotionDataVO promo : promotionRepository.getPromotions()) {
			if (promo.getCityId().equals(rechargeCard.cidadeId) && promo.getProductCode().equals(cittaPagWallet.productId)) {
				cardLabel.setVisibility(View.VISIBLE);
				documentField.setVisibility(View.VISIBLE);
			}
		}

		// A null maskedCard means no saved entry, so a fresh one is made and focus goes to
		// nameField. An existing maskedCard is kept without moving focus.
		if (maskedCard == null) {
			maskedCard = new MaskedCreditCardVO();
			nameField.requestFocus();
		}
		// Reapplies the mask and icon for an issuer picked before the view was rebuilt. Any other
		// issuer value is left alone.
		if (cardIssuer != null) {
			if (cardIssuer == CardIssuer.MASTERCARD) {
				nameField.setPattern(cardPattern2);
				setCardIcon(2130837713);
			}
			else if (cardIssuer == CardIssuer.VISA) {
				nameField.setPattern(cardPattern2);
				setCardIcon(2130837720);
			}
		}
		
		EventTracker.getInstance(getContext()).trackEvent(EventCategory.RECHARGE, EventAction.ACTION_ENTER_SCREEN, EventLabel.LABEL_PAYMENT_DATA, null, null, false, false);
	}

	@Override
	protected void setupForm() {
		messageToast = Toast.makeText(getContext(), "", Toast.LENGTH_LONG);
	}

	protected void selectMastercard() {
		// The clean digits are read before the mask changes, then set again so the new pattern
		// reformats them. For example, a field showing "1234 5678" is set back to "12345678".
		String text = nameField.getCleanText();
		cardIssuer = CardIssuer.MASTERCARD;
		nameField.setPattern(cardPattern2);
		nameField.setText(text);
		setCardIcon(2130837713);
	}

	protected void selectVisa() {
		String text = nameField.getCleanText();
		cardIssuer = CardIssuer.VISA;
		nameField.setPattern(cardPattern2);
		nameField.setText(text);
		setCardIcon(2130837720);
	}

	/**
	 * Needs at least 16 characters and acceptance by LuhnCheckDigit.LUHN_CHECK_DIGIT.isValid. A 15-digit number fails
	 * before that check runs. On failure the message is left in this.cardNumber for the caller to
	 * show.
	 */
	private boolean isValidCardNumber(String cardNumber) {

		if (cardNumber.length() >= 16 && LuhnCheckDigit.LUHN_CHECK_DIGIT.isValid(cardNumber)) {
			return true;
		}
		else {
			this.cardNumber = "Por favor, digite um número de cartão válido";
			return false;
		}
	}

	public boolean validateForm() {
		boolean isValid = false;
		boolean formIsValid = true;
		boolean expiryFieldIsValid;
		boolean creditCardFieldIsValid;
		View firstInvalidField = null;

		// The issuer check runs first, so when no issuer is chosen the issuer group takes focus
		// over every later field.
		if (cardIssuer == null) {
			this.cardNumber = "Escolha a bandeira do cartão";
			showMessage(this.cardNumber);
			firstInvalidField = cardIssuerGroup;
			formIsValid = false;
		}

		// This local shadows the field this.cardNumber, which holds error text rather than the
		// number.
		String cardNumber = nameField.getCleanText();
		creditCardFieldIsValid = isValidCardNumber(cardNumber);
		if (!creditCardFieldIsValid) {
			nameField.setError(getString(2131296686));
			formIsValid = false;
			if (firstInvalidField == null) {
				firstInvalidField = nameField;
				// The card-number message is shown only when the issuer check has not already
				// shown one.
				showMessage(this.cardNumber);
			}
		}

		String nameText = securityCodeField.getText().toString().trim();
		if (nameText.isEmpty()) {
			securityCodeField.setError(getString(2131296686));
			if (firstInvalidField == null) {
				firstInvalidField = securityCodeField;
			}
			formIsValid = false;

		}

		String monthText = monthField.getText().toString().trim();
		// The empty month and year checks show a message but claim no field, so later checks can
		// still show their own message and take focus.
		if (monthText.isEmpty()) {
			if (firstInvalidField == null) {
				showMessage("Preencha o mês de vencimento");
			}
			formIsValid = false;
		}

		String yearText = yearField.getText().toString().trim();
		if (yearText.isEmpty()) {
			if (firstInvalidField == null) {
				showMessage("Preencha o ano de vencimento");
			}
			formIsValid = false;
		}

		expiryFieldIsValid = isExpiryValid(monthText, yearText);
		if (!expiryFieldIsValid) {
			if (firstInvalidField == null) {
				showMessage("Data de vencimento do cartão é inválida");
			}
			formIsValid = false;
		}
		
		// expiryFieldIsValid is reused here for the CPF check on expiryField's digits.
		expiryFieldIsValid = CpfValidator.isValid(expiryField.getCleanText());
		if (!expiryFieldIsValid) {
			expiryField.setError(getString(2131296686));
			if (firstInvalidField == null) {
				firstInvalidField = expiryField;
				showMessage("CPF inválido");
			}
			formIsValid = false;
		}

		// isValid is set only in the final else. An empty or invalid birth date therefore returns
		// false even though formIsValid is untouched: with every other field correct and this one
		// empty, the result is false and focus goes to cardNumberField.
		String nascimentoText = cardNumberField.getText().toString().trim();
		if (nascimentoText.isEmpty()) {
			cardNumberField.setError(getString(2131296686));
			if (firstInvalidField == null) {
				firstInvalidField = cardNumberField;
			}
		} else if (!isCardNumberValid()) {
			// This message is shown even when an earlier field already failed.
			showMessage("Data de nascimento inválida");
			if (firstInvalidField == null) {
				firstInvalidField = cardNumberField;
			}
		} else {
			isValid = formIsValid;
		}

		if (isValid) {
			// An existing card is reused and every listed field is overwritten.
			if (card == null) card = new Card();
			
			// id() is narrowed to a byte.
			card.issuerId = (byte) cardIssuer.id();
			card.number = cardNumber;
			card.securityCode = "000";
			card.expireMonth = monthText;
			card.expireYear = yearText;
			card.holderName = nameText;
			card.cpf = expiryField.getCleanText();
			card.birthdate = getCardNumberDigits();
			card.document = documentField.getText().toString();
			
			if (maskedCard == null) maskedCard = new MaskedCreditCardVO();
			maskedCard.userId = user.getUserData().getId();
			// Safe because isValidCardNumber required at least 16 characters. A number ending in
			// 4321 gives "4321".
			maskedCard.lastDigits = cardNumber.substring(cardNumber.length() - 4);
			maskedCard.issuer = cardIssuer.name();
			maskedCard.expire_month = monthText;
			maskedCard.expire_year = yearText;
			maskedCard.cardHolder = nameText;
			maskedCard.cpf = expiryField.getCleanText();
			maskedCard.birthdate = getCardNumberDigits();
		}
		else if (firstInvalidField != null) firstInvalidField.requestFocus();

		return isValid;
	}
}
