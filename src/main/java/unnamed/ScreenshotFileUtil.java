/*
 * Builds a timestamped PNG path for a new screenshot under ScreenCapture/Screenshots, rooted on
 * external storage when it is mounted and in the app's private files directory otherwise. The
 * folder is created if absent; the file itself is not.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ScreenshotFileUtil
{
    public static final String SCREENSHOT_SUBDIR;

    static {
        SCREENSHOT_SUBDIR = "ScreenCapture" + File.separator + "Screenshots" + File.separator;
    }

    public static String getScreenshotFilePath(final Context context) {
        // The timestamp has one-second resolution, so two calls within the same second return the
        // same path.
        final String format = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss").format(new Date());
        String s;
        if ("mounted".equals(Environment.getExternalStorageState())) {
            s = Environment.getExternalStorageDirectory().toString();
        }
        else {
            s = context.getFilesDir().toString();
        }
        final StringBuffer sb = new StringBuffer(s);
        sb.append(File.separator);
        sb.append(ScreenshotFileUtil.SCREENSHOT_SUBDIR);
        final String string = sb.toString();
        final File file = new File(string);
        // mkdirs also creates missing parent folders; its result is not checked, and the path is
        // returned either way.
        if (!file.exists()) {
            file.mkdirs();
        }
        final StringBuffer sb2 = new StringBuffer(string);
        sb2.append("Screenshot");
        sb2.append("_");
        sb2.append(format);
        sb2.append(".png");
        // The result has the form root/ScreenCapture/Screenshots/Screenshot_timestamp.png.
        return sb2.toString();
    }
}
