/*
 * Custom ViewGroup that shows one group of similar photos as a three-column grid of square tiles,
 * each with a check mark and, for the photo flagged best, an extra badge. setPosition picks the
 * group from ScanState.groups and posts a GridBuilder, so the build runs on the view's message
 * queue after the call returns. Tiles are placed with direct layout calls; onLayout only records
 * width and tile size. A check-mark click flips the photo's selected flag and keeps the host
 * SimilarSDKActivity's selectedCount, its clean button and the ScanState totals in step.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.WeakHashMap;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.MyApplication;
import junk.cleaner.junthree.similar.activity.SimilarSDKActivity;

public class SimilarImageGrid extends ViewGroup
{
    /**
     * Set to 3 by every buildGrid call; rows is the matching row count for the current items.
     */
    int columns;
    protected Context context;
    /**
     * Group whose photos list is also items; the click handler writes selection through it.
     */
    private SimilarGroup currentGroup;
    int itemSize;
    List<PhotoItem> items;
    int rows;
    float spacing;
    /**
     * Stays 0 until onLayout has run; setFramlayout derives the tile side from it.
     */
    private int width;
    // Photos already taken into an activity's selectedCount by a grid build; later changes come from clicks.
    private static final Map<PhotoItem, WeakReference<Context>> countedPhotos = new WeakHashMap<PhotoItem, WeakReference<Context>>();

    {
        // Gap in pixels between tiles: tile width subtracts two gaps, and grid height adds rows-1
        // gaps.
        this.spacing = 3.0f;
        this.items = new ArrayList<PhotoItem>();
    }

    public SimilarImageGrid(final Context context) {
        super(context);
        this.context = context;
    }

    public SimilarImageGrid(final Context context, final AttributeSet set) {
        super(context, set);
        this.context = context;
    }

    /**
     * Rows is the ceiling of items/3, e.g. 7 photos give 7/3 = 2 plus 1 for the remainder, so 3
     * rows.
     */
    static void buildGrid(final SimilarImageGrid grid) {
        // Clearing first makes a rebuild replace the old tiles instead of appending to them.
        grid.removeAllViews();
        final int size = grid.items.size();
        grid.columns = 3;
        grid.rows = size / grid.columns;
        if (size % grid.columns > 0) {
            ++grid.rows;
        }
        final int itemSize = grid.itemSize;
        // Needs non-null layout params, so the grid must already sit in a parent; with itemSize
        // 100 and 3 rows the height is 300 + 3*2 = 306 px.
        final ViewGroup.LayoutParams layoutParams = grid.getLayoutParams();
        layoutParams.height = (int)(itemSize * grid.rows + grid.spacing * (grid.rows - 1));
        grid.setLayoutParams(layoutParams);
        for (int i = 0; i < size; ++i) {
            grid.setFramlayout(i);
        }
    }
    
    final void setFramlayout(final int n) {
        // Same formula as itemSize in onLayout: width 306 with spacing 3 gives (306 - 6) / 3 =
        // 100.
        final int n2 = (int)((this.width - this.spacing * 2.0f) / 3.0f);
        final int[] array = new int[2];
        // Search for the row and column of index n, equal to n/columns and n%columns; e.g. n = 4
        // gives row 1, column 1.
        for (int i = 0; i < this.rows; ++i) {
            for (int j = 0; j < this.columns; ++j) {
                if (this.columns * i + j == n) {
                    array[0] = i;
                    array[1] = j;
                    break;
                }
            }
        }
        // Left offset is column times (tile + gap): column 1 with tile 100 and spacing 3 gives x =
        // 103.
        final int n3 = (int)((n2 + this.spacing) * array[1]);
        final int n4 = (int)((n2 + this.spacing) * array[0]);
        final FrameLayout frameLayout = new FrameLayout(this.context);
        frameLayout.layout(n3, n4, n3 + n2, n4 + n2);
        final ImageView imageView = new ImageView(this.context);
        imageView.layout(0, 0, n2, n2);
        // Loaded through the application context, so the image request follows the application's
        // lifecycle, not the activity's.
        Glide.with(MyApplication.getInstance()).load(this.items.get(n).path).centerCrop().dontAnimate().into(imageView);
        frameLayout.addView(imageView);
        final ImageView checkMark = new ImageView(this.context);
        // The clickable box is a 164 px square inset 16 px from the tile's top-right; left and
        // bottom padding of 100 push the drawn mark into its top-right 64 px.
        checkMark.layout(n2 - 180, 16, n2 - 16, 180);
        checkMark.setPadding(100, 0, 0, 100);
        checkMark.setImageDrawable(this.context.getResources().getDrawable(R.drawable.e5));
        frameLayout.addView(checkMark);
        final WeakReference<Context> countedIn = countedPhotos.get(this.items.get(n));
        // A photo is counted only when the map has no entry for it or the entry points at another
        // context, so rebuilding in the same activity leaves selectedCount unchanged while a new
        // activity instance counts it again.
        final boolean firstBuild = countedIn == null || countedIn.get() != this.context;
        if (firstBuild) {
            countedPhotos.put(this.items.get(n), new WeakReference<Context>(this.context));
        }
        if (this.items.get(n).selected) {
            checkMark.setSelected(true);
            ((SimilarSDKActivity)this.context).cleanButton.setEnabled(this.items.get(n).selected);
            if (firstBuild) {
                ++((SimilarSDKActivity)this.context).selectedCount;
            }
        }
        else {
            checkMark.setSelected(false);
        }
        if (this.items.get(n).best) {
            final ImageView imageView2 = new ImageView(this.context);
            // Badge box is 180 px wide at the tile's bottom-left; top and right padding of 80 push
            // the drawable to its lower-left.
            imageView2.layout(5, n2 - 180, 185, n2 - 5);
            imageView2.setPadding(0, 80, 80, 0);
            imageView2.setImageDrawable(this.context.getResources().getDrawable(R.drawable.na));
            frameLayout.addView(imageView2);
        }
        checkMark.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The loop body runs once: the break after the try or a return in the catch leaves
                // it.
                while (true) {
                    try {
                        // An index equal to the list size is ignored; any other out-of-range index
                        // throws from get and lands in the catch below.
                        if (n != SimilarImageGrid.this.items.size()) {
                            if (SimilarImageGrid.this.items.get(n).selected) {
                                checkMark.setSelected(false);
                                SimilarImageGrid.this.items.get(n).selected = false;
                            }
                            else {
                                checkMark.setSelected(true);
                                // Writes through currentGroup.photos, which is the same list as
                                // items since setPosition assigned it.
                                SimilarImageGrid.this.currentGroup.photos.get(n).selected = true;
                                // The first selection in a group adds the group to
                                // ScanState.visibleGroups; hasSelection stops it being added
                                // twice.
                                if (!SimilarImageGrid.this.currentGroup.hasSelection) {
                                    SimilarImageGrid.this.currentGroup.hasSelection = true;
                                    ScanState.visibleGroups.add(SimilarImageGrid.this.currentGroup);
                                }
                            }
                            // Branches on the new state: selecting adds the photo's size and one
                            // to the ScanState totals, deselecting subtracts them.
                            if (SimilarImageGrid.this.items.get(n).selected) {
                                ++((SimilarSDKActivity)SimilarImageGrid.this.context).selectedCount;
                                // The clean button changes only on the 0 to 1 and 1 to 0 steps of
                                // selectedCount.
                                if (((SimilarSDKActivity)SimilarImageGrid.this.context).selectedCount == 1) {
                                    ((SimilarSDKActivity)SimilarImageGrid.this.context).cleanButton.setEnabled(SimilarImageGrid.this.items.get(n).selected);
                                }
                                ScanState.totalSize += SimilarImageGrid.this.items.get(n).size;
                                ++ScanState.totalCount;
                            }
                            else {
                                --((SimilarSDKActivity)SimilarImageGrid.this.context).selectedCount;
                                if (((SimilarSDKActivity)SimilarImageGrid.this.context).selectedCount == 0) {
                                    ((SimilarSDKActivity)SimilarImageGrid.this.context).cleanButton.setEnabled(SimilarImageGrid.this.items.get(n).selected);
                                }
                                ScanState.totalSize -= SimilarImageGrid.this.items.get(n).size;
                                --ScanState.totalCount;
                            }
                            // Every toggle clears ScanState.sorted before the activity refreshes
                            // its summary.
                            ScanState.sorted = false;
                            ((SimilarSDKActivity)SimilarImageGrid.this.context).updateSummary();
                        }
                    }
                    catch (Exception ex) {
                        try {
                            ErrorLogger2.log(ex);
                            return;
                        }
                        catch (Exception ex2) {
                            return;
                        }
                    }
                    break;
                }
            }
        });
        this.addView(frameLayout);
    }
    
    @Override
    protected void onLayout(final boolean b, final int n, final int n2, final int n3, final int n4) {
        // Children keep the bounds setFramlayout gave them; nothing is repositioned here.
        this.width = n3 - n;
        this.itemSize = (int)((this.width - this.spacing * 2.0f) / 3.0f);
    }
    
    @Override
    protected void onMeasure(final int n, final int n2) {
        super.onMeasure(n, n2);
    }
    
    public void setPosition(final int n) {
        // n indexes ScanState.groups; items becomes that group's photos before the posted build
        // reads it.
        this.currentGroup = ScanState.groups.get(n);
        this.items = this.currentGroup.photos;
        this.post(new GridBuilder(this));
    }

    /**
     * TimerTask here serves only as the Runnable passed to post.
     */
    static final class GridBuilder extends TimerTask
    {
        final SimilarImageGrid grid;

        GridBuilder(final SimilarImageGrid grid) {
            super();
            this.grid = grid;
        }

        @Override
        public final void run() {
            buildGrid(this.grid);
        }
    }
}
