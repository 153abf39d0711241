/*
 * Holds one card's values in immutable fields and checks them against fixed format and combination
 * rules in validate. validate throws WalletValidationException with code InvalidFormat at the
 * first rule that fails. Every message text comes from unscramble, which rebuilds strings from a
 * static character table. Every method, each getter included, also rewrites the static counters
 * stateCounter and stateIndex, which all instances share, and their parity picks between branches,
 * so which branch runs depends on all earlier calls. The public constructor copies a CardData's
 * getters into the fields without checking them, so callers must call validate themselves.
 */
package app.payment;

import app.json3.AppUtils;
import app.json3.Defaults;
import app.maskinput.BaseInputController;
import fr.welvivik.sdk.card.CardData;
import fr.welvivik.sdk.card.CardOrigin;
import fr.welvivik.sdk.exception.WalletValidationErrorCode;
import fr.welvivik.sdk.exception.WalletValidationException;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

public final class CardRecord
{
    /**
     * Required by validate: a null value fails, and any other value must pass
     * AppUtils.Checks.isValidYearMonth.
     */
    private final String   track;
    /**
     * validate rejects any non-null value.
     */
    private final String   pan;
    /**
     * Optional data kind; when present it must be the single kind accepted for a record without a
     * PIN, and validateBytes limits it to 0x2000 (8192).
     */
    private final byte[]   chipData;
    /**
     * Allowed only when pinData is set, and then limited to 2048 by validateBytes; without pinData
     * a non-null value fails validate.
     */
    private final byte[]   signature;
    /**
     * Optional data kind that rules out a PIN and any earlier kind; it is limited to 0x2000 and is
     * the one field under which token is allowed.
     */
    private final byte[]   cryptogram;

    /**
     * Its presence alone makes validate treat the record as having a PIN, and its getCount
     * supplies the digit count that is range checked there.
     */
    private final BaseInputController controller;

    /**
     * Optional; null skips the check, otherwise validateFormat limits it to 0x20 (32).
     */
    private final String   serial;
    /**
     * Optional; null skips the check, otherwise validateFormat limits it to 0x400 (1024).
     */
    private final String   expiry;

    /**
     * Optional; null skips the check, otherwise validateFormat limits it to 0x64 (100).
     */
    private final String   issuer;
    /**
     * validate rejects any non-null value, yet it is still read when deciding whether a PIN is
     * present.
     */
    private final String   pinBlock;
    /**
     * Optional data kind limited to 0x40 (64); validate rejects it alongside a PIN, alongside
     * pinData, or after another kind was accepted.
     */
    private final String   nonce;
    /**
     * Checked only when cryptogram is set; without cryptogram any non-null value fails validate.
     */
    private final String   token;

    private final BaseInputController secondary;

    /**
     * Limited to 8 by validateFormat, must come with flags equal to 0 when set, and becomes
     * required when the record has no PIN.
     */
    private final String   accountNumber;
    /**
     * validate never checks it; isLocked returns it as stored.
     */
    private final boolean  locked;
    /**
     * Limited to 4 by validateFormat and required when the record has no PIN.
     */
    private final String   holderName;
    /**
     * validate fails when this is null.
     */
    private final CardOrigin scheme;
    /**
     * Must pass the range check with bounds 0 and 8, and must be exactly 0 whenever accountNumber
     * is set.
     */
    private final int      flags;
    /**
     * Optional data kind with the largest limit, 524288; it is the one kind that permits
     * signature, and it conflicts with a PIN and with chipData.
     */
    private final byte[]   pinData;

    /**
     * Stores each argument in the field of the same name with no checks; arrays are kept by
     * reference, so later changes to a passed array show through the getters. The parameter order
     * differs from the field order, and the public constructor relies on this exact order.
     */
    private CardRecord(
        String accountNumber, int flags, String holderName, String pinBlock, BaseInputController controller,
        CardOrigin scheme, String track, String pan, BaseInputController secondary, String serial,
        String expiry, String issuer, byte[] chipData, byte[] signature, byte[] pinData,
        String nonce, byte[] cryptogram, String token, boolean locked
    )
    {
        this.accountNumber = accountNumber;
        this.flags         = flags;
        this.holderName    = holderName;
        this.pinBlock      = pinBlock;
        this.controller    = controller;
        this.scheme        = scheme;
        this.track         = track;
        this.pan           = pan;
        this.secondary     = secondary;
        this.serial        = serial;
        this.expiry        = expiry;
        this.issuer        = issuer;
        this.chipData      = chipData;
        this.signature     = signature;
        this.pinData       = pinData;
        this.nonce         = nonce;
        this.cryptogram    = cryptogram;
        this.token         = token;
        this.locked        = locked;
    }

    static {
        try {
            char[] lKey = new char[1511];
            ByteBuffer tempBuffer = ByteBuffer.wrap( "".getBytes("ISO-8859-1"));
            CharBuffer stringBuffer = tempBuffer.asCharBuffer();
            stringBuffer.get( lKey, 0, 1511 );
            keyTable = lKey;
            keyMask = -2851972136309999343L;

        } catch ( UnsupportedEncodingException clKeyEx ) {
            // The encoding exception becomes ExceptionInInitializerError, so a failure stops class
            // initialisation and every later use of the class fails with NoClassDefFoundError.
            throw new ExceptionInInitializerError(clKeyEx);
        }

    }
    // Counters whose parity selects the branches taken in the methods below.
    private static int stateCounter = 1;
    private static int stateIndex = 0;
    /**
     * Set once by the static initialiser and read only in unscramble, where it is multiplied by
     * the character position.
     */
    private static long keyMask;
    /**
     * Character source for unscramble, which reads positions start through start + count - 1; it
     * has 1511 entries, and reading past them raises ArrayIndexOutOfBoundsException.
     */
    private static char[] keyTable;

    // Decodes count characters of the key table, starting at start.
    private static String unscramble( int start, int count, char extra )
    {
        // Advances the counters before decoding: with stateCounter at 1, mix is 68, stateIndex
        // becomes 68, the parity is even so decoding starts at position 0, and stateCounter then
        // becomes (68 + 69) % 128 = 9.
        int mix = stateCounter + 67;
        int mixed = mix % 128;
        stateIndex = mixed;
        int parity = mix % 2;
        int index = 0;
        char[] r;
        if ((parity != 0 ? 1 : 0) != 1) {
            r = new char[count];
        } else {
            r = new char[count];
            index = 1;
        }
        mixed += 69;
        stateCounter = mixed % 128;
        int exitParity = mixed % 2;
        for (; (index < count ? 67 : 35) == 67; index++) {
            // Each output char is the table char XORed with position times keyMask and with extra,
            // computed as a long and cut to its low 16 bits by the casts; at position 0 the
            // product is zero, so only extra alters the table char.
            r[index] = (char) (int) (keyTable[start + index] ^ index * keyMask ^ extra);
        }
        // Callers intern the returned string, so repeated decodes of the same range share one
        // String instance.
        return new String(r);
    }

    private static void  validateFormat(String value, int maxLen, String message) throws WalletValidationException {
        int counter = stateCounter;
        // ((c | 0x19) << 1) - (c ^ 0x19) equals c + 0x19, so stateCounter 1 gives 26 and
        // stateIndex becomes 26; every other mix expression in this class reduces to a plain
        // addition the same way.
        int mix = ((counter | 0x19) << 1) - (counter ^ 0x19);
        stateIndex = mix % 128;
        if ((mix % 2 != 0 ? 47 : 2) != 2) {
            int present;
            try {
                int length = ((Object[]) null).length;
                present = value != null ? 1 : 0;
            } catch (Throwable e) {
                throw e;
            }
            if (present == 0) {
                int exitMix = stateCounter + 54 - 1;
                stateIndex = exitMix % 128;
                int exitParity = exitMix % 2;
                return;
            }
        } else if ((value != null ? 1 : 0) != 1) {
            int exitMix = stateCounter + 54 - 1;
            stateIndex = exitMix % 128;
            int exitParity = exitMix % 2;
            return;
        }
        if (!AppUtils.Checks.lengthInRange(value, maxLen)) {
            throw new WalletValidationException(
                    WalletValidationErrorCode.InvalidFormat,
                    unscramble(0, 24, '\ud796').intern(), message
            );
        }
        // On success stateIndex ends as (stateCounter + 53) % 128, and stateCounter itself is
        // never written by this method.
        int exitMix = stateCounter + 54 - 1;
        stateIndex = exitMix % 128;
        int exitParity = exitMix % 2;
    }

    private static void  validateNumeric(int value, int min, int max, String message) throws WalletValidationException {
        int mix = stateCounter + 58 - 1;
        stateIndex = mix % 128;
        int branch = mix % 2 != 0 ? 78 : 7;
        // The range test runs once, before the branch, so AppUtils.Checks.inRange is called on
        // every call whichever parity applies.
        boolean inRange = AppUtils.Checks.inRange(value, min, max);
        int exitMix;
        if (branch != 7) {
            try {
                int trap = 63 / 0;
            } catch (Throwable e) {
                throw e;
            }
            if (inRange) {
                exitMix = stateCounter + 33;
                stateIndex = exitMix % 128;
                int exitParity = exitMix % 2;
                return;
            }
        } else if (inRange) {
            exitMix = stateCounter + 33;
            stateIndex = exitMix % 128;
            int exitParity = exitMix % 2;
            return;
        }
        throw new WalletValidationException(
                WalletValidationErrorCode.InvalidFormat,
                unscramble(0, 24, '\ud796').intern(), message
        );
    }

    private static void  validateBytes(byte[] value, int maxLen, String message)
            throws WalletValidationException {
        int counter = stateCounter;
        int trapFlag = 1;
        // stateIndex becomes (stateCounter + 0x3d) % 128, so stateCounter 9 gives 70.
        int mix = (counter ^ 0x3d) + ((counter & 0x3d) << 1);
        stateIndex = mix % 128;
        int parity = mix % 2;
        // There is no null shortcut here; each of the four calls in validate passes an array
        // already tested as non-null.
        if (!AppUtils.Checks.bytesLengthInRange(value, maxLen)) {
            throw new WalletValidationException(
                    WalletValidationErrorCode.InvalidFormat,
                    unscramble(0, 24, '\ud796').intern(), message
            );
        }
        int index = stateIndex;
        // stateCounter becomes (stateIndex + 0x29) % 128, so stateIndex 70 gives 111.
        int exitMix = (index & 0x29) + (index | 0x29);
        stateCounter = exitMix % 128;
        if ((exitMix % 2 != 0 ? 0 : trapFlag) != 0) {
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    final String getPinBlock() {
        // Sets stateCounter to (stateIndex + 125) % 128, then stateIndex to that value plus 0x4d
        // mod 128: from stateIndex 0 this gives 125 and then 74.
        int mix = stateIndex + 126 - 1;
        int mixed = mix % 128;
        stateCounter = mixed;
        int parity = mix % 2;
        String value = pinBlock;
        int exitMix = (mixed ^ 0x4d) + ((mixed & 0x4d) << 1);
        stateIndex = exitMix % 128;
        int exitParity = exitMix % 2;
        return value;
    }

    public final byte[] getCryptogram() {
        int counter = stateCounter;
        int mix = counter + 66 - 1;
        stateIndex = mix % 128;
        int parity = mix % 2;
        // Returns the stored array itself, so a caller that changes it changes this record.
        byte[] value = cryptogram;
        // The exit step starts again from the saved counter, so stateIndex ends as (counter +
        // 0x63) % 128 and the write two lines up is replaced.
        int exitMix = (counter ^ 0x63) + ((counter & 0x63) << 1);
        stateIndex = exitMix % 128;
        int exitParity = exitMix % 2;
        return value;
    }

    public final String getToken() {
        int index = stateIndex;
        int mix = ((index | 0x77) << 1) - (index ^ 0x77);
        stateCounter = mix % 128;
        int parity = mix % 2;
        String value = this.token;
        // stateCounter is rewritten from the saved stateIndex and ends as (stateIndex + 29) % 128;
        // an odd result returns at once.
        int exitMix = index + 29;
        stateCounter = exitMix % 128;
        if ((exitMix % 2 == 0 ? 12 : 64) != 12) {
            return value;
        }
        try {
            int trap = 36 / 0;
            return value;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final String getPan() {
        int index = stateIndex;
        int mix = index + 17;
        stateCounter = mix % 128;
        String value;
        if ((mix % 2 == 0 ? 1 : 0) != 0) {
            value = this.pan;
            try {
                int trap = 13 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            value = this.pan;
        }
        // The exit value comes from the saved stateIndex, so stateCounter ends as (stateIndex +
        // 0x47) % 128 whatever the entry write produced.
        int exitMix = (index ^ 0x47) + ((index & 0x47) << 1);
        stateCounter = exitMix % 128;
        int exitParity = exitMix % 2;
        return value;
    }

    final BaseInputController getRecord() {
        int index = stateIndex;
        // Returns controller under this name; stateCounter becomes (stateIndex + 0x49) % 128 and
        // stateIndex then adds 0x73, so 0 gives 73 and then (73 + 115) % 128 = 60.
        int mix = (index & 0x49) + (index | 0x49);
        int mixed = mix % 128;
        stateCounter = mixed;
        int parity = mix % 2;
        BaseInputController value = controller;
        int exitMix = (mixed & 0x73) + (mixed | 0x73);
        stateIndex = exitMix % 128;
        int exitParity = exitMix % 2;
        return value;
    }

    final String getIssuer() {
        int index = stateIndex;
        int mix = ((index | 0x23) << 1) - (index ^ 0x23);
        stateCounter = mix % 128;
        int parity = mix % 2;
        String value = issuer;
        // The exit write replaces the entry write, leaving stateCounter at (stateIndex + 83) %
        // 128.
        int exitMix = index + 83;
        stateCounter = exitMix % 128;
        int exitParity = exitMix % 2;
        return value;
    }

    final String getExpiry() {
        int mix = stateIndex + 50 - 1;
        int mixed = mix % 128;
        stateCounter = mixed;
        String value;
        if ((mix % 2 == 0 ? 1 : 0) != 1) {
            value = this.expiry;
        } else {
            value = this.expiry;
            try {
                int trap = 85 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        mixed += 56;
        // Since mixed already equals the new stateCounter, stateIndex ends as (stateCounter + 55)
        // % 128, and an even result returns directly.
        int exitMix = mixed - 1;
        stateIndex = exitMix % 128;
        if ((exitMix % 2 != 0 ? 38 : 68) != 38) {
            return value;
        }
        try {
            ((Object) null).hashCode();
            return value;
        } catch (Throwable e) {
            throw e;
        }
    }

    final String getAccountNumber() {
        int index = stateIndex;
        int mix = index + 52 - 1;
        stateCounter = mix % 128;
        int parity = mix % 2;
        String value = this.accountNumber;
        // stateCounter ends as (stateIndex + 0x41) % 128, replacing the entry value computed
        // above.
        int exitMix = (index & 0x41) + (index | 0x41);
        stateCounter = exitMix % 128;
        if ((exitMix % 2 == 0 ? 70 : 92) != 92) {
            try {
                int trap = 93 / 0;
                return value;
            } catch (Throwable e) {
                throw e;
            }
        }
        return value;
    }

    final byte[] getChipData() {
        int counter = stateCounter;
        int mix = (counter & 0x57) + (counter | 0x57);
        // The chained assignment gives stateIndex and mixed the same value, (stateCounter + 0x57)
        // % 128.
        int mixed = stateIndex = mix % 128;
        int parity = mix % 2;
        byte[] value = chipData;
        // stateCounter becomes (stateIndex + 13) % 128, and an odd result returns directly.
        int exitMix = mixed + 14 - 1;
        stateCounter = exitMix % 128;
        if ((exitMix % 2 == 0 ? 1 : 0) != 1) {
            return value;
        }
        try {
            ((Object) null).hashCode();
            return value;
        } catch (Throwable e) {
            throw e;
        }
    }

    final BaseInputController getSecondary() {
        int index = stateIndex;
        // stateCounter becomes (stateIndex + 0x37) % 128, then stateIndex adds 57 to it mod 128;
        // this getter returns secondary.
        int mix = (index & 0x37) + (index | 0x37);
        int mixed = stateCounter = mix % 128;
        int parity = mix % 2;
        BaseInputController value = this.secondary;
        int exitMix = mixed + 57;
        stateIndex = exitMix % 128;
        if ((exitMix % 2 != 0 ? 53 : 69) != 69) {
            try {
                int length = ((Object[]) null).length;
                return value;
            } catch (Throwable e) {
                throw e;
            }
        }
        return value;
    }

    final byte[] getSignature() {
        int index = stateIndex;
        int mix = (index & 0x1b) + (index | 0x1b);
        stateCounter = mix % 128;
        byte[] value;
        if ((mix % 2 == 0 ? 1 : 0) != 0) {
            value = this.signature;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            value = this.signature;
        }
        int exitMix = (index & 0x13) + (index | 0x13);
        stateCounter = exitMix % 128;
        if ((exitMix % 2 == 0 ? 0 : 1) != 1) {
            try {
                int trap = 42 / 0;
                return value;
            } catch (Throwable e) {
                throw e;
            }
        }
        return value;
    }

    public final boolean isLocked() {
        int index = stateIndex;
        // Writes only stateCounter, as (stateIndex + 0x1f) % 128, and leaves stateIndex as it was.
        int mix = (index ^ 0x1f) + ((index & 0x1f) << 1);
        stateCounter = mix % 128;
        boolean value;
        if ((mix % 2 == 0 ? 79 : 95) != 95) {
            value = locked;
            try {
                ((Object) null).hashCode();
            } catch (Throwable e) {
                throw e;
            }
        } else {
            value = locked;
        }
        return value;
    }

    final String getNonce() {
        int index = stateIndex;
        int mix = (index ^ 0x51) + ((index & 0x51) << 1);
        int mixed = stateCounter = mix % 128;
        int parity = mix % 2;
        String value = this.nonce;
        // stateIndex becomes the new stateCounter plus 19 mod 128, and an even result returns
        // directly.
        int exitMix = mixed + 19;
        stateIndex = exitMix % 128;
        if ((exitMix % 2 != 0 ? 31 : 43) != 31) {
            return value;
        }
        try {
            ((Object) null).hashCode();
            return value;
        } catch (Throwable e) {
            throw e;
        }
    }

    final String getHolderName() {
        int mix = stateCounter + 107;
        stateIndex = mix % 128;
        String value;
        if ((mix % 2 != 0 ? 80 : 55) != 80) {
            value = this.holderName;
        } else {
            value = this.holderName;
            try {
                ((Object) null).hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        // Both writes start from stateCounter, so stateIndex ends as (stateCounter + 45) % 128 and
        // the earlier (stateCounter + 107) % 128 is replaced.
        int exitMix = stateCounter + 45;
        stateIndex = exitMix % 128;
        int exitParity = exitMix % 2;
        return value;
    }

    final int getFlags() {
        int mix = stateCounter + 67;
        int mixed = mix % 128;
        stateIndex = mixed;
        int parity = mix % 2;
        int value = this.flags;
        // From stateCounter 1, stateIndex becomes 68 and stateCounter then (68 + 11) % 128 = 79.
        int exitMix = (mixed ^ 0xb) + ((mixed & 0xb) << 1);
        stateCounter = exitMix % 128;
        if ((exitMix % 2 == 0 ? 33 : 49) != 49) {
            try {
                ((Object) null).hashCode();
                return value;
            } catch (Throwable e) {
                throw e;
            }
        }
        return value;
    }

    final String getSerial() {
        int mix = stateCounter + 122 - 1;
        stateIndex = mix % 128;
        String value;
        if ((mix % 2 != 0 ? 22 : 88) != 88) {
            value = this.serial;
            try {
                ((Object) null).hashCode();
            } catch (Throwable e) {
                throw e;
            }
        } else {
            value = this.serial;
        }
        // Rereads stateCounter, which this method never writes, so stateIndex ends as
        // (stateCounter + 0x35) % 128.
        int counter = stateCounter;
        int exitMix = (counter & 0x35) + (counter | 0x35);
        stateIndex = exitMix % 128;
        if ((exitMix % 2 != 0 ? 33 : 96) != 96) {
            try {
                int length = ((Object[]) null).length;
                return value;
            } catch (Throwable e) {
                throw e;
            }
        }
        return value;
    }

    public final void validate() throws WalletValidationException {
        // This text is the second argument of every exception thrown here; several later throws
        // decode it again instead of reusing this value.
        String applicationError = unscramble(0, 24, '\ud796').intern();

        // A set accountNumber needs flags of exactly 0; with a null accountNumber any flags value
        // that passes the range check below is allowed.
        if ( this.accountNumber != null && this.flags != 0)
            throw new WalletValidationException(
                WalletValidationErrorCode.InvalidFormat, applicationError, unscramble(24, 27, '\0').intern()
            );

        validateFormat(this.accountNumber,  0x8, unscramble(51, 39, '\0').intern());
        // flags must pass AppUtils.Checks.inRange with bounds 0x0 and 0x8.
        validateNumeric(this.flags,           0x0, 0x8, unscramble(90, 35, '\u4959').intern());

        validateFormat(this.holderName, 0x4, unscramble(125, 46, '\u4db3').intern());

        if ( this.pinBlock != null )
            throw new WalletValidationException(
                WalletValidationErrorCode.InvalidFormat, applicationError, unscramble(171, 46, '\0').intern()
            );

        if ( this.pinBlock != null && this.controller != null )
            throw new WalletValidationException(
                WalletValidationErrorCode.InvalidFormat, applicationError, unscramble(217, 38, '\u4ee0').intern()
            );

        // The message is decoded before the null test, so it is built even when scheme is set.
        String schemeError = unscramble(255, 27, '\0').intern();
        if ( this.scheme == null )
            throw new WalletValidationException(
                WalletValidationErrorCode.InvalidFormat, unscramble(0, 24, '\ud796').intern(), schemeError
            );

        // hasPin is true when either pinBlock or controller is set; it decides which of the later
        // combination rules apply and whether the no-PIN requirements at the end are enforced.
        boolean hasPin;
        if ((this.pinBlock == null ? 0 : 1) == 0) {
            int mix = stateCounter + 32 - 1;
            stateIndex = mix % 128;
            int parity = mix % 2;
            hasPin = (this.controller != null ? 25 : 16) == 25;
        } else {
            hasPin = true;
        }

        if ((hasPin ? 2 : 34) != 34) {
            // PIN digit count: taken from the controller when present, else from the PIN block
            int mix = stateCounter + 51;
            stateIndex = mix % 128;
            int pinLength;
            measured: {
                fromBlock: {
                    if (mix % 2 != 0) {
                        BaseInputController record = this.controller;
                        int branch;
                        try {
                            int trap = 90 / 0;
                            branch = record != null ? 86 : 87;
                        } catch (Throwable e) {
                            throw e;
                        }
                        if (branch == 87) {
                            break fromBlock;
                        }
                    } else if (this.controller == null) {
                        break fromBlock;
                    }
                    pinLength = this.controller.getCount();
                    int countMix = stateCounter + 75;
                    stateIndex = countMix % 128;
                    int countParity = countMix % 2;
                    break measured;
                }
                pinLength = this.pinBlock.length();
                int blockIndex = stateIndex;
                int lengthMix = (blockIndex ^ 0x2d) + ((blockIndex & 0x2d) << 1);
                stateCounter = lengthMix % 128;
                int lengthParity = lengthMix % 2;
            }
            StringBuilder builder = new StringBuilder().append(unscramble(282, 1, '\0').intern());
            String source;
            if (this.controller != null) {
                int sourceMix = stateCounter + 87;
                stateIndex = sourceMix % 128;
                if (sourceMix % 2 != 0) {
                    source = unscramble(28935, 73, '\0').intern();
                } else {
                    source = unscramble(283, 9, '\0').intern();
                }
            } else {
                source = unscramble(292, 3, '\0').intern();
            }
            // The count must pass inRange with bounds 0xa and 0x20 (10 and 32); the message is
            // built from decoded pieces around both numbers, so a controller count of 6 fails with
            // text that names 10 and 32.
            validateNumeric( pinLength,          0xa, 0x20, builder.append(source).append(unscramble(295, 23, '\0').intern()).append(0xa).append(unscramble(318, 5, '\udffb').intern()).append(0x20).append(unscramble(323, 5, '\0').intern()).toString() );
            int index = stateIndex;
            int exitMix = (index & 0x19) + (index | 0x19);
            stateCounter = exitMix % 128;
            int exitParity = exitMix % 2;
        }

        if ( this.pan != null )
            throw new WalletValidationException(
                WalletValidationErrorCode.InvalidFormat, applicationError, unscramble(328, 47, '\0').intern()
            );

        if ((this.pan != null ? 1 : 0) == 1) {
            int mix = stateIndex + 122 - 1;
            stateCounter = mix % 128;
            int parity = mix % 2;
            if (this.secondary != null)
                throw new WalletValidationException(
                    WalletValidationErrorCode.InvalidFormat, applicationError, unscramble(375, 45, '\uf5ce').intern()
                );
        }

        String pinBlockHex = null;
        digits: {
            if ((( this.pan == null ? 1 : 0 ) == 0 || ( this.secondary != null ? 1 : 0 ) != 0) && ( this.pan != null ? 1 : 0 ) != 0) {
                int index = stateIndex;
                int mix = (index ^ 0x55) + ((index & 0x55) << 1);
                stateCounter = mix % 128;
                byte[] panFiltered;
                if ((mix % 2 == 0 ? 1 : 0) != 0) {
                    panFiltered = this.pan.getBytes( Defaults.getCharset() );
                    int branch;
                    try {
                        ((Object) null).hashCode();
                        branch = panFiltered != null ? 50 : 12;
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (branch == 12) {
                        break digits;
                    }
                } else {
                    panFiltered = this.pan.getBytes( Defaults.getCharset() );
                    if ((panFiltered != null ? 0 : 1) != 0) {
                        break digits;
                    }
                }
                int counter = stateCounter;
                int scanMix = (counter ^ 5) + ((counter & 5) << 1);
                stateIndex = scanMix % 128;
                int scanParity = scanMix % 2;
                int length = panFiltered.length;
                int position = 0;
                boolean allDigits;
                while (true) {
                    if (position >= length) {
                        allDigits = true;
                        break;
                    }
                    int loopIndex = stateIndex;
                    int loopMix = ((loopIndex | 0x3d) << 1) - (loopIndex ^ 0x3d);
                    stateCounter = loopMix % 128;
                    int loopParity = loopMix % 2;
                    byte digit = panFiltered[position];
                    if ((digit >= 0x30 ? 0 : 1) != 0 || (digit > 0x39 ? 0 : 1) == 0) {
                        allDigits = false;
                        break;
                    }
                    int step = ((position | 0xffffffec) << 1) - (position ^ 0xffffffec);
                    position = (step & 0x15) + (step | 0x15);
                }
                if (!allDigits)
                    throw new WalletValidationException(
                        WalletValidationErrorCode.InvalidFormat, applicationError, unscramble(420, 39, '\ue6e5').intern()
                    );
            }
        }

        String trackError = unscramble(459, 28, '\0').intern();
        // track is required; its message is decoded before this test, as with scheme.
        if ( this.track == null )
            throw new WalletValidationException(
                WalletValidationErrorCode.InvalidFormat, unscramble(0, 24, '\ud796').intern(), trackError
            );
        if ( !AppUtils.Checks.isValidYearMonth( this.track ) )
            throw new WalletValidationException(
                WalletValidationErrorCode.InvalidFormat, applicationError, unscramble(487, 27, '\0').intern()
            );

        // These three are optional, with limits 0x20, 0x400 and 0x64, that is 32, 1024 and 100.
        validateFormat(this.serial, 0x20, unscramble(514, 49, '\u1b88').intern());
        validateFormat(this.expiry, 0x400, unscramble(563, 49, '\0').intern() );
        validateFormat(this.issuer, 0x64, unscramble(612, 52, '\u428d').intern());

        chip: {
            // With a PIN a present chipData falls through to the chipError throw below; without
            // one it is accepted as the record's data kind and size checked.
            if ((this.chipData != null ? 58 : 0) != 0) {
                int index = stateIndex;
                int mix = (index ^ 0x31) + ((index & 0x31) << 1);
                stateCounter = mix % 128;
                conflict: {
                    if ((mix % 2 == 0 ? 0 : 1) != 0) {
                        if ( hasPin ) {
                            break conflict;
                        }
                    } else {
                        try {
                            ((Object) null).hashCode();
                        } catch ( Throwable e ) {
                            throw e;
                        }
                        if ( hasPin ) {
                            break conflict;
                        }
                    }
                    // pinBlockHex holds the decoded label of the first data kind accepted; each
                    // later block uses it to refuse a second kind and to name the first one in its
                    // message.
                    pinBlockHex = unscramble(709, 3, '\ude05').intern();
                    validateBytes(this.chipData, 0x2000, unscramble(712, 57, '\ud81e').intern());
                    int chipIndex = stateIndex;
                    int chipMix = (chipIndex ^ 0x3f) + ((chipIndex & 0x3f) << 1);
                    stateCounter = chipMix % 128;
                    int chipParity = chipMix % 2;
                    break chip;
                }
                String chipError = unscramble(664, 45, '\0').intern();
                throw new WalletValidationException(
                    WalletValidationErrorCode.InvalidFormat, unscramble(0, 24, '\ud796').intern(), chipError
                );
            }
        }

        // Without pinData any signature fails; with pinData the record must have no PIN and no
        // earlier data kind.
        if ( this.pinData == null ) {
            if ( this.signature != null ) {
                String signatureError = unscramble(965, 61, '\ub176').intern();
                throw new WalletValidationException(
                    WalletValidationErrorCode.InvalidFormat, unscramble(0, 24, '\ud796').intern(), signatureError
                );
            }
        } else {
            if ( hasPin ) {
                String pinError = unscramble(769, 46, '\0').intern();
                throw new WalletValidationException(
                    WalletValidationErrorCode.InvalidFormat, unscramble(0, 24, '\ud796').intern(), pinError
                );
            }

            if ( pinBlockHex != null ) {
                // The message joins fixed text, the label of the kind already accepted, which at
                // this point can come only from the chipData block, and closing text.
                String conflictError = unscramble(815, 25, '\0').intern() + pinBlockHex + unscramble(840, 22, '\uaa2e').intern();
                throw new WalletValidationException(
                    WalletValidationErrorCode.InvalidFormat, unscramble(0, 24, '\ud796').intern(), conflictError );
            }

            pinBlockHex = unscramble(862, 4, '\0').intern();
            // pinData is bounded by 524288 and a present signature by 2048.
            validateBytes(this.pinData, 524288, unscramble(866, 58, '\0').intern());
            if ( this.signature != null )
                validateBytes(this.signature, 2048, unscramble(924, 41, '\u632b').intern());
        }

        // nonce is checked against a PIN first, then pinData, then any earlier label; since a set
        // pinData always leaves a label, testing pinData before the label makes that case report
        // the pinData message instead of the general conflict text.
        if ( this.nonce != null ) {
            int counter = stateCounter;
            int mix = (counter ^ 3) + ((counter & 3) << 1);
            stateIndex = mix % 128;
            int parity = mix % 2;
            if ( hasPin ) {
                String pinError = unscramble(769, 46, '\0').intern();
                throw new WalletValidationException(
                    WalletValidationErrorCode.InvalidFormat, unscramble(0, 24, '\ud796').intern(), pinError
                );
            }
            if ( this.pinData != null ) {
                String pinDataError = unscramble(1026, 83, '\0').intern();
                throw new WalletValidationException(
                    WalletValidationErrorCode.InvalidFormat, unscramble(0, 24, '\ud796').intern(), pinDataError
                );
            }
            if ( pinBlockHex != null ) {
                String conflictError = unscramble(815, 25, '\0').intern() + pinBlockHex + unscramble(840, 22, '\uaa2e').intern();
                throw new WalletValidationException(
                    WalletValidationErrorCode.InvalidFormat, unscramble(0, 24, '\ud796').intern(), conflictError );
            }
            pinBlockHex = unscramble(862, 4, '\0').intern();
            validateFormat(this.nonce,   0x40, unscramble(1109, 54, '\0').intern());
        }

        // cryptogram refuses a PIN and any earlier data kind, then takes its own label and a size
        // limit of 0x2000.
        if ( this.cryptogram != null ) {
            int index = stateIndex;
            int mix = (index ^ 0x17) + ((index & 0x17) << 1);
            stateCounter = mix % 128;
            int parity = mix % 2;
            if ( hasPin ) {
                String pinError = unscramble(1163, 48, '\0').intern();
                throw new WalletValidationException(
                    WalletValidationErrorCode.InvalidFormat, unscramble(0, 24, '\ud796').intern(), pinError
                );
            }
            if ( pinBlockHex != null ) {
                String conflictError = unscramble(1211, 27, '\ufae4').intern() + pinBlockHex + unscramble(840, 22, '\uaa2e').intern();
                throw new WalletValidationException(
                    WalletValidationErrorCode.InvalidFormat, unscramble(0, 24, '\ud796').intern(), conflictError );
            }

            pinBlockHex = unscramble(1238, 6, '\0').intern();
            validateBytes(this.cryptogram, 0x2000, unscramble(1244, 63, '\0').intern());

            if ((this.token != null ? 85 : 89) == 85) {
                int tokenIndex = stateIndex;
                int tokenMix = (tokenIndex ^ 0x47) + ((tokenIndex & 0x47) << 1);
                stateCounter = tokenMix % 128;
                int maxLength;
                int messageStart;
                int messageLength;
                // The token limit follows the parity of the counter value just computed: odd gives
                // 0x1000 (4096) and even gives 0x28 (40), each with its own message, so the
                // accepted token length depends on earlier calls.
                if ((tokenMix % 2 == 0 ? 0 : 1) != 0) {
                    maxLength = 0x1000;
                    messageStart = 1307;
                    messageLength = 53;
                } else {
                    maxLength = 0x28;
                    messageStart = 11075;
                    messageLength = 39;
                }
                validateFormat(this.token, maxLength, unscramble(messageStart, messageLength, '\0').intern());
            }

        } else if ( this.token != null )
            throw new WalletValidationException(
                WalletValidationErrorCode.InvalidFormat, applicationError, unscramble(1360, 67, '\u1ac7').intern()
            );

        // With no PIN a label must have been set, and since each block refuses a second kind this
        // means exactly one of chipData, pinData, nonce or cryptogram; holderName and
        // accountNumber become required here though validateFormat let them be null.
        if ( !hasPin ) {
            int mix = stateIndex + 87;
            stateCounter = mix % 128;
            int parity = mix % 2;
            if ( pinBlockHex == null )
                throw new WalletValidationException(
                    WalletValidationErrorCode.InvalidFormat, applicationError, unscramble(1427, 35, '\0').intern()
                );
            String holder=  this.holderName;
            String applicationError2 = unscramble(1462, 28, '\0').intern();

            if ( holder == null)
                throw new WalletValidationException(
                    WalletValidationErrorCode.InvalidFormat, unscramble(0, 24, '\ud796').intern(), applicationError2
                );
            String idHex=  this.accountNumber;
            String applicationError3 = unscramble(1490, 21, '\0').intern();

            if ( idHex == null)
                throw new WalletValidationException(
                    WalletValidationErrorCode.InvalidFormat, unscramble(0, 24, '\ud796').intern(), applicationError3
                );
        }
        // Last counter update: stateIndex ends as (stateCounter + 0x4d) % 128 after a successful
        // validation.
        int counter = stateCounter;
        int exitMix = (counter & 0x4d) + (counter | 0x4d);
        stateIndex = exitMix % 128;
        int exitParity = exitMix % 2;
    }

    public final CardOrigin getScheme() {
        // Sets stateIndex to (stateCounter + 3) % 128 and returns scheme unchanged.
        int mix = stateCounter + 4 - 1;
        stateIndex = mix % 128;
        int trapFlag = mix % 2 != 0 ? 0 : 1;
        CardOrigin value = scheme;
        if (trapFlag == 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return value;
    }

    final String getTrack() {
        int counter = stateCounter;
        // Sets stateIndex to (stateCounter + 0x15) % 128 and returns track.
        int mix = (counter & 0x15) + (counter | 0x15);
        stateIndex = mix % 128;
        String value;
        if ((mix % 2 != 0 ? 1 : 0) != 0) {
            value = track;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            value = track;
        }
        return value;
    }

    final byte[] getPinData() {
        // Sets stateIndex to (stateCounter + 47) % 128 and returns the stored pinData array
        // itself.
        int mix = stateCounter + 48 - 1;
        stateIndex = mix % 128;
        int trapFlag = mix % 2 == 0 ? 0 : 1;
        byte[] value = pinData;
        if (trapFlag != 0) {
            try {
                ((Object) null).hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        return value;
    }

    /**
     * Passes the CardData getters by position, so the private constructor's parameter order
     * decides each field: getId fills accountNumber, getExpiryDate fills controller, getIssueDate
     * fills secondary, getCardNumber fills nonce and isEnabled fills locked. A null data throws
     * NullPointerException at the first getter, and nothing is validated here.
     */
    public CardRecord( CardData data )
    { this(
        data.getId(),
        data.getAttemptsCount(), data.getIssuerCardId(), data.getIssuerData(), data.getExpiryDate(),
        data.getOrigin(), data.getLastDigits(), data.getBin(), data.getIssueDate(),
        data.getLanguages(), data.getCountryCode(), data.getIssuerId(), data.getEmvData(),
        data.getImage(), data.getArtwork(), data.getCardNumber(), data.getFingerprint(),
        data.getName(), data.isEnabled()
    ); }
}
