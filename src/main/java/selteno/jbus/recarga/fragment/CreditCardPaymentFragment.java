/*
 * Runs the credit card step of checkout. loadCheckoutData takes the user, recharge card and wallet
 * card from the hosting CheckoutActivity and fetches the user's saved cards for the recharge city.
 * setupForm runs once the views exist: it sets masks and listeners, shows the document field when
 * a promotion matches the city and product, and then either preselects the first saved card or
 * leaves an empty, editable form. Choosing a saved card fills and locks the fields through
 * fillForm, while clearForm resets them. validateForm checks every field, focuses the first
 * failure, and on success copies the values into the inherited card and maskedCard fields.
 */
package selteno.jbus.recarga.fragment;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import selteno.jbus.R;
import selteno.jbus.recarga.activity.CheckoutActivity;
import selteno.jbus.recarga.rest.data.CartaoRecargaVO;
import selteno.jbus.recarga.rest.data.CarteiraCartaoCittaPagVO;
import selteno.jbus.recarga.rest.data.MaskedCreditCardVO;
import selteno.jbus.share.rest.data.PromotionDataVO;
import selteno.jbus.tracking.EventAction;
import selteno.jbus.tracking.EventCategory;
import selteno.jbus.tracking.EventExtraType;
import selteno.jbus.tracking.EventLabel;
import selteno.jbus.util.apache.CreditCardValidator;

import com.ean.model.Card;
import com.evrator.view.EditTextPattern;

import java.util.List;

import unnamed.BirthdateUtil;
import unnamed.CardRepository;
import unnamed.CpfValidator;
import unnamed.EventTracker;
import unnamed.PromotionRepository;

public class CreditCardPaymentFragment extends AbstractPaymentMethodFragment {

    protected InputMethodManager inputMethodManager;

    protected CardRepository cardRepository;

    protected PromotionRepository promotionService;

    protected LinearLayout savedCardsLayout;

    protected Spinner savedCardSpinner;

    protected CheckBox saveCardCheckBox;

    /**
     * CPF of the card holder, bound with the other form fields.
     */
    protected EditTextPattern cpfField;

    /**
     * Set by isCardNumberValid and shown by validateForm when the number is rejected.
     */
    private String errorMessage;

    /**
     * Saved card at list index i appears at spinner position i + 1, because position 0 holds the
     * placeholder entry.
     */
    private List<MaskedCreditCardVO> savedCards;
    private CarteiraCartaoCittaPagVO walletCard;
    private CartaoRecargaVO rechargeData;

    /**
     * Needs cardRepository already set and getActivity() to be a CheckoutActivity. Saved cards are looked up
     * by user id and the recharge card's city.
     */
    protected void loadCheckoutData() {
        // Each cast requires the host to be a CheckoutActivity. The user must carry user data,
        // because its id keys the saved-card lookup.
        user = ((CheckoutActivity) getActivity()).getCheckoutUser();
        rechargeData = ((CheckoutActivity) getActivity()).getRechargeCard();
        walletCard = ((CheckoutActivity) getActivity()).getCittaPagCard();
        savedCards = cardRepository.getCards(user.getUserData().getId(), rechargeData.cidadeId);
    }

    protected void setupForm() {
        initToast();
        setupPickers();
        // The AllCaps filter upper-cases the holder name as it is typed.
        nameField.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        ((EditTextPattern) this.securityCodeField).setMaximumLength(3);
        // The 16-slot pattern matches the 16-character length that onTextChanged and
        // isCardNumberValid require.
        cardNumberField.setPattern("#### #### #### ####");
        cardNumberField.setChars("X");
        cardNumberField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Deleting from a filled-in card clears the whole number
                if (keyCode == KeyEvent.KEYCODE_DEL && card != null) {
                    card = null;
                    cardNumberField.setText("");
                }
                // Returning false leaves the key event to the field's normal handling, so the
                // delete still edits the text.
                return false;
            }
        });
        cardNumberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Detection runs only while no saved-card token is in use.
                if (maskedCard == null || maskedCard.token == null) {
                    // Example: "4111 1111 1111 1111" becomes "4111111111111111". That is 16
                    // characters with no X, so the issuer is detected.
                    String number = s.toString().trim().replaceAll(" ", "");
                    if (!number.isEmpty()) {
                        // Partial numbers, and masked ones such as "XXXXXXXXXXXX1234", never
                        // trigger detection. cardIssuer keeps its earlier value until 16 real
                        // digits are present.
                        if (number.length() == 16 && !number.contains("X")) {
                            cardIssuer = detectIssuer(s.toString().replaceAll(" ", ""));
                            if (cardIssuer == CardIssuer.UNKNOWN) {
                                showMessage("Número do cartão inválido");
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        cpfField.setPattern("###.###.###-##");
        birthDateField.setPattern("##/##/####");
        // Any promotion matching both the recharge city and the wallet product reveals the label
        // and the document field. With no match, both keep their layout visibility, and several
        // matches just repeat the same change.
        for (PromotionDataVO promo : promotionService.getPromotions()) {
            if (promo.getCityId().equals(rechargeData.cidadeId) &&
                    promo.getProductCode().equals(walletCard.productId)) {
                cardLabel.setVisibility(View.VISIBLE);
                documentField.setVisibility(View.VISIBLE);
            }
        }
        // Items hold the placeholder followed by one "issuer lastDigits" string per saved card.
        // For example, 2 saved cards give 3 items.
        if (savedCards.size() > 0) {
            savedCardsLayout.setVisibility(View.VISIBLE);
            String[] items = new String[savedCards.size() + 1];
            items[0] = "-- Selecione um cartão --";
            for (int i = 0; i < savedCards.size(); i++) {
                MaskedCreditCardVO card = savedCards.get(i);
                items[i + 1] = getString(R.string.credit_card_item, new Object[]{card.issuer, card.lastDigits});
            }
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getContext(),
                    R.layout.textview_spinner_item, items);
            savedCardSpinner.setAdapter(adapter);
            savedCardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent,
                                           View view, int pos, long id) {
                    // Position 0 is the placeholder and is ignored. Position 2, for example, fills
                    // the form with savedCards.get(1).
                    if (pos > 0) {
                        fillForm(savedCards.get(pos - 1));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // With no card chosen yet, the first saved card is selected and filled in. Focus moves
            // to the security code, which setFieldsEnabled never locks.
            if (maskedCard == null) {
                savedCardSpinner.setSelection(1);
                fillForm(savedCards.get(0));
                this.securityCodeField.requestFocus();
            } else if (maskedCard.issuer != null) {
                // A chosen card with id <= 0 stays editable, while one with a positive id keeps
                // the fields locked.
                setFieldsEnabled(maskedCard.id <= 0);
                cardIssuer = CardIssuer.valueOf(maskedCard.issuer);
                updateIssuerIcon();
            }
        } else {
            savedCardsLayout.setVisibility(View.GONE);
        }
        // Runs after the branch above. With saved cards, fillForm has already set maskedCard, so
        // this only happens when there are no saved cards and no chosen card. The form then starts
        // empty and editable.
        if (maskedCard == null) {
            savedCardsLayout.setVisibility(View.GONE);
            maskedCard = new MaskedCreditCardVO();
            cardNumberField.requestFocus();
            setFieldsEnabled(true);
        }
        // Records the screen entry, with the user's locale in the extra string.
        EventTracker.getInstance(getContext())
                .track(EventCategory.RECHARGE, EventAction.ACTION_ENTER_SCREEN, EventLabel.LABEL_PAYMENT_DATA, EventExtraType.STRING, "Cŕedito - " + user.getUserData().getLocale(), false, false);
    }

    protected void initToast() {
        messageToast = Toast.makeText(getContext(), "", Toast.LENGTH_LONG);
    }

    /**
     * The number field gets twelve X characters plus the last digits, such as "XXXXXXXXXXXX1234",
     * which the text watcher skips. CardIssuer.valueOf throws if the stored issuer is not a
     * constant name. The fields end up locked and the save box checked.
     */
    private void fillForm(MaskedCreditCardVO cardData) {
        maskedCard = cardData;
        cardNumberField.setText("XXXXXXXXXXXX" + cardData.lastDigits);
        nameField.setText(cardData.cardHolder);
        monthField.setText(cardData.expire_month);
        yearField.setText(cardData.expire_year);
        cpfField.setText(cardData.cpf);
        birthDateField.setText(applyMask(cardData.birthdate));
        cardIssuer = CardIssuer.valueOf(cardData.issuer);
        updateIssuerIcon();
        saveCardCheckBox.setChecked(true);
        setFieldsEnabled(false);
    }

    private void updateIssuerIcon() {
        // Issuers other than MASTERCARD and VISA leave the current icon unchanged.
        if (cardIssuer == CardIssuer.MASTERCARD) {
            setCardIcon(R.drawable.ic_mastercard_white_2x);
        } else if (cardIssuer == CardIssuer.VISA) {
            setCardIcon(R.drawable.ic_visa_white_2x);
        }
    }

    /**
     * The security code and document fields are not in this set, so they stay editable when a
     * saved card locks the rest.
     */
    private void setFieldsEnabled(boolean enabled) {
        cardNumberField.setEnabled(enabled);
        nameField.setEnabled(enabled);
        monthField.setEnabled(enabled);
        yearField.setEnabled(enabled);
        cpfField.setEnabled(enabled);
        birthDateField.setEnabled(enabled);
        saveCardCheckBox.setEnabled(enabled);
    }

    /**
     * The Mastercard rule is tried before Visa. A number that fails both gets UNKNOWN and the
     * generic icon. The icon is set here as a side effect, as well as the issuer being returned.
     */
    private CardIssuer detectIssuer(String value) {
        CardIssuer issuer = CardIssuer.UNKNOWN;
        if (CreditCardValidator.MASTERCARD_VALIDATOR.isValid(value)) {
            issuer = CardIssuer.MASTERCARD;
            setCardIcon(R.drawable.ic_mastercard_white_2x);
        } else if (CreditCardValidator.VISA_VALIDATOR.isValid(value)) {
            issuer = CardIssuer.VISA;
            setCardIcon(R.drawable.ic_visa_white_2x);
        } else {
            setCardIcon(R.drawable.ic_favorite_states_dark_2x);
        }
        return issuer;
    }

    /**
     * Only the length and the detected issuer are checked here. For example, a 15-digit number
     * gets the length message whatever its issuer.
     */
    private boolean isCardNumberValid(String cleanValue) {
        boolean valid = false;
        if (cleanValue.length() < 16) {
            errorMessage = "Por favor, digite um número de cartão válido";
        } else if (cardIssuer == CardIssuer.UNKNOWN) {
            errorMessage = "Bandeira do cartão inválida. Aceitamos apenas Visa e MasterCard";
        } else {
            valid = true;
        }
        return valid;
    }

    public boolean validateForm() {
        String cleanValue;
        String holderName;
        String monthText;
        String yearText;
        String secCode;
        boolean valid = true;
        View errorAnchor = null;
        cleanValue = cardNumberField.getCleanText();
        // The number is checked only for a card typed in by hand. A maskedCard with a token or a
        // positive id skips the check, because its field holds X characters.
        if ((maskedCard == null || (maskedCard.token == null && maskedCard.id <= 0)) && !isCardNumberValid(cleanValue)) {
            cardNumberField.setError(getString(R.string.empty_field));
            // Only the first failing check picks the focus target and, where it has one, the
            // message. Later failures still mark their own fields and set valid to false.
            if (errorAnchor == null) {
                errorAnchor = cardNumberField;
                showMessage(errorMessage);
            }
            valid = false;
        }
        holderName = nameField.getText().toString().trim();
        if (holderName.isEmpty()) {
            nameField.setError(getString(R.string.empty_field));
            if (errorAnchor == null) {
                errorAnchor = nameField;
            }
            valid = false;
        }
        monthText = monthField.getText().toString().trim();
        if (monthText.isEmpty()) {
            if (errorAnchor == null) {
                showMessage("Preencha o mês de vencimento");
                errorAnchor = monthField;
            }
            valid = false;
        }
        yearText = yearField.getText().toString().trim();
        if (yearText.isEmpty()) {
            if (errorAnchor == null) {
                showMessage("Preencha o ano de vencimento");
                errorAnchor = yearField;
            }
            valid = false;
        }
        secCode = ((EditTextPattern) securityCodeField).getCleanText();
        if (secCode.length() < 3) {
            securityCodeField.setError(getString(R.string.empty_field));
            if (errorAnchor == null) {
                errorAnchor = securityCodeField;
            }
            valid = false;
        }
        // This check runs even when month or year is empty, so an empty expiry can fail twice.
        // Only the first recorded anchor is used.
        if (!isExpiryValid(monthText, yearText)) {
            if (errorAnchor == null) {
                errorAnchor = monthField;
                showMessage("Data de vencimento do cartão é inválida");
            }
            valid = false;
        }

        if (!CpfValidator.isValid(cpfField.getCleanText())) {
            cpfField.setError(getString(R.string.empty_field));
            if (errorAnchor == null) {
                errorAnchor = cpfField;
                showMessage("CPF inválido");
            }
            valid = false;
        }
        String userBirthdate = birthDateField.getText().toString().trim();
        if (userBirthdate.isEmpty()) {
            birthDateField.setError(getString(R.string.empty_field));
            if (errorAnchor == null) {
                errorAnchor = birthDateField;
            }
            valid = false;
        } else {
            // The format check runs only for a non-empty date, so an empty field gets the field
            // error without a message.
            if (!isBirthdateValid()) {
                showMessage("Data de nascimento inválida");
                if (errorAnchor == null) {
                    errorAnchor = birthDateField;
                }
                valid = false;
            }
        }
        // On success, both card and maskedCard are overwritten from the current field values.
        if (valid) {
            if (card == null) {
                card = new Card();
            }
            // Uses the cardIssuer that was last detected or restored. Its id is narrowed to a
            // byte.
            card.issuerId = (byte) cardIssuer.id();
            card.number = cleanValue;
            card.securityCode = secCode;
            card.expireMonth = monthText;
            card.expireYear = yearText;
            card.holderName = holderName;
            card.cpf = cpfField.getCleanText();
            card.birthdate = getBirthdate();
            card.document = documentField.getText().toString();
            if (maskedCard == null) {
                maskedCard = new MaskedCreditCardVO();
            }
            maskedCard.userId = user.getUserData().getId();
            // Takes the last four characters of the cleaned number. For example,
            // "4111111111111111" gives "1111".
            maskedCard.lastDigits = cleanValue.substring(cleanValue.length() - 4);
            maskedCard.issuer = cardIssuer.name();
            maskedCard.expire_month = monthText;
            maskedCard.expire_year = yearText;
            maskedCard.cardHolder = holderName;
            maskedCard.cpf = cpfField.getCleanText();
            maskedCard.birthdate = getBirthdate();
            // A saved card's token is copied onto card. When there is no token, card.token keeps
            // whatever value it already had.
            if (maskedCard.token != null) {
                card.token = maskedCard.token;
            }
        } else {
            // Every failing branch sets errorAnchor while it is still null, so the anchor is
            // non-null whenever valid is false.
            errorAnchor.requestFocus();
        }
        return valid;
    }

    /**
     * Resets the form to a fresh, editable card. The spinner goes back to the placeholder, which
     * its listener ignores, and the generic icon is restored. The document field is not cleared.
     */
    public void clearForm() {
        maskedCard = new MaskedCreditCardVO();
        savedCardSpinner.setSelection(0);
        card = null;
        setFieldsEnabled(true);
        nameField.setText("");
        cpfField.setText("");
        securityCodeField.setText("");
        cardNumberField.setText("");
        monthField.setText("");
        yearField.setText("");
        birthDateField.setText("");
        saveCardCheckBox.setChecked(false);
        setCardIcon(R.drawable.ic_favorite_states_dark_2x);
    }

    private boolean isBirthdateValid() {
        // Validates the trimmed dd/MM/yyyy text through BirthdateUtil.
        return BirthdateUtil.isValid(birthDateField.getText().toString().trim());
    }

    /**
     * The birth date typed as dd/MM/yyyy, in the ISO form the server takes.
     */
    private String getBirthdate() {
        return BirthdateUtil.toIsoDate(birthDateField.getText().toString().trim());
    }

    /**
     * Tells the checkout whether the user asked to keep this card.
     */
    public boolean isSaveCardChecked() {
        return saveCardCheckBox.isChecked();
    }
}
