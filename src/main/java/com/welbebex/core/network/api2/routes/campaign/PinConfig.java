package com.welbebex.core.network.api2.routes.campaign;

/** Reply of validateResetCCCodeAndQuestion: the length the new PIN must have. */
public class PinConfig {
    private int pinLength;

    public int getPinLength() {
        return pinLength;
    }
}
