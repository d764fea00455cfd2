/*
 * Feeds a RecyclerView straight from the shared static list ScanState.groups, so the row count and
 * each bound row always reflect that list as it is at the time of the call. Each row passes its
 * position to a SimilarImageGrid and shows the first photo's date-added value of the group at that
 * position as a formatted date.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import junk.cleaner.junthree.R;

public final class GroupAdapter extends RecyclerView.Adapter {
    public GroupAdapter(Context context) {
        this.context = context;
    }

    public final class GroupHolder extends RecyclerView.ViewHolder {
        SimilarImageGrid thumbnail;

        TextView dateView;

        GroupHolder(View view) {
            super(view);
            thumbnail = (SimilarImageGrid) view.findViewById(R.id.tm);
            dateView = (TextView) view.findViewById(R.id.tl);
        }
    }

    @Override
    public final int getItemCount() {
        return ScanState.groups.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        GroupHolder groupHolder = (GroupHolder) viewHolder;
        groupHolder.thumbnail.setPosition(i);
        TextView textView = groupHolder.dateView;
        // The group must hold at least one photo, since get(0) on an empty list throws.
        String str = ScanState.groups.get(i).photos.get(0).dateAdded;
        long time = 0;
        // dateAdded is read as seconds and scaled to milliseconds, so "1500000000" becomes
        // 1500000000000; a string of 18 or more characters skips parsing and leaves time at 0,
        // which formats as the epoch instant.
        if (str.length() < 18) {
            time = Long.parseLong(str) * 1000;
        }
        textView.setText(new SimpleDateFormat("yyyy/MM/dd  HH:mm").format(Long.valueOf(time)));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GroupHolder(LayoutInflater.from(this.context).inflate(R.layout.d6, viewGroup, false));
    }

    private Context context;
}
