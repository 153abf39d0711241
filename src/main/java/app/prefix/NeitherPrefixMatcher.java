/*
 * Accepts when the first character is none of '2', '5' or '4', so an n of zero or less is
 * accepted.
 */
package app.prefix;

import app.validation.ChecksumValidator;

public final class NeitherPrefixMatcher implements ChecksumValidator {

    @Override
    public final boolean isValid(char[] ks, int n) {
        return !new TwoFivePrefixMatcher().isValid(ks, n)
                && !new FourPrefixMatcher().isValid(ks, n);
    }
}
