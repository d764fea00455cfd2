package junk.cleaner.junthree.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A clickable container that shows the platform's touch ripple over its content, without shrinking
 * it on press.
 */
public class MaterialRippleLayoutNowShrink extends FrameLayout {

    public MaterialRippleLayoutNowShrink(Context context) {
        this(context, null);
    }

    public MaterialRippleLayoutNowShrink(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRippleLayoutNowShrink(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        setForeground(a.getDrawable(0));
        a.recycle();
    }
}
