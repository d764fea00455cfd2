/*
 * Gives a button a moving shine: the constructor reads a shade color, a highlight drawable and a
 * shine width from its styled attributes. When the view's width changes from zero to non-zero,
 * onSizeChanged builds an AnimationDrawable of one 1000 ms plain frame plus 20 frames of 30 ms
 * that slide the highlight across, then sets it as the background and starts it.
 * onDetachedFromWindow stops it.
 */
package junk.cleaner.junthree.ad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import junk.cleaner.junthree.R;

public class ShiningButton extends Button {
	private Drawable colorDrawable;
	private Drawable highlight;
	private int shineWidth;
	private AnimationDrawable animation;

	public ShiningButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ShiningButton, 0, 0);
		try {
			// Attribute indexes follow the order of R.styleable.ShiningButton; the
			// color default 0xFFFFFF has zero alpha, so it is transparent.
			int shadeColor = a.getColor(0, 0xFFFFFF);
			highlight = a.getDrawable(1);
			shineWidth = a.getDimensionPixelSize(2, 100);
			colorDrawable = new ColorDrawable(shadeColor);
		} catch (Exception e) {

		} finally {
			a.recycle();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (animation != null)
			animation.stop();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != 0 && oldw == 0) {
			animation = new AnimationDrawable();
			animation.addFrame(colorDrawable, 1000);
			int width = getWidth();
			// sweep the highlight layer across the button in 20 frames
			for (int i = 0; i < 20; i++) {
				Drawable[] drawables = {colorDrawable, highlight};
				LayerDrawable layerDrawable = new LayerDrawable(drawables);
				// The left inset runs from -shineWidth to width, so the strip starts just off the
				// left edge and ends just off the right; e.g. width 300, shineWidth 100: i=0 gives
				// l=-100 and right inset 300, while i=19 gives l=300 and right inset -100.
				int l = (int) (1f * i * (shineWidth + width) / 19 - shineWidth);
				layerDrawable.setLayerInset(1, l, 0, width - shineWidth - l, 0);
				animation.addFrame(layerDrawable, 30);

			}
			setBackground(animation);
			animation.start();
		}
	}
}
