package unnamed;

import android.widget.Toast;

import junk.cleaner.junthree.base.MyApplication;

/**
 * Short toasts on the application context.
 */
public final class ToastUtils {
    public static void show(String text) {
        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
