/*
 * Binds AppInfo2 items into AppViewHolder rows for a RecyclerView, showing label, install date,
 * formatted APK size and an icon from AppIconLoader. It holds the caller's list by reference, so
 * the owner can sort or refill that list and then call updateItems. A row tap flips the check mark
 * at once and reports the row's adapter position through listener, which the owner uses to update
 * the item's selected flag and rebind.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class AppListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<AppInfo2> items = new ArrayList<>();
    public OnItemToggleListener listener;

    /**
     * Keeps the given list itself rather than a copy, so changes the caller makes show up after a
     * notify.
     */
    public AppListAdapter(Context context, List<AppInfo2> items) {
        this.context = context;
        this.items = items;
    }

    public final void updateItems(List<AppInfo2> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public interface OnItemToggleListener {
        void onItemToggled(int pos);
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public final long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AppViewHolder viewHolder = ((AppViewHolder) holder);
        final AppInfo2 app = items.get(position);
        viewHolder.nameView.setText(app.label);
        viewHolder.dateView.setText(app.installDate);
        viewHolder.sizeView.setText(Formatter.formatFileSize(context, app.size));
        viewHolder.iconView.setImageDrawable(AppIconLoader.loadIcon(app.packageName));
        // The check mark is the ImageView's selected state, set from app.selected on every bind
        // because holders are reused for other rows.
        if (app.selected) {
            viewHolder.checkBox.setSelected(true);
        } else {
            viewHolder.checkBox.setSelected(false);
        }
        // A fresh listener is set on each bind, replacing the one left from the row this holder
        // showed before.
        viewHolder.checkRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (viewHolder.checkBox.isSelected()) {
                    viewHolder.checkBox.setSelected(false);
                } else {
                    viewHolder.checkBox.setSelected(true);
                }
                // Skips the callback when the holder has no adapter position (-1), as while it is
                // being removed; listener must be set before any row is tapped.
                if (viewHolder.getAdapterPosition() != RecyclerView.NO_ID) {
                    listener.onItemToggled(viewHolder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(parent);
    }
}
