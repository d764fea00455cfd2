/*
 * A TextView that draws its text with a font loaded from the app's asset file, which the XML
 * constructors apply.
 */
package junk.cleaner.junthree.junk.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import android.support.v7.widget.AppCompatTextView;

public class CustomFontTextView extends AppCompatTextView {
    /**
     * This constructor skips applyCustomFont, so a view built in code keeps the default typeface.
     */
    public CustomFontTextView(Context context) {
        super(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont();
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont();
    }

    private void applyCustomFont() {
        // A new Typeface is built from the asset on every construction. createFromAsset throws a
        // RuntimeException if the asset cannot be found.
        Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "lionmobi_fonticon.ttf");
        setTypeface(customFont);
    }
}
