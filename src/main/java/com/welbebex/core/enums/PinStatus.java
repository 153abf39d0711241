/*
 * Server PIN state, which Gson maps from the JSON values EXISTS, MUST and NONE.
 */
package com.welbebex.core.enums;

import com.google.gson.annotations.SerializedName;

public enum PinStatus {
    @SerializedName("EXISTS")
    HasPincode,
    @SerializedName("MUST")
    MustAddPincode,
    @SerializedName("NONE")
    NoPincode;
}
