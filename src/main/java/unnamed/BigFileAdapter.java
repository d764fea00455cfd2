/*
 * Shows rows from the static BigFilesSDKActivity.bigFiles list rather than the base class's items
 * list. Both the item count and the bound data come from that shared list, so it must hold its
 * final contents before the adapter is notified. Each row shows the size in megabytes, a type icon
 * chosen by the numeric type code, two text lines and a check icon. Tapping a row flips the item's
 * selected flag and passes the new state and the row position to the listener. Exceptions during
 * binding are logged through ErrorLogger2 rather than thrown.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.bigfile.activity.BigFilesSDKActivity;

public final class BigFileAdapter extends BaseFileAdapter {

    private Context adapterContext;
    /**
     * These values equal BigFileItem's codes for psd (5), pdf (6), zip (7) and apk (8).
     */
    public final int typeEight = 8;
    public final int typeFive = 5;
    public final int typeSeven = 7;
    public final int typeSix = 6;


    /**
     * The base class receives an empty list, so its items field stays empty; row data comes only
     * from the static list.
     */
    public BigFileAdapter(Context context) {
        this(context, new ArrayList());
        this.adapterContext = context;
    }

    private BigFileAdapter(Context context, ArrayList items) {
        super(context, items);
        this.adapterContext = context;
    }

    @Override
    public final int getItemCount() {
        // Counts the shared static list; any change to it without notifying the adapter makes this
        // count disagree with the displayed rows.
        return BigFilesSDKActivity.bigFiles.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final BigFileAdapter.BigFileViewHolder holder = (BigFileAdapter.BigFileViewHolder) viewHolder;

        try {
            // -1 is RecyclerView's NO_POSITION, returned while the holder has no current position.
            // That case skips binding and falls through to the log message at the end.
            if(holder.getAdapterPosition() != -1) {
                final BigFileInfo info = (BigFileInfo) BigFilesSDKActivity.bigFiles.get(holder.getAdapterPosition());

                // The byte count is divided as a long before becoming a float, so fractions are
                // dropped: 16,000,000 bytes gives 15 and the text "15.0M".
                float sizeMb = info.size / 1024L / 1024L;
                TextView sizeText = holder.sizeText;
                StringBuilder text = new StringBuilder();
                text.append(sizeMb);
                text.append("M");
                sizeText.setText(text.toString());
                // Codes 0 to 8 each select a drawable. Any other code leaves whatever icon the
                // recycled view last showed.
                switch(info.type) {
                    case 0:
                        holder.typeIcon.setImageDrawable(this.adapterContext.getResources().getDrawable(R.drawable.ib));
                        break;
                    case 1:
                        holder.typeIcon.setImageDrawable(this.adapterContext.getResources().getDrawable(R.drawable.i_));
                        break;
                    case 2:
                        holder.typeIcon.setImageDrawable(this.adapterContext.getResources().getDrawable(R.drawable.ia));
                        break;
                    case 3:
                        holder.typeIcon.setImageDrawable(this.adapterContext.getResources().getDrawable(R.drawable.ie));
                        break;
                    case 4:
                        holder.typeIcon.setImageDrawable(this.adapterContext.getResources().getDrawable(R.drawable.ik));
                        break;
                    case 5:
                        holder.typeIcon.setImageDrawable(this.adapterContext.getResources().getDrawable(R.drawable.id));
                        break;
                    case 6:
                        holder.typeIcon.setImageDrawable(this.adapterContext.getResources().getDrawable(R.drawable.ic));
                        break;
                    case 7:
                        holder.typeIcon.setImageDrawable(this.adapterContext.getResources().getDrawable(R.drawable.ig));
                        break;
                    case 8:
                        holder.typeIcon.setImageDrawable(this.adapterContext.getResources().getDrawable(R.drawable.i9));
                }

                holder.nameText.setText(info.path);
                holder.pathText.setText(info.name);
                ImageView checkIcon = holder.checkIcon;
                boolean checked;
                if(info.selected) {
                    checked = true;
                } else {
                    checked = false;
                }

                checkIcon.setSelected(checked);
                // The listener is replaced on each bind, so it always refers to the item now shown
                // in this row.
                holder.container.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        if(info.selected) {
                            info.selected = false;
                            holder.checkIcon.setSelected(false);
                        } else {
                            info.selected = true;
                            holder.checkIcon.setSelected(true);
                        }

                        if(BigFileAdapter.this.listener != null) {
                            // The position is read again at click time because the row may have
                            // moved since binding; with no position the click is logged and not
                            // reported.
                            if(holder.getAdapterPosition() == -1) {
                                try {
                                    ErrorLogger2.logMessage("BigFileAdapter setOnClickListener NO_POSITION");
                                } catch (Exception e) {
                                }
                            } else {
                                try {
                                    ItemCheckListener checkListener = BigFileAdapter.this.listener;
                                    boolean selected = info.selected;
                                    BigFilesSDKActivity.bigFiles.get(holder.getAdapterPosition());
                                    // The listener gets the new selection state and the row's
                                    // current position.
                                    checkListener.onItemChecked(selected, holder.getAdapterPosition());
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                });
                // Returning here skips the NO_POSITION log below, which is reached only when
                // binding was skipped.
                return;
            }
        }
        catch (Exception e){
            try {
                // Any failure while binding is logged; a failure inside the logger itself is
                // swallowed too.
                ErrorLogger2.logException(e);
                return;
            } catch (Exception loggingError) {
                return;
            }
        }

        try{
            ErrorLogger2.logMessage("BigFileAdapter out NO_POSITION");
        }
        catch (Exception e){
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the context stored by the base class, which is the same object as adapterContext.
        View view = LayoutInflater.from(this.context).inflate(R.layout.cy, parent, false);
        return new BigFileAdapter.BigFileViewHolder(view);
    }

    public final class BigFileViewHolder extends RecyclerView.ViewHolder {

        ImageView checkIcon;
        LinearLayout container;
        TextView nameText;
        TextView pathText;
        TextView sizeText;
        ImageView typeIcon;
        public BigFileViewHolder(View view) {
            super(view);
            this.sizeText = (TextView)view.findViewById(R.id.t6);
            this.nameText = (TextView)view.findViewById(R.id.f6);
            this.pathText = (TextView)view.findViewById(R.id.t5);
            this.checkIcon = (ImageView)view.findViewById(R.id.t7);
            this.typeIcon = (ImageView)view.findViewById(R.id.t4);
            this.container = (LinearLayout)view.findViewById(R.id.t3);
        }
    }
}
