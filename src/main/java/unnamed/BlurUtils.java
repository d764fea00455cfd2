package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Blurs a bitmap with a box blur (a horizontal pass, then a vertical pass) and sets it as a view's
 * background.
 */
public final class BlurUtils {
    private static final int RADIUS = 8;

    public static Bitmap blur(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] pass = new int[pixels.length];
        boxBlur(pixels, pass, width, height, 1, width);
        boxBlur(pass, pixels, height, width, width, 1);
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * Averages each pixel with its neighbours within RADIUS along one direction: step is the
     * distance between neighbours, lineStep between lines.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int pixel = in[base + k * step];
                    a += pixel >>> 24;
                    r += (pixel >> 16) & 0xFF;
                    g += (pixel >> 8) & 0xFF;
                    b += pixel & 0xFF;
                    count++;
                }
                out[base + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }

    public static void apply(Context context, Bitmap bitmap, View view) {
        view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
    }
}
