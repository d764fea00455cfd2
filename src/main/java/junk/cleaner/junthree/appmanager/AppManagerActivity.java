/*
 * Shows the app list fragment once the app can write to external storage, and asks for that
 * permission when it is missing. onCreate requests the permission if needed. The PermissionUtil
 * callbacks turn a grant into showing the list, and a denial into either a settings dialog or
 * closing the activity. onResume shows the list again whenever the permission is held.
 */
package junk.cleaner.junthree.appmanager;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.List;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.easypermissions.AppSettingsDialog;

import unnamed.ScreenUtil;
import unnamed.AppListFragment;
import unnamed.BaseActivity;
import unnamed.PermissionUtil;

public class AppManagerActivity extends BaseActivity implements PermissionUtil.PermissionCallback {
    //是否创建过
    boolean fragmentShown = false;

    private void showAppFragment() {
        AppListFragment fragment = new AppListFragment();
        // replace, not add: this runs on every resume, and each run must leave one list.
        getSupportFragmentManager().beginTransaction().replace(R.id.app_manager_container, fragment).commit();
    }

    private void onPermissionGranted() {
        showAppFragment();
        fragmentShown = true;
    }

    @Override
    public final void onPermissionsDenied(List<String> permsDenied) {
        // (Optional) Check whether the user denied permissions and checked NEVER ASK AGAIN.
        // This will display a dialog directing them to enable the permission in app settings.
        if (PermissionUtil.somePermanentlyDenied(this, permsDenied)) {
            new AppSettingsDialog.Builder(this).build().show();
        }else
            finish();
    }

    @Override
    public final void onPermissionsGranted() {
        onPermissionGranted();
    }

    /*
    * 从应用设置界面返回 权限结果
    * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch checks the read permission, while the other paths check the write
        // permission.
        if (requestCode == 16061) {
            if(PermissionUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) onPermissionGranted();
            else finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //没有读写权限
        if (!PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) onPermissionGranted();
            else PermissionUtil.requestPermissions(this, getResources().getString(R.string.ja),
                    123, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        setContentView(R.layout.a4);

        // On KitKat only, the status bar is made translucent and view g6 is sized to the status
        // bar height as a full-width (-1) spacer. Other versions just color the status bar.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            findViewById(R.id.g6).setLayoutParams(new LinearLayout.LayoutParams(-1, ScreenUtil.getStatusBarHeight(this)));
        } else
            setStatusBarColor(getResources().getColor(R.color.gs));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This activity is passed as the PermissionCallback, so grants and denials come back
        // through the two callback methods above.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on each resume, including the first one after onCreate, so a granted
        // permission shows the list here even without the callback.
        if(PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            showAppFragment();
        }else if(fragmentShown){
            //fragment创建以后 删除了相关读取权限
            PermissionUtil.requestPermissions(this, getResources().getString(R.string.ja), 123,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Any exception thrown while saving state is caught and dropped.
        try {
            super.onSaveInstanceState(outState, outPersistentState);
        } catch (Exception e) {
        }
    }
}
