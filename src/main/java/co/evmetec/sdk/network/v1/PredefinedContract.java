/*
 * Holds a predefined contract's ID, name, comment and two Integer lists decoded from JSON. It is
 * parcelable as the nested predefinedContract of a Contract, and reading and writing handle the
 * five fields in the same order.
 */
package co.evmetec.sdk.network.v1;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PredefinedContract implements Serializable, Parcelable {

    @SerializedName("id")
    public int contractId;

    @SerializedName("name")
    public String contractName;

    @SerializedName("comment")
    public String comment;

    @SerializedName("operators")
    public ArrayList<Integer> operators;

    @SerializedName("reform_areas")
    public ArrayList<Integer> reformAreas;

    protected PredefinedContract(Parcel in) {
        contractId = in.readInt();
        contractName = in.readString();
        comment = in.readString();
        // readList fills the list passed in, so each list is created empty first, and a list
        // written as null comes back empty. The null class loader is enough for boxed Integers.
        operators = new ArrayList<>();
        in.readList(operators, null);
        reformAreas = new ArrayList<>();
        in.readList(reformAreas, null);
    }

    public static final Creator<PredefinedContract> CREATOR = new Creator<PredefinedContract>() {
        @Override
        public PredefinedContract createFromParcel(Parcel in) {
            return new PredefinedContract(in);
        }

        @Override
        public PredefinedContract[] newArray(int size) {
            return new PredefinedContract[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(contractId);
        dest.writeString(contractName);
        dest.writeString(comment);
        dest.writeList(operators);
        dest.writeList(reformAreas);
    }
}
