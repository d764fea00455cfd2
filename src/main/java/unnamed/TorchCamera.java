/*
 * Opens a legacy Camera on a single background thread and uses it as a torch, as a fallback for
 * FlashlightController. The open runs as a CameraOpenTask, and its Future is kept in
 * pendingCamera. turnOn waits for that open and applies torch flash mode, reopen swaps a finished
 * camera for a freshly opened one, and close releases it. All three methods are synchronized, so
 * none of them runs alongside another.
 */
package unnamed;

import android.hardware.Camera;

import java.io.Closeable;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class TorchCamera implements Closeable {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Future<TorchSession> pendingCamera;

    /**
     * Does nothing while an open is still running. Once one has finished, the next task releases
     * that camera before opening a new one.
     */
    public final synchronized void reopen() {
        if (pendingCamera == null) {
            pendingCamera = executor.submit(new CameraOpenTask(null));
        } else if (pendingCamera.isDone()) {
            Camera preOpenCamera = null;
            try {
                preOpenCamera = pendingCamera.get().camera;
            } catch (Exception ignored) {}
            pendingCamera = executor.submit(new CameraOpenTask(preOpenCamera));
        }
    }

    public final synchronized boolean turnOn() {
        try {
            if (pendingCamera == null) {
                pendingCamera = executor.submit(new CameraOpenTask(null));
            }
            // Both branches call get, which blocks until the open finishes; any failure, including
            // Camera.open throwing, returns false.
            if (pendingCamera.isDone()) {
                return pendingCamera.get().applyTorch();
            } else {
                return pendingCamera.get().applyTorch();
            }
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public final synchronized void close() {
        if (pendingCamera != null) {
            try {
                pendingCamera.get().camera.release();
            } catch (Exception ignored) {}
        }
        // Cleared even if release failed, so the next turnOn or reopen starts a new open.
        pendingCamera = null;
    }

    public static final class CameraOpenTask implements Callable {
        private final Camera camera;

        public CameraOpenTask(Camera preOpenCamera) {
            this.camera = preOpenCamera;
        }

        @Override
        public final Object call() {
            // The old handle is given up before Camera.open tries to take the device again.
            if (camera != null) camera.release();
            return new TorchSession(Camera.open());
        }
    }

    static final class TorchSession {
        public final Camera camera;
        private Camera.Parameters parameters;

        /**
         * Flash mode is set only on the cached parameters here; it takes effect when applyTorch
         * pushes them to the camera.
         */
        public TorchSession(Camera camera) {
            this.camera = camera;
            try {
                parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            } catch (Exception e) {
                try {
                    ErrorLogger2.log(e);
                } catch (Exception e2) {
                }
            }
        }

        public final boolean applyTorch() {
            try {
                camera.setParameters(parameters);
                camera.startPreview();
                return true;
            } catch (Exception ignored) {
                return false;
            }
        }
    }
}
