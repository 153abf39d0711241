/*
 * Typed ApiResponse whose payload Gson reads as an AgencyList.
 */
package co.evmetec.sdk.network.v1.responses;

import co.evmetec.sdk.network.v1.AgencyList;
import co.evmetec.sdk.network.v1.ApiResponse;

public class ContractResponseBody extends ApiResponse<AgencyList>
{
}
