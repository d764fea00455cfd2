/*
 * Shows a dialog with four size choices (75, 80, 85 and 90) backed by the integer preference
 * boost_notification_size in PrefsStore. During view setup, the stored value marks one of four
 * ImageViews as selected. Tapping a row writes its number back, passes a display string to the
 * optional SizeSelectListener and dismisses the dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.MyApplication;
import junk.cleaner.junthree.base.view.MaterialRippleLayoutNowShrink;

public class BoostNotificationSizeDialog extends BaseDialog {

    private Activity activity;
    /**
     * Public and assigned from outside. It may stay null, in which case a selection is still saved
     * but no one is notified.
     */
    public SizeSelectListener sizeSelectListener;

    public BoostNotificationSizeDialog(Context context) {
        super(context);
        // The cast throws ClassCastException if the dialog is built with a context that is not an
        // Activity, such as the application context.
        activity = (Activity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bs;
    }

    @Override
    protected void initViews() {
        MaterialRippleLayoutNowShrink size75Layout = (MaterialRippleLayoutNowShrink) findViewById(R
                .id.np);
        MaterialRippleLayoutNowShrink size90Layout = (MaterialRippleLayoutNowShrink) findViewById(R
                .id.nr);
        MaterialRippleLayoutNowShrink size85Layout = (MaterialRippleLayoutNowShrink) findViewById(R
                .id.nt);
        MaterialRippleLayoutNowShrink size80Layout = (MaterialRippleLayoutNowShrink) findViewById(R
                .id.nv);

        ImageView size75Iv = (ImageView) findViewById(R.id.nq);
        ImageView size90Iv = (ImageView) findViewById(R.id.ns);
        ImageView size85Iv = (ImageView) findViewById(R.id.nu);
        ImageView size80Iv = (ImageView) findViewById(R.id.nw);

        // 80 is the default when the preference has never been written, so on first use the 80 row
        // shows as selected.
        int boostNotificationSize = PrefsStore.getInstance().getInt("boost_notification_size", 80);

        // Only the four listed values select a row. Any other stored number, for example 70,
        // matches no case and leaves all four icons unselected.
        switch (boostNotificationSize) {
            case 75:
                size75Iv.setSelected(true);
                size90Iv.setSelected(false);
                size85Iv.setSelected(false);
                size80Iv.setSelected(false);
                break;
            case 90:
                size75Iv.setSelected(false);
                size90Iv.setSelected(true);
                size85Iv.setSelected(false);
                size80Iv.setSelected(false);
                break;
            case 85:
                size75Iv.setSelected(false);
                size90Iv.setSelected(false);
                size85Iv.setSelected(true);
                size80Iv.setSelected(false);
                break;
            case 80:
                size75Iv.setSelected(false);
                size90Iv.setSelected(false);
                size85Iv.setSelected(false);
                size80Iv.setSelected(true);
                break;
        }

        // All four click handlers follow the same order: save the size, notify the listener if one
        // is set, then dismiss. The preference is therefore updated even when no listener is
        // attached.
        size75Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsStore.getInstance().putInt("boost_notification_size", 75);
                if (sizeSelectListener != null) {
                    // The 75 choice sends its own string resource unformatted. The 80, 85 and 90
                    // choices format one shared string resource, each with a different argument
                    // resource.
                    sizeSelectListener.onSizeSelected(MyApplication.getInstance().getResources().getString(R.string
                            .iu));
                }
                dismiss();
            }
        });

        size90Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsStore.getInstance().putInt("boost_notification_size", 90);

                if (sizeSelectListener != null) {
                    sizeSelectListener.onSizeSelected(MyApplication.getInstance()
                            .getResources().getString(R.string
                                    .iv, MyApplication.getInstance().getResources().getString(R.string
                                    .o5)));
                }
                dismiss();
            }
        });

        size85Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsStore.getInstance().putInt("boost_notification_size", 85);

                if (sizeSelectListener != null) {
                    sizeSelectListener.onSizeSelected(MyApplication.getInstance()
                            .getResources().getString(R.string
                                    .iv, MyApplication.getInstance().getResources().getString(R.string
                                    .o4)));
                }
                dismiss();
            }
        });

        size80Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsStore.getInstance().putInt("boost_notification_size", 80);

                if (sizeSelectListener != null) {
                    sizeSelectListener.onSizeSelected(MyApplication.getInstance()
                            .getResources().getString(R.string
                                    .iv, MyApplication.getInstance().getResources().getString(R.string
                                    .o3)));
                }
                dismiss();
            }
        });
    }

    /**
     * Receives the localized label of the chosen size, not the number. A caller that needs the
     * number reads boost_notification_size from PrefsStore.
     */
    public interface SizeSelectListener {
        void onSizeSelected(String size);
    }
}
