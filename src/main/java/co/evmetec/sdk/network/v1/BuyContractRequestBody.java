/*
 * Builds the JSON request body for buying a contract for a card, which Gson writes under the
 * SerializedName keys. The private constructor leaves ContractRequestBuilder as the only way to
 * create one. The builder collects values, and build copies them into a new body, adding the
 * student profile and holder fields only when a profile was set. The three device fields are
 * filled from Build when the body is created, and the QUERY_PARAM constants repeat their key
 * names.
 */
package co.evmetec.sdk.network.v1;

import android.os.Build;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

@Keep
public class BuyContractRequestBody {

    public static class ContractRequestBuilder {
        private String startDate;
        private long startDateMillis;
        private int contractId;
        private long cardSerial;
        private StudentRegistration profile;
        private int numberOfPayments;
        private String couponToken;
        private int couponInstituteCode;

        public ContractRequestBuilder() {
        }

        /**
         * Each call creates a fresh body, so one builder can produce several independent bodies.
         */
        public BuyContractRequestBody build() {
            BuyContractRequestBody body = new BuyContractRequestBody();
            body.contract_id = contractId;
            body.card_serial = cardSerial;
            body.numberOfPayments = numberOfPayments;
            // The int is boxed, so a body from build carries couponInstituteCode 0, never null,
            // when no code was set.
            body.couponInstituteCode = couponInstituteCode;

            // Only a positive millisecond value is formatted. For example, 86400000 becomes
            // "1970-01-02" in UTC, while the default 0 leaves startDate null, which Gson omits by
            // default.
            if (startDateMillis > 0) {
                body.setStartDate(startDateMillis);
            }

            if (startDate != null) {
                body.startDate = startDate;
            }


            // Setting a profile switches on writeContractAndProfile and copies the holder and
            // student details; profile.university must not be null at this point.
            if (null != profile) {
                body.writeContractAndProfile = true;
                body.academicSchoolYear = profile.academicSchoolYear;
                body.holderProfDate = profile.profileIdToExtendDate;
                body.holderProfCode = profile.profileIdToExtendId;
                // The holder number is a fixed value, not one taken from the profile.
                body.holderNumber = 99999999;

                body.firstName = profile.firstName;
                body.lastName = profile.lastName;
                body.birthDate = profile.birthDate;
                body.personalId = profile.idNumber;
                body.idDocName = profile.idDocName;
                body.academicDocName = profile.academicDocName;
                body.studentDocName = profile.studentDocName;
                body.universityId = profile.university.universityId;
                body.ravkavDocName = profile.ravKavDocName;
            }

            body.couponToken = couponToken;
            return body;
        }

        /**
         * The stored milliseconds are turned into a yyyy-MM-dd string only when build runs.
         */
        @Deprecated
        public ContractRequestBuilder setStartDateMillis(long startDateMillis) {
            this.startDateMillis = startDateMillis;
            return this;
        }

        public ContractRequestBuilder setContractId(int contractId) {
            this.contractId = contractId;
            return this;
        }

        public ContractRequestBuilder setCardSerial(long cardSerial) {
            this.cardSerial = cardSerial;
            return this;
        }

        /**
         * Leaving this null keeps the whole profile section out of the body.
         */
        public ContractRequestBuilder setProfile(StudentRegistration profile) {
            this.profile = profile;
            return this;
        }

        public ContractRequestBuilder setNumberOfPayments(int numberOfPayments) {
            this.numberOfPayments = numberOfPayments;
            return this;
        }

        public ContractRequestBuilder setCouponInstituteCode(int couponInstituteCode) {
            this.couponInstituteCode = couponInstituteCode;
            return this;
        }
    }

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

    /**
     * Stays 0 unless a profile was set on the builder.
     */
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

    // This field may be null
    @SerializedName("couponInstituteCode")
    public Integer couponInstituteCode;

    /**
     * Fixed when the object is created, from the device the app is running on.
     */
    @SerializedName("device_manufacturer")
    public final String device_manufacturer = Build.MANUFACTURER;

    @SerializedName("device_model_code")
    public final String device_model_code = Build.DEVICE;

    @SerializedName("device_model_name")
    public final String device_model_name = Build.MODEL;

    /**
     * A date only, without a time of day, formatted in UTC.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    @Deprecated
    private void setStartDate(long startDateMillis) {
        // A new formatter on each call avoids sharing a SimpleDateFormat, which is not
        // thread-safe.
        SimpleDateFormat mSdf = new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH);
        mSdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        startDate = mSdf.format(startDateMillis);
    }

    private BuyContractRequestBody() {
    }
}
