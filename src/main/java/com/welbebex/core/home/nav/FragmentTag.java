/*
 * Screen keys whose name() strings tag fragments and back stack entries.
 */
package com.welbebex.core.home.nav;

public enum FragmentTag {
    TRANSACTION_DETAILS,
    RECURRING_REMINDER,
    PAYLINK_PAGE,
    TOKENIZATION_PROGRESS,
    TOKENIZATION_WELCOME,
    OTHER
}
