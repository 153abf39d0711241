/*
 * Holds a credential string with an optional amount and currency unit from AmountHolder, and
 * decides whether two holders match. isSameAs turns away holders that are not Credential, then
 * compares either amount and unit or just the strings, and on each call rewrites the static
 * counters that all instances share.
 */
package app.access;

import app.codec4.CurrencyCode;
import app.timeout.AmountHolder;

import java.math.BigDecimal;

final class Credential extends AmountHolder {
    private static int counter = 0;
    private static int savedCounter = 1;

    private String value;
    private int kind; // 1 = built from the value only, 2 = built with an amount and unit

    /**
     * Passes null amount and unit to AmountHolder, so only the string identifies a credential of
     * this kind.
     */
    Credential(String credential) {
        super(null, null);
        this.kind = 1;
        this.value = credential;
    }

    Credential(String credentials, BigDecimal amount, CurrencyCode unit) {
        super(amount, unit);
        this.kind = 2;
        this.value = credentials;
    }

    @Override
    public final boolean isSameAs(AmountHolder other) {
        int counterValue = Credential.counter;
        // The sum of AND and OR equals counter plus 0x75; with counter 0 this is 117, which is
        // odd, so the else branch does the type check.
        int next = (counterValue & 0x75) + (counterValue | 0x75);
        int nextMod = next % 128;
        Credential.savedCounter = nextMod;
        if (next % 2 == 0) {
            boolean isCredential = other instanceof Credential;
            int zero = 6 / 0;
            if (!isCredential) {
                int step = ((nextMod | 0x25) << 1) - (nextMod ^ 0x25);
                Credential.counter = step % 128;
                int process = step % 2;
                return false;
            }
        } else if (!(other instanceof Credential)) {
            int step = ((nextMod | 0x25) << 1) - (nextMod ^ 0x25);
            Credential.counter = step % 128;
            int process = step % 2;
            return false;
        }
        counterValue += 111;
        Credential.savedCounter = counterValue % 128;
        int calculation = counterValue % 2;
        Credential comparison = (Credential) other;
        // The other credential's kind, not this one's, picks the rule: any kind but 1 compares
        // amount and unit.
        if (comparison.kind != 1) {
            if (this.getAmount().equals(comparison.getAmount())) {
                int copy = Credential.counter + 89;
                Credential.savedCounter = copy % 128;
                int original = copy % 2;
                // Units must be the same reference, not merely equal objects.
                if (this.getUnit() == comparison.getUnit()) {
                    int currentCounter = Credential.counter;
                    int backCopy = ((currentCounter | 0x7b) << 1) - (currentCounter ^ 0x7b);
                    Credential.savedCounter = backCopy % 128;
                    int backParity = backCopy % 2;
                    return true;
                }
            }
            int dividedPart = Credential.savedCounter;
            // This is savedCounter plus 15, kept modulo 128 in counter.
            int calculations = (dividedPart ^ 0xf) + ((dividedPart & 0xf) << 1);
            Credential.counter = calculations % 128;
            if (calculations % 2 == 0) {
                return false;
            }
            int divideByZero = 78 / 0;
            return false;
        }
        // Value-only credentials match on string equality; the counter step below does not change
        // the result.
        boolean iguais = value.equals(comparison.value);
        int lastCounter = Credential.counter;
        int involution = ((lastCounter | 0x35) << 1) - (lastCounter ^ 0x35);
        Credential.savedCounter = involution % 128;
        if (involution % 2 == 0) {
            int selection = ((Object[]) null).length;
            return iguais;
        }
        return iguais;
    }
}
