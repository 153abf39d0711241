/*
 * Typed ApiResponse with an Object payload, which Gson leaves as generic maps and lists.
 */
package co.evmetec.sdk.network.v1.responses;

import androidx.annotation.Keep;

import co.evmetec.sdk.network.v1.ApiResponse;

@Keep
public class SelectFineResponseBodyV1 extends ApiResponse<Object>
{
}
