package unnamed;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter whose rows are ListItems: the view type is the row's layout, which is
 * inflated here, and the row makes and binds its own holder.
 */
public abstract class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final SparseArray<ListItem> itemsByLayout = new SparseArray<>();

    public abstract ListItem getItem(int position);

    @Override
    public int getItemViewType(int position) {
        ListItem item = getItem(position);
        itemsByLayout.put(item.getLayoutRes(), item);
        return item.getLayoutRes();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return itemsByLayout.get(viewType).createViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        getItem(position).bindViewHolder(this, holder, position);
    }
}
