/*
 * Final transaction outcome, which Gson deserializes from the strings init, done, err and
 * 3dSecure.
 */
package com.welbebex.core.enums;

import com.google.gson.annotations.SerializedName;

public enum TransactionStatusFinal {
    @SerializedName("init")
    STATUS_INIT,
    @SerializedName("done")
    STATUS_DONE,
    @SerializedName("err")
    STATUS_ERROR,
    @SerializedName("3dSecure")
    STATUS_3D_SECURE
}
