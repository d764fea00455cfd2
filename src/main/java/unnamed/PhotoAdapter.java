/*
 * Feeds a RecyclerView from a caller-supplied list of SimilarGroup objects. setGroups swaps in a
 * new list and calls notifyDataSetChanged so every row is bound again. Each bound row hands its
 * whole group to a PhotoGridView and shows the first photo's date-added value as a formatted date.
 * Rows are inflated from one layout resource using the context kept from construction.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import junk.cleaner.junthree.R;

public final class PhotoAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The initial empty list is replaced by the constructor argument; getItemCount and binding
     * read whichever list is current.
     */
    private List<SimilarGroup> groups = new ArrayList();

    public PhotoAdapter(Context context, List<SimilarGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    final class PhotoHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        PhotoGridView thumbnail;

        PhotoHolder(View view) {
            super(view);
            thumbnail = (PhotoGridView) view.findViewById(R.id.tm);
            this.dateView = (TextView) view.findViewById(R.id.tl);
        }
    }

    public final void setGroups(List<SimilarGroup> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.groups.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PhotoHolder photoHolder = (PhotoHolder) viewHolder;
        // The grid gets the group object itself rather than an index, so the selection toggles it
        // builds write straight into this group's photos.
        photoHolder.thumbnail.setPosition(this.groups.get(i));
        TextView textView = photoHolder.dateView;
        // The group must hold at least one photo, because get(0) on an empty list throws.
        String str = ((SimilarGroup) this.groups.get(i)).photos.get(0).dateAdded;
        long time = 0;
        // dateAdded is treated as seconds: "1600000000" becomes 1600000000000 ms before
        // formatting, while 18 or more characters leave time at 0, the epoch.
        if (str.length() < 18) {
            time = Long.parseLong(str) * 1000;
        }
        textView.setText(new SimpleDateFormat("yyyy/MM/dd  HH:mm").format(Long.valueOf(time)));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PhotoHolder(LayoutInflater.from(this.context).inflate(R.layout.d7, viewGroup, false));
    }
}
