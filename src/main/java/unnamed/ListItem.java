package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of an ItemAdapter: it names its layout and makes and binds its own view holder.
 */
public interface ListItem {
    int getLayoutRes();

    RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter);

    void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position);

    boolean matchesQuery(String query);
}
