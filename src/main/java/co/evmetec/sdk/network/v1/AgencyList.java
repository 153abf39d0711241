/*
 * Gson target for a JSON object whose "agencies" array becomes a list of Agency.
 */
package co.evmetec.sdk.network.v1;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AgencyList {
    @SerializedName("agencies")
    public ArrayList<Agency> agencies;
}
