/*
 * Typed ApiResponse with an Object payload, so Gson turns it into generic maps, lists or
 * primitives.
 */
package co.evmetec.sdk.network.v1.responses;

import androidx.annotation.Keep;

import co.evmetec.sdk.network.v1.ApiResponse;

@Keep
public class PayFineWithCreditCardResponseBodyV1 extends ApiResponse<Object> {
}
