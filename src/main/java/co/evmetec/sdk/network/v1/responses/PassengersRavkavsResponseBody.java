/*
 * Typed ApiResponse whose payload is an object holding a passengers_ravkavs list, each entry read
 * as a Device model; the nested class maps that key.
 */
package co.evmetec.sdk.network.v1.responses;

import com.google.gson.annotations.SerializedName;

import co.evmetec.sdk.network.v1.ApiResponse;
import co.evmetec.sdk.network.v1.models.Device;

import java.util.ArrayList;

public class PassengersRavkavsResponseBody extends ApiResponse<PassengersRavkavsResponseBody.PassengersRavkavsData>
{
    public static class PassengersRavkavsData {
        @SerializedName("passengers_ravkavs")
        public ArrayList<Device> passengersRavkavs;
    }
}
