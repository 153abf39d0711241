/*
 * Request body whose single field isDefault is always true, so it serializes as
 * {"isDefault":true}.
 */
package co.evmetec.sdk.network.v1;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class DefaultCardBodyV1 {
    public DefaultCardBodyV1() {
        isDefault = true;
    }

    @SerializedName("isDefault")
    public final boolean isDefault;
}
