/*
 * Adapts a list of AppProcessInfo records into RecyclerView rows, each showing an icon, app name,
 * checkbox image and size text. Records whose selected flag is true bind as rows with their icon,
 * texts and checkbox hidden. Tapping a visible row flips the record's checked flag and the
 * checkbox image together, then tells the optional AppCheckListener. Callers assign the public
 * list and listener fields, and must notify the adapter after changing the list so positions line
 * up.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.boost.bean.AppProcessInfo;

public final class AppProcessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Optional; when null, taps still toggle the row but nobody is told.
     */
    public AppCheckListener listener;
    public List<AppProcessInfo> processes = new ArrayList();

    public interface AppCheckListener {
        /**
         * wasChecked is the state before the tap, so the new state is its opposite.
         */
        void onChecked(AppProcessInfo appProcessInfo, boolean wasChecked);

    }

    static final class AppProcessHolder extends RecyclerView.ViewHolder {
        View divider;
        ImageView checkImage;
        ImageView iconImage;
        TextView nameText;
        LinearLayout row;
        TextView sizeText;

        public AppProcessHolder(View view) {
            super(view);
            row = view.findViewById(R.id.sr);
            this.iconImage = view.findViewById(R.id.rz);
            this.checkImage = view.findViewById(R.id.t_);
            this.nameText = view.findViewById(R.id.t8);
            this.sizeText = view.findViewById(R.id.t9);
            this.divider = view.findViewById(R.id.l7);
        }
    }

    public AppProcessAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final long getItemId(int i) {
        return super.getItemId(i);
    }

    @Override
    public final int getItemCount() {
        return this.processes == null ? 0 : this.processes.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        viewHolder.itemView.setTag(Integer.valueOf(i));
        AppProcessHolder appProcessHolder = (AppProcessHolder) viewHolder;
        final AppProcessInfo process = this.processes.get(i);
        // Hidden rows keep their root view and divider and lose only the inner views, so a reused
        // holder must be set back to VISIBLE below.
        if (process.selected) {
            appProcessHolder.nameText.setVisibility(View.GONE);
            appProcessHolder.iconImage.setVisibility(View.GONE);
            appProcessHolder.checkImage.setVisibility(View.GONE);
            appProcessHolder.sizeText.setVisibility(View.GONE);
            appProcessHolder.nameText.setVisibility(View.GONE);
            return;
        }
        appProcessHolder.nameText.setVisibility(View.VISIBLE);
        appProcessHolder.iconImage.setVisibility(View.VISIBLE);
        appProcessHolder.checkImage.setVisibility(View.VISIBLE);
        appProcessHolder.sizeText.setVisibility(View.VISIBLE);
        appProcessHolder.nameText.setVisibility(View.VISIBLE);

        Drawable icon = AppIconLoader.loadIcon(process.processName);
        appProcessHolder.iconImage.setImageDrawable(icon);
        appProcessHolder.nameText.setText(process.appName);
        if (process.checked) {
            appProcessHolder.checkImage.setSelected(true);
        } else {
            appProcessHolder.checkImage.setSelected(false);
        }
        TextView textView = appProcessHolder.sizeText;
        // startTime is read as a byte count: f is kilobytes, f2 megabytes, f3 gigabytes. For
        // example 1,572,864 gives f = 1536 and f2 = 1.5, so the MB branch prints "1.5MB".
        float f = ((float) process.startTime) * 1.0f / 1024.0f;
        float f2 = f / 1024.0f;
        float f3 = f2 / 1024.0f;
        String str = "MB";
        String str2 = "0";
        // A negative value keeps str2 at "0" and shows "0KB"; a value of 1024 GB or more matches
        // no branch and shows "0MB".
        if (f < 0.0f) {
            str = "KB";
        } else if (f < 1024.0f) {
            str = "KB";
            str2 = String.format("%.1f", new Object[]{Float.valueOf(f)});
        } else if (f2 < 1024.0f) {
            str = "MB";
            str2 = String.format("%.1f", new Object[]{Float.valueOf(f2)});
        } else if (f3 < 1024.0f) {
            str = "GB";
            str2 = String.format("%.1f", new Object[]{Float.valueOf(f3)});
        }
        // Drops a ".0" so 2.0 reads "2"; the test is on the last character, so "1.5" is kept as
        // is.
        String str3 = str2.endsWith("0") ? str2.replace(".0", "") : str2;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(str3);
        stringBuilder.append(str);
        textView.setText(stringBuilder.toString());
        final AppProcessHolder appProcessHolder2 = appProcessHolder;

        // A new listener is set on each bind, so a recycled row always acts on the record it
        // currently shows.
        appProcessHolder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Read before flipping so the listener gets the previous state.
                boolean wasChecked = process.checked;
                appProcessHolder2.checkImage.setSelected(!wasChecked);
                process.checked = true ^ process.checked;
                if (AppProcessAdapter.this.listener != null) {
                    AppProcessAdapter.this.listener.onChecked(process, wasChecked);
                }
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AppProcessHolder(View.inflate(this.context, R.layout.cz, null));
    }
}
