/*
 * Binds the generic payment response to a SecureLinkResponse payload, so the result type is fixed
 * by the superclass.
 */
package com.welbebex.core.network.api2.routes.payment;

public class SecureLinkResult extends PaymentResponse<SecureLinkResponse> {
}
