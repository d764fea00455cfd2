package junk.cleaner.junthree.notification.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import junk.cleaner.junthree.R;

import unnamed.AppItem;
import unnamed.AppSelectAdapter;
import unnamed.BaseActivity;
import unnamed.IgnoreList;
import unnamed.LauncherAppLoader;

/**
 * The notification cleaner's per-app list: the launcher apps, each checked unless it is in the
 * notification ignore set; a tap moves the app into or out of that set.
 */
public class NotificationSettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_settings);
        setStatusBarColor(getResources().getColor(R.color.gs));
        findViewById(R.id.f5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        IgnoreList.getInstance(getApplicationContext());
        Set<String> ignored = IgnoreList.getIgnoreSet();
        List<AppItem> apps = new ArrayList<>(LauncherAppLoader.getLauncherAppInfos(this));
        for (AppItem app : apps) {
            app.selected = ignored.contains(app.packageName);
        }
        Collections.sort(apps, new Comparator<AppItem>() {
            @Override
            public int compare(AppItem a, AppItem b) {
                return String.valueOf(a.appName).compareToIgnoreCase(String.valueOf(b.appName));
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.notification_apps);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AppSelectAdapter(this, apps));
    }
}
