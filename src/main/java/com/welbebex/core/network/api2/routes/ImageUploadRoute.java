/*
 * Retrofit endpoints for images. getImageUploadUrl posts a CampaignRequest and returns LinkData,
 * and setImageUrl posts an ImageUploadBody and returns ShareResponse.
 */
package com.welbebex.core.network.api2.routes;

import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.network.api2.routes.campaign.CampaignRequest;
import com.welbebex.core.network.api2.routes.campaign.LinkData;
import com.welbebex.core.network.api2.routes.misc.setup.ImageUploadBody;
import com.welbebex.core.network.common.response.base.PayBoxResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ImageUploadRoute {
    /**
     * The static headers apply only to getImageUploadUrl.
     */
    @Headers({"Accept-Encoding: utf-8", "Content-Type: application/json"})
    @POST("getImageUploadUrl")
    Call<PayBoxResponse<LinkData>> getImageUploadUrl(@Body CampaignRequest params);

    @POST("setImageUrl")
    Call<PayBoxResponse<ShareResponse>> setImageUrl(@Body ImageUploadBody body);
}
