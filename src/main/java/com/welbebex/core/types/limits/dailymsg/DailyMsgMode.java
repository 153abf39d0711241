package com.welbebex.core.types.limits.dailymsg;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Carries the active daily-message mode as a raw string that getActive returns unchanged; nothing
 * here ties it to POP_UP or IMAGE.
 */
public class DailyMsgMode {
    private String active;

    @Retention(RetentionPolicy.SOURCE)
    @interface DailyMsgModeConst {}
    public static final String POP_UP = "POP_UP";
    public static final String IMAGE = "IMAGE";

    public String getActive(){
        return active;
    }

}
