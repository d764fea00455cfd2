/*
 * Dialog built on BaseDialog that shows an about message, formatted with the app's name, plus a
 * second line of text, a confirm area and a close control. The context passed in must be an
 * Activity, because the constructor casts it and keeps it for string lookups. initViews looks up
 * the views from the layout returned by getLayoutId and wires their clicks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.view.MaterialRippleLayoutNowShrink;

public final class AboutDialog extends BaseDialog {
    public OnConfirmListener confirmListener;
    private Activity activity;
    private FrameLayout confirmLayout;

    public AboutDialog(Context context) {
        super(context);
        activity = ((Activity) context);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.bt;
    }

    @Override
    protected final void initViews() {
        confirmLayout = (FrameLayout) findViewById(R.id.nz);
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Confirm does nothing unless confirmListener is set; when it is set, the dialog
                // is dismissed first and then onConfirm runs.
                if (confirmListener != null) {
                    dismiss();
                    confirmListener.onConfirm();
                }
            }
        });
        ((TextView) findViewById(R.id.nx)).setText(String.format(activity.getResources().getString(R.string.cm), activity.getResources().getString(R.string.app_name)));
        ((TextView) findViewById(R.id.ny)).setText(activity.getResources().getString(R.string.cl));
        ((MaterialRippleLayoutNowShrink) findViewById(R.id.no)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The close control only dismisses the dialog and never notifies confirmListener.
                dismiss();
            }
        });
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
