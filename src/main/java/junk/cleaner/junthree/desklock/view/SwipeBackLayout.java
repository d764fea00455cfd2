package junk.cleaner.junthree.desklock.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds a screen's content. Pulling it away to go back is switched off by its only user, so the
 * layout only keeps the setting and the listener.
 */
public class SwipeBackLayout extends FrameLayout {
    private boolean enablePullToBack = true;
    private SwipeBackListener swipeBackListener;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnablePullToBack(boolean enable) {
        this.enablePullToBack = enable;
    }

    public void setOnSwipeBackListener(SwipeBackListener listener) {
        this.swipeBackListener = listener;
    }

    public interface SwipeBackListener {
    }
}
