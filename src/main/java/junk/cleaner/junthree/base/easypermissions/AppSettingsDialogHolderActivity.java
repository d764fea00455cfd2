/*
 * Hosts an AppSettingsDialog, read back from the "extra_app_settings" extra of the launching
 * intent, and shows it as a non-cancelable alert. The positive button opens this app's details
 * page in system settings; when that screen returns, its result is forwarded to this activity's
 * caller and the activity finishes. The negative button finishes with result 0. createIntent
 * builds the launch intent, and onDestroy dismisses the alert if it is still showing.
 */
package junk.cleaner.junthree.base.easypermissions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

public class AppSettingsDialogHolderActivity extends AppCompatActivity implements
        DialogInterface.OnClickListener {

    private AlertDialog dialog;

    public AppSettingsDialogHolderActivity() {
    }

    /**
     * Packs the dialog as the extra that onCreate reads back through AppSettingsDialog.fromIntent.
     */
    public static Intent createIntent(Context context, AppSettingsDialog dialog) {
        return (new Intent(context, AppSettingsDialogHolderActivity.class)).putExtra(
                "extra_app_settings", dialog);
    }

    /**
     * Passes the settings screen's result code and data straight on to whoever started this
     * activity, then closes.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }

    public void onClick(DialogInterface dialog, int which) {
        // -1 opens the package details page, with the answer arriving in onActivityResult; -2
        // finishes with result 0; any other value throws.
        if (which == -1) {
            startActivityForResult((new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")).setData(Uri.fromParts("package",
                    getPackageName(), (String) null)), 7534);
        } else {
            if (which != -2) {
                throw new IllegalStateException("Unknown button type: " + which);
            }
            setResult(0);
            finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettingsDialog appSettingsDialog = AppSettingsDialog.fromIntent(this.getIntent(), this);
        AlertDialog.Builder builder;
        // A theme id of 0 or less means no custom theme, so the builder falls back to the
        // context's default.
        if (appSettingsDialog.themeResId > 0) {
            builder = new AlertDialog.Builder(appSettingsDialog.context, appSettingsDialog.themeResId);
        } else {
            builder = new AlertDialog.Builder(appSettingsDialog.context);
        }

        // Because the alert cannot be cancelled, it closes only through one of its two buttons,
        // and both are routed to onClick.
        builder.setCancelable(false);
        AlertDialog.Builder titledBuilder = builder.setTitle(appSettingsDialog.title);
        titledBuilder.setMessage(appSettingsDialog.rationale);
        titledBuilder.setPositiveButton(appSettingsDialog.positiveButtonText, this);
        titledBuilder.setNegativeButton(appSettingsDialog.negativeButtonText, this);
        this.dialog = titledBuilder.show();
    }

    protected void onDestroy() {
        super.onDestroy();
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

    }
}
