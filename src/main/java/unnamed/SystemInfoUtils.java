/*
 * Independent helpers for the display, formatting and the device: pixel conversions, screen size,
 * a percentage that is rounded and reparsed, charging-time text from a battery intent, clock and
 * date strings, and a store link. The only shared state is the static charge factors read by
 * getChargingTimeText.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.WindowManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.MyApplication;

public final class SystemInfoUtils {
    private static long usbTimeFactorA = 50;
    private static long usbTimeFactorB = 12288400;
    private static long acTimeFactorA = 50;
    private static long acTimeFactorB = 3967350;
    private static final Pattern trimPattern = Pattern.compile("^[\\s|\\p{javaSpaceChar}]*(.*)[\\s|\\p{javaSpaceChar}]*$");

    public static int spToPx(float f) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel.
        return (int) ((MyApplication.getInstance().getResources().getDisplayMetrics().scaledDensity * f) + 0.5f);
    }

    /**
     * Formats i / i2 × 100 with no decimals and reads the digits back: 1 of 3 gives 33.33, then
     * "33", then 33. A minus sign is stripped with the other non-digits. With i2 = 0 the text is
     * infinity or NaN with no digits, so parseDigits returns its fallback of 10.
     */
    public static int percentOf(int i, int i2) {
        DecimalFormat decimalFormat = new DecimalFormat("#", new DecimalFormatSymbols(Locale.ENGLISH));
        decimalFormat.applyPattern("#");
        String format = decimalFormat.format(((float) i) / ((float) i2) * 100.0f);
        return parseDigits(format);
    }

    public static int getScreenHeight(Context context) {
        return ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getHeight();
    }

    private static int parseDigits(String str) {
        int i = 10;
        try {
            i = Integer.parseInt(Pattern.compile("[^0-9]").matcher(str).replaceAll("").trim());
        } catch (Exception e) {
        }
        return i;
    }

    /**
     * Estimates time to full charge from the intent's "plugged" and "scale" extras and the given
     * level. Plug values 1 and 2 each select a factor pair. Then rate = (factorB + seconds since
     * boot) / (factorA + level) and remaining seconds = rate × (scale − level) / 1000. Example for
     * plug 1 at level 80 of 100 and 1000 s: 3968350 / 130 ≈ 30525.8, × 20 = 610515, / 1000 = 610
     * s, giving hours 0 and minutes 10. Other plug values leave the factors at zero, so the rate
     * is 0 and the result is null.
     */
    public static String getChargingTimeText(Context context, Intent intent, int level) {
        long nowSeconds = SystemClock.elapsedRealtime() / 1000L;
        // [battery level, current time] and the matching charger factors
        long[] samples = new long[2];
        long[] factors = new long[2];
        long remaining;
        int plugged = intent.getIntExtra("plugged", 0);
        if (plugged == 0) {
            // Not plugged in
            remaining = -1L;
        } else {
            switch (plugged) {
                case 1:
                    samples[0] = level;
                    samples[1] = nowSeconds;
                    factors[0] = acTimeFactorA;
                    factors[1] = acTimeFactorB;
                    break;
                case 2:
                    samples[0] = level;
                    samples[1] = nowSeconds;
                    factors[0] = usbTimeFactorA;
                    factors[1] = usbTimeFactorB;
                    break;
                default:
                    break;
            }
            long levelTotal = factors[0] + samples[0];
            long timeTotal = factors[1] + samples[1];
            double rate = levelTotal > 0L ? (double) timeTotal / levelTotal : 0.0;
            remaining = rate > 0.0 ? (long) (rate * (intent.getIntExtra("scale", 0) - level)) / 1000L : -1L;
        }
        int remainingSeconds = (int) remaining;
        String text;
        if (remainingSeconds == -1) {
            text = null;
        } else {
            int totalMinutes = remainingSeconds / 60;
            int hours = totalMinutes / 60;
            int minutes = totalMinutes % 60;
            String prefix = context.getResources().getString(R.string.cz);
            if (hours == 0 && minutes > 0) {
                text = prefix + " " + context.getResources().getQuantityString(R.plurals.b, minutes, Integer.valueOf(minutes));
            } else if (hours > 0 && minutes == 0) {
                text = prefix + " " + context.getResources().getQuantityString(R.plurals.a, hours, Integer.valueOf(hours));
            } else if (hours > 0 && minutes > 0) {
                text = prefix + " " + context.getResources().getQuantityString(R.plurals.a, hours, Integer.valueOf(hours))
                        + " " + context.getResources().getQuantityString(R.plurals.b, minutes, Integer.valueOf(minutes));
            } else if (hours == 0 && minutes == 0 && level < 100) {
                text = prefix + " " + context.getResources().getQuantityString(R.plurals.b, 1, Integer.valueOf(1));
            } else {
                text = null;
            }
            // A full battery replaces any built text with R.string.d1, but only when an estimate
            // exists.
            if (level == 100) {
                text = context.getResources().getString(R.string.d1);
            }
        }
        return text;
    }

    public static int getScreenWidth(Context context) {
        return ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getWidth();
    }

    public static int getDensity(Context context) {
        // The cast truncates, so density 1.5 reports 1.
        return (int) context.getApplicationContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Rounds 4 dp to pixels: density 1.5 gives 6.
     */
    public static int getFourDpPx(Context context) {
        return (int) ((context.getApplicationContext().getResources().getDisplayMetrics().density * 4.0f) + 0.5f);
    }

    public static String getCurrentTimeText(Context context) {
        Date date = new Date();
        // The 12-hour pattern carries no AM/PM marker.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm");
        return simpleDateFormat.format(date);
    }

    public static String getCurrentDateText(Context context) {
        return DateUtils.formatDateTime(context, System.currentTimeMillis(), 524314);
    }

    /**
     * Builds the Play Store details address from the package stored under "new_url". It falls back
     * to this app's package when that key is missing or holds an empty string.
     */
    public static String getAppStoreUrl(Context context) {
        String string = PrefsStore.getInstance().getString("new_url", context.getPackageName());
        StringBuilder append = new StringBuilder().append("https://play.google.com/store/apps/details?id=");
        if (string.isEmpty()) {
            string = context.getPackageName();
        }
        return append.append(string).toString();
    }
}
