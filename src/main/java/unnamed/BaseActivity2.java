/*
 * Holds back each screen's setup until storage permission is in place; subclasses put their setup
 * in initViews. onCreate either calls initViews or asks PermissionUtil to request write permission
 * under code 123. PermissionUtil then reports back through onPermissionsGranted or
 * onPermissionsDenied, which run initViews, open the app settings dialog, or close the screen.
 * onResume makes an optional back view close the screen.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.easypermissions.AppSettingsDialog;

/**
 * Base for screens that need storage access. initViews runs as soon as write permission is held,
 * either straight from onCreate or after a grant or a return with a passing check.
 */
public abstract class BaseActivity2 extends BaseActivity implements PermissionUtil.PermissionCallback {

    private static final String TAG = BaseActivity2.class.getName();

    @Override
    public void onPermissionsDenied(List<String> permissions) {
        // When a permission is permanently denied, the system no longer shows the request prompt,
        // so the user gets the app settings dialog instead; an ordinary denial closes the screen.
        if(PermissionUtil.somePermanentlyDenied(this, permissions)) {
            (new AppSettingsDialog.Builder(this)).build().show();
        } else {
            this.finish();
        }
    }

    @Override
    public void onPermissionsGranted() {
        this.initViews();
    }

    @Override
    public void setStatusBarColor(int value) {
        try {
            // Any exception from StatusBarUtil is swallowed, so the status bar keeps its previous
            // color.
            StatusBarUtil.setColor(this, value);
        } catch (Exception e) {
        }
    }

    /**
     * Called from onCreate when write permission is already held, from onPermissionsGranted, or
     * after a 16061 result that passes its check.
     */
    protected abstract void initViews();


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 16061 is handled here. If read permission is now held, setup
        // continues; otherwise the screen closes.
        if(requestCode == 16061) {
            label23: {
                boolean granted = PermissionUtil.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
                if(granted) {
                    this.initViews();
                    break label23;
                }
                else{
                    finish();
                }
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        boolean granted = PermissionUtil.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        if(granted) {
            this.initViews();
        } else {
            // Hands the R.string.ja text to PermissionUtil with request code 123; the outcome
            // arrives through onRequestPermissionsResult below.
            PermissionUtil.requestPermissions(this, this.getResources().getString(R.string.ja), 123, permissions);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing this activity as the callback lets PermissionUtil route the outcome to
        // onPermissionsGranted or onPermissionsDenied.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    protected void onResume() {
        super.onResume();
        // Layouts without this view get no back handling.
        View backButton = this.findViewById(R.id.f5);
        if(backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    BaseActivity2.this.finish();
                }
            });
        }

    }

    protected void onSaveInstanceState(Bundle outState) {

    }


}
