/*
 * A dialog fragment whose confirm button acts on touch release. Pressing plays one animation and
 * lifting plays another; when the second finishes, the base class's dealListener is notified
 * unless ClickDebouncer reports a duplicate. show goes through only while suppressShow is false,
 * and cancelling runs DialogCleanup.clean() before the base handling.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.boost.boostdeep.view.BaseDialogFragment;

public final class HoldConfirmDialogFragment extends BaseDialogFragment {
    private TextView messageView;
    private Button confirmButton;
    private Animation pressAnimation;
    private boolean suppressShow = false;

    /**
     * When suppressShow is false the dialog is shown; when it is true the call does nothing except
     * leave it true.
     */
    public void show(final FragmentManager fragmentManagerCompat, final String tag)
    {
        if (!suppressShow) {
            super.show(fragmentManagerCompat, tag);
            return;
        }
        suppressShow = true;
    }

    public void dismiss() {
        super.dismiss();
    }

    public void onCancel(final DialogInterface dialogInterface) {
        DialogCleanup.clean();
        super.onCancel(dialogInterface);
    }

    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // initDialog comes from BaseDialogFragment and runs before any view is created.
        this.initDialog();
    }

    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.b6, viewGroup);
        messageView  = (TextView) inflate.findViewById(R.id.mu);
        confirmButton = (Button) inflate.findViewById(R.id.mv);
        // String.format still parses the text even with no arguments, so a literal percent sign in
        // the resource must be written as %%. The result is then read as HTML.
        messageView.setText(Html.fromHtml(String.format(this.getString(R.string.dx))));
        confirmButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(final View view, final MotionEvent motionEvent) {
                // Down plays the press animation.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    pressAnimation =
                            AnimationUtils.loadAnimation(getContext(), R.anim.m);
                    confirmButton.startAnimation(pressAnimation);
                }
                // Release defers the action to the end of the second animation, so the callback
                // fires only after that animation finishes.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    pressAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.n);
                    pressAnimation.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationEnd(final Animation animation) {
                            // The debouncer is keyed by the button's view id.
                            if (!ClickDebouncer.isDuplicate(confirmButton.getId())) {
                                if (dealListener != null) {
                                    dealListener.onDeal();
                                }
                            }
                        }

                        public void onAnimationRepeat(final Animation animation) {
                        }

                        public void onAnimationStart(final Animation animation) {
                        }
                    });
                    confirmButton.startAnimation(pressAnimation);
                }
                motionEvent.getAction();
                // Returning true consumes every event, so the button's own click handling does not
                // run, and ACTION_CANCEL gets neither the release animation nor the callback.
                return true;
            }
        });
        return inflate;
    }
}
