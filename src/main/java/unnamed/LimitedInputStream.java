/*
 * Wraps a stream so that after mark(n) at most n more bytes can be read or skipped before it
 * reports end of stream. This keeps a later reset within the mark's read limit. reset removes the
 * bound, and calls made before any mark are unlimited.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends FilterInputStream {
    // Integer.MIN_VALUE means no limit is set
    private int limit = Integer.MIN_VALUE;

    public LimitedInputStream(InputStream stream) {
        super(stream);
    }

    /**
     * Maps a request to what may be read: -1 once the bound is spent, otherwise the request capped
     * at the remaining bound. Example: after mark(10), read(buf, 0, 64) asks for 10 bytes, and the
     * next read returns -1.
     */
    private long clampToLimit(long count) {
        if (this.limit == 0) {
            count = -1L;
        } else if (this.limit != Integer.MIN_VALUE && count > this.limit) {
            count = this.limit;
        }
        return count;
    }

    private void consumeLimit(long count) {
        // An end-of-stream result of -1 leaves the bound untouched.
        if (this.limit != Integer.MIN_VALUE && count != -1) {
            this.limit = (int) (this.limit - count);
        }
    }

    @Override
    public final int available() throws IOException {
        return this.limit == Integer.MIN_VALUE ? super.available() : Math.min(this.limit, super.available());
    }

    @Override
    public final void mark(int readLimit) {
        super.mark(readLimit);
        this.limit = readLimit;
    }

    @Override
    public final int read() throws IOException {
        if (clampToLimit(1) == -1) {
            return -1;
        }
        int value = super.read();
        consumeLimit(1);
        return value;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int read = -1;
        int allowed = (int) clampToLimit(length);
        if (allowed != -1) {
            read = super.read(buffer, offset, allowed);
            consumeLimit(read);
        }
        return read;
    }

    @Override
    public final void reset() throws IOException {
        super.reset();
        this.limit = Integer.MIN_VALUE;
    }

    @Override
    public final long skip(long count) throws IOException {
        long skipped = -1;
        long allowed = clampToLimit(count);
        if (allowed != -1) {
            skipped = super.skip(allowed);
            consumeLimit(skipped);
        }
        return skipped;
    }
}
