package app.security;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import app.json3.DeviceInfo;

public final class GmsProvider implements SecurityProvider {

    @Override
    public String getName() {
        return decode("",
                "", '\u13e9', -1389049637, "").intern();
    }

    @Override
    public void install(Context context) {
        try {
            ProviderInstaller.installIfNeeded(context);
        } catch (GooglePlayServicesRepairableException |
                GooglePlayServicesNotAvailableException e) {
            // Los errores de instalacion se ignoran.
        }
    }

    @Override
    public LayoutIds checkStatus(Context context) {

        DeviceInfo.getInstance();
        int result = DeviceInfo.getPlayServicesAvailability(context);
        switch (result) {
            case ConnectionResult.SUCCESS:
                return LayoutIds.SessionCallback;

            case ConnectionResult.SERVICE_MISSING:
                return LayoutIds.SERVICE_MISSING;

            case ConnectionResult.SERVICE_UPDATING:
                return LayoutIds.SERVICE_UPDATING;

            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                return LayoutIds.SERVICE_VERSION_UPDATE_REQUIRED;

            case ConnectionResult.SERVICE_DISABLED:
                return LayoutIds.SERVICE_DISABLED;

            case ConnectionResult.SERVICE_INVALID:
                return LayoutIds.SERVICE_INVALID;

            default:
                return LayoutIds.SERVICE_MISSING;

        }
    }

    private static final long cipherSeed = 6155929696974217731L;
    private static final char cipherKey = '\u0000';
    private static final int cipherKey2 = 0;

    // Decodifica una cadena ofuscada.
    private static String decode(String input, String cipherChars, char cipherChar, int extra, String cipherChars2) {
        char[] container_0 = (cipherChars2 != null) ? cipherChars2.toCharArray() : null;
        char[] container_1 = (cipherChars != null) ? cipherChars.toCharArray() : null;
        char[] container_2 = (input != null) ? input.toCharArray() : null;
        char[] container_3 = container_1.clone();
        char[] container_4 = container_0.clone();
        container_3[0] ^= cipherChar;
        container_4[2] += extra;
        char[] container_5 = new char[container_2.length];
        for (int index_0 = 0; index_0 < container_5.length; index_0++) {
            app.codec.PairScrambler.scramblePair(container_3, container_4, index_0);
            container_5[index_0] = (char) (container_2[index_0] ^ container_3[(index_0 + 3) % 4] ^ cipherSeed ^ cipherKey2 ^ cipherKey);
        }
        return new String(container_5);
    }

}
