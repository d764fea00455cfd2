/*
 * Shows a mixed list whose rows are picked by each item's viewType. Type 1 is a threat row with an
 * app icon, texts, a check toggle, a five-segment risk bar and an optional separator. Type 2 is a
 * row built from drawable resources with a title, subtitle, indicator and divider. getItemViewType
 * and onCreateViewHolder pick the holder class, and onBindViewHolder casts to it and fills it from
 * the same item. Clicks on threat rows write checked back into the item and report through
 * checkedListener and itemClickListener, which must be set before rows are touched.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.MyApplication;

public final class ScanResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Called with the row's layout position when a threat row is clicked; it has no null check, so
     * it must be set first.
     */
    public OnItemClickListener itemClickListener;
    /**
     * Called after the toggle has flipped item.checked, with the adapter position and the new
     * value.
     */
    public OnItemCheckedListener checkedListener;
    /**
     * Replaced by the constructor's list without a copy, so the caller's later edits appear once
     * the adapter is notified.
     */
    private List<ScanResultItem> items = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemCheckedListener {
        void onItemChecked(int position, boolean isChecked);
    }

    public ScanResultAdapter(Context context, List<ScanResultItem> itemList) {
        this.context = context;
        this.items = itemList;
    }

    public final int getItemCount() {
        // A null list counts as empty, so no position is ever bound or asked for its view type.
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    /**
     * Caches the threat row's views once per inflation; segment1 to segment5 get their colors only
     * from the risk switch.
     */
    final static class ThreatViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private TextView detailView;
        private TextView sizeView;
        private View segment1;
        private View segment2;
        private View segment3;
        private View segment4;
        private View segment5;
        private View separatorView;
        private ImageView toggleView;

        public ThreatViewHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.o6);
            this.toggleView = (ImageView) view.findViewById(R.id.t_);
            this.nameView = (TextView) view.findViewById(R.id.f6);
            this.detailView = (TextView) view.findViewById(R.id.o9);
            this.sizeView = (TextView) view.findViewById(R.id.o8);
            this.segment1 = view.findViewById(R.id.st);
            this.segment2 = view.findViewById(R.id.su);
            this.segment3 = view.findViewById(R.id.sv);
            this.segment4 = view.findViewById(R.id.sw);
            this.segment5 = view.findViewById(R.id.sx);
            this.separatorView = view.findViewById(R.id.l7);
        }
    }

    /**
     * Holder for type 2 rows and for any unknown type that onCreateViewHolder falls back to.
     */
    static final class AppViewHolder extends RecyclerView.ViewHolder {
        private View dividerView;
        private View indicatorView;
        private ImageView iconView;
        private TextView subtitleView;
        private TextView titleView;

        public AppViewHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.mm);
            this.titleView = (TextView) view.findViewById(R.id.km);
            this.subtitleView = (TextView) view.findViewById(R.id.kn);
            this.indicatorView = view.findViewById(R.id.tb);
            this.dividerView = view.findViewById(R.id.tq);
        }
    }

    public final long getItemId(int position) {
        // The base class returns RecyclerView.NO_ID here, so rows have no stable ids.
        return super.getItemId(position);
    }

    public final int getItemViewType(int position) {
        // The stored viewType decides both the holder that onCreateViewHolder makes and the cast
        // in onBindViewHolder, so the two must agree.
        return this.items.get(position).viewType;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag holds the position at bind time and is not updated when rows move without a
        // rebind.
        holder.itemView.setTag(position);
        final ScanResultItem item = this.items.get(position);
        if (item.viewType == 1) {
            final ThreatViewHolder threatHolder = (ThreatViewHolder) holder;
            threatHolder.iconView.setImageDrawable(AppIconLoader2.getAppIcon(item.packageName));
            threatHolder.nameView.setText(item.appName);
            threatHolder.detailView.setText(item.detail);
            threatHolder.sizeView.setText(item.size);
            // The toggle shows the model's checked flag, so a recycled holder takes on the new
            // item's state.
            threatHolder.toggleView.setSelected(item.checked);
            threatHolder.toggleView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    // The flip is written into the item itself, so the state survives scrolling
                    // and rebinding.
                    item.checked = !item.checked;
                    threatHolder.toggleView.setSelected(item.checked);
                    // NO_POSITION (-1) means the holder is being removed or an adapter update is
                    // pending; then only the view changes and no callback is made.
                    if (threatHolder.getAdapterPosition() != -1) {
                        ScanResultAdapter.this.checkedListener.onItemChecked(threatHolder.getAdapterPosition(), item.checked);
                    }
                }
            });
            threatHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    if (threatHolder.getAdapterPosition() != -1) {
                        // Only clicks on a holder that is still bound to an adapter position reach
                        // itemClickListener.
                        ScanResultAdapter.this.itemClickListener.onItemClick(threatHolder.getLayoutPosition());
                    }
                }
            });
            // Fill the five bar segments according to the risk level
            switch (item.riskLevel) {
                // The number of leading segments equals the level minus 5, and the remaining
                // segments get dh. Levels 8 to 10 color the leading segments dj, and levels 6 and
                // 7 color them di. For example, level 7 gives di, di, dh, dh, dh. Any other level
                // sets no segment color.
                case 10:
                    threatHolder.segment1.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.dj));
                    threatHolder.segment2.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.dj));
                    threatHolder.segment3.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.dj));
                    threatHolder.segment4.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.dj));
                    threatHolder.segment5.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.dj));
                    break;
                case 9:
                    threatHolder.segment1.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.dj));
                    threatHolder.segment2.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.dj));
                    threatHolder.segment3.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.dj));
                    threatHolder.segment4.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.dj));
                    threatHolder.segment5.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.dh));
                    break;
                case 8:
                    threatHolder.segment1.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.dj));
                    threatHolder.segment2.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.dj));
                    threatHolder.segment3.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.dj));
                    threatHolder.segment4.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.dh));
                    threatHolder.segment5.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.dh));
                    break;
                case 7:
                    threatHolder.segment1.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.di));
                    threatHolder.segment2.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.di));
                    threatHolder.segment3.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.dh));
                    threatHolder.segment4.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.dh));
                    threatHolder.segment5.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.dh));
                    break;
                case 6:
                    threatHolder.segment1.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.di));
                    threatHolder.segment2.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.dh));
                    threatHolder.segment3.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.dh));
                    threatHolder.segment4.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.dh));
                    threatHolder.segment5.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.dh));
                    break;
            }
            // Both branches set visibility, since a recycled holder may still carry the other
            // state from an earlier item.
            if (item.hideSeparator) {
                threatHolder.separatorView.setVisibility(View.GONE);
            } else {
                threatHolder.separatorView.setVisibility(View.VISIBLE);
            }
            return;
        } else if (item.viewType == 2) {
            AppViewHolder appHolder = (AppViewHolder) holder;
            // backgroundRes and iconRes are resource ids resolved through the adapter's context;
            // an id that does not resolve makes getDrawable throw Resources.NotFoundException.
            appHolder.iconView.setBackground(this.context.getResources().getDrawable(item.backgroundRes));
            appHolder.iconView.setImageDrawable(this.context.getResources().getDrawable(item.iconRes));
            appHolder.titleView.setText(item.title);
            appHolder.subtitleView.setText(item.subtitle);
            // Indicator and divider are also set both ways, because a recycled holder may keep
            // visibility from an earlier item.
            if (item.showIndicator) {
                appHolder.indicatorView.setVisibility(View.VISIBLE);
            } else {
                appHolder.indicatorView.setVisibility(View.GONE);
            }
            if (item.showDivider) {
                appHolder.dividerView.setVisibility(View.VISIBLE);
            } else {
                appHolder.dividerView.setVisibility(View.GONE);
            }
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1:
                // Inflates with the adapter's context and attachToRoot false, so RecyclerView adds
                // the row itself.
                holder = new ThreatViewHolder(LayoutInflater.from(this.context).inflate(R.layout.d9, parent, false));
                break;
            case 2:
                holder = new AppViewHolder(LayoutInflater.from(this.context).inflate(R.layout.d_, parent, false));
                break;
            // Unknown types get the type 2 layout, but onBindViewHolder fills nothing for them, so
            // such rows show the layout as inflated.
            default:
                holder = new AppViewHolder(LayoutInflater.from(this.context).inflate(R.layout.d_, parent, false));
                break;
        }
        return holder;
    }
}
