/*
 * Immutable merchant record holding a name, address, latitude, longitude and phone, which Android
 * can pass between components as a Parcelable. The constructor rejects null strings through Kotlin
 * intrinsic checks. writeToParcel writes the five fields in a fixed order and MerchantDataCreator
 * reads them back in that same order, so the two must always change together. equals and hashCode
 * use all five fields, and they compare the coordinates by their bit patterns so the two methods
 * stay consistent.
 */
package com.welbebex.core.ui.transactions.details;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class MerchantData implements Parcelable {
    private final String name;
    private final String address;
    private final double locationLat;
    private final double locationLng;
    private final String phone;

    public MerchantData(String name, String address, double locationLat, double locationLng, String phone) {
        super();
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(address, "address");
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        this.name = name;
        this.address = address;
        this.locationLat = locationLat;
        this.locationLng = locationLng;
        this.phone = phone;
    }

    public final String getAddress() {
        return this.address;
    }

    public final double getLocationLat() {
        return this.locationLat;
    }

    public final double getLocationLng() {
        return this.locationLng;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPhone() {
        return this.phone;
    }

    public boolean equals(Object other) {
        if(this != other) {
            if(!(other instanceof MerchantData)) {
                return false;
            }

            if(!Intrinsics.areEqual(this.name, ((MerchantData)other).name)) {
                return false;
            }

            if(!Intrinsics.areEqual(this.address, ((MerchantData)other).address)) {
                return false;
            }

            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
            // matches the doubleToLongBits values used in hashCode.
            if(Double.compare(this.locationLat, ((MerchantData)other).locationLat) != 0) {
                return false;
            }

            if(Double.compare(this.locationLng, ((MerchantData)other).locationLng) != 0) {
                return false;
            }

            if(!Intrinsics.areEqual(this.phone, ((MerchantData)other).phone)) {
                return false;
            }

            return true;
        }

        return true;
    }

    public int hashCode() {
        String currentName = this.name;
        int emptyHash = 0;
        // The hash folds each field in turn by multiplying the running result by 31 and adding the
        // field's hash, starting with name and then address.
        int result = ((currentName != null ? currentName.hashCode() : 0) * 0x1F) + (this.address != null ? this.address.hashCode() : 0);
        long latBits = Double.doubleToLongBits(this.locationLat);
        long lngBits = Double.doubleToLongBits(this.locationLng);
        // Each double's 64 bits are folded to 32 by XORing the high half into the low half. The
        // result becomes ((((name*31+address)*31+lat)*31+lng)*31+phone), and int overflow simply
        // wraps.
        result = (((result * 0x1F + ((int)(latBits ^ latBits >>> 0x20))) * 0x1F + ((int)(lngBits ^ lngBits >>> 0x20))) * 0x1F) + (this.phone != null ? this.phone.hashCode() : emptyHash);

        return result;
    }

    public String toString() {
        return "MerchantData(name=" + this.name + ", address=" + this.address + ", locationLat=" + this.locationLat + ", locationLng=" + this.locationLng + ", phone=" + this.phone + ")";
    }

    public static final class MerchantDataCreator implements Parcelable.Creator<MerchantData> {
        public MerchantDataCreator() {
            super();
        }

        public MerchantData createFromParcel(Parcel source) {
            Intrinsics.checkParameterIsNotNull(source, "in");
            // The reads follow writeToParcel's order: two strings, two doubles, then a string. If
            // a string comes back null, the constructor's checks throw.
            return new MerchantData(source.readString(), source.readString(),
                source.readDouble(), source.readDouble(), source.readString());
        }

        public MerchantData[] newArray(int size) {
            return new MerchantData[size];
        }
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator CREATOR;

    static {
        CREATOR = new MerchantDataCreator();
    }

    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // This order must match createFromParcel exactly, or the fields will be read into the
        // wrong slots.
        parcel.writeString(this.name);
        parcel.writeString(this.address);
        parcel.writeDouble(this.locationLat);
        parcel.writeDouble(this.locationLng);
        parcel.writeString(this.phone);
    }
}
