package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import junk.cleaner.junthree.R;

/**
 * One result group of the junk scan (layout d3): title, total size, a spinner while the group
 * is scanning (depth 0; 1 when done) and a check icon by iconState (0 all selected, 1 none, 2
 * some). Tapping the row opens or closes its rows; tapping the check selects all or none and
 * tells the adapter's listener.
 */
public final class ExpandableHeaderItem implements ListItem, SectionHeader, Cloneable {
    public int headerId;
    public String title2;
    public ArrayList<JunkItem2> subItems;
    public long totalSize;
    public int depth;
    public int iconState;
    public boolean expanded;

    public ExpandableHeaderItem(int headerId) {
        this.headerId = headerId;
    }

    /**
     * Shallow: the copy shares subItems with this group.
     */
    public final ExpandableHeaderItem copy() throws CloneNotSupportedException {
        return (ExpandableHeaderItem) super.clone();
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.d3;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new HeaderViewHolder(view);
    }

    @Override
    public final void bindViewHolder(final ItemAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        headerHolder.titleView.setText(title2);
        headerHolder.sizeView.setText(Formatter.formatShortFileSize(holder.itemView.getContext(), totalSize));
        headerHolder.progressView.setVisibility(depth == 0 ? View.VISIBLE : View.GONE);
        headerHolder.checkView.setImageResource(iconState == 0 ? R.drawable.k9 : iconState == 1 ? R.drawable.ki : R.drawable.k_);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expanded = !expanded;
                adapter.notifyDataSetChanged();
            }
        });
        headerHolder.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iconState = iconState == 0 ? 1 : 0;
                if (adapter instanceof JunkAdapter) {
                    JunkAdapter junkAdapter = (JunkAdapter) adapter;
                    if (junkAdapter.listener != null) {
                        junkAdapter.listener.onGroupCheckChanged(junkAdapter.getItems().indexOf(ExpandableHeaderItem.this));
                    }
                }
            }
        });
    }

    @Override
    public final boolean matchesQuery(String query) {
        return title2 != null && title2.toLowerCase().trim().contains(query);
    }

    static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView sizeView;
        final ProgressBar progressView;
        final ImageView checkView;

        HeaderViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.junk_header_title);
            sizeView = (TextView) view.findViewById(R.id.junk_header_size);
            progressView = (ProgressBar) view.findViewById(R.id.junk_header_progress);
            checkView = (ImageView) view.findViewById(R.id.junk_header_check);
        }
    }
}
