package app.identity.sim;

import android.content.Context;

/**
 * Supplies identifiers derived from the device, the SIM and the installed
 * application.
 */
public interface IdentityProvider {

    /**
     * Returns the encoded device token, or an empty string if the token cannot
     * be read.
     *
     * @throws IdentityException if the identifier cannot be produced.
     */
    String getHashedDeviceId(Context context) throws IdentityException;

    /**
     * Returns an encoded value derived from the app's package name and a device
     * identifier.
     *
     * @param context The application context.
     * @return The encoded fingerprint of the app's installation identity.
     * @throws IdentityException if the identifier cannot be produced.
     */
    String getAppFingerprint(Context context) throws IdentityException;

    /**
     * Returns the encoded advertising ID, or the encoded empty string if none is
     * available.
     *
     * @throws IdentityException if {@code LookupException} is thrown while
     *         retrieving the advertising ID.
     */
    String getAdvertisingId(Context context) throws IdentityException;

    /**
     * Returns the encoded ICCID of an active SIM, or an empty string if none is
     * found. Implementations may keep a digest of the ICCID to recognise the
     * same SIM on later calls.
     *
     * @param ignoreReadyTimeout if {@code true}, the SIM details are returned
     *        as read, without waiting for them to become available.
     * @throws IdentityException if the SIM state is invalid.
     */
    String getIccId(Context context, boolean ignoreReadyTimeout) throws IdentityException;

    /**
     * Generates a token by combining the digest of the app's signing identity
     * with the digest of the given timestamp.
     *
     * @param context   Application context object.
     * @param timestamp The timestamp to bind into the token.
     * @return A hex token, or an empty string if the signature cannot be read.
     * @throws IdentityException if one of the lower-level primitives throws.
     */
    String getTimeToken(Context context, long timestamp) throws IdentityException;
}
