/*
 * Common base for checkable file-list adapters. It keeps the context and the list given at
 * construction, storing the caller's list object itself rather than a copy. It also holds a check
 * listener that stays null until setListener is called, so subclasses test it before use.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

public abstract class BaseFileAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected ItemCheckListener<T> listener;
    protected Context context;
    protected ArrayList<T> items;

    public BaseFileAdapter(Context context, ArrayList<T> items) {
        this.context = context;
        this.items = items;
    }


    public final void setListener(ItemCheckListener<T> listener) {
        this.listener = listener;
    }
}
