/*
 * Three screen states of a payment flow: selector, amount editing and pay options.
 */
package com.welbebex.core.enums;

public enum PaymentState {
    Selector,
    EditAmount,
    EditPayOptions;
}
