/*
 * Abstract base that holds up to capacity bytes as two parallel arrays: bufferA is the data XORed
 * with per-byte mask values from a reflectively created object, and bufferB is that mask. setData
 * fills both arrays and zeroes bytes left over from a longer earlier value. snapshot and
 * toBytePair both pass the first length bytes of each array to a BytePair, which XORs them back.
 * snapshot hands over the internal arrays themselves, while toBytePair hands over separate copies.
 */
package app.activation;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class SecureBuffer {

    /**
     * Only the first length bytes of both arrays hold live data; the rest are zero after setData
     * or clear.
     */
    private byte[] bufferA;
    private byte[] bufferB;
    private int length;
    private final int capacity;

    public SecureBuffer(final int capacity) {
        this.bufferA = new byte[capacity];
        this.bufferB = new byte[capacity];
        this.capacity = capacity;
    }

    /**
     * A null argument gives an empty buffer of capacity 0. Otherwise capacity is the input length
     * and the input is masked at once. The early return keeps the final capacity from being
     * assigned twice.
     */
    public SecureBuffer(final byte[] data) {
        if (data == null) {
            bufferA = new byte[0];
            bufferB = new byte[0];
        } else {
            bufferA = new byte[data.length];
            bufferB = new byte[data.length];
            this.capacity = data.length;
            setData(data);
            return;
        }
        length = 0;
        capacity = 0;
    }

    /**
     * Mask new data and store it. Old data is cleared.
     * <p>
     * @param newData the new byte data to secure
     *
     * @return true if successful, {@code false} if {@code newData} is null or
     * exceeds buffer capacity
     */
    public final boolean setData(final byte[] newData) {
        // Rejected input leaves the stored content and length as they were.
        if (newData == null) {
            return false;
        }
        if (newData.length > capacity) {
            return false;
        }

        // Each byte gets a newly created object and a fresh mask value; the returned Integer is
        // cut to its low 8 bits.
        for (int i = 0; i < newData.length; i++) {
            // The mask byte comes from an instance of a reflectively loaded class
            Object randomReflect;
            try {
                randomReflect = Class.forName(decodeString(new int[]{}, false, "")
                        .intern()).getDeclaredConstructor().newInstance();
            } catch (final Throwable ex) {
                final Throwable cause = ex.getCause();
                throw sneakyThrow(cause != null ? cause : ex);
            }
            final byte maskByte;
            try {
                maskByte = (byte) ((Integer) Class.forName(decodeString(new int[]{}, false, "")
                        .intern()).getMethod(decodeString(new int[]{}, true, "")
                        .intern()).invoke(randomReflect)).intValue();
            } catch (final Throwable ex) {
                final Throwable cause = ex.getCause();
                throw sneakyThrow(cause != null ? cause : ex);
            }

            // (x | m) & ~(x & m) is x XOR m: x = 0x0F with m = 0x3C gives 0x33.
            bufferA[i] = (byte) ((newData[i] | maskByte) & ~(newData[i] & maskByte));
            bufferB[i] = maskByte;
        }
        // Clears stale bytes when the new data is shorter: an old length of 5 and a new length of
        // 2 clear indices 2 to 4.
        for (int i = newData.length; i < length; i++) {
            bufferA[i] = 0;
            bufferB[i] = 0;
        }
        this.length = newData.length;
        return true;
    }

    /**
     * Trims both buffers to the current length, wipes the old buffers and
     * returns the trimmed ones.
     *
     * @return the trimmed buffers in a BytePair container.
     */
    protected final BytePair snapshot() {
        // The copies are taken before the old arrays are zeroed, so the trimmed arrays keep the
        // data. The returned pair shares these arrays with this buffer, so a later setData or
        // clear changes it.
        final byte[] currentA = bufferA;
        final byte[] currentB = bufferB;

        bufferA = Arrays.copyOf(currentA, length);
        bufferB = Arrays.copyOf(bufferB, length);
        // Clear
        Arrays.fill(currentA, (byte) 0);
        Arrays.fill(currentB, (byte) 0);

        return new BytePair(bufferA, bufferB);
    }

    /**
     * Returns a BytePair instance.
     *
     * @return BytePair instance.
     */
    protected final BytePair toBytePair() {
        // Independent copies, so clearing this buffer leaves the returned pair intact.
        final byte[] copyA = Arrays.copyOf(bufferA, length);
        final byte[] copyB = Arrays.copyOf(bufferB, length);
        return new BytePair(copyA, copyB);
    }

    public final int getCapacity() {
        return capacity;
    }

    public final int getLength() {
        return length;
    }

    /**
     * Zeroes the whole arrays, not only the first length bytes.
     */
    public void clear() {
        Arrays.fill(bufferA, (byte) 0);
        Arrays.fill(bufferB, (byte) 0);
        length = 0;
    }

    /**
     * Refusing clone keeps Object.clone from producing a second object that holds the same masked
     * arrays.
     */
    @Override
    protected final Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    private static char[] table = {};

    /**
     * Takes len characters from table starting at pos. It optionally rebuilds them from mask bits,
     * rotates them left by rot, reverses them when useAlphabet is true, and subtracts shift.
     * params needs at least four entries. A rotation of 2 turns abcde into cdeab.
     */
    private static String decodeString(final int[] params, final boolean useAlphabet,
                                       final String input) {
        try {
            byte[] mask = null;
            if (input != null) {
                mask = input.getBytes("");
            }

            final int pos = params[0];
            final int len = params[1];
            final int shift = params[2];
            final int rot = params[3];

            final char[] key = SecureBuffer.table;

            char[] temp;

            char[] inner = new char[len];
            System.arraycopy(key, pos, inner, 0, len);

            // Step 1: apply stored "mask" (pairs) if provided (optional)
            if (mask != null) {
                char prev = 0;
                for (int i = 0; i < len; i++) {
                    if (mask[i] == 1) {
                        // Each character is doubled, the mask bit is added and the previous result
                        // is subtracted: 3 with bit 1 and prev 0 gives 7, which becomes prev for
                        // the next character.
                        inner[i] = (char) ((inner[i] << 1) + 1 - prev);
                    } else {
                        inner[i] = (char) ((inner[i] << 1) - prev);
                    }
                    prev = inner[i];
                }
            }

            // Step 2: rotate if needed
            if (rot > 0) {
                temp = new char[len];
                System.arraycopy(inner, 0, temp, 0, len);
                System.arraycopy(temp, 0, inner, len - rot, rot);
                System.arraycopy(temp, rot, inner, 0, len - rot);
            }

            // Step 3: reverse if requested
            if (useAlphabet) {
                temp = new char[len];
                for (int i = 0; i < len; i++) {
                    temp[i] = inner[len - i - 1];
                }
                inner = temp;
            }

            // Step 4: subtract shift
            if (shift > 0) {
                for (int i = 0; i < len; i++) {
                    // params[2] is the same value as shift.
                    inner[i] -= (char) params[2];
                }
            }

            // Build result string
            return new String(inner);
        } catch (final UnsupportedEncodingException ex) {
            // Only the encoding exception from getBytes is caught; it is rethrown unchecked.
            throw sneakyThrow(ex);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
