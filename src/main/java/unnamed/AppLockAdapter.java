/*
 * Lists apps in a RecyclerView with one lock toggle per row and keeps selectedPackages in step
 * with the locked ones. onBindViewHolder reads appList, adds locked packages to selectedPackages
 * and installs a click handler. That handler flips the row, tells lockListener, writes the new
 * state through AppLockHelper and PrefsStore, and rebinds the row. The caller fills appList and
 * sets lockListener before any row is clicked.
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
import junk.cleaner.junthree.applock.bean.CommLockInfo;

public final class AppLockAdapter extends RecyclerView.Adapter {
    AppLockHelper lockHelper;
    /**
     * Read by position on each bind; after changing it the caller has to notify the adapter for
     * rows to update.
     */
    public List<CommLockInfo> appList = new ArrayList<>();
    private Context context;
    private boolean selectAll;
    public OnLockToggleListener lockListener;
    /**
     * Package names of locked rows, gathered as rows are bound and changed by clicks, so it only
     * covers rows that have been bound at least once.
     */
    public ArrayList<String> selectedPackages = new ArrayList<>();

    public interface OnLockToggleListener {
        void onLockChanged(boolean locked);
    }

    public final class AppLockViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        ImageView lockView;
        private TextView nameView;

        public AppLockViewHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.rz);
            this.nameView = (TextView) view.findViewById(R.id.o7);
            this.lockView = (ImageView) view.findViewById(R.id.ge);
        }
    }

    public AppLockAdapter(Context context2) {
        this.context = context2;
        this.lockHelper = new AppLockHelper(context2);
        this.selectedPackages.clear();
    }

    public final int getItemCount() {
        return this.appList.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppLockViewHolder lockHolder = (AppLockViewHolder) holder;
        final CommLockInfo item = this.appList.get(position);
        // Each locked package is added once; only the selectAll add below is unguarded.
        if (item.isHasLock() && !this.selectedPackages.contains(item.getPackageName())) {
            this.selectedPackages.add(item.getPackageName());
        }
        lockHolder.nameView.setText(item.getAppName());
        lockHolder.lockView.setSelected(item.isHasLock());
        if (this.selectAll) {
            this.selectedPackages.add(item.getPackageName());
        }
        lockHolder.iconView.setImageDrawable(AppIconLoader.loadIcon(item.getPackageName()));
        final int position2 = position;
        final AppLockViewHolder appLockViewHolder = lockHolder;
        // The handler works on the captured model item, so the lock state stays with the item when
        // this holder is later rebound to another one.
        lockHolder.lockView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                ImageView lockView = appLockViewHolder.lockView;
                // lockListener is called with no null check, so it must be set by now; it receives
                // the state the row is about to take, before anything is written.
                lockListener.onLockChanged(!lockView.isSelected());
                if (lockView.isSelected()) {
                    lockView.setSelected(false);
                    item.setHasLock(false);
                    // With is_lock unset or true, unlocking removes the package from
                    // selectedPackages; otherwise selectedPackages is left alone, the saved record
                    // is removed, and last_load_package_name is cleared if it names this package.
                    // setLockState runs in both cases.
                    if (PrefsStore.getInstance().getBoolean("is_lock", true)) {
                        selectedPackages.remove(item.getPackageName());
                        AppLockHelper.setLockState(item.getPackageName(), false);
                    } else {
                        if (PrefsStore.getInstance().getString("last_load_package_name", "").equals(item.getPackageName())) {
                            PrefsStore.getInstance().putString("last_load_package_name", "");
                        }
                        AppLockHelper.removeRecord(item.getPackageName());
                        AppLockHelper.setLockState(item.getPackageName(), false);
                    }
                } else {
                    lockView.setSelected(true);
                    item.setHasLock(true);
                    // Locking mirrors the unlock branch: with is_lock unset or true the package
                    // joins selectedPackages, otherwise saveRecord stores it; setLockState runs
                    // either way.
                    if (PrefsStore.getInstance().getBoolean("is_lock", true)) {
                        selectedPackages.add(item.getPackageName());
                        AppLockHelper.setLockState(item.getPackageName(), true);
                    } else {
                        AppLockHelper.saveRecord(item.getPackageName(), true);
                        AppLockHelper.setLockState(item.getPackageName(), true);
                    }
                }
                // Rebinds the row at the position it had when bound, so the selection and
                // selectedPackages reflect the new state.
                AppLockAdapter.this.notifyItemChanged(position2);
            }
        });
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed so the layout params come from it.
        return new AppLockViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.d5, parent, false));
    }
}
