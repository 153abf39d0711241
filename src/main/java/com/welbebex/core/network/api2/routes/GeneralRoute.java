/*
 * Retrofit endpoints for app setup data: limits, security questions, and merchant service status.
 * The getLimits path has two variants, one unauthenticated with an AppInfoBody and one with a
 * LanguageBody.
 */
package com.welbebex.core.network.api2.routes;

import com.welbebex.core.network.api2.routes.session.GroupList;
import com.welbebex.core.network.api2.routes.campaign.CampaignResponse;
import com.welbebex.core.network.api2.routes.campaign.ServiceRequest;
import com.welbebex.core.network.api2.routes.misc.setup.AppInfoBody;
import com.welbebex.core.network.api2.routes.misc.setup.LanguageBody;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.types.limits.LimitsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GeneralRoute {

    /**
     * These static headers apply only to getLimits and not to the other methods.
     */
    @Headers({"Accept-Encoding: utf-8", "Content-Type: application/json"})
    @POST("getLimits")
    Call<PayBoxResponse<LimitsResponse>> getLimits(@Body AppInfoBody appInfo, @Query("region") String userCountry);

    @POST("getSecurityQuestionsList")
    Call<PayBoxResponse<GroupList>> getSecurityQuestions(@Body LanguageBody languageData);

    /**
     * Same path as getLimits but with a different body type. Both add the region query, which
     * Retrofit omits when userCountry is null.
     */
    @POST("getLimits")
    Call<PayBoxResponse<LimitsResponse>> getLimitsAuth(@Body LanguageBody language, @Query("region") String userCountry);

    /**
     * Posts a ServiceRequest and receives a CampaignResponse.
     */
    @POST("checkMerchantServiceStatus")
    Call<PayBoxResponse<CampaignResponse>> checkMerchantServiceStatus(@Body ServiceRequest campaignId);

}
