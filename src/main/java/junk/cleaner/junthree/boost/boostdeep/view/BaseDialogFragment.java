package junk.cleaner.junthree.boost.boostdeep.view;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import java.io.Serializable;

import unnamed.br;
import unnamed.bw;

/**
 * Wraps the base show and dismiss so that any exception they raise is swallowed.
 */
public class BaseDialogFragment extends br {

	public DismissCallback callback;
    public DealListener dealListener;

    // Shows the dialog; failures are ignored.
    @Override
    public void a(bw manager, String tag) {
        try {
            super.a(manager, tag);
        } catch (Exception e) {
        }

    }

    // Dismisses the dialog; failures are ignored.
    @Override
    public void b() {
        try {
            super.b();
        } catch (Exception e) {
        }
    }

    /**
     * Marked final so that subclasses cannot change how touches are dispatched.
     */
    final static class BoostDialog extends Dialog {

        public BoostDialog(Context context, int theme) {
            super(context, theme);
        }

        @Override
		public final boolean dispatchTouchEvent(MotionEvent ev) {
			return super.dispatchTouchEvent(ev);
		}
    }

    public static interface DismissCallback {

        public void onDismiss();
    }

    /**
     * This extends Serializable so a listener can be stored in a Bundle along with the fragment.
     */
    public static interface DealListener extends Serializable {

        public void onDeal();
    }

    // Creates the dialog, cancelable by touching outside.
    @Override
    public final Dialog c() {
        // The dialog uses the theme held in b_3 and is bound to the current activity.
        final BoostDialog boostDialog = new BoostDialog(getActivity(), b_3);
        boostDialog.setCanceledOnTouchOutside(true);
        return boostDialog;
    }

}
