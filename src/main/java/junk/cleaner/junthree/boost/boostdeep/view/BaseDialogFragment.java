package junk.cleaner.junthree.boost.boostdeep.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;

import java.io.Serializable;

/**
 * Wraps the base show and dismiss so that any exception they raise is swallowed.
 */
public class BaseDialogFragment extends DialogFragment {

	public DismissCallback callback;
    public DealListener dealListener;

    // Shows the dialog; failures are ignored.
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
        }

    }

    // Dismisses the dialog; failures are ignored.
    @Override
    public void dismiss() {
        try {
            super.dismiss();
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

    // Called from onCreate: the dialog gets no title bar.
    protected void initDialog() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    // Creates the dialog, cancelable by touching outside.
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog uses the fragment's theme and is bound to the current activity.
        final BoostDialog boostDialog = new BoostDialog(getActivity(), getTheme());
        boostDialog.setCanceledOnTouchOutside(true);
        return boostDialog;
    }

}
