package junk.cleaner.junthree.antivirus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.trustlook.sdk.cloudscan.CloudScanClient;
import com.trustlook.sdk.data.AppInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Map;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.view.ResultView3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.CloudScanHelper;

@RunWith(RobolectricTestRunner.class)
public class AntiVirusScanActivityTest {

    /** Installs a user app whose APK holds the given bytes. */
    private PackageInfo install(String packageName, String apkContent) throws Exception {
        File apk = File.createTempFile(packageName, ".apk");
        FileOutputStream out = new FileOutputStream(apk);
        out.write(apkContent.getBytes("UTF-8"));
        out.close();
        PackageInfo pi = new PackageInfo();
        pi.packageName = packageName;
        pi.versionName = "1.0";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = packageName;
        pi.applicationInfo.sourceDir = apk.getPath();
        pi.signatures = new Signature[]{new Signature(packageName.getBytes("UTF-8"))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
        return pi;
    }

    @Test
    public void refusedKeyEndsInTheErrorMessage() throws Exception {
        AntiVirusScanActivity activity = Robolectric.buildActivity(AntiVirusScanActivity.class).setup().get();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.antivirus_scan_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void flaggedAppIsListedResolvedAndCounted() throws Exception {
        PackageInfo clean = install("com.example.clean", "clean app");
        PackageInfo flagged = install("com.example.flagged", "flagged app");
        // The shipped list, and one entry for the flagged app's certificate.
        Map<String, String[]> signatures = CloudScanClient.loadSignatures(RuntimeEnvironment.getApplication());
        AppInfo flaggedResult = CloudScanClient.judge(flagged, signatures);
        signatures.put(flaggedResult.g, new String[]{flaggedResult.g, "8", "Trojan", "Android.Test.Flagged", "1"});

        ActivityController<AntiVirusScanActivity> controller = Robolectric.buildActivity(AntiVirusScanActivity.class).setup();
        CloudScanHelper.getInstance(controller.get()).scanClient.cancelScan();
        AntiVirusScanActivity activity = controller.get();
        activity.showResults(Arrays.asList(CloudScanClient.judge(clean, signatures), CloudScanClient.judge(flagged, signatures)));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.antivirus_threats);
        assertEquals(1, list.getAdapter().getItemCount());
        activity.findViewById(R.id.antivirus_resolve).performClick();
        Intent delete = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.flagged", delete.getDataString());

        // The user confirms: the app is gone when the screen comes back.
        shadowOf(activity.getPackageManager()).deletePackage("com.example.flagged");
        controller.pause().stop().restart();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(AntiVirusResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("appInfosProblemSize", -1));
        assertEquals(1, result.getIntExtra("appInfosProblemSizeDeal", -1));

        AntiVirusResultActivity resultScreen = Robolectric.buildActivity(AntiVirusResultActivity.class, result).setup().get();
        ResultView3 resultView = resultScreen.findViewById(R.id.g4);
        assertEquals("1 Clean", resultView.headerText.getText().toString());
    }
}
