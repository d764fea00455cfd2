/*
 * Dialog that shows one scanned app's icon, name, status detail, virus name, version and size.
 * newInstance stores the six strings in the fragment arguments, and onCreateView reads them back
 * into fields and fills the views, so the values return when the system recreates the fragment.
 * One button only closes the dialog; the other calls listener.onAction first and then closes it.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.view.MaterialRippleLayoutNowShrink;
import junk.cleaner.junthree.boost.boostdeep.view.BaseDialogFragment;

public final class VirusInfoDialog extends BaseDialogFragment {
    String statusDetail;
    String size;
    String appName;
    String virusName;
    /**
     * Must be set by the caller before the action button can be pressed, since it is used with no
     * null check.
     */
    public ActionListener listener;
    String version;
    String packageName;
    private boolean showPending = false;

    public static VirusInfoDialog newInstance(String packageName, String appName, String statusDetail, String virusName, String version, String size) {
        VirusInfoDialog fragment = new VirusInfoDialog();
        Bundle args = new Bundle();
        args.putString("packageName", packageName);
        args.putString("appName", appName);
        args.putString("statusDetail", statusDetail);
        args.putString("virusName", virusName);
        args.putString("version", version);
        args.putString("size", size);
        // The fragment manager keeps the arguments across recreation, unlike the fields, which
        // onCreateView refills from them.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        // With showPending false, as it starts, the call goes straight to the base class's show.
        if (!this.showPending) {
            super.show(manager, tag);
            return;
        }
        this.showPending = true;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initDialog runs only after the base onCreate has finished.
        initDialog();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.bx, container);
        // A key absent from the arguments falls back to an empty string, so its text view is left
        // blank.
        this.packageName = getArguments().getString("packageName", "");
        this.appName = getArguments().getString("appName", "");
        this.statusDetail = getArguments().getString("statusDetail", "");
        this.virusName = getArguments().getString("virusName", "");
        this.version = getArguments().getString("version", "");
        this.size = getArguments().getString("size", "");
        ((MaterialRippleLayoutNowShrink) dialogView.findViewById(R.id.ob)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                VirusInfoDialog.this.dismiss();
            }
        });
        ((MaterialRippleLayoutNowShrink) dialogView.findViewById(R.id.oc)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // The listener runs before dismiss, so it acts while the dialog is still showing.
                VirusInfoDialog.this.listener.onAction();
                VirusInfoDialog.this.dismiss();
            }
        });
        ImageView icon = (ImageView) dialogView.findViewById(R.id.o6);
        TextView title = (TextView) dialogView.findViewById(R.id.o7);
        TextView description = (TextView) dialogView.findViewById(R.id.o8);
        TextView virusNameTextView = (TextView) dialogView.findViewById(R.id.o9);
        TextView versionTextView = (TextView) dialogView.findViewById(R.id.o_);
        TextView sizeTextView = (TextView) dialogView.findViewById(R.id.oa);
        icon.setImageDrawable(AppIconLoader2.getAppIcon(this.packageName));
        title.setText(this.appName);
        description.setText(this.statusDetail);
        virusNameTextView.setText(this.virusName);
        versionTextView.setText(this.version);
        sizeTextView.setText(this.size);
        return dialogView;
    }

    public interface ActionListener {
        void onAction();
    }
}
