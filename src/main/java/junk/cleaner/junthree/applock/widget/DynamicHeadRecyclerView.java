/*
 * A RecyclerView that resizes a separate header view by setting its layout height as the finger
 * moves, before the list itself scrolls. setDynamicView must be called before touches arrive;
 * until then dynamicView is null, the catch block swallows the exception, and touches get only the
 * normal RecyclerView handling. The header's height at the first touch becomes the most it can
 * grow back to.
 */
package junk.cleaner.junthree.applock.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class DynamicHeadRecyclerView extends RecyclerView {

    private View dynamicView;
    private float lastY;
    private int maxHeight;

    public DynamicHeadRecyclerView(Context context) {
        this(context,null);
    }

    public DynamicHeadRecyclerView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public DynamicHeadRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        try {
            // Read only while still zero, so if the header measures zero at the first touch the
            // read repeats on later events.
            if(maxHeight == 0)
                maxHeight = dynamicView.getHeight();

            switch (e.getAction()){
                case MotionEvent.ACTION_DOWN:
                    // Screen coordinates are used, so the delta does not depend on where this view
                    // sits.
                    lastY = e.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float raWY = e.getRawY();
                    float deltaY = raWY - lastY;
                    lastY = raWY;
                    boolean consumed = false;
                    int originHeight = dynamicView.getHeight();

                    //下拉
                    if (deltaY > 0) {
                        // Growth happens only when the list is already at its top (it cannot
                        // scroll up). Example: height 100, max 150, deltaY 80 gives 180, clamped
                        // to 150.
                        if (!canScrollVertically(-1) && originHeight < maxHeight){
                            //无法向下滑动并且动态view还在伸展范围内
                            ViewGroup.LayoutParams layoutParams = dynamicView.getLayoutParams();
                            layoutParams.height = Math.round(originHeight + deltaY);
                            if(layoutParams.height > maxHeight)
                                layoutParams.height = maxHeight;

                            dynamicView.setLayoutParams(layoutParams);
                            consumed = true;
                        }
                    } else {
                        //上推的时候
                        if(originHeight > 0){
                            ViewGroup.LayoutParams layoutParams = dynamicView.getLayoutParams();
                            layoutParams.height = Math.round(originHeight - Math.abs(deltaY));
                            // Example: height 30, deltaY -50 gives -20. The header is set to 0 but
                            // the event is not consumed, so the list scrolls on this move.
                            if(layoutParams.height < 0){
                                layoutParams.height = 0;
                                dynamicView.setLayoutParams(layoutParams);
                            }else{
                                dynamicView.setLayoutParams(layoutParams);
                                consumed = true;
                            }
                        }
                    }
                    // Returning without calling super stops the list from scrolling in the same
                    // move that resized the header.
                    if (consumed) {
                        return true;
                    }
                    break;
            }
        }catch (Exception ex){
        }
        return super.onTouchEvent(e);
    }

    public void setDynamicView(View dynamicView) {
        this.dynamicView = dynamicView;
    }
}
