package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;

import java.util.concurrent.Callable;

/**
 * Holds the shared {@link Scheduler} instances, each created and returned
 * through the hooks of {@link ReactiveFlowable}.
 */
public final class IoScheduler {

	/**
	 * These fields are final and set once in the static block. Init hooks therefore take effect
	 * only if they are set before this class is first loaded.
	 */
	static final Scheduler single;

	public static Scheduler single() {
		Scheduler s = single;
		Function<? super Scheduler, ? extends Scheduler> f = ReactiveFlowable.singleHandler;
		if (f == null) {
			return s;
		}
		// The runtime hook is looked up on every call, so it may be set or cleared at any time.
		// The stored instance never changes.
		return ReactiveFlowable.applyFunction(f, s);
	}

	static final Scheduler computation;

	public static Scheduler computation() {
		Scheduler s = computation;
		Function<? super Scheduler, ? extends Scheduler> f = ReactiveFlowable.computationHandler;
		if (f == null) {
			return s;
		}
		return ReactiveFlowable.applyFunction(f, s);
	}

	static final Scheduler newThread;

	static final Scheduler ioScheduler;

	public static Scheduler io() {
		Scheduler s = ioScheduler;
		Function<? super Scheduler, ? extends Scheduler> f = ReactiveFlowable.ioHandler;
		if (f == null) {
			return s;
		}
		return ReactiveFlowable.applyFunction(f, s);
	}

	/**
	 * The holder classes delay creating each scheduler until its Callable is first called. Class
	 * initialization makes that creation thread-safe.
	 */
	static final class ComputationHolder {
		static final Scheduler instance = new ComputationScheduler();
	}

	static final class NewThreadHolder {
		static final Scheduler instance = new NewThreadScheduler();
	}

	static final class IoHolder {
		static final Scheduler instance = new io.reactivex.internal.schedulers.IoScheduler();
	}

	static final class SingleHolder {
		static final Scheduler instance = new SingleScheduler();
	}

	/**
	 * Trampoline is stored as is; no init hook or runtime hook applies to it.
	 */
	static final Scheduler trampoline = TrampolineScheduler.instance();

	static {
		NewThreadCallable ntc = new  NewThreadCallable();
		ObjectHelper.requireNonNull(ntc, "Scheduler Callable can't be null");
		// Each scheduler consults the init hook named in its step. newThread uses ioInitHandler,
		// computation uses computationInitHandler, the io scheduler uses singleInitHandler, and
		// single uses newThreadInitHandler.
		Function<? super Callable<Scheduler>, ? extends Scheduler> f = ReactiveFlowable.ioInitHandler;
		if (f == null) {
			newThread = ReactiveFlowable.callInitScheduler(ntc);
		} else {
			newThread = ReactiveFlowable.applyInitScheduler(f, ntc);
		}

		ComputationCallable ccc = new ComputationCallable();
		ObjectHelper.requireNonNull(ccc, "Scheduler Callable can't be null");
		f = ReactiveFlowable.computationInitHandler;
		if (f == null) {
			computation = ReactiveFlowable.callInitScheduler(ccc);
		} else {
			computation = ReactiveFlowable.applyInitScheduler(f, ccc);
		}

		IoCallable icc = new IoCallable();
		ObjectHelper.requireNonNull(icc, "Scheduler Callable can't be null");
		f = ReactiveFlowable.singleInitHandler;
		if (f == null) {
			ioScheduler = ReactiveFlowable.callInitScheduler(icc);
		} else {
			ioScheduler = ReactiveFlowable.applyInitScheduler(f, icc);
		}

		SingleCallable scc = new SingleCallable();
		ObjectHelper.requireNonNull(scc, "Scheduler Callable can't be null");
		f = ReactiveFlowable.newThreadInitHandler;
		if (f == null) {
			single = ReactiveFlowable.callInitScheduler(scc);
		} else {
			single = ReactiveFlowable.applyInitScheduler(f, scc);
		}
	}

	static final class NewThreadCallable implements Callable {
		@Override
		public final Object call() {
			return NewThreadHolder.instance;
		}
	}

	static final class ComputationCallable implements Callable {
		@Override
		public final Object call() {
			return ComputationHolder.instance;
		}
	}

	static final class IoCallable implements Callable {
		@Override
		public final Object call() {
			return IoHolder.instance;
		}
	}

	static final class SingleCallable implements Callable {
		@Override
		public final Object call() {
			return SingleHolder.instance;
		}
	}
}
