package unnamed;

/**
 * A list that only grows, kept as a chain of arrays: each array holds {@link #capacity} values
 * and its last slot links to the next array. Used by {@link SerializedSubscriber} for the events
 * that arrive while another thread emits.
 * @param <T> the value type
 */
public final class LinkedArrayBuffer<T> {
	public final int capacity;
	public final Object[] head;
	Object[] tail;
	int offset;

	public LinkedArrayBuffer() {
		this.capacity = 4;
		this.head = new Object[capacity + 1];
		this.tail = head;
	}

	public void add(T value) {
		if (offset == capacity) {
			Object[] next = new Object[capacity + 1];
			tail[capacity] = next;
			tail = next;
			offset = 0;
		}
		tail[offset++] = value;
	}
}
