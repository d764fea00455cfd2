package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class AppLockConfirmListener implements AboutDialog.OnConfirmListener
{
    final /* synthetic */ Activity val$activity;
    final /* synthetic */ AccessibilityGuide this$0;

    public AppLockConfirmListener(final AccessibilityGuide guide, final Activity activity) {
        this.this$0 = guide;
        this.val$activity = activity;
    }
    
    @Override
    public final void onConfirm() {
        try {
            // Runs before the settings screen opens so the helper's step is in place when the user
            // gets there.
            new AccessibilityHelper().show(this.val$activity, 1);
            final Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.val$activity.startActivity(intent);
        }
        catch (Exception ex) {
            try {
                ErrorLogger2.log(ex);
            }
            catch (Exception ex2) {}
        }
    }
}
