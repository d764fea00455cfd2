/*
 * Process-wide static holder for one screenshot bitmap and its file path.
 */
package unnamed;

import android.graphics.Bitmap;

public final class ScreenshotCache
{
    public static Bitmap bitmap;
    public static String path;
}
