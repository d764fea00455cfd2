/*
 * Binds a list of AppProcessInfo entries to RecyclerView rows built by ProcessViewHolder. Each row
 * shows the app icon and name, a selection indicator that a tap toggles, and a five-segment bar
 * colored from the entry's importance. The tap writes the checked flag straight into the
 * AppProcessInfo object held in the public processes list, so code that keeps that list can read
 * the user's choices from it.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.MyApplication;
import junk.cleaner.junthree.boost.bean.AppProcessInfo;

public final class ProcessAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Shared with the caller; entries are read by position, and row clicks change their checked
     * flags in place.
     */
    public List<AppProcessInfo> processes;

    public ProcessAdapter(List<AppProcessInfo> processes, Context context) {
        this.processes = processes;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.processes.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ProcessViewHolder processViewHolder = (ProcessViewHolder) viewHolder;
        processViewHolder.itemView.setTag(Integer.valueOf(position));
        final AppProcessInfo appProcessInfo = (AppProcessInfo) this.processes.get(position);
        // The icon is looked up by processName, while the label comes from appName.
        Drawable appIcon = AppIconLoader2.getAppIcon(appProcessInfo.processName);
        ImageView imageView = processViewHolder.appIcon;
        imageView.setImageDrawable(appIcon);
        processViewHolder.nameView.setText(appProcessInfo.appName);
        // The indicator is set from the model on every bind, because a recycled holder would
        // otherwise keep the previous row's state.
        if (appProcessInfo.checked) {
            processViewHolder.selectedIndicator.setSelected(true);
        } else {
            processViewHolder.selectedIndicator.setSelected(false);
        }
        // A new listener replaces the old one on each bind; it captures this row's AppProcessInfo,
        // so a tap flips that entry's checked flag and the indicator together.
        processViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (appProcessInfo.checked) {
                    appProcessInfo.checked = false;
                    processViewHolder.selectedIndicator.setSelected(false);
                    return;
                }
                appProcessInfo.checked = true;
                processViewHolder.selectedIndicator.setSelected(true);
            }
        });
        // Importance picks the segment colors: 0 and 1 use showLowLevel, 2 gives two R.color.di
        // then three R.color.dh, 3 gives three di and two dh, 4 gives four R.color.dj and one dh,
        // and 5 uses showHighLevel. For example, importance 3 colors segments 1 to 3 with di and
        // segments 4 and 5 with dh.
        switch (appProcessInfo.importance) {
            case 0:
                processViewHolder.showLowLevel();
                break;
            case 1:
                processViewHolder.showLowLevel();
                break;
            case 2:
                processViewHolder.segment1.setBackgroundColor(
                        MyApplication.getInstance().getResources().getColor(R.color.di));
                processViewHolder.segment2.setBackgroundColor(
                        MyApplication.getInstance().getResources().getColor(R.color.di));
                processViewHolder.segment3.setBackgroundColor(
                        MyApplication.getInstance().getResources().getColor(R.color.dh));
                processViewHolder.segment4.setBackgroundColor(
                        MyApplication.getInstance().getResources().getColor(R.color.dh));
                processViewHolder.segment5.setBackgroundColor(
                        MyApplication.getInstance().getResources().getColor(R.color.dh));
                break;
            case 3:
                processViewHolder.segment1.setBackgroundColor(
                        MyApplication.getInstance().getResources().getColor(R.color.di));
                processViewHolder.segment2.setBackgroundColor(
                        MyApplication.getInstance().getResources().getColor(R.color.di));
                processViewHolder.segment3.setBackgroundColor(
                        MyApplication.getInstance().getResources().getColor(R.color.di));
                processViewHolder.segment4.setBackgroundColor(
                        MyApplication.getInstance().getResources().getColor(R.color.dh));
                processViewHolder.segment5.setBackgroundColor(
                        MyApplication.getInstance().getResources().getColor(R.color.dh));
                break;
            case 4:
                processViewHolder.segment1.setBackgroundColor(
                        MyApplication.getInstance().getResources().getColor(R.color.dj));
                processViewHolder.segment2.setBackgroundColor(
                        MyApplication.getInstance().getResources().getColor(R.color.dj));
                processViewHolder.segment3.setBackgroundColor(
                        MyApplication.getInstance().getResources().getColor(R.color.dj));
                processViewHolder.segment4.setBackgroundColor(
                        MyApplication.getInstance().getResources().getColor(R.color.dj));
                processViewHolder.segment5.setBackgroundColor(
                        MyApplication.getInstance().getResources().getColor(R.color.dh));
                break;
            case 5:
                processViewHolder.showHighLevel();
                break;
        }
        // Values above 5 have no case of their own and get the same coloring as 5.
        if (appProcessInfo.importance > 5) {
            processViewHolder.showHighLevel();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parentView, int i) {
        return new ProcessViewHolder(parentView);
    }
}
