/*
 * Row holder for the app list: it passes the parent and row layout to BaseViewHolder, then looks
 * up the name, date, size, icon, check area and check mark views from itemView once so binding can
 * reuse them.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import junk.cleaner.junthree.R;

public final class AppViewHolder extends BaseViewHolder {
    TextView nameView;
    FrameLayout checkRow;
    TextView dateView;
    TextView sizeView;
    ImageView iconView;
    /**
     * The check mark is an ImageView; its selected state, not a checked property, shows whether
     * the app is chosen.
     */
    ImageView checkBox;

    public AppViewHolder(ViewGroup parent) {
        super(parent, R.layout.e_);
        nameView = (TextView) itemView.findViewById(R.id.t0);
        checkRow = (FrameLayout) itemView.findViewById(R.id.x3);
        dateView = (TextView) itemView.findViewById(R.id.x4);
        sizeView = (TextView) itemView.findViewById(R.id.x5);
        iconView = (ImageView) itemView.findViewById(R.id.image);
        checkBox = (ImageView) itemView.findViewById(R.id.x6);
    }
}
