/*
 * Typed ApiResponse whose payload Gson reads as a ReformAreaMap.
 */
package co.evmetec.sdk.network.v1.responses;

import co.evmetec.sdk.network.v1.ApiResponse;
import co.evmetec.sdk.network.v1.ReformAreaMap;

public class SettingsWrapperResponseBody extends ApiResponse<ReformAreaMap> { }
