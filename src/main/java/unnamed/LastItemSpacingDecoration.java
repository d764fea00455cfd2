/*
 * RecyclerView decoration that adds bottom space under the final adapter item: 60 dp by default or
 * a caller-given dp value, converted to pixels once.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class LastItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public LastItemSpacingDecoration() {
        this.spacing = (int) DensityUtils.dpToPx(60.0f);
    }

    public LastItemSpacingDecoration(int i) {
        this.spacing = (int) DensityUtils.dpToPx((float) i);
    }

    @Override
    public final void getItemOffsets(Rect rect, int i, RecyclerView recyclerView) {
        // Only the last item gets extra space below it
        if (i == recyclerView.getAdapter().getItemCount() - 1) {
            rect.set(0, 0, 0, this.spacing);
        }
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // The superclass version forwards to the position-based overload above with the view's
        // layout position, which is where the spacing is applied.
        super.getItemOffsets(rect, view, recyclerView, state);
    }
}
