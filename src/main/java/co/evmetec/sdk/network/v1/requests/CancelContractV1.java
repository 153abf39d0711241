/*
 * Holds the fields of a contract to cancel. Gson reads them from snake_case keys, and the class is
 * Parcelable so it can be passed between Android components. writeToParcel and the Parcel
 * constructor write and read the ten fields in one fixed order. CREATOR builds new instances from
 * a Parcel through that constructor.
 */
package co.evmetec.sdk.network.v1.requests;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CancelContractV1 implements Parcelable {
    /**
     * No-argument constructor gives an empty instance whose fields start as null or zero, for Gson
     * or for callers who fill it directly.
     */
    public CancelContractV1(){}

    @SerializedName("contract_validity_start_date")
    public String contractValidityStartDate;
    @SerializedName("contract_sale_date")
    public String contractSaleDate;
    @SerializedName("contract_validity_end_date")
    public String contractValidityEndDate;
    @SerializedName("contract_provider")
    public int contractProvider;
    @SerializedName("contract_customer_profile")
    public int contractCustomerProfile;
    @SerializedName("predefined")
    public int predefined;
    @SerializedName("etta")
    public int etta;
    @SerializedName("ettb")
    public int ettb;
    /**
     * Held as a long, so it goes through writeLong and readLong; reading it with readInt would
     * shift every later field.
     */
    @SerializedName("ravkav_number")
    public long ravkavNumber;
    @SerializedName("contract_index")
    public int contractIndex;


    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the three strings first, then five ints, the long and finally contractIndex. A Parcel
     * keeps no field names, so any change to this order must be made in the Parcel constructor as
     * well.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contractValidityStartDate);
        dest.writeString(this.contractSaleDate);
        dest.writeString(this.contractValidityEndDate);
        dest.writeInt(this.contractProvider);
        dest.writeInt(this.contractCustomerProfile);
        dest.writeInt(this.predefined);
        dest.writeInt(this.etta);
        dest.writeInt(this.ettb);
        dest.writeLong(this.ravkavNumber);
        dest.writeInt(this.contractIndex);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; a null string written with writeString comes
     * back as null.
     */
    protected CancelContractV1(Parcel in) {
        this.contractValidityStartDate = in.readString();
        this.contractSaleDate = in.readString();
        this.contractValidityEndDate = in.readString();
        this.contractProvider = in.readInt();
        this.contractCustomerProfile = in.readInt();
        this.predefined = in.readInt();
        this.etta = in.readInt();
        this.ettb = in.readInt();
        this.ravkavNumber = in.readLong();
        this.contractIndex = in.readInt();
    }

    public static final Creator<CancelContractV1> CREATOR = new Creator<CancelContractV1>() {
        @Override
        public CancelContractV1 createFromParcel(Parcel source) {
            return new CancelContractV1(source);
        }

        // Returns an array of the requested size with every slot null, for Parcel code that fills
        // it afterward.
        @Override
        public CancelContractV1[] newArray(int size) {
            return new CancelContractV1[size];
        }
    };
}
