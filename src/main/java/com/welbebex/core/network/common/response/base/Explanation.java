/*
 * Explanation block of a response, with actions, class, default message and description.
 */
package com.welbebex.core.network.common.response.base;

import com.google.gson.annotations.SerializedName;

public class Explanation {

    String actions;

    /**
     * class is a Java keyword, so the JSON key "class" maps to cls.
     */
    @SerializedName("class")
    String cls;

    String defaultMessage;

    public String desc;
}
