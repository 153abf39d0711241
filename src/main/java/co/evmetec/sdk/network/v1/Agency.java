/*
 * Models an agency that Gson decodes from JSON and that Android passes between components as a
 * Parcel. The parcel constructor and writeToParcel must handle the six fields in the same order.
 * The static findAgency does a linear lookup by ID over a decoded list.
 */
package co.evmetec.sdk.network.v1;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * An agency as returned by the backend.
 */
public class Agency implements Parcelable {

    /**
     * The agency ID.
     */
    @SerializedName("agencyId")
    public int agencyId;

    /**
     * The agency name.
     */
    @SerializedName("agencyName")
    public String agencyName;

    /**
     * The agency logo.
     */
    @SerializedName("agencyLogo")
    public String agencyLogo;

    /**
     * The agency small logo.
     */
    @SerializedName("agencySmallLogo")
    public String agencySmallLogo;

    /**
     * Is false when the JSON lacks the key.
     */
    @SerializedName("isSupported")
    public boolean isSupported = false;

    @SerializedName("color")
    private long color;

    /**
     * OR-ing 0xFF000000 forces the top byte, the alpha of an Android ARGB int, to 0xFF before the
     * cast. For example, 0x3366CC becomes 0xFF3366CC, which is -13408564 as an int.
     */
    public int getColor() {
        return (int) (0xFF000000L | color);
    }

    protected Agency(Parcel in) {
        agencyId = in.readInt();
        agencyName = in.readString();
        agencyLogo = in.readString();
        agencySmallLogo = in.readString();
        isSupported = in.readByte() != 0;
        color = in.readLong();
    }

    public static final Creator<Agency> CREATOR = new Creator<Agency>() {
        @Override
        public Agency createFromParcel(Parcel in) {
            return new Agency(in);
        }

        @Override
        public Agency[] newArray(int size) {
            return new Agency[size];
        }
    };

    /**
     * Returns the first agency whose agencyId equals id, or null when the list is null or has no
     * match. Any duplicates after the first match are never reached.
     */
    public static Agency findAgency(ArrayList<Agency> agencyList, int id) {
        if (agencyList == null) {
            return null;
        }
        for (Agency agency : agencyList) {
            if (agency.agencyId == id) {
                return agency;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(agencyId);
        dest.writeString(agencyName);
        dest.writeString(agencyLogo);
        dest.writeString(agencySmallLogo);
        dest.writeByte((byte) (isSupported ? 1 : 0));
        dest.writeLong(color);
    }
}
