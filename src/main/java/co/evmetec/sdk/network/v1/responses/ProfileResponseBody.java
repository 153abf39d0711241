/*
 * Typed ApiResponse whose payload Gson reads as a TopupTokenResponse.
 */
package co.evmetec.sdk.network.v1.responses;

import co.evmetec.sdk.network.v1.ApiResponse;
import co.evmetec.sdk.network.v1.TopupTokenResponse;

public class ProfileResponseBody extends ApiResponse<TopupTokenResponse> { }
