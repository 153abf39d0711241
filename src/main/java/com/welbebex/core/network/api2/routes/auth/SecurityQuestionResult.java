/*
 * Response shape that pairs a success flag with a security question and its id, all held in public
 * fields.
 */
package com.welbebex.core.network.api2.routes.auth;

public class SecurityQuestionResult {
    public boolean result;
    public SecurityQuestion secText;
    public String secQueId;

}
