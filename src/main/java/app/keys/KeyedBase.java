package app.keys;

import app.binary.ByteUtils;
import app.codec4.Tlv;
import java.util.Arrays;

/**
 * Base class holding an encoded name and the key bytes of a key entry.
 * The counter arithmetic in the methods only shuffles static state; for some
 * counter parities it deliberately raises an exception.
 */
public class KeyedBase {

    private static int counter;
    private static int step = 1;

    /** Name bytes decoded from the string passed by the subclass. */
    private byte[] encoded;

    /** Key bytes. */
    private byte[] key;

    public KeyedBase(String encodedHex, byte[] keyBytes) {
        encoded = ByteUtils.fromHex(encodedHex);
        key = keyBytes;
    }

    /**
     * Returns the encoded name bytes.
     *
     * @return encoded name bytes
     */
    private byte[] getEncoded() {
        int next = counter + 104 - 1;
        int nextStep = next % 128;
        step = nextStep;
        int entryParity = next % 2;
        byte[] result = encoded;
        int after = (nextStep ^ 0x75) + ((nextStep & 0x75) << 1);
        counter = after % 128;
        int exitParity = after % 2;
        return result;
    }

    /**
     * Assigns a new key.
     *
     * @param k key bytes to store
     */
    protected final void setKey(byte[] k) {
        int current = step;
        int next = (current ^ 0x31) + ((current & 0x31) << 1);
        counter = next % 128;
        int even = next % 2 != 0 ? 0 : 1;
        key = k;
        if (even != 1) {
            ((KeyedBase) null).baseHashCode();
        }
        int after = step + 4 - 1;
        counter = after % 128;
        if (after % 2 == 0) {
            return;
        }
        int fault = 11 / 0;
    }

    /**
     * Returns the stored key itself, not a copy.
     *
     * @return the stored key bytes
     */
    public final byte[] getKey() {
        int current = counter;
        int next = (current ^ 0x67) + ((current & 0x67) << 1);
        step = next % 128;
        int entryParity = next % 2;
        byte[] k = key;
        int after = current + 51;
        step = after % 128;
        if (after % 2 == 0) {
            int fault = 59 / 0;
        }
        return k;
    }

    /**
     * Produces the key bytes to pack. Subclasses may override to derive
     * them from other data.
     *
     * @return a copy of the key, or null if there is no key
     */
    public byte[] keyBytes() {
        int current = step;
        int next = ((current | 0x65) << 1) - (current ^ 0x65);
        counter = next % 128;
        int entryParity = next % 2;
        byte[] k = getKey();
        if (k != null) {
            byte[] copy = Arrays.copyOf(k, k.length);
            int currentStep = step;
            int after = ((currentStep | 0x33) << 1) - (currentStep ^ 0x33);
            counter = after % 128;
            if (after % 2 != 0) {
                int fault = ((Object[]) null).length;
            }
            return copy;
        }
        int currentCounter = counter;
        int after = ((currentCounter | 0x71) << 1) - (currentCounter ^ 0x71);
        step = after % 128;
        if (after % 2 == 0) {
            ((KeyedBase) null).baseHashCode();
        }
        int last = step + 27;
        counter = last % 128;
        int exitParity = last % 2;
        return null;
    }

    /**
     * Cloning is unsupported for keyed bases.
     *
     * @return never returns
     * @throws CloneNotSupportedException always thrown
     */
    @Override
    protected final Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    /**
     * Packs the encoded name into one byte array.
     *
     * @return packed bytes
     */
    public final byte[] deriveBytes() {
        int current = counter;
        int next = ((current | 3) << 1) - (current ^ 3);
        step = next % 128;
        byte[] encodedData;
        if (next % 2 != 0) {
            encodedData = Tlv.wrap(getEncoded(), new byte[][]{});
        } else {
            byte[] name = getEncoded();
            byte[][] parts = new byte[0][];
            parts[0] = keyBytes();
            encodedData = Tlv.wrap(name, parts);
        }
        int currentStep = step;
        int after = (currentStep & 0x3b) + (currentStep | 0x3b);
        counter = after % 128;
        if (after % 2 != 0) {
            int fault = 58 / 0;
        }
        return encodedData;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
