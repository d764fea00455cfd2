/*
 * Turns the camera flash on and off as a torch through one process-wide controller. On API 23 and
 * above it calls CameraManager.setTorchMode on camera id "0". Below that it opens a legacy Camera
 * with a throwaway preview texture and sets its flash mode parameter. turnOn and turnOff post
 * their work to a dedicated background thread, and turnOn also posts a ReferenceCheckTask to the
 * main thread. When setTorch throws, the request falls back to a TorchCamera that opens its own
 * camera on a separate executor.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import java.lang.ref.WeakReference;

import junk.cleaner.junthree.base.MyApplication;

public final class FlashlightController {

    /**
     * One background thread is shared by every controller and started in the static block, so
     * torch jobs run one at a time in the order they were posted.
     */
    private static final HandlerThread torchThread;
    private static final Handler torchHandler;

    static {
        torchThread = new HandlerThread("light-controller");
        torchThread.start();
        torchHandler = new Handler(torchThread.getLooper());
    }

    WeakReference<Object> listenerRef;
    Handler mainHandler;
    CameraManager cameraManager = null;
    /**
     * Static, so the legacy camera opened by openCamera is shared with TorchOffTask, which can
     * stop and release it.
     */
    static Camera camera;
    private final Context appContext;
    private int state = 0;
    private Camera.Parameters parameters;
    private boolean ready = true;
    private boolean torchOn = false;
    private final TorchCamera torchCamera = new TorchCamera();

    private FlashlightController(Context context) {
        this.appContext = context.getApplicationContext();
        this.mainHandler = new Handler(appContext.getMainLooper());
        if (Build.VERSION.SDK_INT >= 23) {
            cameraManager = (CameraManager) appContext.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        }
    }

    private static FlashlightController instance;

    /**
     * Created on first call from the application object; later calls return the same controller.
     */
    public static FlashlightController getInstance() {
        if (instance == null) {
            instance = new FlashlightController(MyApplication.getInstance());
        }
        return instance;
    }

    /**
     * Nothing is opened on API 23 and above. Below that the camera is opened once, and a failure
     * returns false; a failure after Camera.open succeeded leaves camera set.
     */
    public static boolean openCamera() {
        if (Build.VERSION.SDK_INT >= 23) {
            return true;
        } else {
            try {
                if (camera == null) {
                    camera = Camera.open();
                    camera.setPreviewTexture(new SurfaceTexture(0));
                    camera.startPreview();
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    public final void setTorch(boolean on) {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                cameraManager.setTorchMode("0", on);
            } else if (camera != null) {
                parameters = camera.getParameters();
                if (on) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
                camera.setParameters(parameters);
            }
            torchOn = on;
        } catch (Exception e) {
            // Turning off through the fallback reopens TorchCamera's camera rather than releasing
            // it.
            ErrorLogger.printIfDebug(e);
            // use sub thread to turn on torch
            if (on) {
                torchCamera.turnOn();
            } else {
                torchCamera.reopen();
            }
        }
    }

    public final void turnOn() {
        // State 1 marks the torch as requested on, so repeated turnOn calls before a turnOff post
        // only one job.
        if (state != 1) {
            state = 1;
            torchHandler.post(new Runnable() {
                @Override
                public final void run() {
                    ready = true;
                    if (camera == null) {
                        openCamera();
                    }
                    mainHandler.post(new ReferenceCheckTask(FlashlightController.this));
                    setTorch(true);
                }
            });
        }
    }

    public final void turnOff() {
        // turnOff posts its task every time, even when the torch is already off.
        state = 0;
        torchHandler.post(new TorchOffTask(this));
    }
}
