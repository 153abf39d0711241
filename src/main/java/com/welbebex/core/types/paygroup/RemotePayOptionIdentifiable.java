/*
 * Server-side option that carries its own id (JSON key "_id") plus a paid count and a remaining
 * quantity. It decides custom-amount and unlimited from this data. Its parcel layout is the base
 * layout followed by id, countPaid and quantityLeft.
 */
package com.welbebex.core.types.paygroup;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbebex.core.ui.group.payoptions.LocalPayOption;
import com.google.gson.annotations.SerializedName;

public class RemotePayOptionIdentifiable extends RemotePayOption {

    @SerializedName("_id") String id;
    int quantityLeft;
    int countPaid;

    public int getCountPaid() {
        return countPaid;
    }

    /**
     * Hash of the server id, so id must be non-null when this is called.
     */
    @Override
    public long getId() {
        return id.hashCode();
    }

    public int getQuantityLeft() {
        return quantityLeft;
    }

    public String getServerId() {
        return id;
    }

    /**
     * The option is custom when it has no server id or its price equals CUSTOM_AMOUNT_OPTION,
     * which is -1 widened to -1.0.
     */
    @Override
    public boolean isCustomAmountOption() {
        return id == null || price == PayOption.CUSTOM_AMOUNT_OPTION;
    }

    @Override
    public boolean isUnlimited() {
        // True when the quantity equals the sentinel -100 that setQuantity stores for empty text.
        return getQuantity() == RemotePayOption.QUANTITY_UNLIMITED;
    }

    @Override
    public void setQuantity(String text) {
        super.setQuantity(text);
    }

    private RemotePayOptionIdentifiable(LocalPayOption local) {
        super(local);
    }

    /**
     * The base fields go first, then these three in the order the Parcel constructor reads them
     * back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeInt(this.countPaid);
        dest.writeInt(this.quantityLeft);
    }

    protected RemotePayOptionIdentifiable(Parcel in) {
        super(in);
        this.id = in.readString();
        this.countPaid = in.readInt();
        this.quantityLeft = in.readInt();
    }

    /**
     * Hides the base CREATOR, so parcels of this class are rebuilt with the extra fields.
     */
    public static final Parcelable.Creator<RemotePayOptionIdentifiable> CREATOR = new Parcelable.Creator<RemotePayOptionIdentifiable>() {
        @Override
        public RemotePayOptionIdentifiable createFromParcel(Parcel source) {
            return new RemotePayOptionIdentifiable(source);
        }

        @Override
        public RemotePayOptionIdentifiable[] newArray(int size) {
            return new RemotePayOptionIdentifiable[size];
        }
    };
}
