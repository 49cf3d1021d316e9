/*
 * Static display helpers for the debug screens: one formats a count of seconds as a clock-style or
 * degree-style string, and one darkens a color.
 */
package cn.welnetra.uppc.debugs;

import android.graphics.Color;

import java.util.Locale;

public class DebugUtils {

    public final static String TIME_FORMAT_HH_mm_ss = "%02d:%02d:%02d";
    public final static String TIME_FORMAT_mm_ss = "%02d:%02d";
    public final static String TIME_FORMAT_hms = "%02d°%02d'%02d\"";
    public final static String TIME_FORMAT_ms = "%02d'%02d\"";
    public final static String DAY_FORMAT_yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";
    public final static String DAY_FORMAT_yy_MM_dd = "yy/MM/dd";

    /**
     * A single switch shared by every caller: true picks the colon forms, false the ° ' " forms.
     */
    public static boolean isFormatNormal = false;

    private DebugUtils() {
    }

    public static int darkenColor(int color, float factor) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Only the HSV value is scaled, while hue and saturation stay the same; a factor of 0.8
        // turns a value of 1.0 into 0.8.
        hsv[2] *= factor; // value component
        return Color.HSVToColor(hsv);
    }

    /**
     * @param duration 秒
     * @return hh:mm:ss
     */
    public static String timeFormatFromSeconds(long duration) {
        String time;
        // 一分钟内 00:ss
        if (duration <= 0) {
            // Zero and negative counts both print as zero minutes and zero seconds.
            time = isFormatNormal ? String.format(Locale.getDefault(), TIME_FORMAT_mm_ss, 0, 0) : String.format(Locale.getDefault(), TIME_FORMAT_ms, 0, 0);
        } else if (duration < 60) {
            time = isFormatNormal ? String.format(Locale.getDefault(), TIME_FORMAT_mm_ss, 0, duration) : String.format(Locale.getDefault(), TIME_FORMAT_ms, 0, duration);
        }
        // 一小时内 mm:ss
        else if (duration < 60 * 60) {
            int min = (int) (duration / 60);
            int sec = (int) (duration % 60);
            time = isFormatNormal ? String.format(Locale.getDefault(), TIME_FORMAT_mm_ss, min, sec) : String.format(Locale.getDefault(), TIME_FORMAT_ms, min, sec);
        }
        // 一天内 hh:mm:ss
        else if (duration < 60 * 60 * 24) {
            // Example: 3725 s gives hour 1, min 2 and sec 5, printed as 01°02'05" or as 01:02:05.
            int hour = (int) (duration / 3600);
            int min = (int) (duration % 3600 / 60);
            int sec = (int) (duration % 3600 % 60);
            time = isFormatNormal ? String.format(Locale.getDefault(), TIME_FORMAT_HH_mm_ss, hour, min, sec) : String.format(Locale.getDefault(), TIME_FORMAT_hms, hour, min, sec);
        } else {
            // From one day up, the raw seconds are printed and padded to at least four digits; for
            // example, 90000 prints as 90000.
            time = String.format(Locale.getDefault(), "%04d", duration);
        }
        return time;
    }
}
