/*
 * Lets the user drag a ScrollView's top margin between marginTop and marginTopEnd, both stored in
 * pixels, and snaps the margin to the nearer end on release. While dragging or animating, the
 * fraction (margin - marginTopEnd) / (marginTop - marginTopEnd) scales the dynamic views. The OK
 * view is scaled to 0.3 of that fraction, and the fraction goes to the ResultBackGroundView
 * through setPercent2. dispatchTouchEvent and ACTION_DOWN record the start, ACTION_MOVE moves the
 * margin, and ACTION_UP starts a 100 ms animation. The parent must use FrameLayout.LayoutParams,
 * since every margin update casts to them.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import junk.cleaner.junthree.boost.view.ResultBackGroundView;

public class PullDownScrollView extends ScrollView {

    /**
     * Set by onOverScrolled and true while the content is scrolled to its top; the move handler
     * uses it to decide whether a downward drag scrolls the content or moves the margin.
     */
    private boolean atTop;
    /**
     * Defaults are 100dp and 60dp converted at construction; setMarginTop and setMarginTopEnd take
     * dp, while the getters return pixels.
     */
    private int marginTop = (int) dpToPx(100);
    private int marginTopEnd = (int) dpToPx(60);
    /**
     * currentTop is the clamped margin in pixels, and currentTopRaw accumulates finger offsets and
     * is pulled back into range after each move. Both start at 200dp, above marginTop, so a tap
     * with no move makes ACTION_UP animate the margin from 200dp down to marginTop.
     */
    private float currentTop = dpToPx(200);
    private float currentTopRaw = dpToPx(200);
    private float touchDownY;
    private float touchDownRawY;
    private View[] dynamicViews;
    private View okView;
    private ResultBackGroundView rbvMain;
    private ValueAnimator expandAnimator;
    private ValueAnimator collapseAnimator;

    /**
     * lastMoveRawY gives each move's offset; lastRawY gives the direction stored in movingUp,
     * which is true when the finger moved up since the previous event.
     */
    private float lastMoveRawY;
    private float lastRawY;
    private boolean movingUp;

    public PullDownScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Records the down position here as well, so drag offsets start from the real touch point even
     * when a child consumes ACTION_DOWN and onTouchEvent never sees it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownRawY = e.getRawY();
                lastMoveRawY = e.getRawY();
                touchDownY = getY();
                lastRawY = e.getRawY();
        }
        return super.dispatchTouchEvent(e);
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginTopEnd() {
        return marginTopEnd;
    }

    public ResultBackGroundView getRbv_main() {
        return rbvMain;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Recomputed on each overscroll callback the ScrollView raises while scrolling, so atTop
        // follows the current scroll position.
        if (getScrollY()==0){
            atTop =true;
        }else {
            atTop =false;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean ret = true;

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownRawY = e.getRawY();
                lastMoveRawY = e.getRawY();
                touchDownY = getY();
                lastRawY = e.getRawY();

                break;

            case MotionEvent.ACTION_UP:
                // Cancelling first keeps an earlier snap animation from writing the margin after
                // the new one starts.
                if (expandAnimator != null && expandAnimator.isRunning()) {
                    expandAnimator.cancel();
                }

                if (collapseAnimator != null && collapseAnimator.isRunning()) {
                    collapseAnimator.cancel();
                }

                // Threshold is the midpoint of marginTopEnd..marginTop, using integer division:
                // with 200px and 120px it is 160px, so release below 160 snaps to marginTopEnd,
                // otherwise to marginTop.
                if (currentTop < marginTopEnd + (marginTop - marginTopEnd) / 2 &&
                        currentTop != marginTopEnd) {

                    // Positions below the midpoint snap toward marginTopEnd, and no animation
                    // starts when the margin is already there.
                    expandAnimator = ValueAnimator.ofInt((int) currentTop, marginTopEnd);
                    expandAnimator.setDuration(100L);
                    expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = (int) animation.getAnimatedValue();

                            ViewGroup.LayoutParams params = getLayoutParams();
                            ((FrameLayout.LayoutParams) params).topMargin = value;
                            setLayoutParams(params);


                            // Example with marginTopEnd 120 and marginTop 200: value 160 gives
                            // 0.5, so the dynamic views scale to 0.5 and the OK view to 0.15; the
                            // clamps keep the fraction within 0..1.
                            float percent = (value - marginTopEnd) / (float) (marginTop - marginTopEnd);
                            if (percent > 1) {
                                percent = 1;
                            }
                            if (percent < 0) {
                                percent = 0;
                            }

                            if (dynamicViews != null) {
                                for (View dynamicView : dynamicViews) {
                                    dynamicView.setScaleX(percent);
                                    dynamicView.setScaleY(percent);

                                }
                            }
                            if (okView != null) {
                                okView.setScaleX(percent * 0.3f);
                                okView.setScaleY(percent * 0.3f);
                            }

                            if (rbvMain != null) {
                                new StringBuilder().append(value).append(";;;;;;").append(marginTop);
                                rbvMain.setPercent2(percent);
                            }



                        }
                    });
                    expandAnimator.start();
                } else if (currentTop >= marginTopEnd + (marginTop - marginTopEnd) / 2 &&
                        currentTop != marginTop) {
                    // Mirror branch toward marginTop, with the same per-frame updates as the
                    // expand animation.
                    collapseAnimator = ValueAnimator.ofInt((int) currentTop, marginTop);
                    collapseAnimator.setDuration(100L);
                    collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = (int) animation.getAnimatedValue();

                            ViewGroup.LayoutParams params = getLayoutParams();
                            ((FrameLayout.LayoutParams) params).topMargin = value;
                            setLayoutParams(params);

                            float percent = (value -marginTopEnd) / (float)(marginTop- marginTopEnd);
                            if (percent > 1) {
                                percent = 1;
                            }
                            if (percent < 0) {
                                percent = 0;
                            }

                            if (dynamicViews != null) {
                                for (View dynamicView : dynamicViews) {
                                    dynamicView.setScaleX(percent);
                                    dynamicView.setScaleY(percent);

                                }
                            }
                            if (okView != null) {
                                okView.setScaleX(percent * 0.3f);
                                okView.setScaleY(percent * 0.3f);
                            }
                            if (rbvMain != null) {
                                new StringBuilder().append(value).append(";;;;;;").append(marginTop);
                                rbvMain.setPercent2(percent);
                            }
                        }
                    });
                    collapseAnimator.start();
                }

                break;

            case MotionEvent.ACTION_MOVE:
                float newRawY = e.getRawY();
                float offsetY = newRawY - lastMoveRawY;
                lastMoveRawY = newRawY;


                // Direction is measured against the previous event, not against the down position.
                movingUp = lastRawY > newRawY;
                lastRawY = newRawY;

                // When the margin sits at marginTopEnd and the content is scrolled away from its
                // top, a drag that is not upward goes to the ScrollView, so the content scrolls
                // back first.
                if (!movingUp &&!atTop&& currentTop==marginTopEnd) {
                    return super.onTouchEvent(e);
                }

                // Example: currentTopRaw 150 plus a 20px downward move gives 170, which becomes
                // the margin if it is within range.
                currentTopRaw += offsetY;

                currentTop = currentTopRaw;

                if (currentTop > marginTop) {
                    currentTop = marginTop;
                }


                if (currentTop < marginTopEnd) {
                    currentTop = marginTopEnd;
                }


                ViewGroup.LayoutParams params = getLayoutParams();
                ((FrameLayout.LayoutParams) params).topMargin = (int) currentTop;


                setLayoutParams(params);
                if (dynamicViews != null) {
                    // Same fraction as the animations: with 200 and 120, currentTop 140 gives 1 -
                    // 60/80 = 0.25.
                    float percent = 1 - ((marginTop - currentTop) / (marginTop - marginTopEnd));
                    if (percent > 1) {
                        percent = 1;
                    }
                    if (percent < 0) {
                        percent = 0;
                    }

                    for (View dynamicView : dynamicViews) {

                        dynamicView.setScaleX(percent);
                        dynamicView.setScaleY(percent);
                    }

                    if (okView != null) {
                        okView.setScaleX(percent * 0.3f);
                        okView.setScaleY(percent * 0.3f);
                    }

                }

                if (rbvMain != null) {
                    // Not clamped here, but currentTop is already held within the margin range.
                    rbvMain.setPercent2(1 - ((marginTop - currentTop) / (marginTop - marginTopEnd)));
                }

                // Past either end, currentTopRaw is pulled back to the limit so reversing
                // direction moves the margin at once, and the event goes to the ScrollView to
                // scroll the content; within range the event is consumed and the content stays
                // put.
                if (currentTopRaw > marginTop || currentTopRaw < marginTopEnd) {

                    if (currentTopRaw > marginTop) {
                        currentTopRaw = marginTop;
                    }


                    if (currentTopRaw < marginTopEnd) {
                        currentTopRaw = marginTopEnd;
                    }
                    return super.onTouchEvent(e);
                }

                return true;
        }

        // ACTION_DOWN, ACTION_UP and any other action reach normal ScrollView handling here.
        ret = super.onTouchEvent(e);

        return ret;
    }

    public void setDynamicView(View[] dynamicViews) {
        this.dynamicViews = dynamicViews;
    }

    /**
     * Takes dp and stores pixels; currentTop is not adjusted, so the new limit applies from the
     * next move.
     */
    public void setMarginTop(int marginTop) {
        this.marginTop = (int) dpToPx(marginTop);
    }

    public void setMarginTopEnd(int marginTopEnd) {
        this.marginTopEnd = (int) dpToPx(marginTopEnd);
    }

    public void setOKView(View okView) {
        this.okView = okView;
    }

    public void setRbv_main(ResultBackGroundView view) {
        rbvMain = view;
    }

    /**
     * Uses this view's context density: 100dp at density 3.0 is 300px.
     */
    private float dpToPx(float dp) {
        return dp * getContext().getResources().getDisplayMetrics().density;
    }
}
