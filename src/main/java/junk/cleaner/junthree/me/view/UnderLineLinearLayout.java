package junk.cleaner.junthree.me.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The vertical list of clean-history rows.
 */
public class UnderLineLinearLayout extends LinearLayout {

    public UnderLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
