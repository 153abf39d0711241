package com.welbebex.core.utils;

import java.security.SecureRandom;

// holder for just one SecureRandom instance
public class SecureRandomHolder {

    private static SecureRandom _random;


    /**
     * Created on first use and reused afterwards.
     */
    public static SecureRandom getRandom() {

        // lazy init: the instance is created only when needed
        if (_random == null) {

            _random = new SecureRandom();
        }

        return _random;
    }
}
