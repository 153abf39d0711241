/*
 * Gson-mapped payment-link message that can go through a Parcel and be shown as a DailyMsg. The
 * Parcel layout is the link string, then the flag as an int, then a presence int followed by the
 * photos when present. createFromParcel reads these in exactly that order.
 */
package com.welbebex.core.types

import android.os.Parcel
import android.os.Parcelable
import com.welbebex.core.types.limits.dailymsg.DailyMsgPhotos
import com.google.gson.annotations.SerializedName

data class PayLinkMsg(
        @SerializedName("payLinkMsgLink") var payLinkMsgLink: String?,
        @SerializedName("payLinkMsgFlag") var payLinkMsgFlag: Boolean = false,
        @SerializedName("payLinkMsgPhoto") var payLinkMsgPhotos: DailyMsgPhotos?
) : Parcelable {
    /**
     * Built anew on each read with a fixed id and no deep link, so reassigning the returned
     * object's fields leaves this one unchanged.
     */
    val payLinkMsgForDailyPage: DailyMsg
        get() = DailyMsg("paylinkMsg", payLinkMsgLink, null, payLinkMsgPhotos)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(payLinkMsgLink)
        // Stored as 1 or 0; the reader treats any nonzero value as true.
        parcel.writeInt(if (payLinkMsgFlag) 1 else 0)
        if (payLinkMsgPhotos != null) {
            parcel.writeInt(1)
            payLinkMsgPhotos?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PayLinkMsg> {
        override fun createFromParcel(parcel: Parcel): PayLinkMsg {
            return PayLinkMsg(
                    parcel.readString(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() != 0) DailyMsgPhotos.CREATOR.createFromParcel(parcel) as DailyMsgPhotos else null
            )
        }

        override fun newArray(size: Int): Array<PayLinkMsg?> {
            return arrayOfNulls(size)
        }
    }
}
