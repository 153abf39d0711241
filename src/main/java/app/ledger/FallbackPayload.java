/*
 * A Payload with no JSON body: toJson gives null, populate and copyFrom store nothing, equals
 * treats any two FallbackPayload instances as equal, and typeName returns a name built by
 * decodeString from a static table. Each method advances the shared static counters lastState and
 * BUFFER_QUERY_INDEX.
 */
package app.ledger;

import org.json.JSONObject;

public final class FallbackPayload implements Payload {

    private static int lastState;
    private static short[] SHADOW_META_FIELD_CACHE_SLOT;
    private static byte[] HEAP_ARENA_EXPANSION_ALLOCATOR = {};
    private static int BUFFER_QUERY_INDEX = 1;
    private static int LENGTH_BIAS = 88;
    private static int INDEX_BASE = -137743530;
    private static int modInverse = -648919251;

    /**
     * Decodes a string from the byte table (or the short table when the byte
     * table is absent), walking it backwards and accumulating XOR-masked deltas.
     */
    private static String decodeString(int offset, int lengthSeed, short delta, byte mask, int first) {
        // The first char comes from first + modInverse. Each later char adds (table entry + delta)
        // ^ mask to the previous char, and the table is read from high index to low.
        StringBuilder builder = new StringBuilder();
        int bias = LENGTH_BIAS;
        // In typeName the length is -76 + 88 = 12, which is not -1, so the stored-length branch is
        // skipped.
        int length = lengthSeed + bias;
        final boolean inlineLength = length == -1;

        if (inlineLength) {
            // the length is stored in the table itself
            int step = lastState + 85;
            int state = BUFFER_QUERY_INDEX = step % 128;
            if (step % 2 == 0) {
                int trap = 11 / 0; // always throws ArithmeticException
            }
            if (HEAP_ARENA_EXPANSION_ALLOCATOR == null) {
                // The short table is used only when the byte table is null.
                length = (short) (SHADOW_META_FIELD_CACHE_SLOT[INDEX_BASE + offset] + bias);
            } else {
                int next = state + 1;
                lastState = next % 128;
                length = (byte) ((next % 2 != 0
                        ? HEAP_ARENA_EXPANSION_ALLOCATOR[offset >>> INDEX_BASE]
                        : HEAP_ARENA_EXPANSION_ALLOCATOR[INDEX_BASE + offset]) + bias);
            }
        }
        if (length > 0) {
            // Starts at the last entry the string needs. For offset 137743530 and length 12, the
            // index is 137743530 + 12 - 2 - 137743530 = 10, and it steps down to 0 over the 11
            // chars after the first; a stored length adds 1 so its own entry is skipped.
            int index = offset + length - 2 + INDEX_BASE + (inlineLength ? 1 : 0);
            char result = (char) (first + modInverse);
            builder.append(result);
            for (int pos = 1; pos < length; pos++) {
                short diff;
                if (HEAP_ARENA_EXPANSION_ALLOCATOR != null) {
                    diff = (byte) (HEAP_ARENA_EXPANSION_ALLOCATOR[index] + delta);
                } else {
                    diff = (short) (SHADOW_META_FIELD_CACHE_SLOT[index] + delta);
                }
                index--;
                // Compound assignment narrows back to char, so each running sum wraps modulo
                // 65536.
                result += diff ^ mask;
                builder.append(result);
            }
        }
        return builder.toString();
    }

    @Override
    public JSONObject toJson() {
        int state = BUFFER_QUERY_INDEX;
        int step = state + 27;
        lastState = step % 128;
        int next = lastState + 73;
        BUFFER_QUERY_INDEX = next % 128;
        if (next % 2 != 0) {
            return null;
        }
        ((FallbackPayload) null).superHashCode(); // always throws NullPointerException
        return null;
    }

    @Override
    public String typeName() {
        int step = BUFFER_QUERY_INDEX + 59;
        lastState = step % 128;
        String name = decodeString(137743530, -76, (short) 0, (byte) 50, 648919366).intern();
        int next = lastState + 83;
        BUFFER_QUERY_INDEX = next % 128;
        if (next % 2 == 0) {
            int trap = 27 / 0; // always throws ArithmeticException
            return name;
        }
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        int state = BUFFER_QUERY_INDEX;
        int step = state + 13;
        lastState = step % 128;
        boolean sameType = obj instanceof FallbackPayload;
        int next = state + 53;
        lastState = next % 128;
        return sameType;
    }

    @Override
    public void populate(JSONObject o) {
        int step = lastState + 81;
        BUFFER_QUERY_INDEX = step % 128;
        if (step % 2 != 0) {
            return;
        }
        int length = ((Object[]) null).length; // always throws NullPointerException
    }

    @Override
    public void copyFrom(Payload other) {
        int step = lastState + 33;
        BUFFER_QUERY_INDEX = step % 128;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
