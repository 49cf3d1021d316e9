/*
 * Two plain checks: one types, pastes and deletes a number in an EditText watched by
 * EditPatternPhone, and the other runs RegexChk.checkPhone on good and bad numbers.
 */
package com.brivomex.fashionshow.publicaudience.widget.edit;

import android.widget.EditText;

import com.brivomex.fashionshow.baselib.utils.RegexChk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The login form's phone field: 3-4-4 spacing while typing, and the number check. */
@RunWith(RobolectricTestRunner.class)
public class PhoneInputTest {

    @Test
    public void phoneIsSpacedAsTypedPastedAndDeleted() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.addTextChangedListener(new EditPatternPhone(edit));
        for (char c : "13812345678".toCharArray()) {
            // Each digit is inserted at the cursor one at a time, so the watcher reformats after
            // every keystroke. Eleven digits become "138 1234 5678", which is 13 characters, with
            // the cursor left at its end.
            edit.getText().insert(edit.getSelectionEnd(), String.valueOf(c));
        }
        assertEquals("138 1234 5678", edit.getText().toString());
        assertEquals(13, edit.getSelectionEnd());
        // Setting the whole text at once, as a paste does, also gets spaced: 7 digits give "138
        // 1234".
        edit.setText("1381234");
        assertEquals("138 1234", edit.getText().toString());
        // Deleting from the end one character at a time gives "138 123", then "138 12", then "138
        // 1". The last delete leaves "138 ", and the watcher must drop that trailing space.
        edit.getText().delete(7, 8);
        edit.getText().delete(6, 7);
        edit.getText().delete(5, 6);
        edit.getText().delete(4, 5);
        assertEquals("138", edit.getText().toString());
    }

    @Test
    public void checkPhoneAcceptsElevenDigitMobileNumbersOnly() {
        RegexChk chk = RegexChk.getInstance();
        assertTrue(chk.checkPhone("13812345678"));
        assertTrue(chk.checkPhone("19912345678"));
        // The second digit matters: a number starting with 12 is refused even though it has 11
        // digits.
        assertFalse(chk.checkPhone("12812345678"));
        assertFalse(chk.checkPhone("1381234567"));
        assertFalse(chk.checkPhone("138123456789"));
        // The spaced form shown in the field is refused, so the spaces must be removed before the
        // check.
        assertFalse(chk.checkPhone("138 1234 5678"));
        assertFalse(chk.checkPhone(""));
        // A null number gives false rather than an exception.
        assertFalse(chk.checkPhone(null));
    }
}
