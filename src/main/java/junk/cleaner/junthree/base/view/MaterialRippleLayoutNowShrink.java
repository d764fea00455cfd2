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

    public MaterialRippleLayoutNowShrink(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        setForeground(a.getDrawable(0));
        a.recycle();
    }
}
