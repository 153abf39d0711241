/*
 * Decides whether the app needs a refresh. It first checks the signing certificate's hex
 * fingerprint against a configured list, then reads a file in the native library directory. That
 * file's fifth byte picks one of two reference CRC32 values, which is compared with the file's
 * computed checksum. Any failure, including an I/O error, yields true. The separator, file name
 * and reference values come from decodeString.
 */
package app.crypto2;

import android.content.Context;

import fr.welvivik.sdk.SecurityConstants;

import app.json3.DeviceInfo;
import app.json3.AppUtils;
import app.json3.Defaults;
import app.binary.ByteUtils;
import app.codec.PairScrambler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

/**
 * Checks the app signature against the trusted fingerprints and a file's
 * CRC32 checksum against a reference value.
 */
public final class IntegrityChecker {

    // ---- String decoding key material ----
    private static char xorMask;
    /**
     * Only the low 16 bits of this value reach the output, because decodeString narrows each XOR
     * result to char.
     */
    private static long xorKey
            = -1293363463392649698L;
    private static int xorOffset;

    /**
     * Decodes an obfuscated string literal.
     */
    private static String decodeString(String encoded, String keyData, char inc1, int inc2, String saltData) {
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        char[] keyChars = keyData != null ? keyData.toCharArray() : null;
        char[] saltChars = saltData != null ? saltData.toCharArray() : null;

        // The copies absorb the per-call tweaks below and the changes made by scramblePair.
        keyChars = keyChars.clone();
        saltChars = saltChars.clone();
        keyChars[0] = (char) (keyChars[0] ^ inc1);
        saltChars[2] = (char) (saltChars[2] + (char) inc2);

        char[] result = new char[encodedChars.length];
        for (int i = 0; i < encodedChars.length; i++) {
            // The key state advances before every character, so each position reads a different
            // key slot. For example, i=0 reads keyChars[3] and i=5 reads keyChars[0], so at least
            // four key characters are needed.
            PairScrambler.scramblePair(keyChars, saltChars, i);
            result[i] = (char) (encodedChars[i] ^ keyChars[(i + 3) % 4] ^ xorKey ^ xorOffset ^ xorMask);
        }
        return new String(result);
    }

    private static boolean verifySignature(Context context) {
        // An empty list accepts any signature.
        if (SecurityConstants.trustedCertificateFingerprints.length == 0) {
            // No trusted fingerprints configured - nothing to check
            return true;
        }

        byte[] certBytes = DeviceInfo.getInstance().getSignatureBytes(context);
        if (certBytes == null) {
            return false;
        }

        // Certificate bytes become hex joined by a decoded separator, so trusted entries must be
        // written in that same joined form.
        String fingerprint = ByteUtils.toHexJoined(certBytes, decodeString("", "", '\uab4a', -122137489, "").intern());
        boolean valid = AppUtils.Checks.containsValue(fingerprint, SecurityConstants.trustedCertificateFingerprints);
        return valid;
    }

    /**
     * Returns true if the signature check fails, the checked file can't be read,
     * its format byte is unknown, or its CRC32 doesn't match the reference value.
     */
    public static boolean needsRefresh(Context context) {
        if (!verifySignature(context)) {
            return true;
        }

        String libDir = DeviceInfo.getInstance().getNativeLibraryPath(context);
        File keyFile = new File(new File(libDir), decodeString("", "", '\0', 0, "").intern());
        boolean alternateReference;

        try {
            // Byte 4 is the format marker: 0x02 selects the alternate reference, 0x01 the default,
            // and anything else forces a refresh.
            byte[] header = new byte[5];
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(keyFile));
            bis.read(header, 0, 5);
            bis.close();

            // The format byte selects which reference checksum applies
            if (header[4] == (byte) 0x02) {
                alternateReference = true;
            } else if (header[4] == (byte) 0x01) {
                alternateReference = false;
            } else {
                return true;
            }

            // The checksum covers the whole file, header included.
            String currentCrc = computeCrc32(keyFile);
            String expectedCrc = alternateReference
                    ? decodeString("", "", (char) 0, -1124982130, "").intern()
                    : decodeString("", "", (char) 0, 0, "").intern();
            if (!currentCrc.equals(expectedCrc)) {
                return true;
            }
        } catch (IOException ex) {
            return true;
        }
        return false;
    }

    /**
     * Computes the CRC32 of a file as a decimal string.
     */
    private static String computeCrc32(File file) throws IOException {
        Checksum crc32 = new CRC32();
        FileInputStream fis = new FileInputStream(file);
        // The file is read in 16 KiB chunks, and the loop ends once read returns -1 at end of
        // file.
        byte[] buffer = new byte[16384];
        try {
            for (;;) {
                int bytesRead = fis.read(buffer);
                if (bytesRead <= 0) break;
                crc32.update(buffer, 0, bytesRead);
            }
        } finally {
            fis.close();
        }
        // getValue yields the unsigned 32-bit value, so the string is a decimal from 0 to
        // 4294967295 with no sign.
        return String.valueOf(crc32.getValue()).toLowerCase(Defaults.getLocale());
    }
}
