/*
 * Builds random strings of a given length from letters, digits or raw bytes; the phoneNumber
 * argument is not read by any of these methods.
 */
package com.welbebex.core.utils;

import java.util.Random;

public class RandomStrings {
    public static String randomLetters(int length, long phoneNumber) {
        return randomFrom(length, "abcdefhijklmnopqrstuvwxyz");
    }

    public static String randomDigits(int length, long phoneNumber) {
        return randomFrom(length, "1234567890");
    }

    public static String randomBytesString(int length, long phoneNumber) {
        byte []bytes = new byte[length];
        // Uses the shared SecureRandom; the bytes are decoded with the platform default charset,
        // so the result's length can differ from length.
        SecureRandomHolder.getRandom().nextBytes(bytes);
        return new String(bytes);
    }

    private static String randomFrom(int length, String chars) {
        StringBuilder sb = new StringBuilder();
        Random r = new Random();
        while (sb.length() < length) {
            // nextFloat is in [0, 1), so the index stays below chars.length(): 0.99 over 10 digits
            // gives index 9.
            sb.append(chars.charAt((int)(r.nextFloat() * chars.length())));
        }
        return sb.toString();
    }
}
