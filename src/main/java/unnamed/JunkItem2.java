/*
 * A row in the junk list: either an app's cache entry or a junk path. It carries a size and a
 * check state, and for type 1 a list of JunkSubItem children drawn as nested rows. bindViewHolder
 * fills a ScaleAnimViewHolder and installs click handlers that change state and the children's
 * checked flags, then pass the item's type to the JunkAdapter's listener. DeletePass later reads
 * those same fields. For type 1 the child handler sets state from the checked count: all checked
 * gives 0, none gives 1, some gives 2.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.MyApplication;
import junk.cleaner.junthree.junk.activity.JunkScanSDKActivity;

public final class JunkItem2 extends TitledItem implements ListItem, SectionableItem, Comparable {
    public ArrayList<JunkSubItem> children;
    public boolean enabled;
    public String name;
    public boolean showDivider;
    public boolean expanded = false;
    public String path;
    public String pkg;
    public SectionHeader parent;
    public int state;
    /**
     * Mirrors the children whose checked flag is true. Each bind of a type 1 item rebuilds it from
     * those flags, and any other type clears it.
     */
    public Set<JunkSubItem> selected;
    /**
     * The initializer value 8 is always replaced: the String constructor sets 0 and the int
     * constructor sets the given type.
     */
    public int type = 8;
    public long size;
    public ArrayList<JunkItem2> subItems = new ArrayList<>();

    public JunkItem2(String str) {
        this.enabled = true;
        this.children = new ArrayList<>();
        this.selected = new HashSet();
        this.type = 0;
        this.pkg = str;
        // subId is built before the name is known; updateId adds the name later.
        this.subId = "type_" + this.type + "_pkg_" + this.pkg;
        this.enabled = true;
    }

    /**
     * This constructor leaves pkg null and does not set subId.
     */
    public JunkItem2(int i) {
        this.enabled = true;
        this.children = new ArrayList<>();
        this.selected = new HashSet();
        this.type = i;
    }

    /**
     * Call once name is set. For example, type 0, pkg "p" and name "Foo" give
     * type_0_pkg_p_name_Foo. A null pkg appears as the text "null".
     */
    public final void updateId() {
        this.subId = "type_" + this.type + "_pkg_" + this.pkg + "_name_" + this.name;
    }

    // The item titled R.string.js compares greater than any other; the rest compare by size.
    public final int compareTo(Object obj) {
        // For example, sizes 10 and 20 give -1, so after JunkScanner sorts and then reverses, the
        // R.string.js item comes first and the rest follow in descending size.
        JunkItem2 junkItem2 = (JunkItem2) obj;
        String string = MyApplication.getInstance().getString(R.string.js);
        return (this.name == null || !this.name.equals(string)) ? (junkItem2.name == null || !junkItem2.name.equals(string)) ? this.size > junkItem2.size ? 1 : this.size < junkItem2.size ? -1 : 0 : -1 : 1;
    }

    @Override
    public final SectionHeader getParent() {
        return this.parent;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.d2;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new ScaleAnimViewHolder(view, adapter);
    }

    @Override
    public final void bindViewHolder(final ItemAdapter adapter, RecyclerView.ViewHolder holder, int i) {
        Drawable drawable;
        final ScaleAnimViewHolder scaleAnimViewHolder = (ScaleAnimViewHolder) holder;
        final Context context = scaleAnimViewHolder.titleView.getContext();
        scaleAnimViewHolder.titleView.setText(this.name);
        // The size is shown in short form, for example 5120 bytes as roughly 5 kB.
        scaleAnimViewHolder.arrowTextView.setText(Formatter.formatShortFileSize(context, this.size));
        switch (this.state) {
            case 0:
                scaleAnimViewHolder.arrowView.setImageResource(R.drawable.k9);
                break;
            case 1:
                scaleAnimViewHolder.arrowView.setImageResource(R.drawable.ki);
                break;
            case 2:
                scaleAnimViewHolder.arrowView.setImageResource(R.drawable.k_);
                break;
        }
        scaleAnimViewHolder.position = i;
        // Types 0, 1 and 3 show the icon of the app named by pkg; every other type gets a fixed
        // drawable.
        if (this.type == 0 || this.type == 3 || this.type == 1) {
            drawable = AppIconLoader.loadIcon(this.pkg);
            scaleAnimViewHolder.iconView.setImageDrawable(drawable);
        } else if (this.type == 5 || this.type == 4) {
            scaleAnimViewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ks));
        } else if (this.type == 6) {
            scaleAnimViewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.kl));
        } else if (this.type == 2) {
            scaleAnimViewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.kt));
        } else {
            scaleAnimViewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ks));
        }
        if (this.showDivider) {
            scaleAnimViewHolder.dividerView.setVisibility(View.VISIBLE);
        } else {
            scaleAnimViewHolder.dividerView.setVisibility(View.GONE);
        }
        // A click on the row cycles the state 0 to 1, 1 to 0 and 2 to 0, so a partly checked item
        // becomes fully checked.
        scaleAnimViewHolder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                switch (JunkItem2.this.state) {
                    case 0:
                        JunkItem2.this.state = 1;
                        scaleAnimViewHolder.arrowView.setImageResource(R.drawable.ki);
                        break;
                    case 1:
                        JunkItem2.this.state = 0;
                        scaleAnimViewHolder.arrowView.setImageResource(R.drawable.k9);
                        break;
                    case 2:
                        JunkItem2.this.state = 0;
                        scaleAnimViewHolder.arrowView.setImageResource(R.drawable.k9);
                        break;
                }
                if (JunkItem2.this.type == 1) {
                    // For type 1, the children's flags and selected are set to agree with the new
                    // state. DeletePass reads the flags on the children, not the parent's state,
                    // when it decides what to delete.
                    boolean z = JunkItem2.this.state == 0;
                    if (z) {
                        JunkItem2.this.selected.addAll(JunkItem2.this.children);
                        Iterator it = JunkItem2.this.children.iterator();
                        while (it.hasNext()) {
                            ((JunkSubItem) it.next()).checked = true;
                        }
                    } else {
                        JunkItem2.this.selected.clear();
                        Iterator it2 = JunkItem2.this.children.iterator();
                        while (it2.hasNext()) {
                            ((JunkSubItem) it2.next()).checked = false;
                        }
                    }
                }
                // The listener receives only the item's type, not the item itself.
                if (adapter instanceof JunkAdapter) {
                    ((JunkAdapter) adapter).listener.onChildCheckChanged(JunkItem2.this.type);
                }
            }
        });
        scaleAnimViewHolder.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (JunkItem2.this.type == 1) {
                    // A visibility of 0 is View.VISIBLE. Only type 1 rows expand or collapse their
                    // nested list.
                    if (scaleAnimViewHolder.contentLayout.getVisibility() == 0) {
                        scaleAnimViewHolder.contentLayout.setVisibility(View.GONE);
                    } else {
                        scaleAnimViewHolder.contentLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Types other than 1 have no nested rows. A recycled holder may still carry views from a
        // type 1 item, so they are removed here.
        if (this.type != 1) {
            this.selected.clear();
            scaleAnimViewHolder.contentLayout.removeAllViews();
            return;
        }
        // Clearing first keeps a rebind from adding a second copy of every child row.
        scaleAnimViewHolder.contentLayout.removeAllViews();
        for (int i2 = 0; i2 < this.children.size(); i2++) {
            final JunkSubItem junkSubItem = this.children.get(i2);
            View inflate = LayoutInflater.from(context).inflate(R.layout.d4, null);
            TextView textView = (TextView) inflate.findViewById(R.id.ti);
            TextView textView2 = (TextView) inflate.findViewById(R.id.tk);
            LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.th);
            final ImageView imageView = (ImageView) inflate.findViewById(R.id.t_);
            final LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(R.id.tj);
            textView.setText(junkSubItem.name);
            textView2.setText(Formatter.formatShortFileSize(context, junkSubItem.size));
            // The check mark and selected follow the stored flag, so the state survives the holder
            // being recycled.
            imageView.setSelected(junkSubItem.checked);
            if (junkSubItem.checked) {
                this.selected.add(junkSubItem);
            } else {
                this.selected.remove(junkSubItem);
            }
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                }
            });
            linearLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Unchecking a child: for example, with 3 children all checked, unchecking one
                    // leaves 2 selected, which is neither 3 nor 0, so the state becomes 2.
                    // Unchecking the last one leaves 0 selected and the state becomes 1.
                    if (imageView.isSelected()) {
                        imageView.setSelected(false);
                        junkSubItem.checked = false;
                        ((JunkScanSDKActivity) context).recalculateTotals();
                        JunkItem2.this.selected.remove(junkSubItem);
                        if (JunkItem2.this.selected.size() == JunkItem2.this.children.size()) {
                            JunkItem2.this.state = 0;
                            scaleAnimViewHolder.arrowView.setImageResource(R.drawable.k9);
                        } else if (JunkItem2.this.selected.size() == 0) {
                            JunkItem2.this.state = 1;
                            scaleAnimViewHolder.arrowView.setImageResource(R.drawable.kh);
                            ((JunkScanSDKActivity) context).recalculateTotals();
                        } else {
                            JunkItem2.this.state = 2;
                            scaleAnimViewHolder.arrowView.setImageResource(R.drawable.k_);
                            ((JunkScanSDKActivity) context).recalculateTotals();
                        }
                        if (adapter instanceof JunkAdapter) {
                            ((JunkAdapter) adapter).listener.onChildCheckChanged(JunkItem2.this.type);
                            return;
                        }
                        return;
                    }
                    // Checking a child: for example, with 2 of 3 checked, checking the third makes
                    // selected equal the child count, so the state becomes 0.
                    imageView.setSelected(true);
                    junkSubItem.checked = true;
                    JunkItem2.this.selected.add(junkSubItem);
                    if (JunkItem2.this.selected.size() == JunkItem2.this.children.size()) {
                        JunkItem2.this.state = 0;
                        scaleAnimViewHolder.arrowView.setImageResource(R.drawable.k9);
                    } else if (JunkItem2.this.selected.size() == 0) {
                        JunkItem2.this.state = 1;
                        scaleAnimViewHolder.arrowView.setImageResource(R.drawable.kh);
                        ((JunkScanSDKActivity) context).recalculateTotals();
                    } else {
                        JunkItem2.this.state = 2;
                        scaleAnimViewHolder.arrowView.setImageResource(R.drawable.k_);
                        ((JunkScanSDKActivity) context).recalculateTotals();
                    }
                    if (adapter instanceof JunkAdapter) {
                        ((JunkAdapter) adapter).listener.onChildCheckChanged(JunkItem2.this.type);
                    }
                }
            });
            scaleAnimViewHolder.contentLayout.addView(inflate);
        }
    }

    @Override
    public final void setParent(SectionHeader parent) {
        this.parent = parent;
    }

    @Override
    public final boolean matchesQuery(String str) {
        // The title is lowercased and trimmed but the query is not, so callers must pass a
        // lowercase query for a match.
        return getTitle() != null && getTitle().toLowerCase().trim().contains(str);
    }

    @Override
    public final String toString() {
        return "SubItem[" + super.toString() + "]";
    }
}
