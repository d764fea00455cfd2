/*
 * Holds the views of one process row: icon, name, selection indicator, the clickable container and
 * five bar segments, all found by id in itemView when the holder is built. The fields are
 * package-private, so ProcessAdapter sets them directly, and the two helper methods color all five
 * segments at once for the lowest and highest importance levels.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.MyApplication;

public final class ProcessViewHolder extends BaseViewHolder {
    ImageView appIcon;
    LinearLayout itemLayout;
    TextView nameView;
    View segment1;
    View segment2;
    View segment3;
    View segment4;
    View segment5;
    ImageView selectedIndicator;

    public ProcessViewHolder(ViewGroup parentView) {
        super(parentView, R.layout.cw);
        // The lookups read from itemView once BaseViewHolder has been given the parent and
        // R.layout.cw; an id not found there leaves its field null.
        this.appIcon = (ImageView) itemView.findViewById(R.id.ss);
        this.selectedIndicator = (ImageView) itemView.findViewById(R.id.sy);
        this.nameView = (TextView) itemView.findViewById(R.id.lk);
        this.itemLayout = (LinearLayout) itemView.findViewById(R.id.sr);
        this.segment1 = itemView.findViewById(R.id.st);
        this.segment2 = itemView.findViewById(R.id.su);
        this.segment3 = itemView.findViewById(R.id.sv);
        this.segment4 = itemView.findViewById(R.id.sw);
        this.segment5 = itemView.findViewById(R.id.sx);
    }

    /**
     * Used by ProcessAdapter for importance 0 and 1: segment1 gets R.color.dg and the other four
     * get R.color.dh.
     */
    final void showLowLevel() {
        this.segment1.setBackgroundColor(
                MyApplication.getInstance().getResources().getColor(R.color.dg));
        this.segment2.setBackgroundColor(
                MyApplication.getInstance().getResources().getColor(R.color.dh));
        this.segment3.setBackgroundColor(
                MyApplication.getInstance().getResources().getColor(R.color.dh));
        this.segment4.setBackgroundColor(
                MyApplication.getInstance().getResources().getColor(R.color.dh));
        this.segment5.setBackgroundColor(
                MyApplication.getInstance().getResources().getColor(R.color.dh));
    }

    /**
     * Used for importance 5 and above: all five segments get R.color.dj.
     */
    final void showHighLevel() {
        this.segment1.setBackgroundColor(
                MyApplication.getInstance().getResources().getColor(R.color.dj));
        this.segment2.setBackgroundColor(
                MyApplication.getInstance().getResources().getColor(R.color.dj));
        this.segment3.setBackgroundColor(
                MyApplication.getInstance().getResources().getColor(R.color.dj));
        this.segment4.setBackgroundColor(
                MyApplication.getInstance().getResources().getColor(R.color.dj));
        this.segment5.setBackgroundColor(
                MyApplication.getInstance().getResources().getColor(R.color.dj));
    }
}
