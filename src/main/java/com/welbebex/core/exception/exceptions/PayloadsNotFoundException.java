/*
 * The message starts with the count, for example "3 Payloads not found for PushNotificationGroup".
 */
package com.welbebex.core.exception.exceptions;

public class PayloadsNotFoundException extends PayBoxException{
    public PayloadsNotFoundException(int amount) {
        super(amount + " Payloads not found for PushNotificationGroup" );
    }
}
