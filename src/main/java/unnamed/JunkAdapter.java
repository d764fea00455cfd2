package unnamed;

import java.util.ArrayList;

/**
 * The junk result list: each group header, followed by its rows while it is open. The clean
 * animation takes rows off the top (refreshItem) and then all of them (markItemsDone).
 */
public final class JunkAdapter extends ItemAdapter {
    public interface AdapterListener {
        /**
         * The header at this position of getItems() changed its check.
         */
        void onGroupCheckChanged(int position);

        /**
         * A row of the group with this header id changed its check.
         */
        void onChildCheckChanged(int headerId);
    }

    public AdapterListener listener;
    private final ArrayList<ExpandableHeaderItem> items;
    private final ArrayList<ListItem> rows = new ArrayList<>();
    private int removedRows;

    public JunkAdapter(ArrayList<ExpandableHeaderItem> items) {
        this.items = items;
    }

    public final ArrayList<ExpandableHeaderItem> getItems() {
        return items;
    }

    private void buildRows() {
        rows.clear();
        for (ExpandableHeaderItem header : items) {
            // Group 100000 is never filled nor finished, so it is not shown.
            if (header.headerId == 100000) {
                continue;
            }
            rows.add(header);
            if (header.expanded && header.subItems != null) {
                for (JunkItem2 item : header.subItems) {
                    item.setParent(header);
                    rows.add(item);
                }
            }
        }
        for (int i = 0; i < removedRows && !rows.isEmpty(); i++) {
            rows.remove(0);
        }
    }

    @Override
    public final ListItem getItem(int position) {
        return rows.get(position);
    }

    @Override
    public final int getItemCount() {
        buildRows();
        return rows.size();
    }

    /**
     * Takes the row at this position off the list.
     */
    public final void refreshItem(int position) {
        if (position < getItemCount()) {
            removedRows++;
            notifyItemRemoved(position);
        }
    }

    /**
     * Takes the first count rows off the list.
     */
    public final void markItemsDone(int count) {
        removedRows += count;
        notifyItemRangeRemoved(0, count);
    }

    /**
     * Closes every group, so that only the headers are left for the clean animation.
     */
    public final void finishAnimations() {
        for (ExpandableHeaderItem header : items) {
            header.expanded = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Opens or closes the group at this position.
     */
    public final void setItemChecked(int position, boolean expanded) {
        if (position < items.size()) {
            items.get(position).expanded = expanded;
            notifyDataSetChanged();
        }
    }
}
