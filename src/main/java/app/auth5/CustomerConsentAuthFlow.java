/*
 * Runs the customer consent flow. createAuthenticator accepts only a CustomerConsentPrompt and
 * turns its message and title into a PaymentRequest, and a private helper builds the error text
 * for any other prompt.
 */
package app.auth5;

import android.content.Context;

import app.auth6.AuthRequest;
import app.payment.ui.PaymentRequest;

import fr.welvivik.sdk.authentication.prompt.CustomerConsentPrompt;
import fr.welvivik.sdk.authentication.prompt.Prompt;
import fr.welvivik.sdk.exception.WalletValidationErrorCode;
import fr.welvivik.sdk.exception.WalletValidationException;

/**
 * Customer consent authentication flow that uses {@link PaymentRequest}.
 */
public final class CustomerConsentAuthFlow extends ApduContext {
    private static long keyMask = 4376848046463501975L;
    private static int rollingIndex = 0;
    private static int rollingSeed = 1;

    public CustomerConsentAuthFlow() {
        super(ApduCommand.CONSENT);
    }

    /** Decodes an obfuscated string. */
    private static String decode(String encoded) {
        // The first char is the seed and is dropped, so n input chars give n - 1 output chars.
        // Char i is XORed with i * seed and the low 16 bits of keyMask; for example, index 2 with
        // seed 5 uses 10.
        rollingSeed = (rollingIndex + 81) % 128;

        char[] announcement = encoded != null ? encoded.toCharArray() : null;
        char seed = announcement[0];
        char[] annoucement2 = new char[announcement.length - 1];
        // The ternary yields 'C' only while index < length, so this is a plain loop over indexes 1
        // to length - 1.
        for (int index = 1; (index < announcement.length ? 'C' : 'Q') == 'C'; index++) {
            rollingIndex = (rollingSeed + 79) % 128;
            annoucement2[index - 1] = (char) (announcement[index] ^ (index * seed) ^ keyMask);
            rollingSeed = (rollingIndex + 87) % 128;
        }
        return new String(annoucement2);
    }

    @Override
    protected final AuthRequest createAuthenticator(Context authRequest, Prompt androidBiometricOptions) throws WalletValidationException {
        rollingSeed = (rollingIndex + 11) % 128;
        // A null prompt also fails instanceof, so it gets the same InvalidFormat error.
        if (!(androidBiometricOptions instanceof CustomerConsentPrompt)) {
            throw new WalletValidationException(WalletValidationErrorCode.InvalidFormat, decode("").intern());
        }
        CustomerConsentPrompt prompt = (CustomerConsentPrompt) androidBiometricOptions;
        AuthRequest paymentRequest = new PaymentRequest(authRequest, prompt.getMessage(), prompt.getTitle());
        rollingSeed = (rollingIndex + 57) % 128;
        return paymentRequest;
    }
}
