package com.zenvovel.calypso.rav_kav_objects;

import androidx.annotation.Keep;

/**
 * The card's serial number from the SELECT answer; the last one read is kept for the whole app.
 */
@Keep
public class RavKavCardNumber extends RavKavObject {
    private static long cardNumber;

    public RavKavCardNumber(int id) {
        super(id);
    }

    /** Big-endian bytes of the serial number. */
    public void addBytes(byte[] bytes) {
        long number = 0;
        for (byte b : bytes) {
            number = (number << 8) | (b & 0xFF);
        }
        cardNumber = number;
    }

    public static long getCardNumber() {
        return cardNumber;
    }
}
