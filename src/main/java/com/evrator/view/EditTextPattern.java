package com.evrator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextPattern extends EditText {

    private int maximumLength = 0;
    private String rawDigits = "";
    /**
     * True while this view calls setText itself. The re-entrant onTextChanged then stores the text
     * in rawDigits and clears the flag instead of formatting again.
     */
    boolean updating;
    private String pattern = null;
    private String  chars = null;

    /**
     * Contructor for inflating for XML
     *
     * @param context the context of the view
     * @param attrs   the attributes associated with the view layout data
     * @param defStyle the default style to apply to this view
     */
    public EditTextPattern(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        disableLongClick();
    }

    /**
     * Contructor for creating the view from code
     *
     * @param context the context of the view
     */
    public EditTextPattern(Context context) {
        this(context, null);
    }

    /**
     * Contructor for inflating for XML
     *
     * @param context the context of the view
     * @param attrs   the attributes associated with the view layout data
     */
    public EditTextPattern(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public String getChars() {
        return chars;
    }

    public void setChars(String chars) {
        this.chars = chars;
    }

    public int getMaximumLength() {
        return maximumLength;
    }

    public void setMaximumLength(int maximumLength) {
        this.maximumLength = maximumLength;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    /**
     * If the selection is not at the end of the text, move it there.
     *
     * @param selectionStart the index of the resulting selection start
     * @param selectionEnd   the index of the resulting selection end
     */
    @Override
    public void onSelectionChanged(int selectionStart, int selectionEnd) {
        final CharSequence text = getText();
        if (text != null && (selectionStart != text.length()
                || selectionEnd != text.length())) {
            setSelection(text.length(), text.length());
        } else {
            super.onSelectionChanged(selectionStart, selectionEnd);
        }

    }

    /**
     * Disables long clicks on the EditText control
     */
    private void disableLongClick() {
        setLongClickable(false);
    }

    /**
     * Callback method for the EditText field. Applies the pattern and the
     * maximum length to the entered text.
     *
     * @param s      the CharSequence the user has entered
     * @param start  the starting index
     * @param before the length of the replaced text
     * @param count  the length of the new text
     */
    @Override
    protected void onTextChanged(CharSequence s, int start, int before,
                                 int count) {
        if (pattern != null) {
            String regex ="[^0987654321]";

            // chars is placed inside the regex character class as written, so "]", "^", "\" or "-"
            // change which characters are kept.
            if(this.chars != null)
                regex = "[^0987654321"+this.chars+"]";

            // Keep only digits and the allowed extra characters

            String valid = s.toString().replaceAll(regex, "");

            // If the user triggered the onTextChanged method (by typing)
            // then we want to update the component. We don't want to update
            // the component if we are changing the events programmatically

            if (!updating) {

                // Each "#" takes the next kept character, and any other pattern character is
                // copied as is. The loop stops once the input is used up, so no literal follows
                // the last character: "(##) ####-####" with "1234" gives "(12) 34".
                char[] patternChars = pattern.toCharArray();
                String input = valid;
                String formatted = "";
                String ch;

                int count2 = 0;

                for (char patternChar : patternChars) {

                    if (count2 >= input.length())
                        break;

                    ch = String.valueOf(patternChar);

                    if (!ch.equals("#")) {
                        formatted += ch;
                    } else {
                        try {
                            formatted += input.charAt(count2);
                            count2++;

                        } catch (Exception e) {
                            break;
                        }
                    }

                }

                formatted = formatted.trim();

                updating = true;

                // 0 means no limit. The limit counts the formatted text, pattern characters
                // included. Longer text is replaced by rawDigits, the last text set here.
                if (maximumLength != 0
                        && (formatted.length() > maximumLength)) {
                    setText(this.rawDigits);
                    setSelection(this.rawDigits.length());

                } else {
                    setText(formatted);
                    setSelection(formatted.length());

                }
            } else {
                // Reached from the setText above. The text, as shown, becomes the fallback for
                // the next overflow.
                this.rawDigits = s.toString();
                updating = false;
            }
        } else if (maximumLength > 0) {
            String text;

            text = s.toString();

            // Same handshake without a pattern. The text is kept unchanged, and only the length
            // limit applies.
            if (updating) {
                this.rawDigits = text;
                updating = false;
            } else {
                updating = true;

                if (maximumLength != 0 && (text.length() > maximumLength)) {
                    setText(this.rawDigits);
                    setSelection(this.rawDigits.length());
                } else {
                    setText(text);
                    setSelection(text.length());
                }

            }
        } else
        {
            super.onTextChanged(s, start, before, count);
        }

    }

    /**
     * Digits only, so characters let through by chars are dropped. Uses the shown text while
     * rawDigits is empty.
     */
    public String getCleanText()
    {
        if(this.rawDigits != null && !this.rawDigits.isEmpty()){
            return this.rawDigits.replaceAll("[^0987654321]","").trim();
        }else {
            return this.getText().toString().replaceAll("[^0987654321]","").trim();
        }
    }

}
