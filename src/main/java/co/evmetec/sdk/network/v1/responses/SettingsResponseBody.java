/*
 * Typed ApiResponse whose payload Gson reads as SettingsV1; Keep stops shrinking tools from
 * removing or renaming it.
 */
package co.evmetec.sdk.network.v1.responses;

import androidx.annotation.Keep;

import co.evmetec.sdk.network.v1.models.SettingsV1;
import co.evmetec.sdk.network.v1.ApiResponse;

@Keep
public class SettingsResponseBody extends ApiResponse<SettingsV1> { }
