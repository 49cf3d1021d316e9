/*
 * Date helpers: the current time as "yyyy-MM-dd HH:mm:ss" text, and a date string turned into a
 * styled day-and-month label.
 */
package com.brivomex.fashionshow.publicaudience.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentDateStr() {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * "2017-12-05 10:00:00" 转为 "05 12月"，日期加大加粗；无法解析时原样返回
     */
    public static SpannableString str2DateObtainCustomizeDayMonth(String time) {
        Date date;
        try {
            // Only the leading "yyyy-MM-dd" is matched; DateFormat.parse(String) need not use the
            // whole text, so a trailing time is ignored. A null time throws NullPointerException,
            // which is caught below.
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time);
        } catch (ParseException | NullPointerException e) {
            return new SpannableString(time == null ? "" : time);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Example: "2017-12-05 10:00:00" gives day "05" and month 11 + 1 = 12, so "05 12月".
        // Calendar.MONTH counts from zero.
        String day = String.format(Locale.CHINA, "%02d", calendar.get(Calendar.DAY_OF_MONTH));
        SpannableString result = new SpannableString(day + " " + (calendar.get(Calendar.MONTH) + 1) + "月");
        // Both spans cover only the day digits, indices 0 to 2, so the day is drawn 1.6 times
        // larger and bold.
        result.setSpan(new RelativeSizeSpan(1.6f), 0, day.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.setSpan(new StyleSpan(Typeface.BOLD), 0, day.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }
}
