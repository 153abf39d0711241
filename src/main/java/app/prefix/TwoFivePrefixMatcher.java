/*
 * Accepts a buffer whose first character is '2' or '5'; ks is read only when n is positive, so
 * empty input gives false.
 */
package app.prefix;

import app.validation.ChecksumValidator;

public final class TwoFivePrefixMatcher implements ChecksumValidator {

    @Override
    public final boolean isValid(char[] ks, int n) {
        boolean _checkflag = false;

        if (n > 0) {
            if ((ks[0] == '5') | (ks[0] == '2')) {
                _checkflag = true;
            }
        }
        return _checkflag;
    }
}
