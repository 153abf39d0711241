/*
 * Adapts Huawei Mobile Services to the SecurityProvider contract. install asks
 * SecComponentInstallWizard to install the security component and ignores its availability errors.
 * checkStatus always reports NOT_SUPPORTED, so ProviderSelector never selects this provider as
 * available.
 */
package app.security;

import android.content.Context;

import com.huawei.hms.api.HuaweiServicesNotAvailableException;
import com.huawei.hms.api.HuaweiServicesRepairableException;
import com.huawei.hms.security.SecComponentInstallWizard;

public final class HuaweiProvider implements SecurityProvider {

    @Override
    public String getName() {
        return decode("",
                "", '\u6603', -617684439, "").intern();
    }

    @Override
    public void install(Context context) {
        try {
            SecComponentInstallWizard.install(context);
        } catch (HuaweiServicesNotAvailableException |
                HuaweiServicesRepairableException e) {
            // Los errores de instalacion se ignoran.
        }
    }

    @Override
    public LayoutIds checkStatus(Context context) {

        // This is returned without querying the device, so the result is the same whatever the
        // context.
        return LayoutIds.NOT_SUPPORTED;

    }

    /**
     * These are fixed XOR terms mixed into every char that decode produces; a zero term leaves the
     * char unchanged.
     */
    private static final long cipherSeed = 0L;
    private static final char cipherKey = '\ue03e';
    private static final int cipherKey2 = 0;

    // Decodifica una cadena ofuscada.
    private static String decode(String input, String cipherChars, char cipherChar, int extra, String cipherChars2) {
        char[] container_0 = null;
        if (cipherChars2 != null) {
            container_0 = cipherChars2.toCharArray();
        }
        char[] container_1 = null;
        if (cipherChars != null) {
            container_1 = cipherChars.toCharArray();
        }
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
