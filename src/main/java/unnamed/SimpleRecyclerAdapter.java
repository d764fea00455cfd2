package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter whose subclasses build the row view and then the holder around it.
 */
public abstract class SimpleRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(createItemView(parent));
    }

    public abstract VH onCreateViewHolder(View itemView);

    public abstract View createItemView(ViewGroup parent);
}
