/*
 * Gson model for a device, holding its id and serial strings.
 */
package co.evmetec.sdk.network.v1.models;

import com.google.gson.annotations.SerializedName;

public class Device {
    @SerializedName("id")
    public String id;

    @SerializedName("serial")
    public String serial;

}
