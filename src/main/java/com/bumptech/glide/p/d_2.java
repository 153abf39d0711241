package com.bumptech.glide.p;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

/**
 * An {@link java.io.InputStream} implementation that wraps another
 * {@link java.io.InputStream} and allows for pooling. Exceptions thrown while reading or
 * skipping are kept instead of thrown; see {@link #b()}.
 * <p>
 * All instances must be returned to the pool by calling {@link #k()}.
 * </p>
 */
public class d_2 extends InputStream {
    /**
     * Shared by every thread that wraps or recycles a stream; each poll and offer locks on this
     * queue.
     */
    private static final Queue<d_2> c = k_2.e(0);
    private IOException b;
    private InputStream a;

    d_2() {}

    /**
     * Returns A new or recycled {@link com.bumptech.glide.p.d_2}
     */
    public static d_2 g(InputStream toWrap) {
        d_2 result;
        // Only the poll needs the lock; a new or polled instance is not reachable by other threads
        // until it is handed out.
        synchronized (c) {
            result = c.poll();
        }
        // An empty pool yields null, so a fresh instance is made.
        if (result == null) {
            result = new d_2();
        }
        result.l(toWrap);
        return result;
    }

    @Override
    public int available() throws IOException {
        return a.available();
    }

    /**
     * Returns the last {@link java.io.IOException} thrown by the wrapped {@link java.io.InputStream},
     * or {@code null} if there was none.
     */
    public IOException b() {
        return b;
    }

    @Override
    public void close() throws IOException {
        // Closing does not return this instance to the pool; k() must still be called.
        a.close();
    }

    /**
     * Releases state held by this instance back into the pool.
     * <p>This includes any held exceptions and the held InputStream.</p>
     *
     * <p>The held {@link java.io.InputStream} will <em>not</em> be closed or released and must be closed or
     * released independently by the caller.</p>
     */
    public void k() {
        // Both fields are cleared before the offer, so whoever takes this instance next never sees
        // the old stream or exception.
        b = null;
        a = null;
        synchronized (c) {
            c.offer(this);
        }
    }

    void l(InputStream toWrap) {
        a = toWrap;
    }

    @Override
    public void mark(int readlimit) {
        a.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return a.markSupported();
    }

    @Override
    public int read(byte[] buffer) {
        try {
            return a.read(buffer);
        } catch (IOException e) {
            b = e;
        }
        return -1;
    }

    @Override
    public synchronized void reset() throws IOException {
        a.reset();
    }

    @Override
    public long skip(long byteCount) {
        try {
            return a.skip(byteCount);
        } catch (IOException e) {
            b = e;
        }
        return 0;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) {
        try {
            return a.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            b = e;
        }
        return -1;
    }

    @Override
    public int read() {
        try {
            return a.read();
        } catch (IOException e) {
            b = e;
        }
        return -1;
    }
}
