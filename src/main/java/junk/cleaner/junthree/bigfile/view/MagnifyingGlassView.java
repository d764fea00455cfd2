/*
 * Draws one bitmap resource at the left/top coordinates held in the public position array, so
 * moving the image means writing position and redrawing the view.
 */
package junk.cleaner.junthree.bigfile.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import junk.cleaner.junthree.R;

public class MagnifyingGlassView extends View {
    /**
     * position[0] is the x and position[1] the y of the bitmap's top-left corner; both start at 0.
     */
    public float[] position;
    private ValueAnimator animator;


    public MagnifyingGlassView(Context context) {
        super(context);
        this.position = new float[2];
    }

    public MagnifyingGlassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.position = new float[2];
    }


    public final void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0x000);
        // The drawable is looked up from resources on every draw.
        canvas.drawBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.ih)).getBitmap(), position[0], position[1], null);
    }
}
