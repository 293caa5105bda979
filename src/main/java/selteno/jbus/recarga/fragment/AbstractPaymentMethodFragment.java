/*
 * Provides card-entry helpers shared by payment fragments: expiry checking, card-number checks,
 * month and year pickers, and issuer ids. setupPickers builds two list dialogs and opens them when
 * the month or year field gains focus or is tapped. A picked item is written back as a two-digit
 * month or a four-digit year, the same pieces that isExpiryValid joins and parses as yyyyMM.
 * Subclasses bind the view fields, create messageToast, call setupPickers before any picker can
 * open, and implement setupForm. card and maskedCard are returned to callers as the subclasses set
 * them.
 */
package selteno.jbus.recarga.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import selteno.jbus.recarga.rest.data.MaskedCreditCardVO;
import selteno.jbus.user.User;

import com.ean.model.Card;
import com.evrator.view.EditTextPattern;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.BirthdateUtil;

public abstract class AbstractPaymentMethodFragment extends Fragment {

    protected TextView cardLabel;

    protected EditTextPattern cardNumberField;

    protected EditText monthField;

    protected EditText yearField;

    protected EditText securityCodeField;

    protected EditTextPattern nameField;

    protected EditTextPattern documentField;

    protected EditTextPattern birthDateField;

    protected ImageView cardIconView;


    protected EditTextPattern expiryField;

    protected CardIssuer cardIssuer;

    protected User user;

    /**
     * Parses the year followed by the month, the order in which isExpiryValid builds the string.
     */
    protected final SimpleDateFormat monthYearFormat = new SimpleDateFormat("yyyyMM");

    /**
     * Input masks in which spaces, dots, a dash or slashes sit between the # positions.
     */
    protected final String cardPattern = "#### #### #### ####";

    protected final String documentPattern = "###.###.###-##";

    protected final String datePattern = "##/##/####";

    protected String cardNumber;

    protected Card card;

    protected MaskedCreditCardVO maskedCard;

    protected Toast messageToast;


    protected boolean isExpiryValid(String month, String year) {
        try {
            // Moves now back to the first of the month at midnight, so any expiry month after the
            // current one compares as later.
            Calendar expiry, now = Calendar.getInstance();
            now.set(Calendar.DAY_OF_MONTH, 1);
            now.set(Calendar.HOUR_OF_DAY, 0);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);

            expiry = Calendar.getInstance();
            // For year text Y and month "03" this is the first of March of Y at midnight. Text
            // that does not parse lands in the catch, and the method returns false.
            expiry.setTime(monthYearFormat.parse(year + month));

            // The milliseconds of now are not cleared, so the first instant of the current month
            // can still sort before now. The year and month check accepts the current month
            // anyway.
            if (expiry.after(now) || (expiry.get(Calendar.YEAR) == now.get(Calendar.YEAR) && expiry.get(Calendar.MONTH) == now.get(Calendar.MONTH))) {
                return true;
            }
        } catch (ParseException ignored) {}

        return false;
    }

    protected boolean isCardNumberValid() {
        String str = cardNumberField.getText().toString().trim();

        // The digit check is delegated to the helper, and the text is trimmed first.
        return BirthdateUtil.isValidCardNumber(str);
    }

    protected String getCardNumberDigits() {
        String str = cardNumberField.getText().toString().trim();

        return BirthdateUtil.cleanCardNumber(str);
    }

    protected String applyMask(String str) {
        return BirthdateUtil.applyMask(str);
    }

    protected Dialog monthDialog;

    protected Dialog yearDialog;

    protected void setupPickers() {
        monthField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    showMonthDialog(view);
                }
            }
        });

        // Opening on ACTION_UP as well as on focus lets a field that already has focus reopen the
        // picker. Returning false lets the EditText handle the touch too.
        monthField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    showMonthDialog(view);
                }
                return false;
            }
        });

        yearField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    showYearDialog(view);
                }
            }
        });

        yearField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    showYearDialog(view);
                }
                return false;
            }
        });

        List<CharSequence> monthItems = new ArrayList<>();

        int currentMonth, currentYear;

        // Items "1" to "12" in order, so item index which maps to month which + 1.
        for (currentMonth = 1; currentMonth <= 12; currentMonth++) {
            monthItems.add(String.valueOf(currentMonth));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Mês de vencimento")
                .setItems(monthItems.toArray(new CharSequence[monthItems.size()]), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The third item (which = 2) gives month 3, which setMonth shows as "03".
                        setMonth(which+1);
                    }
                });
        monthDialog = builder.create();

        List<CharSequence> yearItems = new ArrayList<>();

        currentYear = Calendar.getInstance().get(Calendar.YEAR);

        // Offers the current year and the following 29
        int limitYear = currentYear + 30;


        while (currentYear < limitYear) {
            yearItems.add(String.valueOf(currentYear));
            currentYear++;
        }

        builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Ano de vencimento")
                .setItems(yearItems.toArray(new CharSequence[yearItems.size()]), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The year is read at click time and the index is added, so with current
                        // year Y, index 2 gives Y + 2.
                        int year = Calendar.getInstance().get(Calendar.YEAR);
                        setYear(year+which);
                    }
                });
        yearDialog = builder.create();
    }

    protected void showMonthDialog(View v) {
        // Tap and focus can fire together, and the isShowing check keeps it to one dialog.
        if (!monthDialog.isShowing()) {
            monthDialog.show();
        }
    }

    protected void showYearDialog(View v) {
        if (!yearDialog.isShowing()) {
            yearDialog.show();
        }
    }

    protected void setMonth(int month) {
        if (month > 0) {
            // Padded to two digits (3 becomes "03"), so year + month forms the six characters that
            // yyyyMM expects.
            monthField.setText(String.format("%02d", month));
        }
    }

    protected void setYear(int year) {
        if (year > 0) {
            yearField.setText(String.valueOf(year));
        }
    }

    protected void setCardIcon(int res) {
        cardIconView.setImageResource(res);
    }

    protected void showMessage(String message) {
        // Reuses one Toast, so a new message replaces the text of the one on screen instead of
        // queueing another.
        messageToast.setText(message);
        messageToast.show();
    }

    protected abstract void setupForm();

    public Card getCard() {
        return card;
    }

    public MaskedCreditCardVO getMaskedCard() {
        return maskedCard;
    }

    public enum CardIssuer {
        MASTERCARD(2), VISA(1), UNKNOWN(-1);

        private int id;

        CardIssuer(int id) {
            this.id = id;
        }

        public int id() {
            return this.id;
        }

    }
}
