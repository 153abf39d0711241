/*
 * Lists the outcomes that an attempt to create a group can report to its caller.
 */
package com.welbebex.core.ui.transactions.creation;

public enum GroupCreationState {
    CREATING_GROUP,
    NO_CC,
    NO_CONTACT,
    SIGNATURE_EXCEPTION,
    ERROR,
    ALL_GOOD,
    PAYING_TO_MYSELF
}
