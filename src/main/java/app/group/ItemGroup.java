/*
 * Holds a name and a two-level array of ApduCommand groups. Callers read them through size,
 * getName and getGroup, compare and hash instances on both fields, print them, and use get as a
 * Supplier that wraps this group. Every method also steps the static counters flowSeed and
 * flowState, each reduced modulo 128. The parity of those counters picks which branch runs.
 * Because the counters are static, all instances and threads share and change them on every call.
 */
package app.group;

import app.auth5.ApduCommand;
import app.codec.BitPermutation;
import app.json3.Supplier;

import java.util.Arrays;
import java.util.Objects;

public final class ItemGroup implements Supplier {
    /**
     * decodeString passes this key to BitPermutation.permute and also mixes it into each payload
     * character.
     */
    private static long cipherKey = 9131802994166769731L;
    /**
     * One of two static counters that methods advance by a constant and reduce modulo 128, sharing
     * them across all instances.
     */
    private static int flowSeed;
    private static int flowState = 1;
    private String name;
    private final ApduCommand[][] groups;

    public ItemGroup(String name, ApduCommand[][] groups) {
        this.name = name;
        this.groups = groups;
    }

    // Decodes an obfuscated string constant: the first four chars are the key, the rest the payload.
    private static String decodeString(String encoded) {
        // source stays the original String if encoded is null, and becomes its char array
        // otherwise.
        Object source = encoded;
        int step = flowSeed + 45;
        flowState = step % 128;
        convert: {
            if ((step % 2 == 0 ? 57 : 73) != 73) {
                int marker;
                try {
                    ((ItemGroup) null).baseHashCode();
                    marker = encoded != null ? 50 : 54;
                } catch (Throwable t) {
                    throw t;
                }
                if (marker != 50) {
                    break convert;
                }
            } else if (encoded == null) {
                break convert;
            }
            source = encoded.toCharArray();
            int next = flowState + 77;
            flowSeed = next % 128;
            int parity = next % 2;
        }
        char[] chars = (char[]) source;
        char[] permuted = BitPermutation.permute(cipherKey, chars);
        // Characters from index 4 onward are payload. Each is XORed with one of the first four
        // characters, cycling with index % 4, and with (index - 4) * cipherKey, keeping the low 16
        // bits. For example, index 6 uses permuted[2] and 2 * cipherKey.
        for (int index = 4; index < permuted.length; index++) {
            permuted[index] = (char) (int) (permuted[index] ^ permuted[index % 4] ^ (index - 4) * cipherKey);
        }
        // Skips the four key characters, so the result is four shorter than the input.
        return new String(permuted, 4, permuted.length - 4);
    }

    public final int size() {
        int seed = flowSeed;
        int step = (seed & 0x31) + (seed | 0x31);
        flowState = step % 128;
        int parity = step % 2;
        // The number of groups is the outer array length; the counter arithmetic around it never
        // changes the value returned.
        int length = groups.length;
        int next = seed + 20 - 1;
        flowState = next % 128;
        if ((next % 2 == 0 ? 77 : 35) != 77) {
            return length;
        }
        try {
            int trap = ((Object[]) null).length;
            return length;
        } catch (Throwable t) {
            throw t;
        }
    }

    public final String getName() {
        int state = flowState;
        // ((a | b) << 1) - (a ^ b) equals a + b. With state 5: (5 | 103) = 103 and 5 ^ 103 = 98,
        // and 206 - 98 = 108 = 5 + 103.
        int step = ((state | 0x67) << 1) - (state ^ 0x67);
        int seed = step % 128;
        flowSeed = seed;
        int parity = step % 2;
        String result = name;
        int next = ((seed | 0x43) << 1) - (seed ^ 0x43);
        flowState = next % 128;
        if ((next % 2 == 0 ? 92 : 30) != 30) {
            try {
                int trap = ((Object[]) null).length;
                return result;
            } catch (Throwable t) {
                throw t;
            }
        }
        return result;
    }

    public final ApduCommand[] getGroup(int index) {
        int state = flowState;
        int step = (state ^ 0x59) + ((state & 0x59) << 1);
        int seed = step % 128;
        flowSeed = seed;
        int parity = step % 2;
        int zero = 0;
        // On even parity a group is returned only when index + 1 <= groups.length, so length 3
        // accepts 0..2. On odd parity the test is index >> 1 <= groups.length instead. When the
        // chosen test fails, the code takes the null path below.
        if ((parity != 0 ? 0 : 1) != 0 ? (index + 2 - 1 > groups.length ? 13 : 91) != 13 : (index >> 1 > groups.length ? 0 : 1) != 0) {
            // Returns the stored inner array itself, so changes the caller makes are seen through
            // this group.
            ApduCommand[] group = groups[index];
            state += 27;
            flowSeed = state % 128;
            if ((state % 2 != 0 ? 68 : 32) != 32) {
                try {
                    int trap = ((Object[]) null).length;
                    return group;
                } catch (Throwable t) {
                    throw t;
                }
            }
            return group;
        }
        // This is the path for an index the parity-chosen test rejected, and it leads to null.
        seed += 66;
        int next = seed - 1;
        flowState = next % 128;
        if ((next % 2 == 0 ? 1 : zero) != 1) {
            return null;
        }
        try {
            int trap = ((Object[]) null).length;
            return null;
        } catch (Throwable t) {
            throw t;
        }
    }

    @Override
    public final boolean equals(Object other) {
        int seed = flowSeed;
        int step = (seed & 0x5b) + (seed | 0x5b);
        flowState = step % 128;
        if ((step % 2 == 0 ? 0 : 1) != 0) {
            // A reference to the same object is equal without looking at any field.
            if ((this == other ? 0 : 1) != 1) {
                return true;
            }
        } else {
            try {
                int trap = ((Object[]) null).length;
            } catch (Throwable t) {
                throw t;
            }
            if (this == other) {
                return true;
            }
        }
        if ((other != null ? 1 : 0) != 0) {
            int next = (seed & 5) + (seed | 5);
            flowState = next % 128;
            int parity = next % 2;
            Class otherClass = other.getClass();
            // The runtime class must match exactly.
            if ((ItemGroup.class != otherClass ? 43 : 11) == 11) {
                ItemGroup that = (ItemGroup) other;
                // The names are compared with String.equals, and name must not be null here.
                if ((name.equals(that.name) ? 1 : 0) != 0) {
                    int currentSeed = flowSeed;
                    int check = ((currentSeed | 0x3b) << 1) - (currentSeed ^ 0x3b);
                    flowState = check % 128;
                    int done;
                    if (check % 2 == 0) {
                        // Arrays.equals compares the outer elements with equals, which for inner
                        // arrays is reference identity. Groups holding equal commands in separate
                        // arrays therefore count as different.
                        boolean same = Arrays.equals(groups, that.groups);
                        int sameFlag;
                        try {
                            int trap = 61 / 0;
                            sameFlag = same ? 1 : 0;
                        } catch (Throwable t) {
                            throw t;
                        }
                        if (sameFlag != 0) {
                            done = flowSeed + 30 - 1;
                            flowState = done % 128;
                            int doneParity = done % 2;
                            return true;
                        }
                    } else if ((Arrays.equals(groups, that.groups) ? 18 : 25) == 18) {
                        done = flowSeed + 30 - 1;
                        flowState = done % 128;
                        int doneParity = done % 2;
                        return true;
                    }
                }
                int miss = flowState + 43;
                flowSeed = miss % 128;
                int missParity = miss % 2;
                return false;
            }
        }
        // Here other is null or of another class, so the result is false.
        int lastSeed = flowSeed;
        int tail = (lastSeed ^ 0x43) + ((lastSeed & 0x43) << 1);
        flowState = tail % 128;
        if ((tail % 2 == 0 ? 1 : 0) != 1) {
            return false;
        }
        try {
            ((ItemGroup) null).baseHashCode();
            return false;
        } catch (Throwable t) {
            throw t;
        }
    }

    @Override
    public final int hashCode() {
        int step = flowState + 68 - 1;
        flowSeed = step % 128;
        int hash;
        if ((step % 2 != 0 ? 69 : 86) != 69) {
            // Both branches add the two parts, because (a ^ b) + ((a & b) << 1) and ((a | b) << 1)
            // - (a ^ b) both equal a + b. The factor on the name hash is 31 on one parity and 42
            // on the other.
            int nameHash = Objects.hash(name) * 31;
            int groupsHash = -(-Arrays.hashCode(groups));
            hash = (nameHash ^ groupsHash) + ((nameHash & groupsHash) << 1);
        } else {
            int nameHash = Objects.hash(name) * 42;
            int groupsHash = -(-Arrays.hashCode(groups));
            hash = ((nameHash | groupsHash) << 1) - (nameHash ^ groupsHash);
        }
        return hash;
    }

    @Override
    public final Object get() {
        // Each call builds a new wrapper around this group.
        fr.welvivik.sdk.authentication.a wrapper = new fr.welvivik.sdk.authentication.a(this);
        int seed = flowSeed;
        int step = ((seed | 0x5f) << 1) - (seed ^ 0x5f);
        flowState = step % 128;
        if ((step % 2 == 0 ? 44 : 36) != 44) {
            return wrapper;
        }
        try {
            ((ItemGroup) null).baseHashCode();
            return wrapper;
        } catch (Throwable t) {
            throw t;
        }
    }

    @Override
    public final String toString() {
        // Builds a decoded label, the name, a quote, a second decoded label, the groups, then a
        // closing brace. Arrays.toString prints each inner array by its identity string, not its
        // contents.
        String text = new StringBuilder()
                .append(decodeString("")
                .intern()).append(name).append('\'')
                .append(decodeString("").intern())
                .append(Arrays.toString(groups)).append('}').toString();
        int step = flowSeed + 99;
        flowState = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 0) {
            try {
                int trap = ((Object[]) null).length;
                return text;
            } catch (Throwable t) {
                throw t;
            }
        }
        return text;
    }

    /**
     * Returns Object's identity-based hash, not the overridden hashCode.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
