/*
 * Gson model for settings: a cash-code validation interval and a coupon flag. Gson leaves them at
 * 0 and false when their keys are absent.
 */
package co.evmetec.sdk.network.v1.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class SettingsV1 {
    @SerializedName("kiosk_cash_code_validation_interval")
    public int kioskCashCodeValidationIntervalMinutes;

    @SerializedName("leo_coupons_activated")
    public boolean leoCouponsActivated;
}
