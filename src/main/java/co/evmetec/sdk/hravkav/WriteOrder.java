/*
 * Carries the settings for one card write run between Android components as a Parcelable. These
 * are a token, an endpoint URL, an IP address, personalization and contract-cancel flags, a retry
 * limit and the NFC tag. The tag is not a constructor argument and is attached afterwards through
 * setTag. The Parcel constructor reads values in exactly the order writeToParcel writes them: the
 * tag, the three strings, then the two flags as bytes.
 */
package co.evmetec.sdk.hravkav;

import android.nfc.Tag;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * Represents information to use by the hravkav during the card write process.
 */
@Keep
@Deprecated
public class WriteOrder implements Parcelable {

    private final String token;
    private final String endPointUrl;
    private final String ipAddress;
    private final boolean cancelContract;
    private boolean personalization;
    private Tag nfcTag;
    private int maxRetries;

    public WriteOrder(String token, String endPointUrl, String ipAddress, boolean personalization, int maxRetries) {
        this.token = token;
        this.endPointUrl = endPointUrl;
        this.ipAddress = ipAddress;
        this.personalization = personalization;
        this.maxRetries = maxRetries;
        // The five-argument form never asks for a contract to be cancelled.
        this.cancelContract = false;
    }

    public WriteOrder(String token, String endPointUrl, String ipAddress, boolean personalization, int maxRetries,
                      boolean cancelContract) {
        this.token = token;
        this.endPointUrl = endPointUrl;
        this.ipAddress = ipAddress;
        this.personalization = personalization;
        this.maxRetries = maxRetries;
        this.cancelContract = cancelContract;
    }

    /**
     * The reads must stay in step with writeToParcel; reordering either side shifts every later
     * value into the wrong field.
     */
    public WriteOrder(Parcel in) {
        nfcTag = in.readParcelable(Tag.class.getClassLoader());
        token = in.readString();
        endPointUrl = in.readString();
        ipAddress = in.readString();
        // Booleans travel as bytes: 1 reads back as true, 0 as false, and any other nonzero byte
        // would also read as true.
        personalization = in.readByte() != 0;
        cancelContract = in.readByte() != 0;
    }

    public boolean getCancelContract() {
        return cancelContract;
    }

    public String getEndPointUrl() {
        return endPointUrl;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public Tag getNFCTag() {
        return nfcTag;
    }

    public boolean getPersonalization() {
        return personalization;
    }

    public String getToken() {
        return token;
    }

    public void setPersonalization(boolean personalization) {
        this.personalization = personalization;
    }

    public void setTag(Tag tag) {
        this.nfcTag = tag;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, handed on to the tag's own
        // writeToParcel.
        dest.writeParcelable(nfcTag, 1);
        dest.writeString(token);
        dest.writeString(endPointUrl);
        dest.writeString(ipAddress);
        dest.writeByte((byte) (personalization ? 1 : 0));
        dest.writeByte((byte) (cancelContract ? 1 : 0));
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel, through the Parcel constructor
     * above.
     */
    public static final Creator<WriteOrder> CREATOR = new Creator<WriteOrder>() {
        @Override
        public WriteOrder createFromParcel(Parcel in) {
            return new WriteOrder(in);
        }

        @Override
        public WriteOrder[] newArray(int size) {
            return new WriteOrder[size];
        }
    };
}
