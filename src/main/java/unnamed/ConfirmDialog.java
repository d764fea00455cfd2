/*
 * Two-button confirmation dialog built on BaseDialog: initViews wires a confirm button that closes
 * the dialog and then calls ConfirmListener.onConfirm, and a second button that only closes it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.view.MaterialRippleLayoutNowShrink;

public final class ConfirmDialog extends BaseDialog {
    private Activity activity;
    private MaterialRippleLayoutNowShrink confirmButton;
    public ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm();

    }

    @Override
    protected final int getLayoutId() {
        return R.layout.bq;
    }

    public ConfirmDialog(Context context) {
        super(context);
        // The cast throws ClassCastException unless the dialog is created with an Activity
        // context.
        this.activity = (Activity) context;
    }

    @Override
    protected final void initViews() {
        this.confirmButton = (MaterialRippleLayoutNowShrink) findViewById(R.id.nn);
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // With no listener set, the confirm button does nothing and the dialog stays open.
                if (listener != null) {
                    dismiss();
                    listener.onConfirm();
                }
            }
        });
        ((MaterialRippleLayoutNowShrink) findViewById(R.id.nm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismiss();
            }
        });

    }
}
