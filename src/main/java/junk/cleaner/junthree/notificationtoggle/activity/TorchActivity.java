package junk.cleaner.junthree.notificationtoggle.activity;

import android.os.Bundle;

import unnamed.CameraPermissionActivity;
import unnamed.FlashlightController;
import unnamed.ToggleNotifications;

/**
 * The torch button of the toolbar notification: with the camera permission held it switches the
 * torch over, redraws the button and closes. It shows nothing itself.
 */
public class TorchActivity extends CameraPermissionActivity {
    /**
     * FlashlightController does not tell its state, so the screen remembers it.
     */
    static boolean on;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestCameraPermission();
    }

    @Override
    public void onCameraReady() {
        on = !on;
        if (on) {
            FlashlightController.getInstance().turnOn();
        } else {
            FlashlightController.getInstance().turnOff();
        }
        ToggleNotifications.setTorchState(on);
        finish();
    }
}
