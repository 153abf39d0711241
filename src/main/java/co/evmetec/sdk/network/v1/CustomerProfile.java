/*
 * Holds a customer profile's ID and name, decoded from the JSON keys "id" and "name". Both are
 * parceled in the same order in which they are read back.
 */
package co.evmetec.sdk.network.v1;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerProfile implements Serializable, Parcelable {
    @SerializedName("id")
    public int profileId;

    @SerializedName("name")
    public String profileName;

    protected CustomerProfile(Parcel in) {
        profileId = in.readInt();
        profileName = in.readString();
    }

    public static final Creator<CustomerProfile> CREATOR = new Creator<CustomerProfile>() {
        @Override
        public CustomerProfile createFromParcel(Parcel in) {
            return new CustomerProfile(in);
        }

        @Override
        public CustomerProfile[] newArray(int size) {
            return new CustomerProfile[size];
        }
    };

    /**
     * Returns the bare name, so string conversion of a profile shows its name. It returns null
     * when the name is missing.
     */
    @Override
    public String toString() {
        return profileName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(profileId);
        dest.writeString(profileName);
    }
}
