package co.evmetec.sdk.network.v1;

import com.google.gson.annotations.SerializedName;

/**
 * A small JSON object holding an id and a name.
 */
public class NamedId {
    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;
}
