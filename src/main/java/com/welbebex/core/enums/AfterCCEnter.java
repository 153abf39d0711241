package com.welbebex.core.enums;

/**
 * Defines what should be done after a credit card was entered
 */
public enum  AfterCCEnter {
    /**
     * Plain constants with no fields, so only names and order matter.
     */
    PAY_GROUP,
    WITHDRAW,

    PAY_P2P,
    TOP_UP,
}
