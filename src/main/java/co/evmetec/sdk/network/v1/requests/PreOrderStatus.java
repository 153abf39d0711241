/*
 * Gson model pairing a pre-order id with its status id, both kept as strings.
 */
package co.evmetec.sdk.network.v1.requests;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class PreOrderStatus {
    @SerializedName("status_id")
    public String preOrderStatusId;

    @SerializedName("pre_order_id")
    public String preOrderId;
}
