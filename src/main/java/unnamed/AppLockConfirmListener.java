/*
 * Reacts to confirmation in an AboutDialog by showing an AccessibilityHelper over the activity and
 * then opening the system accessibility settings screen in a new task. Any exception in these
 * steps goes to ErrorLogger2, and a failure while logging is swallowed, so onConfirm does not
 * throw back into the dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class AppLockConfirmListener implements AboutDialog.OnConfirmListener
{
    final Activity activity;
    final AccessibilityGuide guide;

    public AppLockConfirmListener(final AccessibilityGuide guide, final Activity activity) {
        this.guide = guide;
        this.activity = activity;
    }
    
    @Override
    public final void onConfirm() {
        try {
            new AccessibilityHelper().show(this.activity, 1);
            final Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(intent);
        }
        catch (Exception ex) {
            try {
                ErrorLogger2.log(ex);
            }
            catch (Exception ex2) {}
        }
    }
}
