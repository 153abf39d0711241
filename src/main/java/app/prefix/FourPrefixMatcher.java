/*
 * Accepts a buffer whose first character is '4'; an n of zero or less is rejected.
 */
package app.prefix;

import app.validation.ChecksumValidator;

public final class FourPrefixMatcher implements ChecksumValidator {

    @Override
    public final boolean isValid(char[] ks, int n) {
        return n > 0 && ks[0] == '4';
    }
}
