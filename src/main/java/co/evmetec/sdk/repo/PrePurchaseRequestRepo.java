/*
 * Parcelable bundle of a pending purchase: the chosen contract, the number of payments, the card
 * number and id, a start time and two flags. writeToParcel and the Parcel constructor handle the
 * fields in one shared order, with each boolean stored as a single byte. CREATOR rebuilds
 * instances through that constructor. The public no-argument constructor lets callers set the
 * fields directly.
 */
package co.evmetec.sdk.repo;

import co.evmetec.sdk.hravkav.HravKavCard;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;


@Keep
public class PrePurchaseRequestRepo implements Parcelable {
    public HravKavCard contract;
    public int numberOfPayments;
    public String ravkavNumber;

    public long contractStartTime;

    public String ravkavId;

    public boolean isMonthlyFlexible;

    public boolean ravkavPersonalization;


    protected PrePurchaseRequestRepo(Parcel in) {
        ravkavNumber = in.readString();
        numberOfPayments = in.readInt();
        // The contract goes through Java serialization, so HravKavCard must stay Serializable.
        contract = (HravKavCard) in.readSerializable();
        contractStartTime = in.readLong();
        // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        isMonthlyFlexible = in.readByte() != 0;
        ravkavPersonalization = in.readByte() != 0;
        ravkavId = in.readString();
    }

    /**
     * The order must match the Parcel constructor exactly: card number, payments, contract, start
     * time, the two flags, then the id.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ravkavNumber);
        dest.writeInt(numberOfPayments);
        dest.writeSerializable(contract);
        dest.writeLong(contractStartTime);
        dest.writeByte((byte) (isMonthlyFlexible ? 1 : 0));
        dest.writeByte((byte) (ravkavPersonalization ? 1 : 0));
        dest.writeString(ravkavId);
    }

    public static final Creator<PrePurchaseRequestRepo> CREATOR = new Creator<PrePurchaseRequestRepo>() {
        @Override
        public PrePurchaseRequestRepo createFromParcel(Parcel source) {
            return new PrePurchaseRequestRepo(source);
        }

        @Override
        public PrePurchaseRequestRepo[] newArray(int size) {
            return new PrePurchaseRequestRepo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public PrePurchaseRequestRepo() {

    }

}
