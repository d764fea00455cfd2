/*
 * Posted to the main thread by turnOn; reads the controller's weak listener reference, if any, and
 * discards the value.
 */
package unnamed;

final class ReferenceCheckTask implements Runnable {
    final FlashlightController controller;

    ReferenceCheckTask(FlashlightController f) {
        this.controller = f;
    }

    @Override
    public final void run() {
        if (controller.listenerRef != null) {
            controller.listenerRef.get();
        }
    }
}
