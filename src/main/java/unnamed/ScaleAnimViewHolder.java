package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import junk.cleaner.junthree.R;

/**
 * Holder of a junk row (layout d2): title, size, check icon, app icon, divider, the check's click
 * area, the header that opens the sub-paths and the layout that holds them.
 */
public class ScaleAnimViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView arrowTextView;
    public ImageView arrowView;
    public ImageView iconView;
    public View dividerView;
    public View clickLayout;
    public View headerLayout;
    public LinearLayout contentLayout;
    public int position;

    public ScaleAnimViewHolder(View view, ItemAdapter adapter) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.junk_item_title);
        arrowTextView = (TextView) view.findViewById(R.id.junk_item_size);
        arrowView = (ImageView) view.findViewById(R.id.junk_item_check);
        iconView = (ImageView) view.findViewById(R.id.junk_item_icon);
        dividerView = view.findViewById(R.id.junk_item_divider);
        clickLayout = view.findViewById(R.id.junk_item_check_area);
        headerLayout = view.findViewById(R.id.junk_item_header);
        contentLayout = (LinearLayout) view.findViewById(R.id.junk_item_content);
    }
}
