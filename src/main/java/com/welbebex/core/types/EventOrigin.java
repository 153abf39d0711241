/*
 * The constants carry no custom text, so name() is their only string form.
 */
package com.welbebex.core.types;

public enum  EventOrigin {
    device,
    wallet,
    cards
}
