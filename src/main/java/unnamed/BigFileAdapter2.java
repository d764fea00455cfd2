/*
 * Shows the large files held in BigFileStore.sLargeFiles as RecyclerView rows with size, type
 * icon, file name, full path and a checkbox image. Binding reads the item at the holder's adapter
 * position, fills the views and sets a click listener that flips the item's selected flag and the
 * checkbox together. After a flip, the inherited listener, if set, gets the new state and the row
 * position. Each step is wrapped in try/catch so a failure is logged through ErrorLogger2 instead
 * of thrown out of the bind or click.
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

import java.io.File;
import java.util.ArrayList;

import junk.cleaner.junthree.R;

/**
 * Rows come from the shared static BigFileStore.sLargeFiles, not from the list handed to the base class,
 * which always starts empty here.
 */
public final class BigFileAdapter2 extends BaseFileAdapter {
    public final int viewTypeFive = 5;
    public final int viewTypeSix = 6;
    public final int viewTypeSeven = 7;
    public final int viewTypeEight = 8;
    private Context context;

    public BigFileAdapter2(Context context) {
        this(context, new ArrayList());
        this.context = context;
    }

    private BigFileAdapter2(Context context, ArrayList<BigFileItem> arrayList) {
        super(context, arrayList);
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        // Must match what onBindViewHolder indexes; notify the adapter after changing
        // BigFileStore.sLargeFiles or positions will not line up.
        return BigFileStore.sLargeFiles.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final BigFileHolder holder = (BigFileHolder) viewHolder;
        try {
            // -1 is RecyclerView.NO_POSITION, returned when the holder is not tied to a current
            // position; the bind then only logs.
            if (holder.getAdapterPosition() != -1) {
                // Indexes by getAdapterPosition rather than the passed i, so the store must hold
                // at least getItemCount entries at bind time.
                final BigFileItem bigFileItem = BigFileStore.sLargeFiles.get(holder.getAdapterPosition());
                File file = bigFileItem.file;
                long length = file.length();
                // whole megabytes, the integer division drops the fraction
                float f = length / 1024L / 1024L;
                // The float turns the whole megabytes into text such as "5.0M": 5,767,168 bytes is
                // 5.5 MB, cut to 5, printed as 5.0.
                String stringBuilder = f + "M";
                holder.sizeText.setText(stringBuilder);
                // type picks one of nine icons for values 0 to 8; any other value leaves whatever
                // drawable the reused holder already showed.
                switch (bigFileItem.type) {
                    case 0:
                        holder.typeIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ib));
                        break;
                    case 1:
                        holder.typeIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.i_));
                        break;
                    case 2:
                        holder.typeIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ia));
                        break;
                    case 3:
                        holder.typeIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ie));
                        break;
                    case 4:
                        holder.typeIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ik));
                        break;
                    case 5:
                        holder.typeIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.id));
                        break;
                    case 6:
                        holder.typeIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic));
                        break;
                    case 7:
                        holder.typeIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ig));
                        break;
                    case 8:
                        holder.typeIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.i9));
                        break;
                    default:
                        break;
                }
                holder.nameText.setText(file.getName());
                holder.pathText.setText(file.getAbsolutePath());
                // Sets the checkbox from the stored flag so a recycled row does not keep the
                // previous file's state.
                holder.checkIcon.setSelected(bigFileItem.selected);
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // The flag lives on the BigFileItem, not the view, so it survives
                        // scrolling and rebinds.
                        if (bigFileItem.selected) {
                            bigFileItem.selected = false;
                            holder.checkIcon.setSelected(false);
                        } else {
                            bigFileItem.selected = true;
                            holder.checkIcon.setSelected(true);
                        }
                        if (BigFileAdapter2.this.listener != null) {
                            // Checked again at click time because the row may have been removed or
                            // moved since it was bound.
                            if (holder.getAdapterPosition() == -1) {
                                try {
                                    ErrorLogger2.log("BigFileAdapter setOnClickListener NO_POSITION");
                                } catch (Exception e) {
                                }
                            } else {
                                try {
                                    boolean selected = bigFileItem.selected;
                                    // This lookup throws if the position is past the list's end,
                                    // and the catch then drops the listener call.
                                    BigFileStore.sLargeFiles.get(holder.getAdapterPosition());
                                    // Passes the new selected state, not the old one.
                                    BigFileAdapter2.this.listener.onItemChecked(selected, holder.getAdapterPosition());
                                } catch (Exception e2) {
                                }
                            }
                        }

                    }
                });
            } else {
                try {
                    ErrorLogger2.log("BigFileAdapter out NO_POSITION");
                } catch (Exception e3) {
                }
            }
        } catch (Exception e4) {
            try {
                // Any exception while binding ends up here and is sent to ErrorLogger2.report; a
                // failure inside reporting is ignored.
                ErrorLogger2.report(e4);
            } catch (Exception e5) {
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false lets the row take its layout params
        // from the RecyclerView without adding it yet.
        return new BigFileHolder(LayoutInflater.from(this.context).inflate(R.layout.cy, viewGroup, false));
    }

    public final class BigFileHolder extends RecyclerView.ViewHolder {
        TextView sizeText;
        ImageView checkIcon;
        ImageView typeIcon;
        TextView nameText;
        TextView pathText;
        LinearLayout itemLayout;

        public BigFileHolder(View view) {
            super(view);
            this.sizeText = (TextView) view.findViewById(R.id.t6);
            this.nameText = (TextView) view.findViewById(R.id.f6);
            this.pathText = (TextView) view.findViewById(R.id.t5);
            this.checkIcon = (ImageView) view.findViewById(R.id.t7);
            this.typeIcon = (ImageView) view.findViewById(R.id.t4);
            this.itemLayout = (LinearLayout) view.findViewById(R.id.t3);
        }
    }
}
