package com.bumptech.glide.p;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A {@link FilterInputStream} that, after {@link #mark(int)}, lets no more than the mark's read
 * limit be read or skipped until {@link #reset()} is called.
 */
public class h_2 extends FilterInputStream {
    // Bytes left before the mark's limit; Integer.MIN_VALUE while no mark is set.
    private int a = Integer.MIN_VALUE;

    /**
     * Constructor
     * @param in The {@link java.io.InputStream} to wrap
     */
    public h_2(InputStream in) {
        super(in);
    }

    /**
     * Clamps a request to what is left under the mark. It returns -1 when nothing is left and the
     * request unchanged when no mark is set. With 10 left, a request of 25 becomes 10.
     */
    private long b(long byteCount) {
        if (a == 0) {
            return -1L;
        }
        if (a == Integer.MIN_VALUE || byteCount <= a) {
            return byteCount;
        }
        return a;
    }

    private void g(long byteCount) {
        // -1 is an end-of-stream result, not a byte count, so it is not subtracted.
        if (a != Integer.MIN_VALUE && byteCount != -1L) {
            a -= byteCount;
        }
    }

    @Override
    public int available() throws IOException {
        // While a mark is set, no more than the bytes left under it are reported.
        return a == Integer.MIN_VALUE ? super.available() : (int) Math.min(a, super.available());
    }

    @Override
    public synchronized void mark(int byteCountLimit) {
        super.mark(byteCountLimit);
        a = byteCountLimit;
    }

    @Override
    public int read() throws IOException {
        if (b(1) == -1L) {
            return -1;
        }
        int result = super.read();
        g(1);
        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        // The limit is lifted until the next mark.
        a = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        byteCount = b(byteCount);
        // At the limit, skip reports 0 bytes instead of -1, as InputStream.skip does when nothing
        // is skipped.
        if (byteCount == -1L) {
            return 0;
        }
        long result = super.skip(byteCount);
        g(result);
        return result;
    }

    @Override
    public int read(byte[] buffer, int offset, int byteCount) throws IOException {
        byteCount = (int) b(byteCount);
        if (byteCount == -1) {
            return -1;
        }
        int result = super.read(buffer, offset, byteCount);
        g(result);
        return result;
    }
}
