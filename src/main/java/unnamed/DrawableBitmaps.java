/*
 * Renders a Drawable into a 20 by 20 bitmap, gives its see-through pixels the color of the next
 * opaque pixel in row order, and stretches the result onto an opaque RGB_565 bitmap sized to a
 * ViewGroup, so the returned icon has no transparent areas.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class DrawableBitmaps {
    public static Bitmap createScaledIcon(Drawable drawable, ViewGroup viewGroup) {
        // ARGB_8888 keeps the alpha channel, so see-through pixels can be found and filled in.
        Bitmap iconBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(iconBitmap);
        drawable.setBounds(0, 0, 20, 20);
        drawable.draw(canvas);
        int[] pixels = new int[400];
        List<Integer> transparentIndices = new ArrayList();
        for (int y = 0; y < iconBitmap.getHeight(); y++) {
            for (int x = 0; x < iconBitmap.getWidth(); x++) {
                int pixel = iconBitmap.getPixel(x, y);
                // Pixels with alpha under 200 are queued by their row-major index, and the next
                // opaque pixel paints them all: if pixels 0 to 2 are faint and pixel 3 is opaque
                // red, indices 0 to 3 all become red. Faint pixels after the last opaque one stay
                // 0.
                if (Color.alpha(pixel) < 200) {
                    transparentIndices.add(Integer.valueOf((y * 20) + x));
                } else {
                    if (transparentIndices.size() > 0) {
                        for (Integer num : transparentIndices) {
                            pixels[num.intValue()] = pixel;
                        }
                        transparentIndices.clear();
                    }
                    pixels[(y * 20) + x] = pixel;
                }
            }
        }
        // A width or height of 0, as before layout, falls back to 30 dp.
        int width = viewGroup.getWidth() == 0 ?
                (int) DensityUtils.dpToPx(30.0f) : viewGroup.getWidth();
        int height = viewGroup.getHeight() == 0 ?
                (int) DensityUtils.dpToPx(30.0f) : viewGroup.getHeight();
        Bitmap scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas2 = new Canvas(scaledBitmap);
        canvas2.drawBitmap(Bitmap.createBitmap(pixels, 20, 20, Bitmap.Config.RGB_565), null,
                new RectF(0.0f, 0.0f, (float) width, (float) height), null);
        return scaledBitmap;
    }
}
