/*
 * Draws a solid one-color divider after each RecyclerView item and reserves room for it.
 * getItemOffsets adds dividerSize pixels below every item, or to its right in the other
 * orientation. onDraw paints a ColorDrawable into that gap, placed at each visible child's edge
 * plus its margin.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import junk.cleaner.junthree.R;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private int dividerColor;
    private Drawable divider;
    private int dividerSize;
    /**
     * 1 means items stack vertically with dividers below them; any other value puts dividers to
     * the right. Nothing in this class changes it from 1.
     */
    private int orientation = 1;

    public DividerItemDecoration(Resources resources) {
        this.dividerSize = resources.getDimensionPixelSize(R.dimen.iz);
        this.dividerColor = resources.getColor(R.color.ia);
        this.divider = new ColorDrawable(this.dividerColor);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView) {
        int start;
        int end;
        int number;
        int index;
        int edge;
        View child;
        RecyclerView.LayoutParams params;
        int otherEdge;
        // The divider spans the list's width inside its padding. Example: a child with bottom 200,
        // bottomMargin 4 and a 2-pixel divider gets bounds from y 204 to y 206.
        if(this.orientation == 1) {
            start = recyclerView.getPaddingLeft();
            end = recyclerView.getWidth();
            number = recyclerView.getPaddingRight();
            end -= number;
            number = recyclerView.getChildCount();

            for(index = 0; index < number; ++index) {
                child = recyclerView.getChildAt(index);
                params = (RecyclerView.LayoutParams) child.getLayoutParams();
                otherEdge = child.getBottom();
                edge = params.bottomMargin + otherEdge;
                otherEdge = edge + this.dividerSize;
                this.divider.setBounds(start, edge, end, otherEdge);
                this.divider.draw(canvas);
            }
        } else {
            // The divider spans the list's height inside its padding, starting at each child's
            // right edge plus its rightMargin.
            start = recyclerView.getPaddingTop();
            end = recyclerView.getHeight();
            number = recyclerView.getPaddingBottom();
            end -= number;
            number = recyclerView.getChildCount();

            for(index = 0; index < number; ++index) {
                child = recyclerView.getChildAt(index);
                params = (RecyclerView.LayoutParams) child.getLayoutParams();
                otherEdge = child.getRight();
                otherEdge += params.rightMargin;
                edge = otherEdge + this.dividerSize;
                this.divider.setBounds(otherEdge, start, edge, end);
                this.divider.draw(canvas);
            }
        }

    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        // The base implementation forwards to the two-argument onDraw above, which does the
        // drawing.
        super.onDraw(canvas, recyclerView, state);
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        if(this.orientation == 1) {
            // Applied to every item including the last, so the final item also gets space and a
            // divider after it.
            rect.set(0, 0, 0, this.dividerSize);
        } else {
            rect.set(0, 0, this.dividerSize, 0);
        }
    }
}
