/*
 * Posted to the main thread by TorchOffTask after releasing; reads the controller's weak listener
 * reference and discards the value.
 */
package unnamed;

final class ReferenceCheckTaskAlt implements Runnable {
    final FlashlightController controller;

    ReferenceCheckTaskAlt(FlashlightController f) {
        this.controller = f;
    }

    @Override
    public final void run() {
        if (controller.listenerRef != null) {
            controller.listenerRef.get();
        }
    }
}
