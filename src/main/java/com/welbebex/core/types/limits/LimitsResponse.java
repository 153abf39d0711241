/*
 * Wraps the deserialized limits and constants returned together in one response.
 */
package com.welbebex.core.types.limits;

public class LimitsResponse {

    Limits limits;
    Constants constants;

    public Constants getConstants() {
        return constants;
    }

    public Limits getLimits() {
        return limits;
    }
}
