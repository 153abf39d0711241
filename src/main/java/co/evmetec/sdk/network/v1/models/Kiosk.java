/*
 * Gson model for a kiosk point of sale, with budget, contact, identity and PIN details read
 * through getters. Flag fields arrive as strings and become booleans by comparison with "t". Every
 * field carries @Expose, so all of them are kept even when Gson is set to skip unexposed fields.
 */
package co.evmetec.sdk.network.v1.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

@Keep
public class Kiosk {
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("pos_name")
    @Expose
    private String posName;

    /**
     * The budget parses as a BigDecimal, while warningBudget stays a raw string.
     */
    @SerializedName("budget")
    @Expose
    private BigDecimal budget;

    @SerializedName("warning_budget")
    @Expose
    private String warningBudget;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("is_active")
    @Expose
    private String isActive;

    @SerializedName("support_fine_payment")
    @Expose
    private String supportFinePayment;

    /**
     * Forces the flag to "t", so getIsFinePaymentSupported returns true afterwards. No method
     * resets it.
     */
    public void setSupportFinePayment() { supportFinePayment = "t";}

    @SerializedName("imei")
    @Expose
    private String imei;

    @SerializedName("personal_id")
    @Expose
    private String personalId;

    @SerializedName("personal_phone")
    @Expose
    private String personalPhone;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("pin_code")
    @Expose
    private String pinCode;

    public boolean getIsActive() {
        // True only for exactly "t". A missing or null value gives false.
        return "t".equals(isActive);
    }

    public boolean getIsFinePaymentSupported() {
        return "t".equals(supportFinePayment);
    }

    public String getId() {
        return id;
    }

    public BigDecimal getBudget() {
        return budget;
    }

    public String getWarningBudget() {
        return warningBudget;
    }

    public String getImei() {
        return imei;
    }

    public String getPersonalId() {
        return personalId;
    }

    public String getPersonalPhone() {
        return personalPhone;
    }

    public String getPhone() {
        return phone;
    }

    public String getPosName() {
        return posName;
    }

    public String getEmail() { return email; }

    public String getPinCode() {return pinCode;}
}
