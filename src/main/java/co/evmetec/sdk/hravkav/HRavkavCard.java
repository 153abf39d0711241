/*
 * Parcelable snapshot of a card: its tag id, anonymity, expiry, profile and expired-profile date
 * lists, and transfer contracts. Writing and reading the Parcel use the same field order, and
 * getActiveContractsSize counts the contracts that RKParser reports as usable.
 */
package co.evmetec.sdk.hravkav;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Date;

@Keep
public class HRavkavCard implements Parcelable {

    public static final Creator<HRavkavCard> CREATOR = new Creator<HRavkavCard>() {
        @Override
        public HRavkavCard createFromParcel(Parcel in) {
            return new HRavkavCard(in);
        }

        @Override
        public HRavkavCard[] newArray(int size) {
            return new HRavkavCard[size];
        }
    };
    public long tagId;
    public boolean isAnonymous;
    public Date cardExpire;
    public ArrayList<HORKProfileDate> profileIds;
    public ArrayList<HORKProfileDate> expiredProfileDates;
    public ArrayList<TransferContract> transferContracts;

    public HRavkavCard() {
    }

    protected HRavkavCard(Parcel in) {
        tagId = in.readLong();
        // The boolean travels as a byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        isAnonymous = in.readByte() != 0;
        cardExpire = (Date) in.readSerializable();
        profileIds = in.createTypedArrayList(HORKProfileDate.CREATOR);
        expiredProfileDates = in.createTypedArrayList(HORKProfileDate.CREATOR);
        transferContracts = in.createTypedArrayList(TransferContract.CREATOR);
    }

    /**
     * Iterates transferContracts, so that list must be non-null, while the no-argument constructor
     * leaves it null. Example: three contracts of which two pass RKParser.isUsable give 2.
     */
    public int getActiveContractsSize(){
        int size = 0;
        for (TransferContract item : transferContracts){
            if (RKParser.isUsable(item)) {
                ++size;
            }
        }
        return size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(tagId);
        dest.writeByte((byte) (isAnonymous ? 1 : 0));
        dest.writeSerializable(cardExpire);
        dest.writeTypedList(profileIds);
        dest.writeTypedList(expiredProfileDates);
        dest.writeTypedList(transferContracts);
    }
}
