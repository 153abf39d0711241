package com.welbebex.core.network.api2.routes.events;

/**
 * Reply of a user lookup: the user's phone number.
 */
public class PhoneResponse {
    private String phoneNum;

    public String getPhoneNum() {
        return phoneNum;
    }
}
