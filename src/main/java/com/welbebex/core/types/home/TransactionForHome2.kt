/*
 * Holds one transaction record for Gson deserialization; each JSON key is bound explicitly with
 * SerializedName, so renaming a property leaves the JSON unchanged.
 */
package com.welbebex.core.types.home

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * Every value except ts, including amount and isAutoCancel, is a String.
 */
data class TransactionForHome2 (

    @SerializedName("amount") val amount: String,
    @SerializedName("ts") val ts: DateTime,
    @SerializedName("friendPhoneNum") val friendPhoneNum: String,
    @SerializedName("activityId") val activityId: String,
    @SerializedName("feedStatus") val feedStatus: String,
    @SerializedName("isAutoCancel") val isAutoCancel: String,
    @SerializedName ("type") val type: String,
    @SerializedName("subType") val subType: String

    )
