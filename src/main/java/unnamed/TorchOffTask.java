/*
 * Turns the torch off on the torch thread. When releaseCamera is true, it also releases the shared
 * legacy camera and posts a ReferenceCheckTaskAlt to the main thread.
 */
package unnamed;

final class TorchOffTask implements Runnable {
    final FlashlightController controller;
    final boolean releaseCamera;

    TorchOffTask(FlashlightController controller) {
        this.controller = controller;
        this.releaseCamera = false;
    }

    @Override
    public final void run() {
        controller.setTorch(false);
        if (releaseCamera) {
            // The legacy camera is released only when no CameraManager is in use, which here means
            // below API 23.
            if (controller.cameraManager == null && FlashlightController.camera != null) {
                FlashlightController.camera.stopPreview();
                FlashlightController.camera.release();
                FlashlightController.camera = null;
            }
            controller.mainHandler.post(new ReferenceCheckTaskAlt(controller));
        }
    }
}
