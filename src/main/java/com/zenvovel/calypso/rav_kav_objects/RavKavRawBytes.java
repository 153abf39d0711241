/*
 * Accumulates one record's raw bytes across calls, starting empty.
 */
package com.zenvovel.calypso.rav_kav_objects;

import androidx.annotation.Keep;

import com.zenvovel.calypso.ApduBuffer;

/**
 * The raw bytes of one card record, as read from the card.
 */
@Keep
public class RavKavRawBytes extends RavKavObject {
    private byte[] bytes = new byte[0];

    public RavKavRawBytes(int id) {
        super(id);
    }

    public void addBytes(ApduBuffer buffer) {
        addBytes(buffer.toByteArray());
    }

    public void addBytes(byte[] more) {
        // Each call copies the old and new bytes into a fresh array, so chunks join in arrival
        // order.
        byte[] joined = new byte[bytes.length + more.length];
        System.arraycopy(bytes, 0, joined, 0, bytes.length);
        System.arraycopy(more, 0, joined, bytes.length, more.length);
        bytes = joined;
    }

    /**
     * Returns a new buffer holding a copy, so changes to it leave the stored bytes alone.
     */
    public ApduBuffer getBytes() {
        ApduBuffer buffer = new ApduBuffer(bytes.length);
        buffer.append(bytes, 0, bytes.length);
        return buffer;
    }
}
