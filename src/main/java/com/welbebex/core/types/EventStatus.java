/*
 * Statuses paired with text from getValue(); notEligible gives "not eligible" and initiallize
 * gives "init", so that text differs from name().
 */
package com.welbebex.core.types;

public enum EventStatus {

    eligible("eligible"),
    notEligible("not eligible"),
    initiallize("init"),
    success("success"),
    failure("failure"),
    approved("approved"),
    notApproved("notApproved"),
    refused("refused");

    private final String value;

    EventStatus(String value) {
        this.value = value;}


    public final String getValue() {return value;}
}
