/*
 * Turns typed input into an "R$" amount: every character except digits and '-' is stripped, the
 * digits are read as cents, formatted with English grouping and two decimals, and the separators
 * are swapped. lastText holds the last accepted display string. It stops the field's own setText
 * from being reformatted, it is the fallback for bad or overlong input, and it is what the getters
 * read.
 */
package com.evrator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * EditText that shows the typed digits as an "R$" amount with two decimal places.
 */
public class EditTextCurrency extends EditText {

    /**
     * Assigned only after super() returns, so the null check in onTextChanged skips any text
     * change raised during construction.
     */
    private DecimalFormat currencyFormat;
    private String lastText = "";

    public EditTextCurrency(Context context) {
        super(context);
        configureFormat();
    }

    public EditTextCurrency(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureFormat();
    }

    public EditTextCurrency(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureFormat();
    }

    private void configureFormat(){
        currencyFormat = (DecimalFormat)DecimalFormat.getInstance(Locale.ENGLISH);
        currencyFormat.setMinimumFractionDigits(2);
        currencyFormat.setMaximumFractionDigits(2);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        final CharSequence text = getText();
        // Any caret or selection away from the end is moved to the end, so typed digits always
        // append as the lowest cent.
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length(), text.length());
        } else {
            super.onSelectionChanged(selStart, selEnd);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if(currencyFormat != null && !text.toString().equals(lastText)){
            String working = text.toString().replaceAll("[^0987654321-]","");

            // Six kept characters cap the value at 9999.99; a seventh restores lastText.
            if(working.length() < 7){
                double text1;
                try {
                    text1 = (working.isEmpty() ? 0.0 : Double.parseDouble(working))/100;
                } catch (NumberFormatException e) {
                    // Not a number (for example a "-" after the digits): put the previous text back.
                    setText(lastText);
                    setSelection(lastText.length());
                    return;
                }
                // Example: digits "123456" give 1234.56, then "R$ 1,234.56", then "R$ 1.234,56"
                // after the swap.
                String formatted = "R$ " + currencyFormat.format(text1);
                // Swap the English separators: "," becomes "." and "." becomes ","
                formatted = formatted.replaceAll(",", "|");
                formatted = formatted.replaceAll("\\.", ",");
                formatted = formatted.replaceAll("\\|", ".");
                // Set before setText so the re-entrant onTextChanged sees equal text and returns.
                lastText = formatted;
                setText(formatted);
                setSelection(formatted.length());
            }else{
                setText(lastText);
                setSelection(lastText.length());
            }
        }
    }

    public String getClearValue(){
        return lastText != null ? lastText.replaceAll("[^0987654321-]","") : null;
    }

    public double getDoubleValue(){
        // Example: "R$ 1.234,56" cleans to "123456", which becomes 1234.56.
        return lastText == null || getClearValue().isEmpty() ? 0.0 : Double.parseDouble(getClearValue()) / 100;
    }

}
