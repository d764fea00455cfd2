package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import junk.cleaner.junthree.base.easypermissions.AppSettingsDialogHolderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The storage permission flow of BaseActivity2 through PermissionUtil and the app-settings dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    public static class StorageActivity extends BaseActivity2 {
        int works;

        @Override
        protected void initViews() {
            works++;
        }
    }

    private static StorageActivity start() {
        return Robolectric.buildActivity(StorageActivity.class).setup().get();
    }

    /** The start of the settings dialog holder (request code 16061), if any. */
    private static ShadowActivity.IntentForResult settingsDialogStarted(Activity activity) {
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (started.requestCode == 16061) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void grantedPermissionStartsTheWork() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        StorageActivity activity = start();
        assertEquals(1, activity.works);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void grantAfterTheRequestStartsTheWork() {
        StorageActivity activity = start();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        assertEquals(WRITE, request.requestedPermissions[0]);
        assertEquals(0, activity.works);

        activity.onRequestPermissionsResult(123, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, activity.works);
    }

    @Test
    public void interruptedRequestStartsNoWork() {
        StorageActivity activity = start();
        activity.onRequestPermissionsResult(123, new String[0], new int[0]);
        assertEquals(0, activity.works);
    }

    @Test
    public void deniedWithAskAgainClosesTheScreen() {
        StorageActivity activity = start();
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        activity.onRequestPermissionsResult(123, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
        assertNull(settingsDialogStarted(activity));
    }

    @Test
    public void permanentDenialOpensTheSettingsDialog() {
        StorageActivity activity = start();
        activity.onRequestPermissionsResult(123, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(activity.isFinishing());
        ShadowActivity.IntentForResult forResult = settingsDialogStarted(activity);
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), forResult.intent.getComponent().getClassName());

        // The holder asks, non-cancelable; OK opens the app's system settings.
        ActivityController<AppSettingsDialogHolderActivity> holder =
                Robolectric.buildActivity(AppSettingsDialogHolderActivity.class, forResult.intent).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult settings = shadowOf(holder.get()).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.intent.getDataString());

        // Back from the settings with the permission granted: the work starts; without it the
        // screen closes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(activity).receiveResult(forResult.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, activity.works);
        StorageActivity other = start();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        other.onActivityResult(16061, Activity.RESULT_CANCELED, null);
        assertTrue(other.isFinishing());
    }
}
