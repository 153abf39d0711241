package app.component;

import java.util.Currency;

import app.codec4.CurrencyCode;
import app.enums.AppSecurityException;

public final class CurrencyConfig extends FlagBase<CurrencyConfig> {

    //  --------------
    //  Private fields
    //  --------------

    private static int tickA = 0;

    private static int tickB = 1;

    private static long key = -6298959690594742728L;

    private Currency currency;

    private CurrencyCode info;

    // Decodes an encoded string; the first character is the per-string seed.
    private static String decodeString(String stringData) {
        Object source = stringData;
        if ((stringData != null ? 0 : 1) != 1) {
            int step = tickA + 85;
            tickB = step % 128;
            int parity = step % 2;
            source = stringData.toCharArray();
        }
        char[] src = (char[]) source;
        char seed = src[0];
        char[] dec = new char[src.length - 1];
        for (int idx = 1; (idx < src.length ? 0 : 1) == 0; idx++) {
            int step = tickB + 15;
            tickA = step % 128;
            int parity = step % 2;
            dec[idx - 1] = (char) (int) (src[idx] ^ idx * seed ^ key);
        }
        return new String(dec);
    }

    //  ---------------------------
    //  Class constructors (public)
    //  ---------------------------

    /**
     * Public class constructor.
     * <p>
     * @param currency the SDK {@link Currency native currency} set for the current configuration.
     */
    public CurrencyConfig(Currency currency) {
        super(true);
        this.currency = currency;
        this.info = CurrencyCode.forCurrencyCode(currency.getCurrencyCode());
    }

    //  ------------------------------------
    //  Class constructors (package-private)
    //  ------------------------------------

    /**
     * No-argument constructor.
     */
    CurrencyConfig() {
        super(false);
    }

    //  --------------------------
    //  Public methods (accessors)
    //  --------------------------

    /**
     * Get SDK {@link Currency native currency} set for the current configuration.
     * @return a <i>read-only</i> access with current native currency, holding {@code null} otherwise.
     */
    public final fr.welvivik.sdk.c0.c<Currency> getCurrency() {
        int current = tickB;
        int step = ((current | 0x33) << 1) - (current ^ 0x33);
        tickA = step % 128;
        int parity = step % 2;
        Currency nativeCurrency = null;
        try {
            String message = decodeString("").intern();
            if (parity == 0) {
                if (!getFlag()) {
                    throw new AppSecurityException(message);
                }
            } else {
                boolean flag = getFlag();
                int trap = 44 / 0;
                if (!flag) {
                    throw new AppSecurityException(message);
                }
            }
            nativeCurrency = currency;
            int previous = tickB;
            int next = (previous & 0x17) + (previous | 0x17);
            tickA = next % 128;
            int nextParity = next % 2;
        }
        catch (AppSecurityException e) {}
        fr.welvivik.sdk.c0.c<Currency> result = new fr.welvivik.sdk.c0.c<>(nativeCurrency, fr.welvivik.sdk.c0.b.ReadOnly);
        int last = tickA;
        int end = ((last | 0x39) << 1) - (last ^ 0x39);
        tickB = end % 128;
        int endParity = end % 2;
        return result;
    }

    /**
     * Get currency code data of the currently mapped {@link #currency} field.
     * <p>
     * @return the currency code data.
     * @throws AppSecurityException in case of invalid call
     */
    public final CurrencyCode getInfo() throws AppSecurityException {
        int current = tickB;
        int step = (current & 0x5b) + (current | 0x5b);
        tickA = step % 128;
        String message;
        if ((step % 2 != 0 ? 26 : 65) != 26) {
            message = decodeString("").intern();
            if (!getFlag()) {
                throw new AppSecurityException(message);
            }
        } else {
            message = decodeString("").intern();
            boolean flag = getFlag();
            int length = ((Object[]) null).length;
            if (!flag) {
                throw new AppSecurityException(message);
            }
        }
        CurrencyCode value = info;
        int previous = tickA;
        int next = (previous & 3) + (previous | 3);
        tickB = next % 128;
        int nextParity = next % 2;
        return value;
    }

    //  ---------------------------
    //  Public methods (comparison)
    //  ---------------------------

    /**
     * Tells whether or not this {@link CurrencyConfig} is equal to {@code cfg}.<br>
     * Two {@link CurrencyConfig} are equal if both currency codes are equal.
     * @param cfg the reference object with which to compare.
     * @return {@code true} if this object is the same as the cfg argument, otherwise {@code false}.
     */
    public final boolean sameCurrency(CurrencyConfig cfg) {
        int current = tickA;
        int step = (current ^ 0x2f) + ((current & 0x2f) << 1);
        tickB = step % 128;
        boolean same;
        if ((step % 2 == 0 ? 1 : 0) != 1) {
            same = currency.getCurrencyCode().equals(cfg.currency.getCurrencyCode());
        } else {
            same = currency.getCurrencyCode().equals(cfg.currency.getCurrencyCode());
            ((CurrencyConfig) null).baseHashCode();
        }
        return same;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
