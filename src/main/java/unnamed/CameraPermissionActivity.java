/*
 * Base activity that gates camera work behind the CAMERA runtime permission: a subclass calls
 * requestCameraPermission and implements onCameraReady, which runs once the permission is held.
 * System results arrive in onRequestPermissionsResult and are forwarded to PermissionUtil, which
 * answers through onPermissionsGranted or onPermissionsDenied. A result in onActivityResult with
 * request code 16061 rechecks the permission.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.easypermissions.AppSettingsDialog;

public abstract class CameraPermissionActivity extends BaseActivity implements PermissionUtil.PermissionCallback
{
    private static final String TAG;

    static {
        TAG = CameraPermissionActivity.class.getName();
    }

    @Override
    public final void onPermissionsDenied(final List<String> list) {
        // Only a permanent denial opens the app-settings dialog; an ordinary denial does nothing,
        // so a later requestCameraPermission call can prompt again.
        if (PermissionUtil.somePermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public final void onPermissionsGranted() {
        this.onCameraReady();
    }

    public abstract void onCameraReady();

    public final void requestCameraPermission() {
        // With the permission already held, onCameraReady runs at once and no prompt is shown;
        // otherwise the request with code 7766 and the rationale string leads later to one of the
        // two callbacks above.
        if (PermissionUtil.hasPermission(this, "android.permission.CAMERA")) {
            this.onCameraReady();
            return;
        }
        PermissionUtil.requestPermissions(this, this.getResources().getString(R.string.ja), 7766, new String[] { "android.permission.CAMERA" });
    }

    @Override
    protected void onActivityResult(final int n, final int n2, final Intent intent) {
        super.onActivityResult(n, n2, intent);
        if (n == 16061 && PermissionUtil.hasPermission(this, "android.permission.CAMERA")) {
            this.onCameraReady();
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onRequestPermissionsResult(final int n, final String[] array, final int[] array2) {
        super.onRequestPermissionsResult(n, array, array2);
        // This forwarding is what turns the system result into onPermissionsGranted or
        // onPermissionsDenied; without it neither callback fires.
        PermissionUtil.onRequestPermissionsResult(n, array, array2, this);
    }
}
