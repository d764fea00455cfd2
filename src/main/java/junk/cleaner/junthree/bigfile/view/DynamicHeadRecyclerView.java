/*
 * A RecyclerView that resizes a separate header view while the user drags. A downward drag with
 * the list at its top grows the header's layout height back toward its first-seen height. An
 * upward drag shrinks it toward zero, and the list scrolls only on moves the header does not take.
 * The header must be given through setDynamicView before touches arrive. Both touch methods update
 * lastTouchY so each MOVE works on the step since the last event, and any exception in
 * onTouchEvent is caught so the event falls through to normal scrolling.
 */
package junk.cleaner.junthree.bigfile.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class DynamicHeadRecyclerView extends RecyclerView {
    /**
     * Raw screen Y of the previous touch event, so each MOVE's diffY is the step since the last
     * event, not since the gesture began.
     */
    private float lastTouchY;

    private View dynamicView;
    /**
     * Cap for the header height; 0 means not yet captured, so if the header still has height 0 it
     * is re-read on every event.
     */
    private int dynamicMaxHeight;

    public DynamicHeadRecyclerView(Context context) {
        this(context, null);
    }


    public DynamicHeadRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public DynamicHeadRecyclerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recording the DOWN here as well gives a later MOVE a baseline even when
                // onTouchEvent does not receive the DOWN.
                this.lastTouchY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:

                break;
            default:

                break;

        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        try {


            if (dynamicMaxHeight == 0) {
                dynamicMaxHeight = dynamicView.getHeight();
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    this.lastTouchY = event.getRawY();

                    break;

                case MotionEvent.ACTION_MOVE:
                    final float currentY = event.getRawY();
                    // Positive means the finger moved down: lastTouchY 500 and currentY 530 give
                    // diffY 30.
                    final float diffY = currentY - this.lastTouchY;
                    boolean isScrolling = false;
                    this.lastTouchY = currentY;
                    final int viewHeight = dynamicView.getHeight();

                    // 正在向下滚动
                    if (diffY > 0) {

                        // Grows only when the list cannot scroll further up and the header is
                        // below its cap: height 100, diffY 30 and cap 120 give 130, clamped to
                        // 120.
                        if (!canScrollVertically(-1) && viewHeight < dynamicMaxHeight) {
                            final ViewGroup.LayoutParams layoutParams = dynamicView.getLayoutParams();
                            layoutParams.height = Math.round(viewHeight + diffY);
                            if (layoutParams.height > dynamicMaxHeight) {
                                layoutParams.height = dynamicMaxHeight;
                            }
                            dynamicView.setLayoutParams(layoutParams);
                            isScrolling = true;
                        }
                    } else {
                        // Shrinking: height 20 and diffY -30 give -10, clamped to 0, and
                        // isScrolling stays false, so that move also scrolls the list.
                        if (viewHeight > 0) {
                            final ViewGroup.LayoutParams layoutParams = dynamicView.getLayoutParams();

                            layoutParams.height = Math.round(viewHeight - Math.abs(diffY));
                            if (layoutParams.height < 0) {
                                layoutParams.height = 0;
                                dynamicView.setLayoutParams(layoutParams);

                            } else {
                                dynamicView.setLayoutParams(layoutParams);
                                isScrolling = true;
                            }


                        }
                    }
                    // Returning true consumes the move, so the list does not scroll while the
                    // header changes.
                    if (isScrolling) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
        return super.onTouchEvent(event);
    }


    public void setDynamicView(final View dynamicView) {
        this.dynamicView = dynamicView;
    }
}
