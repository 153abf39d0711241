/*
 * JSON body for buying a contract with cash. It carries the same keys as BuyContractRequestBody
 * plus a pin_code and a cashTransaction flag. Gson writes the public fields under their
 * SerializedName keys. The device fields are read from Build when an instance is created.
 */
package co.evmetec.sdk.network.v1;

import android.os.Build;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

@Keep
public class BuyContractWithCashRequestBody {

    public static final String DEVICE_MANUFACTURER_QUERY_PARAM = "device_manufacturer";
    public static final String DEVICE_MODEL_CODE_QUERY_PARAM = "device_model_code";
    public static final String DEVICE_MODEL_NAME_QUERY_PARAM = "device_model_name";

    @SerializedName("card_serial")
    public long card_serial;

    @SerializedName("contract_id")
    public int contract_id;

    @SerializedName("startDate")
    public String startDate;

    @SerializedName("numberOfPayments")
    public int numberOfPayments;

    @SerializedName("holderNumber")
    public int holderNumber;

    @SerializedName("holderProfDate")
    public String holderProfDate;

    @SerializedName("holderProfCode")
    public int holderProfCode;

    @SerializedName("writeContractAndProfile")
    public boolean writeContractAndProfile;

    @SerializedName("firstName")
    public String firstName;

    @SerializedName("lastName")
    public String lastName;

    @SerializedName("academicSchoolYear")
    public String academicSchoolYear;

    @SerializedName("birthDate")
    public String birthDate;

    @SerializedName("personalId")
    public String personalId;

    @SerializedName("idDocName")
    public String idDocName;

    @SerializedName("studentDocName")
    public String studentDocName;

    @SerializedName("academicDocName")
    public String academicDocName;

    @SerializedName("ravKavDocName")
    public String ravkavDocName;

    @SerializedName("universityId")
    public int universityId;

    @SerializedName("couponToken")
    public String couponToken;

    /**
     * Sent under the key pin_code and stays null unless assigned.
     */
    @SerializedName("pin_code")
    public String pinCode;

    // This field may be null
    @SerializedName("couponInstituteCode")
    public Integer couponInstituteCode;

    /**
     * Final and filled from the running device at construction.
     */
    @SerializedName("device_manufacturer")
    public final String device_manufacturer = Build.MANUFACTURER;

    @SerializedName("device_model_code")
    public final String device_model_code = Build.DEVICE;

    @SerializedName("device_model_name")
    public final String device_model_name = Build.MODEL;

    /**
     * Starts as true, so each body marks itself as a cash transaction unless this public field is
     * changed.
     */
    @SerializedName("cashTransaction")
    public boolean cashTransaction = true;

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * Writes the instant into startDate as a UTC yyyy-MM-dd string; for example, 86400000 gives
     * "1970-01-02".
     */
    @Deprecated
    private void setStartDate(long startDateMillis) {
        SimpleDateFormat mSdf = new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH);
        mSdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        startDate = mSdf.format(startDateMillis);
    }

    private BuyContractWithCashRequestBody() {
    }
}
