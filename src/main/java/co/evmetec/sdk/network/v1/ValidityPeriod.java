/*
 * Holds an active flag and start and end dates as unparsed strings, decoded from JSON. It is
 * parcelable as the nested validityPeriod of a Contract.
 */
package co.evmetec.sdk.network.v1;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ValidityPeriod implements Serializable, Parcelable {
    @SerializedName("is_active")
    public boolean isActive;

    @SerializedName("validity_start_date")
    public String validityStartDate;

    @SerializedName("validity_end_date")
    public String validityEndDate;

    /**
     * Must read in writeToParcel's order. The flag comes first as one byte, where any non-zero
     * value means true, followed by the two strings, either of which may be null.
     */
    protected ValidityPeriod(Parcel in) {
        isActive = in.readByte() != 0;
        validityStartDate = in.readString();
        validityEndDate = in.readString();
    }

    public static final Creator<ValidityPeriod> CREATOR = new Creator<ValidityPeriod>() {
        @Override
        public ValidityPeriod createFromParcel(Parcel in) {
            return new ValidityPeriod(in);
        }

        @Override
        public ValidityPeriod[] newArray(int size) {
            return new ValidityPeriod[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeString(validityStartDate);
        dest.writeString(validityEndDate);
    }
}
