/*
 * Describes a contract that Gson decodes from JSON and that Android carries between components as
 * a Parcel. Its nested CustomerProfile, ValidityPeriod and PredefinedContract objects parcel
 * themselves. The parcel constructor must read fields in exactly the order writeToParcel writes
 * them. compareTo gives the natural order for Collections.sort and sorted collections, and clone
 * makes a field-by-field copy.
 */
package co.evmetec.sdk.network.v1;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A contract as listed by the backend.
 */

public class Contract implements Comparable<Contract>, Parcelable, Cloneable {
    /**
     * The contract ID.
     */
    @SerializedName("id")
    public int id;

    /**
     * The contract price.
     */
    @SerializedName("price")
    public int price;

    /**
     * Whether the contract can be bought with no identification.
     */
    @SerializedName("is_permitted_for_anonymous")
    public boolean isPermittedForAnonymous;

    @SerializedName("etta_id")
    public int ettaId;

    @SerializedName("ettb_id")
    public int ettbId;

    @SerializedName("ettb")
    public int ettb;

    @SerializedName("counter_value")
    public int counterValue;

    @SerializedName("priority")
    public int priority;

    @SerializedName("customer_profile")
    public CustomerProfile customerProfile;

    @SerializedName("operators")
    public ArrayList<String> operators;

    /**
     * Information on when the contract becomes active, and expires
     */
    @SerializedName("validity_period")
    public ValidityPeriod validityPeriod;

    @SerializedName("predefined_contract")
    public PredefinedContract predefinedContract;

    @SerializedName("cheaper_in_profiles")
    public ArrayList<Integer> cheaperInProfiles;

    @SerializedName("metropolin")
    public HashMap<String, String> metropolinMap;

    @SerializedName("barcode")
    public String barcode;

    /**
     * Reads fields in the order writeToParcel writes them, so a new field must be added at the
     * same position in both. Nested parcelables and operators come back null when they were
     * written as null.
     */
    protected Contract(Parcel in) {
        id = in.readInt();
        price = in.readInt();
        isPermittedForAnonymous = in.readByte() != 0;
        ettaId = in.readInt();
        ettbId = in.readInt();
        ettb = in.readInt();
        counterValue = in.readInt();
        priority = in.readInt();
        customerProfile = in.readParcelable(CustomerProfile.class.getClassLoader());
        operators = in.createStringArrayList();
        validityPeriod = in.readParcelable(ValidityPeriod.class.getClassLoader());
        predefinedContract = in.readParcelable(PredefinedContract.class.getClassLoader());
        // readList appends into the list it is given, so a fresh list is created first, and a list
        // written as null reads back empty here. The null class loader is enough for boxed Integer
        // values.
        cheaperInProfiles = new ArrayList<>();
        in.readList(cheaperInProfiles, null);
        // The map travels through Java serialization, so the cast restores its HashMap type. A map
        // written as null reads back as null.
        metropolinMap = (HashMap<String, String>) in.readSerializable();
    }

    // Two contracts with etta id 6 compare by counter value, all others by ettb id.
    @Override
    public int compareTo(Contract o) {
        // For example, two contracts with ettaId 6 and counterValue 3 and 5 give 3 - 5 = -2, so
        // the first sorts earlier. If only one of them has ettaId 6, ettbId decides.
        if (ettaId == o.ettaId && ettaId == 6) {
            return this.counterValue - o.counterValue;
        }
        return this.ettbId - o.ettbId;
    }

    /**
     * Object.clone copies fields one by one, so the clone shares its lists, map and nested objects
     * with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public static final Creator<Contract> CREATOR = new Creator<Contract>() {
        @Override
        public Contract createFromParcel(Parcel in) {
            return new Contract(in);
        }

        @Override
        public Contract[] newArray(int size) {
            return new Contract[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(price);
        dest.writeByte((byte) (isPermittedForAnonymous ? 1 : 0));
        dest.writeInt(ettaId);
        dest.writeInt(ettbId);
        dest.writeInt(ettb);
        dest.writeInt(counterValue);
        dest.writeInt(priority);
        dest.writeParcelable(customerProfile, flags);
        dest.writeStringList(operators);
        dest.writeParcelable(validityPeriod, flags);
        dest.writeParcelable(predefinedContract, flags);
        dest.writeList(cheaperInProfiles);
        dest.writeSerializable(metropolinMap);
    }
}
