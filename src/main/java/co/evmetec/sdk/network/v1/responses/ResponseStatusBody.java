/*
 * Reads only the status part of a reply, with no payload; ResponseMapper.isSuccess accepts it
 * directly.
 */
package co.evmetec.sdk.network.v1.responses;

import com.google.gson.annotations.SerializedName;

import co.evmetec.sdk.network.v1.ApiResponse;

public class ResponseStatusBody
{
    @SerializedName("status")
    public ApiResponse.ApiStatus status;
}
