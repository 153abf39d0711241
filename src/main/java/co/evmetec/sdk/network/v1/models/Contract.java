/*
 * Gson model for a contract record that Android components can also pass to each other as a
 * Parcelable. Snake_case JSON keys map onto public fields, and the dates arrive as threeten-bp
 * types. The personalization flag stays private behind a string check. The parcel constructor must
 * read the fields in exactly the order writeToParcel writes them.
 */
package co.evmetec.sdk.network.v1.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.threeten.bp.OffsetDateTime;

public class Contract implements Parcelable {

  @SerializedName("id")
  public String id;

  @SerializedName("contract_id")
  public String contractId;

  @SerializedName("passengers_ravkavs_id")
  public String passengersRavkavsId;

  @SerializedName("status")
  public String status;

  @SerializedName("pre_order_date")
  @Deprecated
  public String preOrderDate;

  @SerializedName("pre_order_date_rfc3339")
  public OffsetDateTime preOrderDateRfc3339;

  @SerializedName("contract_start_date")
  public org.threeten.bp.LocalDate contractStartDate;

  @SerializedName("topup_token")
  public String topupToken;

  @SerializedName("first_name")
  public String firstName;

  @SerializedName("last_name")
  public String lastName;

  @SerializedName("predefined_contract_name")
  public String predefinedContractName;

  @SerializedName("contract_type")
  public String contractType;

  @SerializedName("customer_profile_name")
  public String customerProfileName;

  @SerializedName("personalization")
  private String personalization;

  public boolean isPersonalization() {
    // True only for the exact string "t". Null, "f" or any other value gives false.
    return "t".equals(personalization);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeString(this.contractId);
    dest.writeString(this.passengersRavkavsId);
    dest.writeString(this.status);
    dest.writeString(this.preOrderDate);
    // Both date fields are written as Serializable objects, so they are rebuilt with Java
    // serialization and may be null.
    dest.writeSerializable(this.contractStartDate);
    dest.writeString(this.topupToken);
    dest.writeString(this.firstName);
    dest.writeString(this.lastName);
    dest.writeString(this.predefinedContractName);
    dest.writeString(contractType);
    dest.writeString(customerProfileName);
    dest.writeString(personalization);
    // Written last, after personalization rather than in declaration order. The constructor also
    // reads it last so the two stay in step.
    dest.writeSerializable(this.preOrderDateRfc3339);
  }

  /**
   * Mirrors writeToParcel field by field. Changing the order on only one side shifts every later
   * field.
   */
  protected Contract(Parcel in) {
    this.id = in.readString();
    this.contractId = in.readString();
    this.passengersRavkavsId = in.readString();
    this.status = in.readString();
    this.preOrderDate = in.readString();
    this.contractStartDate = (org.threeten.bp.LocalDate) in.readSerializable();
    this.topupToken = in.readString();
    this.firstName = in.readString();
    this.lastName = in.readString();
    this.predefinedContractName = in.readString();
    this.contractType = in.readString();
    this.customerProfileName = in.readString();
    this.personalization = in.readString();
    this.preOrderDateRfc3339 = (OffsetDateTime) in.readSerializable();
  }

  /**
   * Required by Parcelable. Android finds this field by name to rebuild Contract instances from a
   * parcel.
   */
  public static final Creator<Contract> CREATOR = new Creator<Contract>() {
    @Override
    public Contract createFromParcel(Parcel source) {
      return new Contract(source);
    }

    @Override
    public Contract[] newArray(int size) {
      return new Contract[size];
    }
  };
}
