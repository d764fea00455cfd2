/*
 * Shows a list of AppItem entries in a RecyclerView, each row with the app's icon, its name and a
 * check image, and lets a tap on the row toggle whether that app's package is in the IgnoreList
 * set. Rows are bound from the items list by position. The click handler flips the item's selected
 * flag, updates the ignore set through IgnoreList's static add and remove calls, and sets the
 * check image to match. The check image's selected state is always the opposite of the item's
 * selected flag.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import junk.cleaner.junthree.R;

public final class AppSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final IgnoreList cache;
    /**
     * The adapter keeps this list as passed in and reads it by position on every bind and every
     * click, so changes to it show up in rows.
     */
    List<AppItem> items;
    private Context context;

    public AppSelectAdapter(Context c, List<AppItem> items) {
        this.context = c;
        this.items = items;

        Context appContext = c.getApplicationContext();
        cache = IgnoreList.getInstance(appContext);
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder_, final int position) {
        final AppViewHolder holder = (AppViewHolder) holder_;
        holder.iconView.setImageDrawable(AppIconLoader2.getAppIcon(items.get(position).packageName));
        holder.nameView.setText(items.get(position).appName);
        // Inverse mapping: an item with selected true gets an unselected check image, and one with
        // false gets a selected image.
        if (items.get(position).selected) {
            holder.checkBox.setSelected(false);
        } else {
            holder.checkBox.setSelected(true);
        }
        holder.checkBox.setTag(items.get(position).packageName);
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener uses the position captured at bind time. For example, a selected
                // item becomes unselected, its package is removed from the ignore set, and its
                // check image becomes selected.
                if (items.get(position).selected) {
                    holder.checkBox.setSelected(true);
                    IgnoreList.removeFromIgnoreSet(items.get(position).packageName);
                    items.get(position).selected = false;
                } else {
                    holder.checkBox.setSelected(false);
                    IgnoreList.addToIgnoreSet(items.get(position).packageName);
                    items.get(position).selected = true;
                }
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppViewHolder appViewHolder = new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.ds, null));
        return appViewHolder;
    }

    /**
     * Looks up the four row views once per inflated view, so binding only sets their contents.
     */
    static final class AppViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameView;
        public ImageView checkBox;
        public LinearLayout clickArea;

        public AppViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.rz);
            nameView = (TextView) itemView.findViewById(R.id.o7);
            checkBox = (ImageView) itemView.findViewById(R.id.ge);
            clickArea = (LinearLayout) itemView.findViewById(R.id.sr);
        }
    }
}
