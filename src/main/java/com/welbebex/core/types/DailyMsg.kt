/*
 * Parcelable record of a daily message's id, link, deep link and optional photos. writeToParcel
 * writes the fields in declaration order and CREATOR reads them back in that same order. The
 * photos come after a one-int presence flag. Any change to one side must be mirrored on the other.
 */
package com.welbebex.core.types

import android.os.Parcel
import android.os.Parcelable
import com.welbebex.core.types.limits.dailymsg.DailyMsgPhotos

data class DailyMsg(
    var id: String?,
    var link: String?,
    var deepLink: String?,
    var photos: DailyMsgPhotos?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(link)
        parcel.writeString(deepLink)
        // Presence marker: 1 means DailyMsgPhotos data follows, 0 means the photos were null.
        if (photos != null) {
            parcel.writeInt(1)
            photos?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DailyMsg> {
        override fun createFromParcel(parcel: Parcel): DailyMsg {
            return DailyMsg(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) DailyMsgPhotos.CREATOR.createFromParcel(parcel) as DailyMsgPhotos else null
            )
        }

        override fun newArray(size: Int): Array<DailyMsg?> {
            return arrayOfNulls(size)
        }
    }
}
