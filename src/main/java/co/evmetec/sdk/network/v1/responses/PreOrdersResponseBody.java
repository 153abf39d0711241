/*
 * Typed ApiResponse whose payload is an object holding a preorders list, with each entry read as a
 * Contract model.
 */
package co.evmetec.sdk.network.v1.responses;

import com.google.gson.annotations.SerializedName;

import co.evmetec.sdk.network.v1.ApiResponse;
import co.evmetec.sdk.network.v1.models.Contract;

import java.util.ArrayList;

public class PreOrdersResponseBody extends ApiResponse<PreOrdersResponseBody.PreOrdersData>
{
    public static class PreOrdersData {
        @SerializedName("preorders")
        public ArrayList<Contract> preorders;
    }
}
