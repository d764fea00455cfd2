/*
 * Draws a scan effect from three bitmaps: a frame, a scan image revealed from the top down to a
 * moving edge, and a bottom image that rides on that edge. One scale factor, derived in init,
 * converts bitmap pixels into view units for every rectangle and for the measured size.
 * startScanAnim drives the edge through ScanUpdateListener, which edits the package-visible
 * rectangles.
 */
package junk.cleaner.junthree.cooler.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import junk.cleaner.junthree.R;

public class ScanView extends View {

    public ValueAnimator animator;

    float scale = 1f;

    private Paint paint;

    RectF bottomRect;

    Bitmap bottomBitmap;

    RectF scanRect;

    Rect srcRect;

    private Bitmap scanBitmap;

    private Bitmap frameBitmap;

    private RectF frameRect;

    private int imageHeight;

    private int bottomWidth;

    public ScanView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ScanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context mContext, AttributeSet attrs, int defStyle) {
        scanBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.i8);
        frameBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.i7);
        bottomBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.kf);

        float dst_height = scanBitmap.getHeight();
        bottomWidth = bottomBitmap.getWidth();
        int bottomHeight = bottomBitmap.getHeight();

        int src_height = scanBitmap.getHeight();
        int src_width = scanBitmap.getWidth();

        final TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.ScanView, defStyle, 0);
        dst_height = a.getDimension(0, dst_height);
        a.recycle();

        // scale is source pixels per view unit. A scan bitmap 400 px tall with a styled height of
        // 200 gives scale 2, halving every rectangle. Without the attribute, the default is the
        // bitmap's own height and scale is 1.
        scale = src_height / dst_height;

        imageHeight = src_height;

        // Centres the frame and scan image within the bottom image's width. A bottomWidth of 300
        // and a src_width of 200 give 50 px, which becomes 25 at scale 2; the compound division
        // truncates back to int.
        int horizontalMin = (bottomWidth - src_width) / 2;
        horizontalMin /= scale;
        srcRect = new Rect(0, 0, src_width, src_height);
        frameRect = new RectF(horizontalMin, 0, horizontalMin + src_width / scale, src_height / scale);
        // scanRect starts with zero height, so no scan image shows until the animation moves its
        // bottom edge.
        scanRect = new RectF(horizontalMin, 0, horizontalMin + src_width / scale, 0);
        bottomRect = new RectF(0, 0, (float) bottomWidth / scale, (float) bottomHeight / scale);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        System.out.println(src_height);

        lineGap = 25.0f / scale;
        // The edge travels over the scan bitmap's height minus 100 source pixels, converted to
        // view units.
        moveDistance = (src_height - 100) / scale;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (bottomBitmap.isRecycled()) {
            bottomBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.kf);
        }
        if (scanBitmap.isRecycled()) {
            scanBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.i8);
        }
        if (frameBitmap.isRecycled()) {
            frameBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.i7);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The bitmaps are recycled on detach and decoded again in onAttachedToWindow when the view
        // is reattached.
        bottomBitmap.recycle();
        scanBitmap.recycle();
        frameBitmap.recycle();
    }

    public float moveDistance;
    public float lineGap;

    /**
     * Moves the reveal edge from the top to moveDistance and back, until stopScan.
     */
    public void startScanAnim() {
        // Values are in view units, and each leg of the sweep takes 1500 ms.
        animator = ValueAnimator.ofFloat(0, moveDistance);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ScanUpdateListener(this));
        animator.start();
    }

    public void stopScan() {
        // Does nothing if startScanAnim has not run.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bottom image is drawn last so it covers the scan image at the moving edge.
        super.onDraw(canvas);

        //绘制frameBitmap
        canvas.drawBitmap(frameBitmap, null, frameRect, paint);
        //绘制扫描线
        canvas.drawBitmap(scanBitmap, srcRect, scanRect, paint);
        //绘制bottomBitmap.
        canvas.drawBitmap(bottomBitmap, null, bottomRect, paint);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The measure specs are overridden: the size is the bottom image's width by the scan
        // image's height, both divided by scale and truncated.
        int width = (int) ((float) bottomWidth / scale);
        int height = (int) ((float) imageHeight / scale);
        setMeasuredDimension(width, height);
    }

}
