/*
 * Three constants distinguishing the situations in which a PIN gets added.
 */
package com.welbebex.core.enums;

public enum AddPinMode {
    AddPinAndQuestion,
    AddPinAndQuestionFromCC,
    AddPinAfterReset,
}
