package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import junk.cleaner.junthree.R;

/**
 * A panel with a message, a pulsing image and two moving arrows. It calls the listener on a close
 * click, on the back key and when its animation ends.
 */
public final class OverlayPanelView extends FrameLayout {
	private OnDismissListener listener;
	private ImageView pulseImageView;
	private TextView messageView;
	private ImageView closeView;
	private ImageView leftArrowView;
	private ImageView rightArrowView;
	private AnimatorSet animatorSet;

	public OverlayPanelView(Context context, int type, OnDismissListener listener) {
		super(context);
		this.listener = listener;

		LayoutInflater.from(context).inflate(R.layout.da, this);

		messageView = (TextView) findViewById(R.id.hh);
		pulseImageView = (ImageView) findViewById(R.id.ts);
		leftArrowView = (ImageView) findViewById(R.id.tt);
		rightArrowView = (ImageView) findViewById(R.id.tu);
		closeView = (ImageView) findViewById(R.id.tv);
		// The view never removes itself; dismissal is left entirely to the listener.
		closeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				animatorSet.removeAllListeners();
				animatorSet.cancel();
				OverlayPanelView.this.listener.onDismiss();
			}
		});

		// Type 1 fills string ba with string ld as its argument, and type 2 uses bb. Any other
		// type keeps the text from the layout.
		switch (type) {
		case 1:
			messageView.setText(getResources().getString(R.string.ba,
				getResources().getString(R.string.ld)));
			break;

		case 2:
			messageView.setText(getResources().getString(R.string.bb));
			break;

		default:
		}

		ObjectAnimator rTranslate = ObjectAnimator.ofFloat(rightArrowView, "TranslationX", 0f, DensityUtils.dpToPx(20f));
		ObjectAnimator lTranslate = ObjectAnimator.ofFloat(leftArrowView, "TranslationX", 0f, DensityUtils.dpToPx(20f));
		ObjectAnimator alpha = ObjectAnimator.ofFloat(pulseImageView, "Alpha", 0.4f, 1f);
		// A repeat count of 2 means each animator runs three times.
		rTranslate.setRepeatCount(2);
		lTranslate.setRepeatCount(2);
		alpha.setRepeatCount(2);

		animatorSet = new AnimatorSet();

		animatorSet.playTogether(rTranslate, alpha, lTranslate);
		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// This also runs after a cancel, because Android calls onAnimationEnd after
				// onAnimationCancel.
				OverlayPanelView.this.listener.onDismiss();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		// The duration applies to each child. With three runs of 2000 ms each, the set ends after
		// about 6000 ms and then dismisses the panel.
		animatorSet.setDuration(2000);
		animatorSet.start();
	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_DOWN counts, so one press dismisses once rather than again on release. The
		// event is still passed on.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_SETTINGS) && event.getAction() == KeyEvent.ACTION_DOWN) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            listener.onDismiss();
        }
		return super.dispatchKeyEvent(event);
	}

	public interface OnDismissListener {
		void onDismiss();
	}

}
