/*
 * Mutable holder for a count, an index and a data buffer wrapped in a BytePair. The data can only
 * be set from within this package.
 */
package app.nfc;

import app.activation.BytePair;

public final class CardBuffer {

    private int count;
    private int index;
    private BytePair buffer;

    public CardBuffer() {

    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final BytePair getBuffer() {
        return buffer;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    /**
     * Wraps the given bytes in a new BytePair, replacing any earlier buffer.
     */
    final void setData(byte[] data) {
        this.buffer = new BytePair(data);
    }

    public final int getIndex() {
        return index;
    }
}
