/*
 * Carries three size-named strings and makes them Parcelable by hand, so writeToParcel and the
 * nested Creator must keep the same field order.
 */
package com.welbebex.core.types.limits.dailymsg

import android.os.Parcel
import android.os.Parcelable

data class DailyMsgPhotos(
    var androidLarge: String = "",
    var androidMedium: String = "",
    var androidSmall: String = ""
) : Parcelable
{
    // The order is large, medium, then small; changing it without changing createFromParcel swaps
    // the values.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(androidLarge)
        parcel.writeString(androidMedium)
        parcel.writeString(androidSmall)
    }

    override fun describeContents() = 0

    class Creator: Parcelable.Creator<DailyMsgPhotos> {
        /**
         * The !! throws if a null string was read.
         */
        override fun createFromParcel(source: Parcel) = DailyMsgPhotos(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!
        )
        override fun newArray(size: Int): Array<DailyMsgPhotos?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DailyMsgPhotos> = Creator()
    }
}
