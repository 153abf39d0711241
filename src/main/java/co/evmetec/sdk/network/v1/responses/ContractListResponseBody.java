/*
 * Typed ApiResponse whose payload Gson reads as a list of Station models.
 */
package co.evmetec.sdk.network.v1.responses;

import co.evmetec.sdk.network.v1.ApiResponse;
import co.evmetec.sdk.network.v1.models.Station;

import java.util.ArrayList;

public class ContractListResponseBody extends ApiResponse<ArrayList<Station>> {

}
