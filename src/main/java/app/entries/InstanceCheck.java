/*
 * Tests whether an account is an EmvKeyProfile; a null account yields false.
 */
package app.entries;

import app.archive.Account2;
import app.archive.EmvKeyProfile;

final class InstanceCheck {

    public static boolean matches(final Account2 account) {
        return account instanceof EmvKeyProfile;
    }

}
