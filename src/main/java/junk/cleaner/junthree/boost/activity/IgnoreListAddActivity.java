/*
 * Shows the apps returned by AppIconLoader.getLaunchableApps in a list driven by
 * IgnoreListAdapter; onClick and onResume add no behaviour of their own.
 */
package junk.cleaner.junthree.boost.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.view.MyLinearLayoutManager;

import unnamed.AppIconLoader;
import unnamed.BaseActivity;
import unnamed.IgnoreListAdapter;
import unnamed.AppEntry;

public class IgnoreListAddActivity extends BaseActivity implements View.OnClickListener {
    private List<AppEntry> items;
    private IgnoreListAdapter adapter;
    private RecyclerView listView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.am);
        setStatusBarColor(getResources().getColor(R.color.gs));
        // The app list is loaded once in onCreate and is not reloaded when the activity resumes.
        items = AppIconLoader.getLaunchableApps(this);
        listView = findViewById(R.id.js);
        adapter = new IgnoreListAdapter(this, items);
        listView.setLayoutManager(new MyLinearLayoutManager(this));
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(final View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
