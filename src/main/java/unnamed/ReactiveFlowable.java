package unnamed;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.Callable;

import org.reactivestreams.Subscriber;

/**
 * Utility class to inject handlers to certain standard RxJava operations.
 */
public final class ReactiveFlowable {
    /**
     * Receives the errors that can't be delivered.
     */
    static volatile Consumer<? super Throwable> errorHandler;

    /**
     * Called when an undeliverable error occurs.
     * @param error the error to report
     */
    public static void onError(Throwable error) {
        // Read the volatile hook once, so a concurrent reset can't change which handler is checked
        // and which is called.
        Consumer<? super Throwable> f = errorHandler;

        // A null error is never passed on; it is replaced by an NPE, so handlers always receive a
        // non-null Throwable.
        if (error == null) {
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            // errors of these types are passed on as they are, all others get wrapped
            if (!(error instanceof OnErrorNotImplementedException
                    || error instanceof MissingBackpressureException
                    || error instanceof IllegalStateException
                    || error instanceof NullPointerException
                    || error instanceof IllegalArgumentException
                    || error instanceof CompositeException)) {
                // Every other type is wrapped, so a handler sees the original only as the cause of
                // an UndeliverableException.
                error = new UndeliverableException(error);
            }
        }

        if (f != null) {
            try {
                f.accept(error);
                // The handler took the error, so nothing else is reported.
                return;
            } catch (Throwable e) {
                // A failing handler does not swallow the error. Its own exception is reported
                // first, then control falls through and the original error is reported as well.
                e.printStackTrace();
                uncaughtError(e);
            }
        }

        // Reached when no handler is set or when the handler threw.
        error.printStackTrace();
        uncaughtError(error);
    }

    /**
     * Hands the error to the current thread's uncaught exception handler.
     * @param e the exception to handle
     */
    private static void uncaughtError(Throwable e) {
        Thread current = Thread.currentThread();
        // If no handler is set on the thread, Java returns the thread's group, so this yields a
        // handler for a live thread.
        current.getUncaughtExceptionHandler().uncaughtException(current, e);
    }

    /**
     * The global callback for scheduling runnables.
     */
    static volatile Function<? super Runnable, ? extends Runnable> runnableHandler;

    /**
     * The hook function applied when the computation scheduler of {@link IoScheduler} is created.
     */
    public static volatile Function<? super Callable<Scheduler>, ? extends Scheduler> computationInitHandler;

    /**
     * The hook function applied when the newThread scheduler of {@link IoScheduler} is created.
     */
    public static volatile Function<? super Callable<Scheduler>, ? extends Scheduler> ioInitHandler;

    /**
     * The hook function applied when the io scheduler of {@link IoScheduler} is created.
     */
    public static volatile Function<? super Callable<Scheduler>, ? extends Scheduler> singleInitHandler;

    /**
     * The hook function applied when the single scheduler of {@link IoScheduler} is created.
     */
    public static volatile Function<? super Callable<Scheduler>, ? extends Scheduler> newThreadInitHandler;

    /**
     * The hook function for IoScheduler.computation() calls.
     */
    public static volatile Function<? super Scheduler, ? extends Scheduler> computationHandler;

    /**
     * The hook function for IoScheduler.io() calls.
     */
    public static volatile Function<? super Scheduler, ? extends Scheduler> ioHandler;

    /**
     * The hook function for IoScheduler.single() calls.
     */
    public static volatile Function<? super Scheduler, ? extends Scheduler> singleHandler;

    /**
     * The hook function for observable assembly.
     */
    static volatile Function<? super Observable, ? extends Observable> observableAssemblyHandler;

    /**
     * The hook function for flow assembly.
     */
    public static volatile Function<? super Flowable, ? extends Flowable> flowableAssemblyHandler;

    /**
     * The hook function that is called when subscribing a subscriber to an Observable.
     */
    public static volatile BiFunction<? super Observable, ? super Subscriber, ? extends Subscriber> flowableSubscribeHandler;

    /**
     * The hook function that is called when subscribing an observer to a Flowable.
     */
    public static volatile BiFunction<? super Flowable, ? super Observer, ? extends Observer> observableSubscribeHandler;

    /**
     * Calls the associated hook function.
     * @param <T> the hook's input value type
     * @param <R> the hook's return value type
     * @param handler the hook function
     * @param arg the value
     * @return the returned value
     */
    public static <T, R> R applyFunction(Function<T, R> handler, T arg) {
        try {
            // The hook is not checked for null here; callers check the handler before calling.
            return handler.apply(arg);
        } catch (Throwable e) {
            // Every Throwable, checked ones included, goes through ExceptionHelper.wrapOrThrow and its
            // result is thrown, so callers need no throws clause.
            throw ExceptionHelper.wrapOrThrow(e);
        }
    }

    /**
     * Calls the associated hook function.
     * @param <T> the hook's input value type
     * @param <U> the second hook argument type
     * @param <R> the hook's return value type
     * @param handler the hook function
     * @param t the first value
     * @param u the second value
     * @return the returned value
     */
    public static <T, U, R> R callBiFunction(BiFunction<T, U, R> handler, T t, U u) {
        try {
            return handler.apply(t, u);
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
    }

    /**
     * Call the provided scheduler-returning hook with the given parameter.
     * @param handler the hook function to call
     * @param def the parameter
     * @return the scheduler returned
     */
    public static Scheduler applyInitScheduler(Function<? super Callable<Scheduler>, ? extends Scheduler> handler, Callable<Scheduler> def) {
        // A hook may not return null. The check fails with this message instead of storing a null
        // scheduler.
        return ObjectHelper.requireNonNull(applyFunction(handler, def), "Scheduler Callable result can't be null");
    }

    /**
     * Calls the given Callable to create a scheduler.
     * @param handler the Callable to call
     * @return the value returned
     */
    public static Scheduler callInitScheduler(Callable<Scheduler> handler) {
        try {
            // The same null rule applies when no init hook is set and the default Callable is
            // called directly.
            return ObjectHelper.requireNonNull(handler.call(), "Scheduler Callable result can't be null");
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
    }

    /**
     * Takes a runnable and decorates it using the runnable handler (if set).
     * @param run the runnable instance
     * @return the decorated runnable or the original if there is no handler
     */
    public static Runnable onScheduleRunnable(Runnable run) {
        Function<? super Runnable, ? extends Runnable> f = runnableHandler;
        if (f == null) {
            // With no hook the same instance is returned unchanged.
            return run;
        }
        return applyFunction(f, run);
    }

    /**
     * Calls the hook function that decorates/overrides the default implementation of onObservableAssembly.
     * @param source the actual Observable instance
     * @param <T> the value type
     * @return the decorated observable, in general a new wrapper Observable and not the original
     */
    public static <T> Observable<T> onObservableAssembly(Observable<T> source) {
        Function<? super Observable, ? extends Observable> f = observableAssemblyHandler;
        if (f != null) {
            // The unchecked cast relies on the hook returning an Observable of the same value
            // type.
            return (Observable<T>)applyFunction(f, source);
        }
        return source;
    }
}
