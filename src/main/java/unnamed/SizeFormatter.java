/*
 * Formats byte counts the same way as ByteSizeFormatter, except that a formatting failure falls
 * back to the zero result without reporting it. Also picks a temperature symbol from the SIM
 * country.
 */
package unnamed;

import android.content.Context;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.MyApplication;

public final class SizeFormatter {
    public static FormattedSize formatSize(Context context, long j) {
        int i;
        if (context == null) {
            return new FormattedSize("KB", "0.00", 0.0f);
        }
        float f2 = (float) j;
        if (f2 > 900.0f) {
            i = R.string.np;
            f2 /= 1024.0f;
        } else {
            i = R.string.lh;
        }
        if (f2 > 900.0f) {
            i = R.string.ns;
            f2 /= 1024.0f;
        }
        if (f2 > 900.0f) {
            i = R.string.nn;
            f2 /= 1024.0f;
        }
        if (f2 > 900.0f) {
            i = R.string.p3;
            f2 /= 1024.0f;
        }
        if (f2 > 900.0f) {
            i = R.string.nz;
            f2 /= 1024.0f;
        }
        try {
            String format;
            // Values under 10 keep two decimals, under 100 one, and larger values none; for
            // example 512.4 after scaling prints as "512".
            if (f2 < 1.0f) {
                format = String.format("%.2f", new Object[]{Float.valueOf(f2)});
            } else if (f2 < 10.0f) {
                format = String.format("%.2f", new Object[]{Float.valueOf(f2)});
            } else if (f2 < 100.0f) {
                format = String.format("%.1f", new Object[]{Float.valueOf(f2)});
            } else {
                format = String.format("%.0f", new Object[]{Float.valueOf(f2)});
            }
            // The numeric value is truncated, not rounded, to two decimals: 0.9277 gives 0.92
            // while the text shows "0.93".
            int i2 = (int) (f2 * 100.0f);
            return new FormattedSize(context.getApplicationContext().getString(i), format, ((float) i2) / 100.0f);
        } catch (Exception unused) {
            return new FormattedSize("KB", "0.00", 0.0f);
        }
    }

    /**
     * Returns ℉ only for SIM country "US"; any other country, or a failed lookup that leaves the
     * empty string, gives ℃.
     */
    public static String getTemperatureUnit() {
        String str = "";
        try {
            str = AppIconLoader.getSimCountry(MyApplication.getInstance());
        } catch (Exception e) {
            try {
                ErrorLogger2.report(e);
            } catch (Exception unused) {
            }
        }
        return str.equals("US") ? "℉" : "℃";
    }
}
