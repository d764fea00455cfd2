/*
 * Drawable that paints a filled, anti-aliased circle at the fixed centre and radius passed to the
 * constructor, ignoring the drawable's bounds.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public final class CircleDrawable extends Drawable {
    private int color;
    private final Paint paint;
    private float radius;
    private int centerX;
    private int centerY;

    public CircleDrawable(int i, int i2, int i3, float f) {
        this.color = i;
        this.radius = f;
        this.centerX = i2;
        this.centerY = i3;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setColor(i);
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawCircle((float) this.centerX, (float) this.centerY, this.radius, this.paint);
    }

    /**
     * Alpha and colour-filter requests are ignored, so the paint keeps the constructor colour.
     */
    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        // 0 equals PixelFormat.UNKNOWN.
        return 0;
    }
}
