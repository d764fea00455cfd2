/*
 * Binds a list of ProcessInfoItem rows. Each row shows the app icon loaded by package name, the
 * label, a percentage as text and on a progress bar, and a check icon. Tapping a row flips the
 * item's own selected flag and the icon together. Because selection lives in the data list, a
 * recycled row shows the right state each time it is bound again.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import junk.cleaner.junthree.R;

public final class BatteryAdapter extends RecyclerView.Adapter {

    /**
     * Untyped list whose elements are cast to ProcessInfoItem when bound; the constructor replaces
     * this empty default with the caller's own list.
     */
    public ArrayList items = new ArrayList ();
    private Context context;

    public BatteryAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final BatteryAdapter.ItemViewHolder holder = (BatteryAdapter.ItemViewHolder) viewHolder;
        // Tags the row view with its bind-time position, boxed as an Integer.
        holder.itemView.setTag(Integer.valueOf(position));
        final ProcessInfoItem item = (ProcessInfoItem) this.items.get(position);
        holder.icon.setImageDrawable(AppIconLoader.loadIcon(item.packageName));
        holder.nameText.setText(item.label);
        // percentText is shown with a percent sign appended, so 42 becomes "42%"; percentValue
        // separately drives the bar.
        holder.percentText.setText(item.percentText + "%");
        holder.progressBar.setProgress(item.percentValue);
        holder.checkIcon.setSelected(item.selected);
        // A new listener is set on every bind, so a recycled row toggles the item it now shows and
        // not the one it showed before.
        holder.container.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                ProcessInfoItem clicked = item;
                boolean selected;
                if(item.selected) {
                    selected = false;
                } else {
                    selected = true;
                }
                // The flag is flipped on the item first and the icon is then set from that flag,
                // which keeps the two in step.
                clicked.selected = selected;
                ImageView checkIcon = holder.checkIcon;
                selected = item.selected;
                checkIcon.setSelected(selected);
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the list itself; the parent
        // is still passed so the row's layout parameters resolve.
        View view = LayoutInflater.from(this.context).inflate(R.layout.cx, parent, false);
        return new BatteryAdapter.ItemViewHolder(view);
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView checkIcon;
        LinearLayout container;
        ImageView icon;
        TextView nameText;
        TextView percentText;
        ProgressBar progressBar;

        public ItemViewHolder(View view) {
            super(view);
            this.icon = (ImageView)view.findViewById(R.id.image);
            this.nameText = (TextView)view.findViewById(R.id.t0);
            this.percentText = (TextView)view.findViewById(R.id.g3);
            this.checkIcon = (ImageView)view.findViewById(R.id.t2);
            this.progressBar = (ProgressBar)view.findViewById(R.id.t1);
            this.container = (LinearLayout)view.findViewById(R.id.sz);
        }
    }
}
