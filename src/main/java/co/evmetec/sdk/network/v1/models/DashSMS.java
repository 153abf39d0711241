/*
 * Request body for sending an SMS. With no @SerializedName, Gson uses the private field names
 * country_code, phonenumber and text as the JSON keys.
 */
package co.evmetec.sdk.network.v1.models;

import androidx.annotation.Keep;

@Keep
public class DashSMS {
    private String country_code;
    private String phonenumber;
    private String text;

    public DashSMS(String country_code, String phonenumber, String text) {
        this.country_code = country_code;
        this.phonenumber = phonenumber;
        this.text = text;
    }
}
