/*
 * Turns a byte count into a unit string resource, display text and a numeric value cut to two
 * decimals, dividing by 1024 while the value exceeds 900, at most five times. Formatting failures
 * are reported through ErrorLogger2 and replaced by a zero result in KB.
 */
package unnamed;

import android.content.Context;

import junk.cleaner.junthree.R;

public final class ByteSizeFormatter {
    public static FormattedSize formatSize(Context context, long j) {
        int i;
        if (context == null) {
            return new FormattedSize("KB", "0.00", 0.0f);
        }
        float f2 = (float) j;
        // Example: 1500000 becomes 1464.84 and then 1.43 with R.string.ns, giving "1.43"; 950
        // becomes 0.9277 with R.string.np, shown as "0.93" but valued 0.92 because the value is
        // truncated.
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
            if (f2 < 1.0f) {
                format = String.format("%.2f", new Object[]{Float.valueOf(f2)});
            } else if (f2 < 10.0f) {
                format = String.format("%.2f", new Object[]{Float.valueOf(f2)});
            } else if (f2 < 100.0f) {
                format = String.format("%.1f", new Object[]{Float.valueOf(f2)});
            } else {
                format = String.format("%.0f", new Object[]{Float.valueOf(f2)});
            }
            int i2 = (int) (f2 * 100.0f);
            return new FormattedSize(context.getApplicationContext().getString(i), format, ((float) i2) / 100.0f);
        } catch (Exception e) {
            try {
                ErrorLogger2.report(e);
            } catch (Exception unused) {
            }
            return new FormattedSize("KB", "0.00", 0.0f);
        }
    }
}
