/*
 * Six constants selecting which payment or redeem flow an amount keyboard serves.
 */
package com.welbebex.core.enums;

public enum AmountKeyboardMode {
    PAY_GROUP,
    PAY_P2P,
    REDEEM_ME,
    REDEEM_ME_P2P,
    REDEEM_MEMBER,
    REQUEST_MONEY,
}
