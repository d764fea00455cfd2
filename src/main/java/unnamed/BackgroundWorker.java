/*
 * Runs posted tasks one at a time on a single background HandlerThread that is started on demand
 * and stopped after an idle period. post() creates the thread and handler under the shared lock if
 * none exist, cancels any pending idle message and queues the task. The callback runs each task
 * and then arms a fresh idle timeout. runWithTimeout() wraps a Callable in such a task and blocks
 * the caller on a condition until the task signals or the wait budget runs out.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class BackgroundWorker {
    private int startCount;

    public interface ResultCallback<T> {
        void onResult(T t);
    }

    /**
     * Guards thread and handler, which post() and the idle-stop path both replace or clear.
     */
    final Object lock = new Object();
    private final String name;
    private final int priority;
    /**
     * Milliseconds between finishing the last task and stopping the thread; the constructor sets
     * 10000.
     */
    final int timeoutMs;
    HandlerThread thread;
    Handler handler;
    private Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    // Idle timeout: stop the thread unless new work is queued
                    synchronized (BackgroundWorker.this.lock) {
                        // A work message queued after the idle timer fired keeps the thread alive,
                        // so that message still gets run.
                        if (BackgroundWorker.this.handler.hasMessages(1)) {
                            break;
                        }
                        BackgroundWorker.this.thread.quit();
                        BackgroundWorker.this.thread = null;
                        BackgroundWorker.this.handler = null;
                        return true;
                    }
                case 1:
                    ((Runnable) message.obj).run();
                    synchronized (BackgroundWorker.this.lock) {
                        BackgroundWorker.this.handler.removeMessages(0);
                        // Each finished task restarts the idle countdown, so the thread stops
                        // 10000 ms after the last task, not the first.
                        BackgroundWorker.this.handler.sendMessageDelayed(BackgroundWorker.this.handler.obtainMessage(0), (long) BackgroundWorker.this.timeoutMs);
                        return true;
                    }
                default:
                    break;
            }
            return true;
        }
    };

    public BackgroundWorker(String str) {
        this.name = str;
        this.priority = Process.THREAD_PRIORITY_BACKGROUND;
        this.timeoutMs = 10000;
        this.startCount = 0;
    }

    /**
     * Returns the Callable's result, or null if it threw, because the task swallows exceptions. If
     * the task finished before the caller takes the lock, the flag is already false and the result
     * returns without waiting. Interrupts during the wait are ignored and waiting continues on the
     * remaining nanos; once they reach zero with the flag still true it throws
     * InterruptedException. With i = 0 the first await returns at once.
     */
    public final <T> T runWithTimeout(final Callable<T> callable, int i) throws InterruptedException {
        final ReentrantLock reentrantLock = new ReentrantLock();
        final Condition newCondition = reentrantLock.newCondition();
        final AtomicReference atomicReference = new AtomicReference();
        final AtomicBoolean atomicBoolean = new AtomicBoolean(true);
        Runnable r2 = new Runnable() {
            @Override
            public final void run() {
                try {
                    atomicReference.set(callable.call());
                } catch (Exception unused) {
                }
                reentrantLock.lock();
                try {
                    atomicBoolean.set(false);
                    newCondition.signal();
                } finally {
                    reentrantLock.unlock();
                }
            }
        };
        post(r2);
        reentrantLock.lock();
        try {
            if (atomicBoolean.get()) {
                long toNanos = TimeUnit.MILLISECONDS.toNanos((long) i);
                do {
                    try {
                        toNanos = newCondition.awaitNanos(toNanos);
                    } catch (InterruptedException unused) {
                    }
                    if (!atomicBoolean.get()) {
                        return (T) atomicReference.get();
                    }
                } while (toNanos > 0);
                throw new InterruptedException("timeout");
            }
            return (T) atomicReference.get();
        } finally {
            reentrantLock.unlock();
        }
    }

    final void post(Runnable runnable) {
        synchronized (this.lock) {
            if (this.thread == null) {
                this.thread = new HandlerThread(this.name, this.priority);
                this.thread.start();
                this.handler = new Handler(this.thread.getLooper(), this.messageCallback);
                this.startCount++;
            }
            this.handler.removeMessages(0);
            this.handler.sendMessage(this.handler.obtainMessage(1, runnable));
        }
    }
}
