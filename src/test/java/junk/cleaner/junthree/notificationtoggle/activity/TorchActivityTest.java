package junk.cleaner.junthree.notificationtoggle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.hardware.camera2.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class TorchActivityTest {

    private static boolean waitForTorch(CameraManager manager, boolean on) throws InterruptedException {
        // The torch is switched on the controller's own thread.
        for (int i = 0; i < 100 && shadowOf(manager).getTorchMode("0") != on; i++) {
            Thread.sleep(20);
        }
        return shadowOf(manager).getTorchMode("0");
    }

    @Test
    public void eachStartSwitchesTheTorchOverAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraManager manager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());

        TorchActivity first = Robolectric.buildActivity(TorchActivity.class).setup().get();
        assertTrue(waitForTorch(manager, true));
        assertTrue(first.isFinishing());

        TorchActivity second = Robolectric.buildActivity(TorchActivity.class).setup().get();
        assertEquals(false, waitForTorch(manager, false));
        assertTrue(second.isFinishing());
    }
}
