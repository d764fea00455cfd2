/*
 * Works like IgnoreListAdapter in the other direction: each row shows an ignored app's icon and
 * name, and tapping its action text drops the entry from items, redraws every row and takes
 * entry.path out of the boost ignore list via IgnoreList.removeIgnored.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.junk.view.CustomFontTextView;

public final class RestoreListAdapter extends RecyclerView.Adapter {
    private Context context;
    public List<AppEntry> items;
    private IgnoreList ignoreManager;

    public final class RestoreHolder extends RecyclerView.ViewHolder {
        public CustomFontTextView actionText;
        public ImageView iconImage;
        public TextView nameText;

        public RestoreHolder(View view) {
            super(view);
            this.iconImage = view.findViewById(R.id.rz);
            this.nameText = view.findViewById(R.id.o7);
            this.actionText = view.findViewById(R.id.s0);
        }
    }

    public RestoreListAdapter(Context context, List<AppEntry> list) {
        this.context = context;
        this.items = list;
        // Makes sure the saved ignore set is loaded into IgnoreList's static field before
        // removeIgnored saves the smaller set.
        this.ignoreManager = IgnoreList.getInstance();
    }

    @Override
    public final int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final RestoreHolder restoreHolder = (RestoreHolder) viewHolder;
        final AppEntry entry = (AppEntry) this.items.get(i);
        restoreHolder.iconImage.setImageDrawable(AppIconLoader2.getAppIcon(entry.path));
        restoreHolder.nameText.setText(entry.name);
        // Each bind replaces the listener, so i matches the row after notifyDataSetChanged
        // rebinds.
        restoreHolder.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Nothing catches here, so an index that no longer exists throws out of the click.
                RestoreListAdapter.this.items.remove(i);
                RestoreListAdapter.this.notifyDataSetChanged();
                IgnoreList.removeIgnored(entry.path);
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RestoreHolder(View.inflate(this.context, R.layout.cp, null));
    }
}
