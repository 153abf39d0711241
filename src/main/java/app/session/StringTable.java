package app.session;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Lookup tables whose keys and values are decoded from an obfuscated char table.
 */
public final class StringTable {

    private static char[] table;
    private static long key;

    static final Map<String, String> aliases;
    static final Map<String, String> passthroughs;

    static {
        initTable();
        Map<String, String> aliasMap = new HashMap<>();
        aliasMap.put(decode(0, 8, (char) 0).intern(), decode(8, 4, (char) 0).intern());
        aliasMap.put(decode(12, 12, (char) 19543).intern(), decode(24, 8, (char) 0).intern());
        aliasMap.put(decode(32, 8, (char) 39639).intern(), decode(8, 4, (char) 0).intern());
        aliasMap.put(decode(40, 12, (char) 0).intern(), decode(24, 8, (char) 0).intern());
        aliasMap.put(decode(52, 7, (char) 63863).intern(), decode(59, 3, (char) 56542).intern());
        aliasMap.put(decode(62, 11, (char) 0).intern(), decode(73, 7, (char) 29133).intern());
        aliasMap.put(decode(80, 14, (char) 30462).intern(), decode(94, 6, (char) 0).intern());
        aliasMap.put(decode(100, 11, (char) 0).intern(), decode(111, 3, (char) 41154).intern());
        aliases = Collections.unmodifiableMap(aliasMap);
        Map<String, String> pt = new HashMap<>();
        pt.put(decode(114, 3, (char) 2929).intern(), decode(114, 3, (char) 2929).intern());
        pt.put(decode(117, 3, (char) 0).intern(), decode(117, 3, (char) 0).intern());
        pt.put(decode(120, 8, (char) 0).intern(), decode(120, 8, (char) 0).intern());
        passthroughs = Collections.unmodifiableMap(pt);
    }

    static void initTable() {
        table = new char[]{};
        key = 6491130613284188302L;
    }

    // Each char is XORed with a position-dependent key and the mask.
    private static String decode(int offset, int length, char mask) {
        char[] result = new char[length];
        int i = 0;
        while (i < length) {
            result[i] = (char) (table[offset + i] ^ (key * i) ^ mask);
            ++i;
        }
        return new String(result);
    }
}
