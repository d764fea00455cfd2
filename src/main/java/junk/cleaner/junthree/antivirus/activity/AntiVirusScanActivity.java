package junk.cleaner.junthree.antivirus.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.trustlook.sdk.cloudscan.CloudScanClient;
import com.trustlook.sdk.cloudscan.CloudScanListener;
import com.trustlook.sdk.data.AppInfo;

import java.util.ArrayList;
import java.util.List;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.antivirus.view.AntiVirusProgressView;

import unnamed.AppIconLoader2;
import unnamed.BaseActivity;
import unnamed.CloudScanHelper;
import unnamed.PackageUtils;
import unnamed.ScanResultAdapter;
import unnamed.ScanResultItem;
import unnamed.VirusInfoDialog;

/**
 * Virus scan: the gears turn while the installed user apps are scanned; the threats (score 6 and
 * above) are listed, a row opens its details, resolve uninstalls the checked ones, and the end
 * opens AntiVirusResultActivity.
 */
public class AntiVirusScanActivity extends BaseActivity {
    private CloudScanClient scanClient;
    private AntiVirusProgressView progressView;
    private TextView percentText;
    private TextView appText;
    private RecyclerView threatList;
    private Button resolveButton;
    private final List<ScanResultItem> items = new ArrayList<>();
    private final List<AppInfo> threats = new ArrayList<>();
    private boolean resolving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a2);
        setStatusBarColor(getResources().getColor(R.color.jx));
        progressView = findViewById(R.id.antivirus_progress);
        percentText = findViewById(R.id.antivirus_percent);
        appText = findViewById(R.id.antivirus_app);
        threatList = findViewById(R.id.antivirus_threats);
        resolveButton = findViewById(R.id.antivirus_resolve);
        threatList.setLayoutManager(new LinearLayoutManager(this));
        resolveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolve();
            }
        });
        for (int id : new int[]{R.id.antivirus_gear1, R.id.antivirus_gear2, R.id.antivirus_gear3}) {
            ObjectAnimator gear = ObjectAnimator.ofFloat(findViewById(id), "percentNow", 0f, 7f);
            gear.setInterpolator(new LinearInterpolator());
            gear.setDuration(7000);
            gear.setRepeatCount(ValueAnimator.INFINITE);
            gear.start();
            animators.add(gear);
        }
        scanClient = CloudScanHelper.getInstance(this).scanClient;
        scanClient.startQuickScan(new CloudScanListener() {
            @Override
            public void onScanProgress(int done, int total, AppInfo info) {
                progressView.setSweep(done / (float) total);
                percentText.setText(done * 100 / total + "%");
                appText.setText(PackageUtils.getAppName(info.a));
            }

            @Override
            public void onScanFinished(List<AppInfo> results) {
                showResults(results);
            }

            @Override
            public void onScanError(int code, String message) {
                Toast.makeText(AntiVirusScanActivity.this, R.string.antivirus_scan_error, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    /**
     * Lists the threats among the judged apps, all checked; with none the result screen opens.
     */
    void showResults(List<AppInfo> results) {
        for (Animator gear : animators) {
            gear.cancel();
        }
        progressView.setSweep(1f);
        for (AppInfo info : results) {
            if (info.h >= 6) {
                threats.add(info);
            }
        }
        if (threats.isEmpty()) {
            openResult();
            return;
        }
        for (AppInfo info : threats) {
            ScanResultItem item = new ScanResultItem();
            item.viewType = 1;
            item.packageName = info.a;
            item.appName = PackageUtils.getAppName(info.a);
            item.detail = info.j;
            item.size = Formatter.formatFileSize(this, info.d);
            item.riskLevel = Math.min(info.h, 10);
            item.checked = true;
            items.add(item);
        }
        items.get(items.size() - 1).hideSeparator = true;
        ScanResultAdapter adapter = new ScanResultAdapter(this, items);
        adapter.itemClickListener = new ScanResultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AppInfo info = threats.get(position);
                ScanResultItem item = items.get(position);
                VirusInfoDialog.newInstance(info.a, item.appName, info.i, info.j, info.f, item.size)
                        .show(getSupportFragmentManager(), "virus_info");
            }
        };
        adapter.checkedListener = new ScanResultAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked(int position, boolean isChecked) {
                resolveButton.setEnabled(checkedCount() > 0);
            }
        };
        threatList.setAdapter(adapter);
        percentText.setText(String.valueOf(threats.size()));
        appText.setText(getString(R.string.antivirus_threats_found, threats.size()));
        threatList.setVisibility(View.VISIBLE);
        resolveButton.setVisibility(View.VISIBLE);
    }

    private int checkedCount() {
        int count = 0;
        for (ScanResultItem item : items) {
            if (item.checked) {
                count++;
            }
        }
        return count;
    }

    /** The dialog's uninstall, set again when the dialog is re-created with the screen. */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof VirusInfoDialog) {
            final String packageName = fragment.getArguments().getString("packageName");
            ((VirusInfoDialog) fragment).listener = new VirusInfoDialog.ActionListener() {
                @Override
                public void onAction() {
                    uninstall(packageName);
                }
            };
        }
    }

    private void uninstall(String packageName) {
        startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
    }

    /** Asks the system to uninstall each checked threat; the result screen follows on return. */
    private void resolve() {
        resolving = true;
        for (ScanResultItem item : items) {
            if (item.checked) {
                uninstall(item.packageName);
            }
        }
    }

    /** Back from the system's uninstall: after resolve, or once no threat is left, the result. */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (resolving || (!threats.isEmpty() && removedCount() == threats.size())) {
            openResult();
        }
    }

    private int removedCount() {
        int removed = 0;
        for (AppInfo info : threats) {
            if (!AppIconLoader2.isPackageInstalled(this, info.a)) {
                removed++;
            }
        }
        return removed;
    }

    /** The result screen with the threats found and the ones no longer installed. */
    private void openResult() {
        startActivity(new Intent(this, AntiVirusResultActivity.class)
                .putExtra("clipNumber", 0)
                .putExtra("historyNuber", 0)
                .putExtra("appInfosProblemSize", threats.size())
                .putExtra("appInfosProblemSizeDeal", removedCount()));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (scanClient != null) {
            scanClient.cancelScan();
        }
        super.onDestroy();
    }
}
