package junk.cleaner.junthree.base.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import junk.cleaner.junthree.R;

/**
 * The dialog that sends the user to the app's system settings after a permanent denial. It is shown
 * by AppSettingsDialogHolderActivity, whose result reaches the caller's onActivityResult with
 * request code 16061.
 */
public class AppSettingsDialog implements Parcelable {
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    int themeResId;
    String title;
    String rationale;
    String positiveButtonText;
    String negativeButtonText;
    Context context;
    private Activity activity;

    AppSettingsDialog(Activity activity, int themeResId, String title, String rationale,
                      String positiveButtonText, String negativeButtonText) {
        this.activity = activity;
        this.context = activity;
        this.themeResId = themeResId;
        this.title = title;
        this.rationale = rationale;
        this.positiveButtonText = positiveButtonText;
        this.negativeButtonText = negativeButtonText;
    }

    private AppSettingsDialog(Parcel in) {
        themeResId = in.readInt();
        title = in.readString();
        rationale = in.readString();
        positiveButtonText = in.readString();
        negativeButtonText = in.readString();
    }

    static AppSettingsDialog fromIntent(Intent intent, Activity activity) {
        AppSettingsDialog dialog = intent.getParcelableExtra("extra_app_settings");
        dialog.context = activity;
        dialog.activity = activity;
        return dialog;
    }

    public void show() {
        activity.startActivityForResult(AppSettingsDialogHolderActivity.createIntent(activity, this),
                DEFAULT_SETTINGS_REQ_CODE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(themeResId);
        dest.writeString(title);
        dest.writeString(rationale);
        dest.writeString(positiveButtonText);
        dest.writeString(negativeButtonText);
    }

    public static final Creator<AppSettingsDialog> CREATOR = new Creator<AppSettingsDialog>() {
        @Override
        public AppSettingsDialog createFromParcel(Parcel in) {
            return new AppSettingsDialog(in);
        }

        @Override
        public AppSettingsDialog[] newArray(int size) {
            return new AppSettingsDialog[size];
        }
    };

    /**
     * No title; the permission rationale as message; OK opens the settings, Cancel goes back.
     */
    public static class Builder {
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(activity, 0, null, activity.getString(R.string.ja),
                    activity.getString(android.R.string.ok), activity.getString(android.R.string.cancel));
        }
    }
}
