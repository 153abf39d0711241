/*
 * Collects bytes in an array of at least 16 that grows on demand, with length marking the used
 * part. toByteArray copies that part out; reset only rewinds length, while clear also zeroes the
 * old bytes.
 */
package com.zenvovel.calypso;

import java.util.Arrays;

/**
 * Growable byte buffer for APDU commands and responses.
 */
public class ApduBuffer {
    private byte[] data;
    private int length;

    public ApduBuffer(int capacity) {
        data = new byte[Math.max(capacity, 16)];
    }

    private void ensure(int extra) {
        if (length + extra > data.length) {
            // Grows by doubling, or straight to the exact need when doubling falls short: 16 bytes
            // holding 10, plus 40 more, become 50.
            data = Arrays.copyOf(data, Math.max(data.length * 2, length + extra));
        }
    }

    public void append(byte[] src, int offset, int count) {
        ensure(count);
        System.arraycopy(src, offset, data, length, count);
        length += count;
    }

    public void appendByte(int b) {
        ensure(1);
        data[length++] = (byte) b;
    }

    public void reset() {
        length = 0;
    }

    public void clear() {
        Arrays.fill(data, (byte) 0);
        length = 0;
    }

    public int length() {
        return length;
    }

    public byte[] getBytes() {
        return toByteArray();
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(data, length);
    }
}
