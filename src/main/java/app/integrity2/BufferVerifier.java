/*
 * verify fills an eight-int IntBuffer and passes it with a Context to matchBuffer, which returns 1
 * when some digest equals that buffer, 0 when none does and 3 when any step throws. matchBuffer
 * picks an algorithm name, then by reflection gets an object and a name from the context, passes
 * that name and 64 to a method of the object, reads an array field from the result and digests
 * each element's encoded form. Every reflected name comes from decode. The static counter and seed
 * are rewritten throughout, and their parity picks branches, so each call depends on earlier ones.
 */
package app.integrity2;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

public final class BufferVerifier {
    /**
     * Shared by all three methods; every update takes a non-negative value modulo 128, so both
     * stay in 0 to 127, and seed starts at 1.
     */
    private static int counter;
    private static int seed = 1;
    private static final byte[] table = {};
    /**
     * Read only as limit & 0x3f0, which for 200 keeps bits 7 and 6 and gives 192.
     */
    private static int limit = 200;

    // Returns 1 when the digest of an entry equals the buffer, 0 when none does and 3 on any failure.
    private static int matchBuffer(Context context, IntBuffer buffer) {
        int state = seed;
        // (a & b) + (a | b) equals a + b, so this is seed + 0x71; with seed 1 it is 114, even, so
        // only a capacity of 8 takes the second branch.
        int step = (state & 0x71) + (state | 0x71);
        counter = step % 128;
        boolean odd = step % 2 != 0;
        byte[] data = table;
        String algorithm;
        try {
            // A capacity other than the one expected for this parity selects a different algorithm
            // name; verify passes only capacity 8 or 18.
            if (odd ? buffer.capacity() != 60 : buffer.capacity() != 8) {
                byte first = data[187];
                byte second = (byte) data[78];
                // first & ~0 is first and first | 0xffffffff is -1, so the first argument is first
                // - 1; the third is second | 0xa0, since (x ^ m) | (x & m) equals x | m.
                algorithm = decode((byte) ((first & ~0) + (first | 0xffffffff)), second, (short) (second ^ 0xa0 | second & 0xa0));
            } else {
                state = seed;
                step = ((state | 0x47) << 1) - (state ^ 0x47);
                counter = step % 128;
                algorithm = decode((byte) data[129], (byte) (data[109] + 1), 145);
                state = seed;
                step = (state ^ 0x6d) + ((state & 0x6d) << 1);
                counter = step % 128;
            }
        } catch (Throwable e) {
            return 3;
        }
        state = seed;
        step = ((state | 0x63) << 1) - (state ^ 0x63);
        counter = step % 128;
        Object checker;
        try {
            byte first = data[181];
            // ~first + (first << 1) equals first - 1, so this names the same class as the lookup
            // built from data[181] - 1 below.
            Class<?> owner = Class.forName(decode((byte) (~first + (first << 1)), (byte) data[54], (short) data[50]));
            byte second = data[148];
            byte third = (byte) data[191];
            // A null parameter-type array selects a no-arg method, invoked on the context with no
            // arguments.
            checker = owner.getMethod(decode((byte) ((second & ~0) + (second | 0xffffffff)), third, (short) (third & 0x87 | third ^ 0x87)), (Class<?>[]) null)
                    .invoke(context, (Object[]) null);
        } catch (Throwable e) {
            return 3;
        }
        state = seed;
        step = (state & 0x57) + (state | 0x57);
        counter = step % 128;
        Object packageName;
        try {
            Class<?> owner = Class.forName(decode((byte) (data[181] - 1), (byte) data[54], (short) data[50]));
            byte first = (byte) (data[148] - 1);
            byte second = data[181];
            // ((x | -1) << 1) - ~x reduces to x - 1, so the second byte is data[181] - 1.
            packageName = owner.getMethod(decode(first, (byte) (((second | 0xffffffff) << 1) - ~second), 167), (Class<?>[]) null)
                    .invoke(context, (Object[]) null);
        } catch (Throwable e) {
            return 3;
        }
        state = counter;
        step = (state ^ 0x45) + ((state & 0x45) << 1);
        seed = step % 128;
        Object signatures;
        try {
            Object[] arguments = new Object[2];
            arguments[1] = 64;
            // The method found takes (String, int) and is invoked on checker with the package name
            // first and 64 second.
            arguments[0] = packageName;
            signatures = Class.forName(decode((byte) (data[181] - 1), (byte) data[7], (short) data[51]))
                    .getMethod(decode((byte) (-2 - ~data[148]), (byte) (data[181] - 1), 122), String.class, int.class)
                    .invoke(checker, arguments);
        } catch (Throwable e) {
            return 3;
        }
        Object[] signatureArray;
        int length;
        try {
            byte first = (byte) (data[181] - 1);
            byte second = (byte) data[8];
            // Reads a public field of the previous result as Object[]; a value that is not an
            // array throws and yields 3.
            signatureArray = (Object[]) Class.forName(decode(first, second, (short) (second ^ 0x4c | second & 0x4c)))
                    .getField(decode((byte) data[25], (byte) -data[52], 108)).get(signatures);
            length = signatureArray.length;
        } catch (Throwable e) {
            return 3;
        }
        // Entries are checked in order and the first match returns 1; an empty array falls through
        // to 0.
        for (int index = 0; index < length; index++) {
            state = counter;
            step = (state ^ 0x57) + ((state & 0x57) << 1);
            int next = step % 128;
            seed = next;
            Object entry = signatureArray[index];
            step = (next & 0xb) + (next | 0xb);
            counter = step % 128;
            Object hasher;
            try {
                Class<?> owner = Class.forName(decode((byte) data[54], (byte) data[58], 53));
                byte first = data[148];
                // Invoked with a null receiver, so this is a static method taking the algorithm
                // name; a new hasher is made for each entry.
                hasher = owner.getMethod(decode((byte) (~first + ((first & ~0) << 1)), (byte) -data[24], 180), String.class)
                        .invoke(null, new Object[]{algorithm});
            } catch (Throwable e) {
                return 3;
            }
            Object encoded;
            try {
                byte first = data[181];
                // The third argument is limit & 0x3f0, that is 192; the no-arg method on entry
                // returns the bytes that are digested.
                encoded = Class.forName(decode((byte) (~first + (first << 1)), (byte) data[111], (short) (limit & 0x3f0)))
                        .getMethod(decode((byte) data[7], (byte) -data[24], 135), (Class<?>[]) null).invoke(entry, (Object[]) null);
            } catch (Throwable e) {
                return 3;
            }
            state = seed;
            step = (state ^ 0xd) + ((state & 0xd) << 1);
            counter = step % 128;
            byte[] digest;
            try {
                digest = (byte[]) Class.forName(decode((byte) data[54], (byte) data[58], 53))
                        .getMethod(decode((byte) data[191], (byte) -data[72], 117), byte[].class).invoke(hasher, new Object[]{encoded});
            } catch (Throwable e) {
                return 3;
            }
            boolean matches;
            try {
                // ByteBuffer.wrap reads big-endian ints and IntBuffer.equals compares only
                // remaining elements, so rewind moves the buffer from position 8 back to 0; the
                // remaining counts must also agree.
                matches = ByteBuffer.wrap(digest).asIntBuffer().equals(buffer.rewind());
            } catch (Throwable e) {
                return 3;
            }
            if (matches) {
                state = counter;
                step = (state ^ 1) + ((state & 1) << 1);
                seed = step % 128;
                return 1;
            }
        }
        step = seed + 126 - 1;
        counter = step % 128;
        return 0;
    }

    public static int verify(Context context) {
        int state = seed;
        int step = state + 11;
        counter = step % 128;
        // sum is seed + 0x11; with seed 1 it is 18, even, so capacity 8 is allocated.
        int sum = (state & 0x11) + (state | 0x11);
        counter = sum % 128;
        int result = matchBuffer(context,
                IntBuffer.allocate((sum % 2 == 0 ? 0 : 1) != 0 ? 18 : 8).put(-340721953).put(423796889).put(-1299725349)
                .put(16741153).put(1645552769).put(-1414351161).put(-875711814).put(1486137192));
        int tick = seed + 46 - 1;
        counter = tick % 128;
        return result;
    }

    // Builds a string from the table, starting at the given offset.
    private static String decode(int Cardinal, short Plutonium, int Germanium) {
        // counter + 7 is stored in seed, and its parity chooses how length, start value and table
        // offset are derived.
        int step = counter + 7;
        seed = step % 128;
        boolean even = step % 2 == 0;
        int index = -1;
        int current;
        int last;
        byte[] result;
        byte[] data;
        int position;
        if (!even) {
            // Here the output has 33 - Plutonium bytes and starts at 116 - Cardinal; Plutonium 30,
            // for instance, gives three bytes.
            position = Germanium + 4;
            current = 116 - Cardinal;
            int size = 33 - Plutonium;
            data = table;
            result = new byte[size];
            last = size - 1;
            if (data == null) {
                current = position - last - 3;
                index = -1;
            }
        } else {
            position = Germanium + 92;
            current = Cardinal * 70;
            int size = 25 >> Plutonium;
            data = table;
            result = new byte[size];
            last = size + 36;
            if (data == null) {
                current = position - last - 3;
                index = -1;
            }
        }
        while (true) {
            // index starts at -1 and is pre-incremented, so the start value is stored first and
            // the loop stops when index reaches last.
            index++;
            result[index] = (byte) current;
            if (index == last) {
                // The high-byte constructor with 0 maps each byte to a char from 0 to 255.
                return new String(result, 0);
            }
            position++;
            byte next = data[position];
            int tick = seed + 59;
            counter = tick % 128;
            // Each later byte is the previous one minus the next table byte minus 3, reading from
            // Germanium-derived position + 1 onward.
            current = current - next - 3;
        }
    }
}
