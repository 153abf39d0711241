/*
 * Gson-mapped record of an id, a message and a payment deep link, each defaulting to empty.
 */
package com.welbebex.core.types

import com.google.gson.annotations.SerializedName

data class BusinessData(
    @SerializedName("_id") var id: String = "",
    @SerializedName("pMessage") var pMessage: String = "",
    @SerializedName("dLink_payment") var dLinkPayment: String = ""
)
