/*
 * Lists apps as rows with an icon and name, where tapping a row's action text moves that app into
 * the boost ignore list. The tap drops the entry from items, redraws every row and saves
 * entry.path through IgnoreList.addIgnored.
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

public final class IgnoreListAdapter extends RecyclerView.Adapter {
    private Context context;
    List<AppEntry> items;
    private IgnoreList ignoreManager;

    public final class IgnoreHolder extends RecyclerView.ViewHolder {
        public CustomFontTextView actionText;
        public ImageView iconImage;
        public TextView nameText;

        public IgnoreHolder(View view) {
            super(view);
            this.iconImage = view.findViewById(R.id.rz);
            this.nameText = view.findViewById(R.id.o7);
            this.actionText = view.findViewById(R.id.s0);
        }
    }

    public IgnoreListAdapter(Context context, List<AppEntry> list) {
        this.context = context;
        this.items = list;
        // Builds IgnoreList's instance if needed, which loads the saved set before any addIgnored
        // call writes it back over the stored one.
        this.ignoreManager = IgnoreList.getInstance();
    }

    @Override
    public final int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final IgnoreHolder ignoreHolder = (IgnoreHolder) viewHolder;
        final AppEntry entry = (AppEntry) this.items.get(i);

        new StringBuilder().append(entry.path).append(";;;").append(entry.name);
        ignoreHolder.iconImage.setImageDrawable(AppIconLoader2.getAppIcon(entry.path));
        ignoreHolder.nameText.setText(entry.name);
        // The captured i stays current because notifyDataSetChanged rebinds every row and sets new
        // listeners with current indices.
        ignoreHolder.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Errors, such as an index that no longer exists, are swallowed, and then the path
                // is not saved.
                try {
                    IgnoreListAdapter.this.items.remove(i);
                    IgnoreListAdapter.this.notifyDataSetChanged();
                    IgnoreList.addIgnored(entry.path);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new IgnoreHolder(View.inflate(this.context, R.layout.co, null));
    }
}
