/*
 * Typed ApiResponse whose payload Gson reads as a ContractList.
 */
package co.evmetec.sdk.network.v1.responses;

import co.evmetec.sdk.network.v1.ApiResponse;
import co.evmetec.sdk.network.v1.ContractList;

public class RavkavResponseBody extends ApiResponse<ContractList>
{
}
