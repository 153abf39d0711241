/*
 * Parcelable pair of a profile id and its date; HRavkavCard keeps lists of these for its profile
 * and expired-profile dates.
 */
package co.evmetec.sdk.hravkav;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.Date;

@Keep
public class HORKProfileDate implements Parcelable {

    public static final Creator<HORKProfileDate> CREATOR = new Creator<HORKProfileDate>() {
        @Override
        public HORKProfileDate createFromParcel(Parcel in) {
            return new HORKProfileDate(in);
        }

        @Override
        public HORKProfileDate[] newArray(int size) {
            return new HORKProfileDate[size];
        }
    };
    public final int id;
    public final Date date;

    public HORKProfileDate(int id, Date date) {
        this.id = id;
        this.date = date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the Parcel constructor reads back, id first and then the date
        // as a Serializable, so a change to one side needs the same change to the other.
        dest.writeInt(id);
        dest.writeSerializable(date);
    }

    protected HORKProfileDate(Parcel in) {
        id = in.readInt();
        date = (Date) in.readSerializable();
    }
}
