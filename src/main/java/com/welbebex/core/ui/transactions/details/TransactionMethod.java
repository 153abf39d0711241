/*
 * Immutable Parcelable pair of an amount and a description, both kept as non-null strings, so the
 * amount is stored exactly as the text it was given. Equality and hashing use both strings.
 * writeToParcel writes the amount and then the description, and TransactionMethodCreator reads
 * them back in that order to rebuild the object.
 */
package com.welbebex.core.ui.transactions.details;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionMethod implements Parcelable {
    private final String amount;
    private final String description;

    public TransactionMethod(String amount, String description) {
        super();
        Intrinsics.checkParameterIsNotNull(amount, "amount");
        Intrinsics.checkParameterIsNotNull(description, "description");
        this.amount = amount;
        this.description = description;
    }

    public final String getAmount() {
        return this.amount;
    }

    public final String getDescription() {
        return this.description;
    }

    public boolean equals(Object other) {
        if(this != other) {
            if(!(other instanceof TransactionMethod)) {
                return false;
            }

            // Intrinsics.areEqual compares the strings by content, with null handled on either
            // side.
            if(!Intrinsics.areEqual(this.amount, ((TransactionMethod)other).amount)) {
                return false;
            }

            if(!Intrinsics.areEqual(this.description, ((TransactionMethod)other).description)) {
                return false;
            }

            return true;
        }

        return true;
    }

    public int hashCode() {
        String currentAmount = this.amount;
        int descriptionHash = 0;
        // Example: amount "a" has hash 97 and description "b" has hash 98, which gives 97*31+98 =
        // 3105.
        int result = (currentAmount != null ? currentAmount.hashCode() : 0) * 0x1F;
        String currentDescription = this.description;
        if(currentDescription != null) {
            descriptionHash = currentDescription.hashCode();
        }

        return result + descriptionHash;
    }

    public String toString() {
        return "TranMethod(amount=" + this.amount + ", description=" + this.description + ")";
    }

    public static final class TransactionMethodCreator implements Parcelable.Creator<TransactionMethod> {
        public TransactionMethodCreator() {
            super();
        }

        public TransactionMethod createFromParcel(Parcel source) {
            Intrinsics.checkParameterIsNotNull(source, "in");
            // The first read fills amount and the second fills description, matching
            // writeToParcel. A null string makes the constructor throw.
            return new TransactionMethod(source.readString(), source.readString());
        }

        /**
         * Android calls this to allocate an array of the given size, with every slot left null.
         */
        public TransactionMethod[] newArray(int size) {
            return new TransactionMethod[size];
        }
    }

    public static final Creator CREATOR;

    static {
        CREATOR = new TransactionMethodCreator();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // The field order here is the only contract with createFromParcel.
        parcel.writeString(this.amount);
        parcel.writeString(this.description);
    }
}
