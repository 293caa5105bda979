package com.evrator.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditTextPatternTest {

    @Test
    public void typedDigitsFollowThePatternUpToTheLastDigit() {
        EditTextPattern phone = new EditTextPattern(RuntimeEnvironment.getApplication());
        phone.setPattern("(##) ####-####");
        phone.setText("1234");
        assertEquals("(12) 34", phone.getText().toString());
        phone.setText("ab12345678901");
        assertEquals("(12) 3456-7890", phone.getText().toString());
    }
}
