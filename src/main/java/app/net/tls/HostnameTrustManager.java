/*
 * Wraps a delegate X509TrustManager so client checks and accepted issuers pass straight through,
 * while a server check first runs the delegate and then compares values taken from the leaf
 * certificate's subject name. extractAttribute finds a value after an attribute key,
 * checkServerTrusted compares it with the stored host and, when an expected name is set and
 * non-empty, compares a second extracted value with that name. Attribute keys and exception
 * messages are built at run time by decrypt. The static position and counter fields are shared by
 * all instances and stepped in turn by most methods, each deriving one from the other.
 */
package app.net.tls;

import java.security.Principal;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * An {@link X509TrustManager} that, once its delegate accepts a server chain,
 * also checks an attribute of the leaf certificate's subject against the
 * expected host and, if set, the expected name.
 */
public final class HostnameTrustManager implements X509TrustManager {
    /**
     * Read by decrypt only when byteInput is false: false selects the int-array input, true the
     * string input.
     */
    private static boolean charInput = true;
    // State stepped on every call; its parity picks the branch taken, and some
    // branches fail on purpose.
    private static int position = 1;
    /**
     * When true, as initialised, decrypt reads the key's bytes and ignores the other inputs.
     */
    private static boolean byteInput = true;
    private static int counter;
    /**
     * Lookup table that decrypt indexes to produce each output character before charOffset is
     * subtracted.
     */
    private static char[] alphabet = {};
    private static int charOffset = 136;
    /**
     * Performs the standard chain validation; all three trust checks call it before anything else.
     */
    private X509TrustManager delegate;
    /**
     * Compared with equals in checkServerTrusted, so it must be non-null.
     */
    private String host;
    /**
     * Optional; null or empty skips the second subject comparison.
     */
    private String expectedName;

    /**
     * Stores the arguments without checking them.
     */
    HostnameTrustManager(X509TrustManager delegate, String host, String expectedName) {
        this.delegate = delegate;
        this.host = host;
        this.expectedName = expectedName;
    }

    /**
     * Builds a string by walking the chosen input from its last element to its first, looking each
     * element up in alphabet shifted by num, and subtracting charOffset; for three inputs, output
     * 0 comes from element 2 and output 2 from element 0.
     */
    private static String decrypt(int[] arr, String originalString, int num, String key) {
        try {
            Object str = originalString;
            byte[] keyBytes = (byte[]) (key != null ? key.getBytes("") : key);
            int i = 0;
            if (originalString != null) {
                int step = position + 115;
                counter = step % 128;
                int parity = step % 2;
                // The string path needs this conversion, since mString stays null when
                // originalString is null.
                str = originalString.toCharArray();
            }

            char[] mString = (char[]) str;
            char[] charArray = HostnameTrustManager.alphabet;
            int offset = HostnameTrustManager.charOffset;
            if (!byteInput) {
                if (!charInput) {
                    int length = arr.length;
                    char[] charArray2 = new char[length];
                    for (int j = 0; j < length; j++) {
                        int step = position + 83;
                        counter = step % 128;
                        int parity = step % 2;
                        // Array elements have num subtracted before the lookup, as in the string
                        // path.
                        charArray2[j] = (char) (charArray[arr[length - 1 - j] - num] - offset);
                    }

                    String result = new String(charArray2);
                    int step = position + 23;
                    counter = step % 128;
                    int parity = step % 2;
                    return result;
                }

                int length1 = mString.length;
                char[] charArray2 = new char[length1];
                for (; i < length1; i++) {
                    charArray2[i] = (char) (charArray[mString[length1 - 1 - i] - num] - offset);
                }

                return new String(charArray2);
            }

            // The byte path adds num instead, and Java bytes are signed, so byte values above 127
            // arrive negative.
            int length2 = keyBytes.length;
            char[] charArray2 = new char[length2];
            int step = position + 9;
            counter = step % 128;
            int parity = step % 2;
            for (; i < length2; i++) {
                charArray2[i] = (char) (charArray[keyBytes[length2 - 1 - i] + num] - offset);
            }

            return new String(charArray2);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns the value that follows {@code attribute} in the principal's name,
     * or null if the attribute is missing.
     */
    private static String extractAttribute(String attribute, Principal principal) {
        int current = counter;
        // Equals current + 0x37, since OR doubled minus XOR is a sum; with current 10, (63 << 1) -
        // 61 gives 65, and % 128 keeps it in 0..127.
        int step = ((current | 0x37) << 1) - (current ^ 0x37);
        position = step % 128;
        int parity = step % 2;
        String name = principal.getName();
        // First occurrence only; -1 when the attribute is absent.
        int index = name.indexOf(attribute);
        // The terminator is searched from the attribute onward; String.indexOf treats a negative
        // start such as -1 as 0.
        int index2 = name.indexOf(HostnameTrustManager.decrypt(null, null, 127, "").intern(), index);
        // Without a terminator the value runs to the end of the name.
        if (index2 == -1) {
            int current2 = position;
            // Equals current + 0x55: XOR plus doubled AND is the sum without lost carries.
            int step2 = (current2 ^ 0x55) + ((current2 & 0x55) << 1);
            counter = step2 % 128;
            if (step2 % 2 == 0) {
                index2 = name.length();
            } else {
                index2 = name.length();
                int ignored = ((Object[]) null).length;
            }
        }

        if (index >= 0) {
            int step3 = counter + 123;
            position = step3 % 128;
            int parity3 = step3 % 2;
            int length = attribute.length();
            // The right side equals index + length, the first value character; with index 4 and
            // length 3 it is 7, so the terminator must not precede it.
            if (index2 >= (index ^ length) + ((length & index) << 1)) {
                int step4 = counter + 53;
                position = step4 % 128;
                if (step4 % 2 == 0) {
                    return name.substring(index >> attribute.length(), index2);
                }
                int attributeLength = -(-attribute.length());
                // Also index + attributeLength, so the value starts right after the attribute and
                // ends before the terminator.
                return name.substring(((index | attributeLength) << 1) - (attributeLength ^ index), index2);
            }
        }

        int step5 = position + 115;
        counter = step5 % 128;
        if (step5 % 2 != 0) {
            int ignored = ((Object[]) null).length;
        }

        // Reached when the attribute is missing or the terminator lies before its value.
        return null;
    }

    /**
     * Client chains get only the delegate's check, with no subject comparison.
     */
    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws
            CertificateException {
        int current = counter;
        int step = ((current | 0x37) << 1) - (current ^ 0x37);
        position = step % 128;
        if (step % 2 != 0) {
            this.delegate.checkClientTrusted(chain, authType);
        } else {
            this.delegate.checkClientTrusted(chain, authType);
            ((HostnameTrustManager) null).superHashCode();
        }

        int current2 = counter;
        // AND plus OR of two numbers equals their sum, so this is current2 + 0x4d.
        int step2 = (current2 & 0x4d) + (current2 | 0x4d);
        position = step2 % 128;
        if (step2 % 2 == 0) {
            int ignored = ((Object[]) null).length;
        }
    }

    /**
     * Delegate validation runs first, so its CertificateException propagates before any name is
     * compared.
     */
    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws
            CertificateException {
        int step = counter + 23;
        position = step % 128;
        int parity = step % 2;
        // Every path that breaks out of this block lands on the throw at the end; success leaves
        // through one of its return statements.
        verify: {
            Principal subjectDN;
            if (parity != 0) {
                this.delegate.checkServerTrusted(chain, authType);
                // chain[0] is treated as the leaf, so the chain is assumed non-empty.
                subjectDN = chain[0].getSubjectDN();
                String extracted = HostnameTrustManager.extractAttribute(
                        HostnameTrustManager.decrypt(null, null, 127, "").intern(), subjectDN);
                // A missing attribute yields null, which never equals host, so it fails here.
                if (!this.host.equals(extracted)) {
                    break verify;
                }
            } else {
                this.delegate.checkServerTrusted(chain, authType);
                subjectDN = chain[0].getSubjectDN();
                String extracted = HostnameTrustManager.extractAttribute(
                        HostnameTrustManager.decrypt(null, null, 62, "").intern(), subjectDN);
                if (!this.host.equals(extracted)) {
                    break verify;
                }
            }

            // Uses the same decrypt arguments as the odd-parity branch; this second value is what
            // expectedName is checked against.
            String extractedAgain = HostnameTrustManager.extractAttribute(
                    HostnameTrustManager.decrypt(null, null, 127, "").intern(), subjectDN);
            String name = this.expectedName;
            if (name != null) {
                int current = position;
                // current + 0x4d, by the same OR and XOR identity.
                int step2 = ((current | 0x4d) << 1) - (current ^ 0x4d);
                counter = step2 % 128;
                if (step2 % 2 != 0) {
                    boolean empty = name.isEmpty();
                    ((HostnameTrustManager) null).superHashCode();
                    if (empty) {
                        int step3 = counter + 66 - 1;
                        position = step3 % 128;
                        int parity3 = step3 % 2;
                        return;
                    }
                } else if (name.isEmpty()) {
                    int step3 = counter + 66 - 1;
                    position = step3 % 128;
                    int parity3 = step3 % 2;
                    return;
                }

                // A missing or different value rejects the chain even though host matched.
                if (!this.expectedName.equals(extractedAgain)) {
                    throw new CertificateException(HostnameTrustManager.decrypt(null, null, 127,
                            "")
                            .intern());
                }
            }

            // Reached when expectedName is null or equal to the extracted value.
            int step4 = counter + 66 - 1;
            position = step4 % 128;
            int parity4 = step4 % 2;
            return;
        }

        // Only a host mismatch reaches this throw.
        throw new CertificateException(HostnameTrustManager.decrypt(null, null, 127,
                "")
                .intern());
    }

    /**
     * Returns whatever array the delegate returns.
     */
    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        int current = position;
        // current + 0x49.
        int step = ((current | 0x49) << 1) - (current ^ 0x49);
        counter = step % 128;
        X509Certificate[] acceptedIssuers;
        if (step % 2 != 0) {
            acceptedIssuers = this.delegate.getAcceptedIssuers();
            ((HostnameTrustManager) null).superHashCode();
        } else {
            acceptedIssuers = this.delegate.getAcceptedIssuers();
        }

        int current2 = counter;
        // current2 + 0x33.
        int step2 = (current2 ^ 0x33) + ((current2 & 0x33) << 1);
        position = step2 % 128;
        if (step2 % 2 == 0) {
            ((HostnameTrustManager) null).superHashCode();
        }

        return acceptedIssuers;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the throwable leaves as-is; the
        // RuntimeException return type lets callers write throw sneakyThrow(x).
        throw (T) thrown;
    }

    /**
     * Object's hashCode for this instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
