/*
 * Holds a group's creation date, duplicate source and type string; PayGroup reads cDate as its
 * creation date and copies type before saving.
 */
package com.welbebex.core.types.paygroup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.joda.time.DateTime;

public class PayGroupBackData {
    DateTime cDate;
    public static final String GROUP_TYPE_ROLL = "roll", GROUP_TYPE_DUPLICATE = "dup", GROUP_TYPE_P2P = "p2p", GROUP_TYPE_DEFAULT = "reg";
    String dupOf;

    @Retention(RetentionPolicy.SOURCE)
    @interface GroupType {
    }

    String type;
}
