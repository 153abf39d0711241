package com.zenvovel.calypso;

/**
 * Hex dump of card records, as sent to the SAM web service.
 */
public class ByteDump {
    public static String dump(byte[] bytes) {
        return RavKavCard.ByteArrayToHexString(bytes);
    }
}
