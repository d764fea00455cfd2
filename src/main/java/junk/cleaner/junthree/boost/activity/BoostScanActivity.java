package junk.cleaner.junthree.boost.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.boost.bean.AppProcessInfo;

import unnamed.AppProcessAdapter;
import unnamed.BaseActivity;
import unnamed.MemoryUtils;
import unnamed.PrefsStore;
import unnamed.ProcessScanner2;

/**
 * Phone boost: lists the running apps (ProcessScanner2), kills the checked ones and opens
 * BoostResultActivity with the released memory in MB and percent of the total; with nothing to
 * close, or a boost within the last five minutes, it opens BoostResultOkActivity instead.
 */
public class BoostScanActivity extends BaseActivity {

    final List<AppProcessInfo> processList = new ArrayList<>();
    AppProcessAdapter adapter;
    TextView statusText;
    TextView actionText;
    private Disposable scanTask;

    public static void launch(Context context) {
        Intent intent;
        if (System.currentTimeMillis() - PrefsStore.getInstance().getLong("last_boost_time") <= 1000 * 60 * 5) {
            intent = new Intent(context, BoostResultOkActivity.class);
        } else {
            intent = new Intent(context, BoostScanActivity.class);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boost_scan);
        setStatusBarColor(getResources().getColor(R.color.jx));
        statusText = findViewById(R.id.boost_status);
        actionText = findViewById(R.id.boost_action);
        RecyclerView recyclerView = findViewById(R.id.boost_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AppProcessAdapter(this);
        adapter.processes = processList;
        recyclerView.setAdapter(adapter);
        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boost();
            }
        });

        final ArrayList<AppProcessInfo> list = new ArrayList<>();
        scanTask = new ProcessScanner2().observeProcesses(
                new Consumer<AppProcessInfo>() {
                    @Override
                    public void accept(AppProcessInfo appProcessInfo) {
                        for (AppProcessInfo info : list) {
                            if (info.processName.equals(appProcessInfo.processName)) {
                                return;
                            }
                        }
                        list.add(appProcessInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showProcessList(list);
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        showProcessList(list);
                    }
                }, new Publisher<AppProcessInfo>() {
                    @Override
                    public void subscribe(Subscriber<? super AppProcessInfo> subscriber) {
                        showProcessList(list);
                    }
                });
    }

    /**
     * Shows the scan result, largest memory first; an empty result goes to the OK screen.
     */
    void showProcessList(List<AppProcessInfo> found) {
        if (isFinishing()) {
            return;
        }
        processList.clear();
        processList.addAll(found);
        Collections.sort(processList);
        if (processList.isEmpty()) {
            Intent intent = new Intent(this, BoostResultOkActivity.class);
            intent.putExtra("noList", true);
            startActivity(intent);
            finish();
            return;
        }
        statusText.setText(getResources().getString(R.string.boost_scan_found, processList.size()));
        adapter.notifyDataSetChanged();
        actionText.setVisibility(View.VISIBLE);
    }

    /**
     * Kills each checked app and passes the memory they held to the result screen.
     */
    void boost() {
        PrefsStore.getInstance().putLong("last_boost_time", System.currentTimeMillis());
        long releasedBytes = 0;
        for (AppProcessInfo info : processList) {
            if (info.checked) {
                MemoryUtils.killBackgroundProcess(info.processName);
                releasedBytes += info.startTime;
            }
        }
        int releasedMemory = (int) (releasedBytes / 1048576);
        long totalMemory = MemoryUtils.readTotalMemory() / 1048576;
        Intent intent = new Intent(this, BoostResultActivity.class);
        intent.putExtra("releasedMemory", releasedMemory);
        intent.putExtra("releasedPercent", totalMemory > 0 ? (int) (releasedMemory * 100 / totalMemory) : 0);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scanTask != null && !scanTask.isDisposed()) {
            scanTask.dispose();
        }
    }
}
