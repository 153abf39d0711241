/*
 * The payload of type T sits in data, an error code and message sit in status, and badParams comes
 * as a single string.
 */
package co.evmetec.sdk.network.v1;

import com.google.gson.annotations.SerializedName;

// Generic wrapper of a backend response.
public class ApiResponse<T> {

    @SerializedName("data")
    public T data;

    @SerializedName("status")
    public ApiStatus status;

    @SerializedName("badParams")
    public String badParams;

    public static class ApiStatus {
        @SerializedName("errorCode")
        public int errorCode;

        @SerializedName("errorMsg")
        public String errorMsg;
    }
}
