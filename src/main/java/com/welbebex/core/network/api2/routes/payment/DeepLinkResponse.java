/*
 * Extends ShareResponse with a deepLink string read from the response and exposed through a Lombok
 * getter.
 */
package com.welbebex.core.network.api2.routes.payment;

import com.welbebex.core.response.ShareResponse;

import lombok.Getter;

public class DeepLinkResponse extends ShareResponse {

    @Getter
    private String deepLink;
}
