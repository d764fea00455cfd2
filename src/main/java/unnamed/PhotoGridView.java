/*
 * Lays out a group's photos as a hand-built three-column grid of square cells, each holding a
 * Glide-loaded thumbnail, a selection toggle and, for the photo marked best, a tag. setPosition
 * stores the group and posts a task that clears the old cells, sets this view's height for the
 * needed rows and builds one cell per photo through setFramlayout. The task reads the width and
 * cell size that onLayout records. Toggles write selected flags into the group's photos and keep
 * the hosting SimilarSDKActivity's counters, its static size totals and a per-context set of
 * counted photos in step, so the context must be that activity.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;
import java.util.WeakHashMap;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.MyApplication;
import junk.cleaner.junthree.similar.activity.SimilarSDKActivity;

public class PhotoGridView extends ViewGroup {
    int columnCount;

    int rowCount;
    /**
     * Gap in pixels between cells, used both across and down; with two gaps per row, a cell is
     * (width - 6) / 3 wide.
     */
    float spacing = 3f;
    List<PhotoItem> items = new ArrayList<PhotoItem>();
    private int viewWidth;
    /**
     * Cell edge length set in onLayout; it stays 0 until the first layout pass.
     */
    int itemSize;
    private SimilarGroup group;
    /**
     * For each context, the photos already added to that activity's selectedCount, so rebuilding a
     * selected cell counts it once; a WeakHashMap key lets an entry go once its context is no
     * longer strongly reachable.
     */
    private static final Map<Context, Set<PhotoItem>> countedByContext = new WeakHashMap<Context, Set<PhotoItem>>();

    protected Context context;

    /**
     * Returns the set for this view's context, creating and storing an empty one on first use.
     */
    private Set<PhotoItem> countedItems() {
        Set<PhotoItem> set = countedByContext.get(context);
        if (set == null) {
            set = new HashSet<PhotoItem>();
            countedByContext.put(context, set);
        }
        return set;
    }
    public PhotoGridView(Context context) {
        super(context);
        this.context = context;
    }

    public PhotoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setPosition(final SimilarGroup group) {
        this.group = group;
        this.items = group.photos;
        // The build reads viewWidth and itemSize, which onLayout sets, so it is posted to run
        // later on the UI thread instead of inline; the TimerTask serves only as a Runnable.
        this.post(new TimerTask() {
            @Override
            public void run() {
                PhotoGridView.this.removeAllViews();
                int allcount = PhotoGridView.this.items.size();
                PhotoGridView.this.columnCount = 3;
                // Rows are a ceiling division: 7 photos give 7 / 3 = 2, plus 1 for the remainder,
                // so 3 rows.
                PhotoGridView.this.rowCount = allcount / 3;
                if (allcount % 3 > 0) PhotoGridView.this.rowCount += 1;
                int totalHeight = PhotoGridView.this.itemSize;
                ViewGroup.LayoutParams layoutParams = PhotoGridView.this.getLayoutParams();
                // Height is rows times cell size plus the gaps between rows; with itemSize 100 and
                // 3 rows that is 300 + 3 * 2 = 306 pixels.
                float heightSon = totalHeight * PhotoGridView.this.rowCount + PhotoGridView.this.spacing
                        * (PhotoGridView.this.rowCount - 1);
                layoutParams.height = (int) heightSon;
                PhotoGridView.this.setLayoutParams(layoutParams);

                for (int i = 0; i < allcount; i++) {
                    PhotoGridView.this.setFramlayout(i);
                }
            }
        });
    }


    /**
     * Builds the cell for one photo index. It finds the row and column, places a FrameLayout at
     * that spot, fills it with the thumbnail, the selection toggle and an optional best tag, wires
     * the toggle, and adds the cell to this view.
     */
    final void setFramlayout(final int position){


    // Recomputes the same cell size as onLayout from viewWidth; a width of 306 gives (306 - 6) / 3
    // = 100.
    int cwidth = (int) ((viewWidth - spacing * 2) / 3);
    int cheight = cwidth;

    // The loops below search for row i and column j with i * 3 + j equal to position, so position
    // 4 lands at row 1, column 1; the break ends only the inner loop.
    int[] prowNum = new int[2];
    // row and column of this position
    for (int i = 0; i < rowCount; i++) {
        for (int j = 0; j < columnCount; j++) {
            if (j + columnCount * i == position) {
                prowNum[0] = i;
                prowNum[1] = j;
                break;
            }
        }
    }

    // Each offset adds one gap per preceding cell; with cells 100 wide, column 1 starts at x =
    // 103.
    int Xaxis = (int) ((cwidth + spacing) * prowNum[1]);
    int Yaxis = (int) ((cheight + spacing) * prowNum[0]);


    FrameLayout framlayout = new FrameLayout(context);
    // Children are positioned here by calling layout directly, because onLayout in this class only
    // records sizes and never lays out children.
    framlayout.layout(Xaxis, Yaxis, Xaxis + cwidth, Yaxis + cheight);
    ImageView imageview = new ImageView(context);
    imageview.layout(0,0,cwidth,cheight);

    //-------------------缩略图
        Glide.with(MyApplication.getInstance()).load(items.get(position).path).centerCrop()
                .crossFade().into(imageview);
    framlayout.addView(imageview);

    final ImageView selectImageView = new ImageView(context);
    // The toggle is a 164-pixel square near the cell's top-right corner; the padding pushes its
    // drawable into the top-right part while the whole square still takes clicks.
    selectImageView.layout(cwidth-  180, 16, cwidth - 16, 180);
    selectImageView.setPadding(100,0,0,100);

    selectImageView.setImageDrawable(context.getResources().getDrawable(
            R.drawable.e5));

    framlayout.addView(selectImageView);

    // Already-selected photos add to the activity's selectedCount the first time their cell is
    // built.
    if(items.get(position).selected)/**若是选中了则变成新的背景*/
    {
        selectImageView.setSelected(true);
        ((SimilarSDKActivity) context).cleanButton.setEnabled(items.get(position).selected);
        // Set.add returns false for a photo already counted under this context, so rebuilding its
        // cell leaves selectedCount unchanged.
        if (countedItems().add(items.get(position))) {
            ((SimilarSDKActivity) context).selectedCount++;
        }
    }
    else
    {
        selectImageView.setSelected(false);
    }
    if(items.get(position).best)
    {
        // marks the photo that is kept
        ImageView tagimage = new ImageView(context);
        // The tag sits in the cell's lower-left area, and the padding pushes its drawable toward
        // the bottom-left corner.
        tagimage.layout(5, cwidth-  180, 185, cheight - 5);
        tagimage.setPadding(0,80,80,0);

        tagimage.setImageDrawable(context.getResources().getDrawable(
                R.drawable.na));

        framlayout.addView(tagimage);

    }

    //------------------点击按钮选中图片
    selectImageView.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View v) {
            try
            {
                if(position != items.size())
                {
                    // Clearing goes through items while setting goes through group.photos; both
                    // name the same list because setPosition assigns items from group.photos.
                    if (items.get(position).selected) {
                        selectImageView.setSelected(false);
                        items.get(position).selected = false;
                    } else {
                        selectImageView.setSelected(true);
                        group.photos.get(position).selected =true;
                        // The first selection in a group sets its flag and adds it once to the
                        // activity's static pendingGroups list; deselecting here does not clear
                        // the flag.
                        if(!group.hasSelection)
                        {
                            //select a hash group item

                            group.hasSelection = true;
                            SimilarSDKActivity.pendingGroups.add(group);
                        }

                    }

                    // Each toggle moves selectedCount, totalSize and selectedSize by one photo
                    // in the same direction; the delete button changes only when the count crosses
                    // between 0 and 1.
                    if (items.get(position).selected)
                    {
                        ((SimilarSDKActivity) context).selectedCount++;
                        // Keeping the counted set in line means a later rebuild of this cell does
                        // not count the photo again.
                        countedItems().add(items.get(position));
                        if (((SimilarSDKActivity) context).selectedCount == 1) {
                            ((SimilarSDKActivity) context).cleanButton.setEnabled(items.get(position).selected);
                        }
                        // totalSize moves by the photo's byte size, while selectedSize moves by
                        // one per photo.
                        SimilarSDKActivity.totalSize += items.get(position).size;
                        SimilarSDKActivity.selectedSize += 1;
                    } else {
                        ((SimilarSDKActivity) context).selectedCount--;
                        countedItems().remove(items.get(position));
                        if(((SimilarSDKActivity) context).selectedCount == 0)
                        {
                            ((SimilarSDKActivity) context).cleanButton.setEnabled(items.get(position).selected);
                        }
                        SimilarSDKActivity.totalSize -= items.get(position).size;
                        SimilarSDKActivity.selectedSize -= 1;

                    }

                    // Resets ScanState.sorted, which markDuplicates sets to true, then asks the
                    // activity to refresh its summary.
                    ScanState.sorted = false;
                    ((SimilarSDKActivity) context).updateSummary();
                }
            }catch (Exception exception){
                try {
                    // Any exception in the toggle, including a context that is not a
                    // SimilarSDKActivity, is handed to ErrorLogger2 and the click otherwise has no
                    // further effect.
                    ErrorLogger2.log(exception);
                } catch (Exception e) {
                }
            }

        }
    });



    //------------------点击按钮选中图片

    addView(framlayout);

}

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only records the width and the derived cell size; the children keep the bounds set in
        // setFramlayout.
        viewWidth = r - l;
        itemSize = (int) ((viewWidth - spacing * 2) / 3);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }



}
