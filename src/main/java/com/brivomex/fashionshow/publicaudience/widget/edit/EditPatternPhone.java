/*
 * A TextWatcher that reformats a phone number after each edit, keeping the digits in groups of 3,
 * 4 and 4 and the cursor after the same digit.
 */
package com.brivomex.fashionshow.publicaudience.widget.edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 手机号输入按 3-4-4 分组加空格，例如 "138 1234 5678"
 */
public class EditPatternPhone implements TextWatcher {
    private final EditText mEditText;
    private boolean mFormatting;

    public EditPatternPhone(EditText editText) {
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Replacing the text below fires this watcher again; the flag skips that nested call.
        if (mFormatting) {
            return;
        }
        String text = s.toString();
        String digits = text.replace(" ", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Spaces go before the 4th and the 8th digit. Digits past the 11th stay in the last
            // group.
            if (i == 3 || i == 7) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        // Text that is already formatted returns early, which also stops the watcher from looping.
        if (formatted.toString().equals(text)) {
            return;
        }
        // 光标保持在原来那一位数字之后
        int cursor = mEditText.getSelectionEnd();
        // Counts the digits left of the cursor. With no selection, the cursor is taken to be after
        // the last digit.
        int digitsBefore = cursor < 0 ? digits.length() : text.substring(0, Math.min(cursor, text.length())).replace(" ", "").length();
        mFormatting = true;
        s.replace(0, s.length(), formatted);
        mFormatting = false;
        // Example: a cursor after the 5th digit gives 5 + 1 = 6, just after "138 12". After the
        // 9th digit it gives 9 + 2 = 11. After exactly the 3rd digit it stays at 3, before the
        // space.
        int position = digitsBefore + (digitsBefore > 7 ? 2 : digitsBefore > 3 ? 1 : 0);
        mEditText.setSelection(Math.min(position, mEditText.getText().length()));
    }
}
