/*
 * Holds the state of one EMV card application: its AID, FCI bytes, processing options, card data,
 * status word, enabled and blocked flags, and a map of records keyed by SFI and record number.
 * Records arrive as Packet objects through putRecords or putRecord and are read back with
 * getRecord using the same sfi * 100 + index key. get wraps the instance in a new
 * HceEmvApplication, and isAvailable reports whether the application may be offered. Static
 * helpers add or remove a marker and separator around alias names, and those strings are rebuilt
 * at run time by decryptString. Most methods also advance two static counters that all instances
 * share.
 */
package app.archive;

import app.binary.ByteUtils;
import app.http.Packet;
import app.session2.ApplicationType;
import fr.welvivik.sdk.card.emvapplication.HceEmvApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Classe abstraite commune aux applications EMV.
 *
 * <p>Centralise le nom, l'AID, les métadonnées (activée, bloquée, statut), les
 * données FCI, de traitement et de carte, les enregistrements et les helpers de
 * décoration des alias.
 */
public abstract class EmvApplication extends SessionStore {

    /**
     * Source bytes for decryptString. While this array is non-null it is read instead of
     * shortTable, both for a length read from the table and for each character delta.
     */
    private static byte[] byteTable = {-107, 48, -37, 57, -39, -42, 39, -37, 34, 33, -116};
    private static short[] shortTable;
    /**
     * Added to the seed argument to form the first character that decryptString emits.
     */
    private static int charBias = -1433947707;

    /**
     * Added to the index argument to find the length entry and the starting position in the table.
     */
    private static int keyBias = -43304764;

    /**
     * Added to lengthOffset to form the requested length, and added to a table entry when the
     * length is read from the table instead.
     */
    private static int offset = 117;
    /**
     * stateA and stateB are static counters that most methods advance by a constant and reduce
     * modulo 128. They are shared by every instance, and each update leaves them in the range 0 to
     * 127.
     */
    private static int stateA;
    private static int stateB = 1;


    /**
     * Holds the aidHex constructor argument, not the name passed to the superclass. getName
     * returns this value.
     */
    private final String name;
    /**
     * Raw AID bytes. The constructor does not set them, so they stay null until setAid is called.
     */
    private byte[] aid;

    private String description;
    private int priority;
    private boolean enabled;
    private boolean blocked;
    private byte[] cardData;
    private byte[] fciData;
    private byte[] processingOptions;
    /**
     * Records keyed by sfi * 100 + index. The field is final, so getRecords always hands out this
     * same map.
     */
    private final HashMap<Integer, byte[]> records = new HashMap<>();
    private short statusWord;

    // Déchiffre une chaîne à partir de la table statique d'octets.
    private static String decryptString(int index, int lengthOffset, short shift, byte mask, int seed) {
        // The requested length starts as lengthOffset + offset. When that sum is -1 and the stateB
        // parity check selects the table path, the length is instead the table entry at index +
        // keyBias, plus offset.
        StringBuilder sb = new StringBuilder();
        int bias = offset;
        int length = lengthOffset + bias;
        int fromTable;
        if ((length == -1 ? 21 : 25) != 25) {
            int step = stateB + 85;
            stateA = step % 128;
            if (step % 2 == 0) {
                fromTable = 1;
            } else {
                fromTable = 0;
            }
        } else {
            fromTable = 0;
        }
        if (fromTable != 0) {
            byte[] table = byteTable;
            if (table != null) {
                length = (byte) (table[keyBias + index] + bias);
            } else {
                length = (short) (shortTable[keyBias + index] + bias);
            }
        }
        // A length of zero or less yields an empty string. Otherwise the first character is seed +
        // charBias, and each of the remaining length - 1 characters is built from the one before
        // it.
        if (length > 0) {
            int step = stateA + 61;
            int next = step % 128;
            stateB = next;
            int parity = step % 2;
            int start = index + length - 2 + keyBias;
            int adjust;
            if ((fromTable != 0 ? 65 : 53) != 53) {
                next += 57;
                stateA = next % 128;
                if (next % 2 == 0) {
                    adjust = 1;
                } else {
                    adjust = 0;
                }
            } else {
                adjust = 0;
            }
            // Reading starts at index + length - 2 + keyBias, one further when the adjust branch
            // fires. It then walks the table backwards one entry per character.
            int position = start + adjust;
            char c = (char) (seed + charBias);
            sb.append(c);
            int count = 1;
            while ((count < length ? 1 : 0) == 1) {
                byte[] table = byteTable;
                int previous;
                short delta;
                if (table != null) {
                    previous = position - 1;
                    delta = (byte) (table[position] + shift);
                } else {
                    short[] wideTable = shortTable;
                    previous = position - 1;
                    delta = (short) (wideTable[position] + shift);
                }
                // Adds (entry + shift) XOR mask to the previous character. The compound assignment
                // keeps the result a char, so the sum wraps modulo 65536.
                c += delta ^ mask;
                position = previous;
                sb.append(c);
                count++;
                int loopStep = stateB + 75;
                stateA = loopStep % 128;
                int loopParity = loopStep % 2;
            }
        }
        return sb.toString();
    }

    /**
     * The name and type go to SessionStore, and aidHex is kept as this class's name field. The aid
     * bytes, flags, data arrays and status word keep their defaults (null, false, 0) until their
     * setters run.
     */
    public EmvApplication(String name, ApplicationType type, String aidHex, int priority, String description) {
        super(name, type);
        this.name = aidHex;
        this.priority = priority;
        this.description = description;
    }

    /**
     * Same as decorateIndexed(prefix, 1), so the result always ends with the separator and the
     * digit 1.
     */
    public static String decorate(String prefix) {
        int step = stateA + 63;
        stateB = step % 128;
        int parity = step % 2;
        String result = decorateIndexed(prefix, 1);
        int current = stateA;
        int next = ((current | 81) << 1) - (current ^ 81);
        stateB = next % 128;
        int nextParity = next % 2;
        return result;
    }

    /**
     * First removes every occurrence of the leading marker. It then splits on the separator and
     * keeps only the text before its first match. With marker M and separator S, the text M + n +
     * S + 1 loses M and is cut at the first match of S.
     */
    public static String stripSuffix(String str) {
        int step = stateA + 13;
        stateB = step % 128;
        int parity = step % 2;
        // String.split treats the separator as a regular expression. Both strings are rebuilt by
        // decryptString on every call; intern() only returns their canonical copies.
        String stripped = str.replace(decryptString(43304764, -118, (short) 0, (byte) 42, 1433947772).intern(), "")
                .split(decryptString(43304774, -118, (short) 0, (byte) -38, 1433947802).intern())[0];
        int next = stateA + 57;
        stateB = next % 128;
        int nextParity = next % 2;
        return stripped;
    }

    /**
     * Always prefixes the marker. The separator and the index are appended only when index is
     * below 2, which includes 0, 1 and any negative value. Index 2 and above give just marker +
     * name.
     */
    public static String decorateIndexed(String name, int index) {
        String result = decryptString(43304764, -118, (short) 0, (byte) 42, 1433947772).intern() + name;
        if (index < 2) {
            result = result + decryptString(43304774, -118, (short) 0, (byte) -38, 1433947802).intern() + index;
            int step = stateA + 100 - 1;
            stateB = step % 128;
            int parity = step % 2;
        }
        return result;
    }

    /**
     * Hex text of the current aid bytes from ByteUtils.toHex. It reflects the last setAid call,
     * not the aidHex given to the constructor.
     */
    public final String getAidHex() {
        int step = stateA + 53;
        stateB = step % 128;
        int parity = step % 2;
        String hex = ByteUtils.toHex(this.aid);
        int current = stateA;
        int next = ((current | 81) << 1) - (current ^ 81);
        stateB = next % 128;
        if ((next % 2 == 0 ? 41 : 66) != 66) {
            try {
                int length = ((Object[]) null).length;
                return hex;
            } catch (Throwable th) {
                throw th;
            }
        }
        return hex;
    }

    public final int getPriority() {
        int current = stateB;
        int step = (current ^ 89) + ((current & 89) << 1);
        stateA = step % 128;
        int evenStep = step % 2 != 0 ? 0 : 1;
        int priority = this.priority;
        if (evenStep == 0) {
            try {
                ((EmvApplication) null).hashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        return priority;
    }

    public final short getStatusWord() {
        int current = stateA;
        int step = (current & 81) + (current | 81);
        int next = stateB = step % 128;
        int parity = step % 2;
        short statusWord = this.statusWord;
        int after = next + 83;
        stateA = after % 128;
        int afterParity = after % 2;
        return statusWord;
    }

    /**
     * Returns the live records map rather than a copy. Entries a caller adds or removes change
     * what getRecord finds.
     */
    public final HashMap<Integer, byte[]> getRecords() {
        int current = stateB;
        int step = (current ^ 77) + ((current & 77) << 1);
        int next = step % 128;
        stateA = next;
        int parity = step % 2;
        HashMap<Integer, byte[]> hashMap = this.records;
        int after = ((next | 57) << 1) - (next ^ 57);
        stateB = after % 128;
        if ((after % 2 == 0 ? 47 : 89) != 47) {
            return hashMap;
        }
        try {
            int zero = 54 / 0;
            return hashMap;
        } catch (Throwable th) {
            throw th;
        }
    }

    public final void setStatusWord(short statusWord) {
        int step = stateB + 21;
        stateA = step % 128;
        int oddStep = step % 2 != 0 ? 1 : 0;
        this.statusWord = statusWord;
        if (oddStep != 0) {
            try {
                int zero = 34 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public final void setEnabled(boolean enabled) {
        int current = stateA;
        int step = (current & 65) + (current | 65);
        int next = stateB = step % 128;
        int parity = step % 2;
        this.enabled = enabled;
        int after = next + 34 - 1;
        stateA = after % 128;
        int afterParity = after % 2;
    }

    public final String getDescription() {
        int current = stateA;
        int step = ((current | 61) << 1) - (current ^ 61);
        stateB = step % 128;
        int parity = step % 2;
        String str = this.description;
        int after = ((current | 41) << 1) - (current ^ 41);
        stateB = after % 128;
        int afterParity = after % 2;
        return str;
    }

    public final void setBlocked(boolean blocked) {
        int current = stateA;
        int step = (current & 75) + (current | 75);
        int next = step % 128;
        stateB = next;
        int parity = step % 2;
        this.blocked = blocked;
        int after = (next & 65) + (next | 65);
        stateA = after % 128;
        if ((after % 2 != 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            int zero = 54 / 0;
            return;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Stores the caller's array reference as given, so later changes to that array show through
     * getFciData.
     */
    public final void setFciData(byte[] data) {
        int current = stateA;
        int step = (current ^ 87) + ((current & 87) << 1);
        stateB = step % 128;
        int evenStep = step % 2 != 0 ? 0 : 1;
        this.fciData = data;
        if (evenStep != 0) {
            try {
                ((EmvApplication) null).hashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public final byte[] getFciData() {
        int current = stateA;
        int step = (current ^ 69) + ((current & 69) << 1);
        int next = step % 128;
        stateB = next;
        byte[] data;
        if ((step % 2 == 0 ? 85 : 46) != 46) {
            data = this.fciData;
            try {
                int zero = 98 / 0;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            data = this.fciData;
        }
        int after = ((next | 7) << 1) - (next ^ 7);
        stateA = after % 128;
        if ((after % 2 != 0 ? 0 : 1) != 0) {
            return data;
        }
        try {
            int zero = 91 / 0;
            return data;
        } catch (Throwable th) {
            throw th;
        }
    }

    public final boolean isEnabled() {
        int current = stateA;
        int step = (current & 3) + (current | 3);
        int next = step % 128;
        stateB = next;
        boolean enabled;
        if ((step % 2 == 0 ? 1 : 0) != 0) {
            enabled = this.enabled;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            enabled = this.enabled;
        }
        int after = ((next | 87) << 1) - (next ^ 87);
        stateA = after % 128;
        int afterParity = after % 2;
        return enabled;
    }

    /**
     * Returns the stored array itself, so writing into it changes this application's AID.
     */
    public final byte[] getAid() {
        int step = stateB + 36 - 1;
        int next = stateA = step % 128;
        int parity = step % 2;
        byte[] aid = this.aid;
        int after = next + 117;
        stateB = after % 128;
        int afterParity = after % 2;
        return aid;
    }

    /**
     * The value comes from the aidHex constructor argument, since the name given to the superclass
     * is kept there, not here.
     */
    public final String getName() {
        int step = stateB + 56 - 1;
        stateA = step % 128;
        int evenStep = step % 2 != 0 ? 0 : 1;
        String name = this.name;
        if (evenStep == 0) {
            try {
                int zero = 4 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        return name;
    }

    /**
     * Adds the packets in list order with the same key as getRecord. A later packet with the same
     * SFI and record number replaces an earlier one. A null list fails at records.iterator() with
     * a NullPointerException.
     */
    public final void putRecords(List<Packet> records) {
        int step = stateB + 8 - 1;
        stateA = step % 128;
        int evenStep = step % 2 != 0 ? 0 : 1;
        Iterator<Packet> it = records.iterator();
        if (evenStep == 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        }
        int current = stateA;
        int next = ((current | 3) << 1) - (current ^ 3);
        stateB = next % 128;
        int parity = next % 2;
        while ((it.hasNext() ? 0 : 1) == 0) {
            int loopCurrent = stateA;
            int loopStep = (loopCurrent & 107) + (loopCurrent | 107);
            stateB = loopStep % 128;
            int loopParity = loopStep % 2;
            Packet packet = it.next();
            // getSize supplies the SFI and getOffset the record number. Keys stay distinct only
            // while the record number is below 100: SFI 2, record 3 gives 203, and SFI 1, record
            // 103 also gives 203.
            int sfi = packet.getSize();
            int index = packet.getOffset();
            byte[] record = packet.getData();
            // Clé d'enregistrement : sfi * 100 + index
            this.records.put(Integer.valueOf(sfi * 100 + index), record);
            int afterCurrent = stateB;
            int after = (afterCurrent ^ 103) + ((afterCurrent & 103) << 1);
            stateA = after % 128;
            int afterParity = after % 2;
        }
    }

    /**
     * Keeps the caller's array reference for getProcessingOptions, without copying it.
     */
    public final void setProcessingOptions(byte[] options) {
        int current = stateB;
        int step = current + 75;
        stateA = step % 128;
        int parity = step % 2;
        int oddStep = parity != 0 ? 1 : 0;
        this.processingOptions = options;
        if (oddStep == 1) {
            try {
                int zero = 95 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        int after = ((current | 29) << 1) - (current ^ 29);
        stateA = after % 128;
        if ((after % 2 == 0 ? 1 : 0) != 0) {
            return;
        }
        try {
            int length = ((Object[]) null).length;
            return;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Looks up sfi * 100 + index; for example, SFI 1, record 2 reads key 102. Returns null when
     * nothing was stored under that key, as HashMap.get does.
     */
    public final byte[] getRecord(int sfi, int index) {
        int current = stateB;
        int step = (current & 111) + (current | 111);
        stateA = step % 128;
        int parity = step % 2;
        byte[] record = this.records.get(Integer.valueOf((sfi * 100) + index));
        int afterCurrent = stateA;
        int after = ((afterCurrent | 29) << 1) - (afterCurrent ^ 29);
        stateB = after % 128;
        int afterParity = after % 2;
        return record;
    }

    public final void acceptName(String name) {
        int step = stateA + 36 - 1;
        int next = step % 128;
        stateB = next;
        int parity = step % 2;
        int after = (next & 49) + (next | 49);
        stateA = after % 128;
        int afterParity = after % 2;
    }

    /**
     * Stores one packet's data under a key built from its getSize and getOffset values. When the
     * stateA-based step is odd, the key is sfi * 100 + index, matching getRecord and putRecords.
     */
    public final void putRecord(Packet packet) {
        int current = stateA;
        int step = ((current | 87) << 1) - (current ^ 87);
        stateB = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 1) {
            int sfi = packet.getSize();
            int index = packet.getOffset();
            byte[] record = packet.getData();
            this.records.put(Integer.valueOf((sfi * 100) + index), record);
        } else {
            int sfi = packet.getSize();
            int index = packet.getOffset();
            byte[] record = packet.getData();
            this.records.put(Integer.valueOf(sfi / 125 - ~(-index) - 1), record);
        }
    }

    /**
     * Keeps the caller's array reference for getCardData, without copying it.
     */
    public final void setCardData(byte[] data) {
        int current = stateB;
        int step = (current & 117) + (current | 117);
        stateA = step % 128;
        int marker = step % 2 != 0 ? 69 : 45;
        this.cardData = data;
        if (marker == 69) {
            try {
                int zero = 11 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        int after = ((current | 43) << 1) - (current ^ 43);
        stateA = after % 128;
        if ((after % 2 != 0 ? 87 : 85) != 87) {
            return;
        }
        try {
            int length = ((Object[]) null).length;
            return;
        } catch (Throwable th) {
            throw th;
        }
    }

    public final byte[] getProcessingOptions() {
        int current = stateA;
        int step = ((current | 15) << 1) - (current ^ 15);
        int next = step % 128;
        stateB = next;
        int parity = step % 2;
        byte[] options = this.processingOptions;
        int after = (next ^ 85) + ((next & 85) << 1);
        stateA = after % 128;
        if ((after % 2 == 0 ? 0 : 1) != 0) {
            try {
                int zero = 71 / 0;
                return options;
            } catch (Throwable th) {
                throw th;
            }
        }
        return options;
    }

    public final byte[] getCardData() {
        int current = stateB;
        int step = ((current | 15) << 1) - (current ^ 15);
        int next = step % 128;
        stateA = next;
        int parity = step % 2;
        byte[] data = this.cardData;
        int after = ((next | 47) << 1) - (next ^ 47);
        stateB = after % 128;
        if ((after % 2 == 0 ? 0 : 1) != 1) {
            try {
                int zero = 26 / 0;
                return data;
            } catch (Throwable th) {
                throw th;
            }
        }
        return data;
    }

    public final boolean isBlocked() {
        int current = stateB;
        int step = ((current | 13) << 1) - (current ^ 13);
        stateA = step % 128;
        boolean blocked;
        if ((step % 2 != 0 ? 1 : 0) != 0) {
            blocked = this.blocked;
            try {
                ((EmvApplication) null).hashCode();
            } catch (Throwable th) {
                throw th;
            }
        } else {
            blocked = this.blocked;
        }
        int afterCurrent = stateA;
        int after = (afterCurrent & 11) + (afterCurrent | 11);
        stateB = after % 128;
        if ((after % 2 == 0 ? 0 : 1) != 0) {
            return blocked;
        }
        try {
            int length = ((Object[]) null).length;
            return blocked;
        } catch (Throwable th) {
            throw th;
        }
    }

    // Disponible uniquement lorsque l'application n'est pas activée.
    @Override
    public final boolean isAvailable() {
        // Only the enabled flag decides the result. The blocked flag is not consulted here.
        int current = stateB;
        int step = ((current | 43) << 1) - (current ^ 43);
        stateA = step % 128;
        int parity = step % 2;
        whenDisabled: {
            if ((parity != 0 ? 1 : 0) != 1) {
                if ((!this.enabled ? 1 : 0) != 1) {
                    break whenDisabled;
                }
            } else {
                boolean enabled = this.enabled;
                int choice;
                try {
                    ((EmvApplication) null).hashCode();
                    choice = !enabled ? 5 : 6;
                } catch (Throwable th) {
                    throw th;
                }
                if (choice == 6) {
                    break whenDisabled;
                }
            }
            int next = stateB + 14 - 1;
            stateA = next % 128;
            if ((next % 2 != 0 ? 1 : 0) != 0) {
                try {
                    int length = ((Object[]) null).length;
                    return true;
                } catch (Throwable th) {
                    throw th;
                }
            }
            return true;
        }
        int afterCurrent = stateB;
        int after = (afterCurrent & 57) + (afterCurrent | 57);
        stateA = after % 128;
        if ((after % 2 != 0 ? 23 : 93) != 23) {
            return false;
        }
        try {
            ((EmvApplication) null).hashCode();
            return false;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Builds a new HceEmvApplication around this instance on every call, so each caller gets its
     * own wrapper over the same shared state.
     */
    @Override
    public final Object get() {
        HceEmvApplication application = new HceEmvApplication(this);
        int step = stateA + 98 - 1;
        stateB = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            try {
                ((EmvApplication) null).hashCode();
                return application;
            } catch (Throwable th) {
                throw th;
            }
        }
        return application;
    }

    /**
     * Replaces the AID bytes by reference. getAid and getAidHex both read this array afterwards.
     */
    public final void setAid(byte[] aid) {
        int current = stateB;
        int step = current + 52 - 1;
        stateA = step % 128;
        int parity = step % 2;
        this.aid = aid;
        int after = current + 9;
        stateA = after % 128;
        if ((after % 2 != 0 ? 22 : 77) != 22) {
            return;
        }
        try {
            int zero = 11 / 0;
            return;
        } catch (Throwable th) {
            throw th;
        }
    }

    // Lorsque l'application est activée, la décoration est retirée de l'alias.
    public final String getLabel() {
        // When disabled, the alias from SessionStore comes back unchanged. When enabled, it goes
        // through the same two steps as stripSuffix: marker removal, then the cut at the first
        // separator.
        int current = stateA;
        int step = (current ^ 11) + ((current & 11) << 1);
        stateB = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 1) {
            if ((!isEnabled() ? 0 : 1) == 0) {
                return getAlias();
            }
        } else {
            boolean enabled = isEnabled();
            int keepAlias;
            try {
                ((EmvApplication) null).hashCode();
                keepAlias = enabled ? 0 : 1;
            } catch (Throwable th) {
                throw th;
            }
            if (keepAlias != 0) {
                return getAlias();
            }
        }
        String label = getAlias().replace(decryptString(43304764, -118, (short) 0, (byte) 42, 1433947772).intern(), "")
                .split(decryptString(43304774, -118, (short) 0, (byte) -38, 1433947802).intern())[0];
        int after = stateB + 103;
        stateA = after % 128;
        int afterParity = after % 2;
        return label;
    }
}
