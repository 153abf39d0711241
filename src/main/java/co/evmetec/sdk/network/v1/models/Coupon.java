/*
 * Gson and Parcelable model for a coupon: a long value, the issuing institute's code and name, and
 * an operator id.
 */
package co.evmetec.sdk.network.v1.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Coupon implements Parcelable {

  @SerializedName("couponValue")
  public long couponValue;
  @SerializedName("couponInstituteCode")
  public int instituteCode;
  @SerializedName("couponInstituteName")
  public String instituteName;
  @SerializedName("operatorId")
  public String operatorId;

  /**
   * No-argument constructor for building a coupon by hand.
   */
  public Coupon() {}

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The parcel order is instituteCode then couponValue, the reverse of declaration order. The
    // parcel constructor reads in this same order.
    dest.writeInt(this.instituteCode);
    dest.writeLong(this.couponValue);
    dest.writeString(this.instituteName);
    dest.writeString(this.operatorId);
  }

  protected Coupon(Parcel in) {
    this.instituteCode = in.readInt();
    this.couponValue = in.readLong();
    this.instituteName = in.readString();
    this.operatorId = in.readString();
  }

  /**
   * Android uses this creator to rebuild coupons, and arrays of them, from a parcel.
   */
  public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
    @Override
    public Coupon createFromParcel(Parcel source) {
      return new Coupon(source);
    }

    @Override
    public Coupon[] newArray(int size) {
      return new Coupon[size];
    }
  };
}
