package app.activation;

import app.codec.ModArithmetic;
import app.json3.Supplier;
import card.session.CardSession;

public final class SdkErrorInfo implements Supplier {
    private static char[] charTable = {};
    private static char gridWidth = '\u0006';
    private final fr.welvivik.sdk.c error;
    private final int code;
    private final String message;

    public SdkErrorInfo(fr.welvivik.sdk.c error, int code, String message) {
        this.error = error;
        this.code = code;
        this.message = message;
    }

    public SdkErrorInfo(fr.welvivik.sdk.c error) {
        this(error, -1, "");
    }

    public static SdkErrorInfo fromState(CardSession state) {
        state.getMessage();
        SdkErrorInfo ei = new SdkErrorInfo(toErrorCode(state), state.getListener().getCode(), state.getMessage());
        return ei;
    }

    // Decodes a string pairwise through the character grid
    private static String decode(String input, byte shift, int itemCount) {
        char[] chars = input == null ? null : input.toCharArray();
        char[] table = charTable;
        char sep = gridWidth;
        char[] out = new char[itemCount];
        if (itemCount % 2 != 0) {
            itemCount--;
            out[itemCount] = (char) (chars[itemCount] - shift);
        }
        if (itemCount > 1) {
            for (int i = 0; i < itemCount; i += 2) {
                char first = chars[i];
                char second = chars[i + 1];
                if (first == second) {
                    out[i] = (char) (first - shift);
                    out[i + 1] = (char) (second - shift);
                } else {
                    int i1A = ModArithmetic.divide(first, sep);
                    int i1B = ModArithmetic.remainder(first, sep);
                    int i2A = ModArithmetic.divide(second, sep);
                    int i2B = ModArithmetic.remainder(second, sep);
                    if (i1B == i2B) {
                        int i1A2 = ModArithmetic.wrapIndex(i1A, sep);
                        int i2A2 = ModArithmetic.wrapIndex(i2A, sep);
                        out[i] = table[ModArithmetic.multiplyAdd(i1A2, i1B, sep)];
                        out[i + 1] = table[ModArithmetic.multiplyAdd(i2A2, i2B, sep)];
                    } else if (i1A == i2A) {
                        int i1B2 = ModArithmetic.wrapIndex(i1B, sep);
                        int i2B2 = ModArithmetic.wrapIndex(i2B, sep);
                        out[i] = table[ModArithmetic.multiplyAdd(i1A, i1B2, sep)];
                        out[i + 1] = table[ModArithmetic.multiplyAdd(i2A, i2B2, sep)];
                    } else {
                        out[i] = table[ModArithmetic.multiplyAdd(i1A, i2B, sep)];
                        out[i + 1] = table[ModArithmetic.multiplyAdd(i2A, i1B, sep)];
                    }
                }
            }
        }
        return new String(out);
    }

    public final String getMessage() {
        return this.message;
    }

    public final int getCode() {
        return this.code;
    }

    public final fr.welvivik.sdk.c getError() {
        return this.error;
    }

    @Override
    public final Object get() {
        fr.welvivik.sdk.b err = new fr.welvivik.sdk.b(this);
        return err;
    }

    @Override
    public final String toString() {
        return new StringBuilder().append(decode("", (byte) 70, 6).intern()).append(this.error)
                .append(decode("", (byte) 64, 9).intern()).append(this.code)
                .append(decode("", (byte) 44, 11).intern()).append(this.message)
                .append('\'').append('}').toString();
    }

    private static fr.welvivik.sdk.c toErrorCode(CardSession state) {
        switch (state.getListener()) {
            case NETWORK_NOT_AVAILABLE:
                return fr.welvivik.sdk.c.NetworkNotAvailable;
            case GOOGLE_PLAY_SERVICES_ERROR:
            case GOOGLE_PLAY_SERVICES_API_ERROR:
            case GOOGLE_PLAY_SERVICES_CONNECTION_ERROR:
                return fr.welvivik.sdk.c.GooglePlayServiceError;
            case INTERNAL_ERROR:
                decode("", (byte) 4, 66).intern();
                return fr.welvivik.sdk.c.InternalError;
            case GOOGLE_PLAY_SERVICES_MISSING:
                return fr.welvivik.sdk.c.GooglePlayServicesMissing;
            case GOOGLE_PLAY_SERVICES_DISABLED:
                return fr.welvivik.sdk.c.GooglePlayServicesDisabled;
            case GOOGLE_PLAY_SERVICES_INVALID:
                return fr.welvivik.sdk.c.GooglePlayServicesInvalid;
            case GOOGLE_PLAY_SERVICES_UPDATING:
                return fr.welvivik.sdk.c.GooglePlayServicesUpdating;
            case GOOGLE_PLAY_SERVICES_UPDATE_REQUIRED:
                return fr.welvivik.sdk.c.GooglePlayServicesUpdateRequired;
            case HMS_MISSING:
                return fr.welvivik.sdk.c.HmsMissing;
            case HMS_DISABLED:
                return fr.welvivik.sdk.c.HmsDisabled;
            case HMS_INVALID:
                return fr.welvivik.sdk.c.HmsInvalid;
            case HMS_NOT_SUPPORTED:
                return fr.welvivik.sdk.c.HmsNotSupported;
            case HMS_UPDATE_REQUIRED:
                return fr.welvivik.sdk.c.HmsUpdateRequired;
            case PERMISSION_NOT_GRANTED:
                return fr.welvivik.sdk.c.AndroidPermissionNotGranted;
            case ARCHITECTURE_NOT_SUPPORTED:
                return fr.welvivik.sdk.c.DeviceArchitectureNotSupported;
            case OPERATION_ON_GOING:
            case ANOTHER_OPERATION_ON_GOING:
                return fr.welvivik.sdk.c.OperationOnGoing;
            case TRANSACTION_ON_GOING:
                return fr.welvivik.sdk.c.TransactionOnGoing;
            case WALLET_LOCKED:
            case WALLET_LOCKED_REMOTELY:
                return fr.welvivik.sdk.c.WalletLocked;
            case WALLET_DELETED:
                return fr.welvivik.sdk.c.WalletDeleted;
            case NO_PRODUCT_ALLOWED:
                return fr.welvivik.sdk.c.NoProductAllowed;
            case CUSTOMER_CREDENTIALS_INVALID:
                return fr.welvivik.sdk.c.CustomerCredentialsInvalid;
            case CUSTOMER_CREDENTIALS_REJECTED:
                return fr.welvivik.sdk.c.CustomerCredentialsInvalid;
            case ACTIVATION_REQUIRED:
            case WALLET_NOT_ACTIVATED:
                return fr.welvivik.sdk.c.ActivationRequired;
            case OPERATION_REFUSED:
            case REQUEST_REFUSED:
                return fr.welvivik.sdk.c.OperationRefused;
            case INVALID_ACTIVATION_CODE:
                return fr.welvivik.sdk.c.InvalidActivationCode;
            case EXPIRED_ACTIVATION_CODE:
                return fr.welvivik.sdk.c.ExpiredActivationCode;
            case SCA_TIMEOUT:
            case SCA_SESSION_TIMEOUT:
                return fr.welvivik.sdk.c.ScaTimeout;
            case SCA_DUPLICATED:
            case SCA_SESSION_DUPLICATED:
                return fr.welvivik.sdk.c.ScaDuplicated;
            case SCA_CANCELLED_FROM_BACKEND:
            case SCA_SESSION_CANCELLED_FROM_BACKEND:
                return fr.welvivik.sdk.c.ScaCancelledFromBackend;
            default:
                return fr.welvivik.sdk.c.InternalError;
        }
    }

}
