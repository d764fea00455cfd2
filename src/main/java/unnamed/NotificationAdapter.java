/*
 * Lists saved notification records in a RecyclerView, one row per record. Each row shows the
 * posting app's icon and label, the title and text, and the post time as hours and minutes. View
 * creation is split: createItemView inflates the row and onCreateViewHolder wraps a given view in
 * a holder. Binding looks up icon and label through the PackageManager by the record's package
 * name. The click listeners stored on the adapter are copied into each holder at bind time, and a
 * tap on a row reports its position to the click listener.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.notification.bean.NotificationInfoSave;

public final class NotificationAdapter extends SimpleRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * A null list shows no rows.
     */
    public List<NotificationInfoSave> notifications;
    public OnItemClickListener clickListener;
    public OnActionListener listener;
    private Context context;

    public NotificationAdapter(Context c, List<NotificationInfoSave> no) {
        context = c;
        notifications = no;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(View v) {
        return new NotificationViewHolder(v);
    }

    @Override
    public final View createItemView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.dr, parent, false);
    }

    @Override
    public final int getItemCount() {
        return notifications != null ? notifications.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder_, final int iconPosition) {
        try {
            NotificationViewHolder holder = (NotificationViewHolder) holder_;
            // The position is stored as the view's tag so the click handler can fall back to it
            // when getAdapterPosition reports no position.
            holder.itemView.setTag(iconPosition);
            holder.clickListener = clickListener;
            holder.actionListener = listener;
            String title = "";
            String text = "";
            // Title and text are read only on API 19 and above. On older versions both stay empty
            // strings, so the non-null branch below shows an empty title and empty text.
            if (Build.VERSION.SDK_INT >= 19) {
                title = notifications.get(iconPosition).title;
            }
            if (Build.VERSION.SDK_INT >= 19) {
                text = notifications.get(iconPosition).text;
            }
            // Icon, app label and time are set only on API 18 and above.
            if (Build.VERSION.SDK_INT >= 18) {
                holder.iconView.setImageDrawable(loadIcon2(notifications.get(iconPosition).getPackename()));
            }
            if (Build.VERSION.SDK_INT >= 18) {
                holder.appNameView.setText(loadLabel2(notifications.get(iconPosition).getPackename()));
            }
            // A null title shows a fixed string resource instead and hides the text view;
            // INVISIBLE keeps the row's space, unlike GONE.
            if (title == null) {
                holder.titleView.setText(R.string.b9);
                holder.textView.setVisibility(View.INVISIBLE);
            } else {
                holder.titleView.setText(title);
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText(text);
            }

            if (Build.VERSION.SDK_INT >= 18) {
                // postTime is read as epoch milliseconds and formatted in the device's default
                // time zone; for example, 0 shows 00:00 on a UTC device.
                holder.timeView.setText(new SimpleDateFormat("HH:mm").format(new Date(notifications.get(iconPosition).postTime)));
            }
        } catch (Exception e) {
            try {
                ErrorLogger2.log(e);
            } catch (Exception e2) {
            }
        }
    }


    /**
     * Returns null when the package is not installed, which clears the icon view.
     */
    private Drawable loadIcon2(String pkg) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            return ai.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.printIfDebug(e);
        }

        return null;
    }

    /**
     * Returns null for a null or unknown package. The label is cast to String, and a
     * ClassCastException from that cast is caught by the handler in onBindViewHolder.
     */
    private String loadLabel2(String pkg) {
        if (pkg == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            return (String) ai.loadLabel(pm);
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.printIfDebug(e);
        }

        return null;
    }

    static final class NotificationViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView titleView;
        public TextView textView;
        public TextView appNameView;
        public TextView timeView;
        public LinearLayout container;
        OnItemClickListener clickListener;
        OnActionListener actionListener;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.vb);
            titleView = (TextView) itemView.findViewById(R.id.vd);
            textView = (TextView) itemView.findViewById(R.id.ve);
            appNameView = (TextView) itemView.findViewById(R.id.o7);
            timeView = (TextView) itemView.findViewById(R.id.vc);
            container = (LinearLayout) itemView.findViewById(R.id.va);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // getAdapterPosition returns -1 when the holder has no current position,
                        // for example during a layout pass after a data change. The tag set in
                        // bind is then used, and a missing or non-Integer tag is logged instead of
                        // crashing.
                        if (getAdapterPosition() != -1) {
                            clickListener.onItemClick(getAdapterPosition());
                        } else {
                            try {
                                clickListener.onItemClick((Integer) v.getTag());
                            } catch (Exception e) {
                                try {
                                    ErrorLogger2.log(e);
                                } catch (Exception e2) {
                                }
                            }
                        }
                    }
                }
            });

        }
    }
}
