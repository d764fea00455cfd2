/*
 * Lists the apps whose package names are on the IgnoreList, rebuilding the list in every onResume
 * so additions made in IgnoreListAddActivity appear on return. Each ignored name is looked up in
 * AppIconLoader's app map and kept only if found. The result goes to the adapter, and the empty
 * view shows when nothing matched. The add button opens IgnoreListAddActivity, and the R.id.f5
 * view finishes the screen.
 */
package junk.cleaner.junthree.boost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.view.MyLinearLayoutManager;

import unnamed.AppIconLoader;
import unnamed.BaseActivity;
import unnamed.IgnoreList;
import unnamed.AppEntry;
import unnamed.RestoreListAdapter;

public class IgnoreListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The same list instance is handed to adapter2 and then cleared and refilled in place on each
     * resume.
     */
    private List<AppEntry> items = new ArrayList<>();
    private FrameLayout addButton;
    /**
     * Map from package name to AppEntry, used to resolve the ignore list's names.
     */
    HashMap<String, AppEntry> ignoredItems;
    private RestoreListAdapter adapter2;
    private TextView emptyView;
    private RecyclerView listView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.al);
        setStatusBarColor(getResources().getColor(R.color.gs));
        addButton = findViewById(R.id.jr);
        addButton.setOnClickListener(this);
        listView = findViewById(R.id.js);
        adapter2 = new RestoreListAdapter(this, items);
        listView.setLayoutManager(new MyLinearLayoutManager(this));
        listView.setAdapter(adapter2);
        emptyView = findViewById(R.id.jt);
        findViewById(R.id.f5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.jr:
                startActivity(new Intent(this, IgnoreListAddActivity.class));
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        items.clear();
        try {
            // If getAppMap throws, ignoredItems keeps its previous value (null on the first
            // resume), and the list stays empty.
            ignoredItems = AppIconLoader.getAppMap(this);
        } catch (Exception e) {

        }
        final List<String> ignoreList = IgnoreList.getInstance().getIgnoredList();
        if (ignoreList.size() != 0 && ignoredItems != null) {
            for (int i = 0; i < ignoreList.size(); i++) {
                final String packageName = ignoreList.get(i);
                // Names missing from the map are skipped, and the order follows the ignore list.
                if (ignoredItems.containsKey(packageName)) {
                    items.add(ignoredItems.get(packageName));
                }
            }
        }

        adapter2.items = items;
        adapter2.notifyDataSetChanged();

        // items is never null here since it is initialised at construction, so only the size
        // decides.
        if (items==null||items.size()==0){
            emptyView.setVisibility(View.VISIBLE);
        }else {
            emptyView.setVisibility(View.GONE);
        }
    }
}
