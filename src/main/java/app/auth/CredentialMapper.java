package app.auth;

import app.codec.ModArithmetic;
import app.activation.SecureBuffer;
import app.session4.AuthConstants;
import app.session4.ChallengeSession;
import app.session4.CipherSession;
import app.session4.Packet;
import app.session4.PasscodeSession;
import app.session4.PlainSession;
import app.session4.Ticket;

import fr.welvivik.sdk.authentication.CustomerAuthenticationIssuerPasscode;
import fr.welvivik.sdk.authentication.CustomerAuthenticationPasscode;
import fr.welvivik.sdk.authentication.CustomerConsentCredentials;
import fr.welvivik.sdk.authentication.CustomerDeviceBiometricAuthenticationCredentials;
import fr.welvivik.sdk.authentication.CustomerScreenUnlockAuthenticationCredentials;
import fr.welvivik.sdk.exception.WalletValidationException;

import java.util.Date;

import javax.crypto.Cipher;

public final class CredentialMapper {
    private static char[] table = {};
    private static char tableWidth = '\u0004';

    /** Wraps an AuthConstants object in SDK authentication credentials. */
    public static fr.welvivik.sdk.authentication.b wrapCredentials(AuthConstants credentials) {
        return new CredentialHolder(credentials);
    }

    /** Converts SDK authentication credentials back to an AuthConstants object; null gives null. */
    public static AuthConstants convertCredentials(
            fr.welvivik.sdk.authentication.b credentials) throws WalletValidationException {
        String errorMsg = decode("", (byte) 62, 33).intern();
        if (credentials == null) return null;

        if (credentials instanceof CustomerAuthenticationIssuerPasscode) {
            CustomerAuthenticationIssuerPasscode icred = (CustomerAuthenticationIssuerPasscode) credentials;
            Packet currentPasscode = icred.c();
            Packet newPasscode = icred.a();

            if (currentPasscode == null || currentPasscode.getLength() == 0
                    || newPasscode == null || newPasscode.getLength() == 0) {
                throw new WalletValidationException(fr.welvivik.sdk.exception.a.InvalidFormat, errorMsg);
            }
            if (newPasscode.getLength() > 1024 * 8) {
                throw new WalletValidationException(fr.welvivik.sdk.exception.a.InvalidFormat, errorMsg);
            }
            byte[] challenge = icred.b();
            if (challenge != null && challenge.length > 1024) {
                throw new WalletValidationException(fr.welvivik.sdk.exception.a.InvalidFormat, errorMsg);
            }
            return new ChallengeSession(
                    AuthConstants.Kind.DEFAULT,
                    new Date(),
                    currentPasscode,
                    newPasscode,
                    icred.b());

        } else if (credentials instanceof CustomerAuthenticationPasscode) {
            CustomerAuthenticationPasscode pcred = (CustomerAuthenticationPasscode) credentials;
            SecureBuffer passcode = pcred.a();
            if (passcode == null || passcode.getLength() == 0) {
                throw new WalletValidationException(fr.welvivik.sdk.exception.a.InvalidFormat, errorMsg);
            }
            return new PasscodeSession(AuthConstants.Kind.DEFAULT, new Date(), pcred.a());

        } else {
            if (credentials instanceof CustomerConsentCredentials) {
                return new Ticket(AuthConstants.Kind.DEFAULT, new Date());
            } else if (credentials instanceof CustomerScreenUnlockAuthenticationCredentials) {
                return new PlainSession(AuthConstants.Kind.DEFAULT, new Date(), new Packet(new byte[0]));
            } else if (credentials instanceof CustomerDeviceBiometricAuthenticationCredentials) {
                Cipher cipher = ((CustomerDeviceBiometricAuthenticationCredentials) credentials).a();
                if (cipher == null) {
                    throw new WalletValidationException(fr.welvivik.sdk.exception.a.InvalidFormat, errorMsg);
                }
                return new CipherSession(AuthConstants.Kind.DEFAULT, new Date(), null, cipher);
            } else if (credentials instanceof CredentialHolder) {
                return ((CredentialHolder) credentials).getCredentials();
            } else {
                throw new WalletValidationException(fr.welvivik.sdk.exception.a.InvalidFormat, errorMsg);
            }
        }
    }

    // ------------------------------------------------------------------
    // Internal string decoding (pairwise substitution over a square table)
    // ------------------------------------------------------------------
    private static String decode(String encoded, byte shift, int length) {
        char[] src = encoded != null ? encoded.toCharArray() : null;
        char[] mapper = table;
        char width = tableWidth;
        char[] result = new char[length];

        if (length % 2 != 0) {
            length--;
            result[length] = (char) (src[length] - shift);
        }
        if (length > 1) {
            for (int k = 0; k < length; k += 2) {
                char c0 = src[k];
                char c1 = src[k + 1];
                if (c0 != c1) {
                    int r0 = ModArithmetic.divide(c0, width);
                    int r1 = ModArithmetic.remainder(c0, width);
                    int r2 = ModArithmetic.divide(c1, width);
                    int r3 = ModArithmetic.remainder(c1, width);
                    if (r1 == r3) {
                        int shifted0 = ModArithmetic.wrapIndex(r0, width);
                        int shifted2 = ModArithmetic.wrapIndex(r2, width);
                        result[k] = mapper[ModArithmetic.multiplyAdd(shifted0, r1, width)];
                        result[k + 1] = mapper[ModArithmetic.multiplyAdd(shifted2, r3, width)];
                    } else if (r0 == r2) {
                        int shifted1 = ModArithmetic.wrapIndex(r1, width);
                        int shifted3 = ModArithmetic.wrapIndex(r3, width);
                        result[k] = mapper[ModArithmetic.multiplyAdd(r0, shifted1, width)];
                        result[k + 1] = mapper[ModArithmetic.multiplyAdd(r2, shifted3, width)];
                    } else {
                        result[k] = mapper[ModArithmetic.multiplyAdd(r0, r3, width)];
                        result[k + 1] = mapper[ModArithmetic.multiplyAdd(r2, r1, width)];
                    }
                } else {
                    result[k] = (char)(c0 - shift);
                    result[k + 1] = (char)(c1 - shift);
                }
            }
        }
        return new String(result);
    }
}
