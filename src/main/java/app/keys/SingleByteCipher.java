package app.keys;

/**
 * Key entry with a one byte key.
 */
public final class SingleByteCipher extends KeyedBase {

    private static int counter;
    private static int step = 1;
    private static char[] alphabet = {};

    /**
     * Decodes a slice of the alphabet: optionally unfolds it with the bits
     * of the pattern, rotates it left, reverses it and shifts each character.
     */
    private static String decode(int[] params, boolean reversed, String pattern) {
        try {
            byte[] bits = null;
            int index = 0;
            if (pattern != null) {
                int next = step + 25;
                counter = next % 128;
                if (next % 2 == 0) {
                    bits = pattern.getBytes("ISO-8859-1");
                } else {
                    bits = pattern.getBytes("ISO-8859-1");
                    int fault = ((Object[]) null).length;
                }
            }
            int start = params[0];
            int count = params[1];
            int adjust = params[2];
            int rotation = params[3];
            char[] table = alphabet;
            char[] chars = new char[count];
            System.arraycopy(table, start, chars, 0, count);
            if (bits != null) {
                int next = counter + 57;
                step = next % 128;
                char[] unfolded = new char[count];
                char prev = next % 2 != 0 ? '\0' : '\u0001';
                for (int i = 0; i < count; i++) {
                    if (bits[i] == 1) {
                        unfolded[i] = (char) ((chars[i] << 1) + 1 - prev);
                    } else {
                        unfolded[i] = (char) ((chars[i] << 1) - prev);
                    }
                    prev = unfolded[i];
                }
                chars = unfolded;
            }
            if (rotation > 0) {
                char[] tmp = new char[count];
                System.arraycopy(chars, 0, tmp, 0, count);
                int split = count - rotation;
                System.arraycopy(tmp, 0, chars, split, rotation);
                System.arraycopy(tmp, rotation, chars, 0, split);
            }
            if (reversed) {
                int next = step + 15;
                counter = next % 128;
                int parity = next % 2;
                char[] tmp = new char[count];
                int pos = 0;
                while (pos < count) {
                    int loopNext = counter + 109;
                    step = loopNext % 128;
                    if (loopNext % 2 == 0) {
                        tmp[pos] = chars[count * pos + 0];
                        pos += 90;
                        continue;
                    }
                    tmp[pos] = chars[count - pos - 1];
                    pos++;
                }
                chars = tmp;
            }
            if (adjust > 0) {
                while (index < count) {
                    int next = step + 71;
                    counter = next % 128;
                    if (next % 2 != 0) {
                        chars[index] += params[2];
                        index += 68;
                        continue;
                    }
                    chars[index] -= params[2];
                    index++;
                }
            }
            return new String(chars);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thr) throws T {
        throw (T) thr;
    }

    public SingleByteCipher(byte b) {
        super(decode(new int[]{}, true, null).intern(), new byte[]{b});
    }

    /**
     * Clears bit 6 and sets bit 7 of the key byte.
     *
     * @return always true
     */
    public final boolean resetFlag() {
        int current = step;
        int next = (current ^ 0x4f) + ((current & 0x4f) << 1);
        counter = next % 128;
        int entryParity = next % 2;
        getKey()[0] = (byte) (getKey()[0] & 0x3f);
        getKey()[0] = (byte) (getKey()[0] | 0xffffff80);
        int after = step + 109;
        counter = after % 128;
        int exitParity = after % 2;
        return true;
    }

    /**
     * Clears the two top bits of the key byte.
     *
     * @return always true
     */
    public final boolean toggleFlag() {
        int current = counter;
        int next = (current ^ 0x69) + ((current & 0x69) << 1);
        step = next % 128;
        if (next % 2 != 0) {
            getKey()[0] = (byte) (getKey()[0] & 0x3f);
            getKey()[0] = (byte) getKey()[0];
        } else {
            getKey()[0] = (byte) (getKey()[0] & 0x19);
            getKey()[0] = (byte) getKey()[1];
        }
        int currentStep = step;
        int after = (currentStep & 0x51) + (currentStep | 0x51);
        counter = after % 128;
        int exitParity = after % 2;
        return true;
    }

    public SingleByteCipher() {
        super(decode(new int[]{}, true, null).intern(), new byte[1]);
    }
}
