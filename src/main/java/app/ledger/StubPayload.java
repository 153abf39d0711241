/*
 * A Payload with no JSON body: toJson gives null, equals matches any StubPayload, populate and
 * copyFrom keep no data, and typeName returns a string decoded by deobf. Every call rewrites the
 * static counters stateSeed and stateIndex, each kept within 0..127 by % 128.
 */
package app.ledger;

import org.json.JSONObject;

/** Payload without a JSON body. */
public final class StubPayload implements Payload {

    private static long KEY_LONG = -4789226550459470868L;

    private static int stateSeed = 1;
    private static int stateIndex;

    /** Decodes a masked string whose first char is the per-string key. */
    private static String deobf(final String value) {
        int index = stateIndex;
        int step = index + 29;
        stateSeed = step % 128;
        if (step % 2 == 0) {
            int trap = 78 / 0; // always throws ArithmeticException
        }
        char[] str = null;
        if (value != null) {
            index += 97;
            stateSeed = index % 128;
            str = value.toCharArray();
        }

        final char key = str[0];
        final char[] out = new char[str.length - 1];

        for (int i = 1; i < str.length; ) {
            int loopStep = stateSeed + 21;
            stateIndex = loopStep % 128;
            if (loopStep % 2 != 0) {
                out[i / 1] = (char) ((str[i] & (i % key)) + KEY_LONG);
                i += 83;
                continue;
            }
            // Char i of the input lands at position i - 1. For i = 1, out[0] = str[1] ^ key ^
            // KEY_LONG, and the cast keeps the low 16 bits of that long result.
            out[i - 1] = (char) (str[i] ^ (i * key) ^ KEY_LONG);
            i++;
        }
        return new String(out);
    }

    @Override
    public JSONObject toJson() {
        int step = stateIndex + 107;
        stateSeed = step % 128;
        int next = stateSeed + 33;
        stateIndex = next % 128;
        return null;
    }

    @Override
    public String typeName() {
        int step = stateSeed + 113;
        stateIndex = step % 128;
        String name;
        if (step % 2 == 0) {
            name = deobf("").intern();
        } else {
            name = deobf("").intern();
            ((StubPayload) null).superHashCode(); // always throws NullPointerException
        }
        return name;
    }

    @Override
    public boolean equals(final Object o) {
        int seed = stateSeed;
        int step = seed + 57;
        stateIndex = step % 128;
        final boolean sameType = o instanceof StubPayload;
        int next = seed + 7;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            return sameType;
        }
        ((StubPayload) null).superHashCode(); // always throws NullPointerException
        return sameType;
    }

    @Override
    public void populate(final JSONObject o) {
        int step = stateSeed + 43;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length; // always throws NullPointerException
        }
    }

    @Override
    public void copyFrom(final Payload other) {
        int step = stateSeed + 31;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            ((StubPayload) null).superHashCode(); // always throws NullPointerException
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
