package unnamed;

import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.NotificationLite;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Serializes access to the Subscriber's onXXX methods and the Subscription's
 * request()/cancel() methods, non-overlapping sequences of onNext calls with
 * onError or onComplete still can happen.
 * @param <T> the value type
 */
public final class SerializedSubscriber<T> implements FlowableSubscriber<T>, Subscription {
	/** The downstream subscriber. */
	final Subscriber<? super T> downstream;

	/** If false, an error replaces the first queued event instead of being appended. */
	final boolean delayError;

	/** Indicate no more events will be sent. */
	volatile boolean done;

	/** Indicate an emitter is active. */
	boolean emitting;

	/** The linked array-list to hold missed events. */
	LinkedArrayBuffer<Object> queue;


	Subscription upstream;

	public SerializedSubscriber(Subscriber<? super T> s) {
		this(s, (byte) 0);
	}

	private SerializedSubscriber(Subscriber<? super T> actual, byte unused) {
		this.downstream = actual;
		// delayError is always false. An error that arrives while another thread emits therefore
		// overwrites the first queued slot instead of being appended.
		this.delayError = false;
	}

	@Override
	public void onSubscribe(Subscription s) {
		if (SubscriptionHelper.validate(this.upstream, s)) {
			this.upstream = s;
			downstream.onSubscribe(this);
		}
	}

	@Override
	public void onNext(T t) {
		if (done) {
			return;
		}

		if (t == null) {
			// Upstream is cancelled before the error, so no further items follow the NPE.
			upstream.cancel();
			onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
			return;
		}

		synchronized (this) {
			// Checked again under the lock, because another thread may have terminated after the
			// unlocked check.
			if (done) {
				return;
			}
			if (emitting) {
				LinkedArrayBuffer<Object> q = queue;
				if (q == null) {
					q = new LinkedArrayBuffer<Object>();
					queue = q;
				}
				q.add(NotificationLite.next(t));
				return;
			}
			emitting = true;
		}

		downstream.onNext(t);

		// Only the thread that set emitting delivers events, and it keeps draining until the queue
		// is empty.
		drainQueue();
	}

	@Override
	public void onError(Throwable t) {
		if (done) {
			// A second terminal error can't reach downstream, so it goes to the global handler.
			ReactiveFlowable.onError(t);
			return;
		}

		boolean emit = false;
		synchronized (this) {
			if (done) {
				emit = true;
			} else {
				if (emitting) {
					done = true;
					LinkedArrayBuffer<Object> q = queue;
					if (q == null) {
						q = new LinkedArrayBuffer<Object>();
						queue = q;
					}
					Object err = NotificationLite.error(t);
					if (delayError) {
						q.add(err);
					} else {
						// With queued [a, b], an error leaves [err, b]. Draining delivers err
						// first and stops, so a and b are dropped.
						q.head[0] = err;
					}
					return;
				}

				done = true;
				emitting = true;
				emit = false;
			}
		}

		if (emit) {
			ReactiveFlowable.onError(t);
		} else {
			downstream.onError(t);
		}
	}

	@Override
	public void onComplete() {
		if (done) {
			return;
		}

		synchronized (this) {
			if (done) {
				return;
			}
			if (emitting) {
				LinkedArrayBuffer<Object> q = queue;
				if (q == null) {
					q = new LinkedArrayBuffer<Object>();
					queue = q;
				}
				q.add(NotificationLite.complete());
				return;
			}

			done = true;
			emitting = true;
		}

		downstream.onComplete();
	}

	@Override
	public void request(long n) {
		upstream.request(n);
	}

	@Override
	public void cancel() {
		upstream.cancel();
	}

	/**
	 * Tries to emit the queued notifications.
	 */
	private void drainQueue() {
		for (;;) {
			LinkedArrayBuffer<Object> q;
			synchronized (this) {
				// The whole buffer is taken under the lock and delivered outside it, so producers
				// are not blocked while downstream runs.
				q = queue;
				if (q == null) {
					// emitting is cleared only here, after the queue is seen empty under the lock,
					// so no queued event is left undelivered.
					emitting = false;
					return;
				}
				queue = null;
			}

			Subscriber<? super T> subscriber = downstream;
			Object[] array = q.head;
			int capacity = q.capacity;
			boolean terminated = false;
			outer:
			while (array != null) {
				for (int i = 0; i < capacity; i++) {
					Object o = array[i];
					if (o == null) {
						// A null slot marks the end of the filled part of the last array.
						break;
					}
					if (NotificationLite.accept(o, subscriber)) {
						terminated = true;
						break outer;
					}
				}
				// the slot after the last element links to the next array
				array = (Object[]) array[capacity];
			}
			// After a terminal event, emitting stays true, so no thread starts delivering again.
			if (terminated) {break;}
		}
	}
}
