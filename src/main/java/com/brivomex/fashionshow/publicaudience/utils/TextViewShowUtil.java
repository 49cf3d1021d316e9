/*
 * Length checks and truncation helpers for text shown in TextViews, cutting long strings to a
 * character limit and adding an ellipsis.
 */
package com.brivomex.fashionshow.publicaudience.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * 展示数据工具类
 */
public class TextViewShowUtil {
    public final static int MAX_SHOW_LENGTH_EXHIBITORS = 30;

    /**
     * @param charSequence
     * @return 超出限制true  未超出限制false
     */
    public static boolean isBeyondLimit(String charSequence) {
        // Returns true once the text reaches 30 characters, so exactly 30 already counts as beyond
        // the limit; a null argument throws.
        return charSequence.length() >= MAX_SHOW_LENGTH_EXHIBITORS || charSequence.length() < 0;
    }

    public static void textViewSetText(TextView textView, String name) {
        // Expects name to have at least MAX_SHOW_LENGTH_EXHIBITORS characters, since substring(0,
        // 30) throws on shorter text.
        textView.setText(name.substring(0, MAX_SHOW_LENGTH_EXHIBITORS));
    }

    public static CharSequence textViewSetText(String text, int limit) {
        if (TextUtils.isEmpty(text) || limit <= 0)
            return text;
        // Longer text keeps its first limit characters plus "...", with a normal-style span over
        // the three dots.
        if (text.length() > limit) {
            StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
            SpannableString spannableString = new SpannableString(text.substring(0, limit) + "...");

            spannableString.setSpan(styleSpan, limit, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
        return text;
    }

    public static CharSequence resetFilterTitle(String s) {
        // Example: the 17-character title "Autumn Collection" becomes "Autumn ...".
        return textViewSetText(s, 7);
    }
}
