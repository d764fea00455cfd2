/*
 * Gives a ScrollView an elastic overscroll. When a drag continues past the top or bottom edge, the
 * first child is laid out shifted by half the drag distance. On release, the child is laid back at
 * its recorded bounds with a 300 ms slide. The child is found in onFinishInflate, its bounds are
 * captured in onLayout, and touch tracking happens in dispatchTouchEvent before normal scroll
 * handling still runs.
 */
package junk.cleaner.junthree.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 上下拉动的回弹ScrollView
 */
public class FlexibleScrollView extends ScrollView {
    /**
     * First child, set only from inflation; while it is null, touches get plain ScrollView
     * handling.
     */
    private View content;
    /**
     * Child position from the last layout pass; drag offsets are applied to these bounds, and
     * release restores them.
     */
    private Rect originalBounds = new Rect();
    private boolean atTop = false;
    private boolean atBottom = false;
    /**
     * Becomes true once the child has been shifted, so a release without any stretch skips the
     * reset.
     */
    private boolean moved = false;
    private float touchStartY;

    public FlexibleScrollView(Context context) {
        this(context, null);
    }

    public FlexibleScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexibleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isAtTop() {
        // Also true when content is shorter than the visible area: content 800 px tall in a 1000
        // px view at scroll 0 counts as both top and bottom, so drags either way stretch.
        return this.getScrollY() == 0 || (this.content.getHeight() < this.getHeight()
                + this.getScrollY());
    }

    private boolean isAtBottom() {
        return this.content.getHeight() <= this.getScrollY() + this.getHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret;
        if (content == null) {
            ret = super.dispatchTouchEvent(ev); // 没有子view就不要处理了
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.atTop = isAtTop();
                    this.atBottom = isAtBottom();
                    touchStartY = ev.getY();
                    break;

                case MotionEvent.ACTION_UP:
                    if (moved) {
                        // Animates from the shifted top back to the recorded top in 300 ms, then
                        // lays the child at its original bounds so its final position matches the
                        // animation's end.
                        TranslateAnimation anim = new TranslateAnimation(0, 0,
                                content.getTop(), originalBounds.top);
                        anim.setDuration(300);
                        content.setAnimation(anim);
                        content.layout(originalBounds.left, originalBounds.top,
                                originalBounds.right, originalBounds.bottom);
                        this.atTop = false;
                        this.atBottom = false;
                        this.moved = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // While neither edge is reached, the start point follows the finger, so the
                    // stretch counts only from where an edge was hit rather than from the first
                    // touch down.
                    if (!atTop && !atBottom) {
                        touchStartY = ev.getY();
                        atTop = isAtTop();
                        atBottom = isAtBottom();
                        break;
                    }
                    int deltaY = (int) (ev.getY() - touchStartY);
                    boolean shouldMove = (atTop && deltaY > 0)
                            || (atBottom && deltaY < 0)
                            || (atTop && atBottom);
                    if (shouldMove) {
                        // Halving gives resistance: a 100 px drag shifts the child 50 px.
                        int offset = (int) (deltaY * 0.5f);
                        content.layout(originalBounds.left, originalBounds.top + offset,
                                originalBounds.right, originalBounds.bottom + offset);
                        moved = true;
                    }
                    break;
            }
            // Every event still goes to ScrollView, so normal scrolling continues alongside the
            // shift.
            ret = super.dispatchTouchEvent(ev);
        }
        return ret;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (this.getChildCount() > 0) {
            this.content = this.getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (this.content != null) {
            this.originalBounds.set(this.content.getLeft(), this.content.getTop(),
                    this.content.getRight(), this.content.getBottom());
        }
    }
}
