package com.welbebex.core.types.limits.dailymsg;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Carries the active daily-message policy as a raw string that getActive returns unchanged, next
 * to six string constants for comparison. The annotation has SOURCE retention and is dropped at
 * compile time, so nothing at runtime checks that active is one of them.
 */
public class DailyMsgPolicy {
    private String active;

    @Retention(RetentionPolicy.SOURCE)
    @interface DailyMsgPolicyConst {
    }

    public static final String ONCE = "ONCE";
    public static final String ONCE_A_DAY = "ONCE_A_DAY";
    public static final String ONCE_A_WEEK = "ONCE_A_WEEK";
    public static final String ON_APP_START = "ON_APP_START";
    public static final String ON_APP_START_ANY = "ON_APP_START_ANY";
    public static final String ON_LOGIN = "ON_LOGIN";

    public String getActive() {
        return active;
    }
}
