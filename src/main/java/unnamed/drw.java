package unnamed;

import android.support.v7.widget.RecyclerView;

import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

/**
 * Swipe listener of the notification list: moving is refused, a swiped-away row reports its
 * position to {@link #a(int)}.
 */
public abstract class drw implements OnItemMoveListener {

    @Override
    public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        return false;
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
        a(srcHolder.getAdapterPosition());
    }

    public abstract void a(int position);
}
