/*
 * Runs a Callable on whichever thread executes this Runnable, then posts the result to the given
 * Handler, where the callback receives it on that handler's thread. An exception from the Callable
 * is swallowed and delivered as a null result.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Callable;

final class CallbackTask implements Runnable {
    final Handler handler;
    final BackgroundWorker.ResultCallback callback;
    final Callable task;
    final BackgroundWorker worker;

    CallbackTask(BackgroundWorker backgroundWorker, Callable callable, Handler handler, BackgroundWorker.ResultCallback resultCallback) {
        this.worker = backgroundWorker;
        this.task = callable;
        this.handler = handler;
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        Object obj = null;
        try {
            obj = this.task.call();
        } catch (Exception unused) {
        }
        final Object obj2 = obj;
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                CallbackTask.this.callback.onResult(obj2);
            }
        });
    }
}
