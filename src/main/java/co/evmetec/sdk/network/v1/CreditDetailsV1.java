/*
 * Immutable JSON body carrying saved credit card details together with the holder's name and
 * email. Every field is final and set only in the constructor. Gson reads the private fields
 * directly and writes them under their SerializedName keys. @Keep stops code shrinking from
 * removing or renaming the class.
 */
package co.evmetec.sdk.network.v1;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CreditDetailsV1 {

    /**
     * The arguments map one to one onto the fields, in the same order as declared. Since all are
     * strings, swapping two would not be caught by the compiler.
     */
    public CreditDetailsV1(String creditCardLastDigits, String creditCardExpDate,
                           String creditCardToken, String creditCardTokenTelofun,
                           String creditCompany, String firstName, String lastName,
                           String email) {
        this.creditCardLastDigits = creditCardLastDigits;
        this.creditCardExpDate = creditCardExpDate;
        this.creditCardToken = creditCardToken;
        this.creditCardTokenTelofun = creditCardTokenTelofun;
        this.creditCompany = creditCompany;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }

    @SerializedName("creditCardLastDigits")
    private final String creditCardLastDigits;

    @SerializedName("creditCardExpDate")
    private final String creditCardExpDate;

    @SerializedName("creditCardToken")
    private final String creditCardToken;

    @SerializedName("creditCardTokenTelofun")
    private final String creditCardTokenTelofun;

    @SerializedName("creditCompany")
    private final String creditCompany;

    @SerializedName("firstName")
    private final String firstName;

    @SerializedName("lastName")
    private final String lastName;

    @SerializedName("email")
    private final String email;
}
