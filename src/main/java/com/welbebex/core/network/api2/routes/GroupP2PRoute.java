/*
 * Retrofit endpoints for one-to-one payment entries. They cover looking up a user's phone, sending
 * or changing a pay request, setting feed status, hiding or creating the entry, and fetching a
 * user's personal message. Each method posts its own body type and reads a typed PayBoxResponse.
 */
package com.welbebex.core.network.api2.routes;

import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.network.api2.routes.events.ErrorResponse;
import com.welbebex.core.network.api2.routes.events.EventAmountRequest;
import com.welbebex.core.network.api2.routes.events.EventRequest;
import com.welbebex.core.network.api2.routes.events.FeedActionRequest;
import com.welbebex.core.network.api2.routes.events.FeedStatusRequest;
import com.welbebex.core.network.api2.routes.events.PartnerRequest;
import com.welbebex.core.network.api2.routes.events.PhoneResponse;
import com.welbebex.core.network.api2.routes.events.UserIdRequest;
import com.welbebex.core.network.api2.routes.events.UserRequest;
import com.welbebex.core.network.api2.routes.feedback.EventResponse;
import com.welbebex.core.network.api2.routes.payment.TransactionsSummary;
import com.welbebex.core.network.common.response.base.PayBoxResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface GroupP2PRoute {
    /**
     * Posts a UserRequest and receives a PhoneResponse.
     */
    @POST("getUserPhoneByUid")
    Call<PayBoxResponse<PhoneResponse>> getPhoneNumForUser(@Body UserRequest request);

    @POST("sendP2PPayRequest")
    Call<PayBoxResponse<ShareResponse>> onRequestMoney(@Body EventAmountRequest request);

    /**
     * Changing a pay request returns a TransactionsSummary rather than the ShareResponse the
     * neighbouring calls return.
     */
    @POST("changeP2PPayReq")
    Call<PayBoxResponse<TransactionsSummary>> setPaymentStatusP2P(@Body FeedActionRequest request);

    @POST("setP2PFeedStatus")
    Call<PayBoxResponse<ShareResponse>> setRequestStatusP2P(@Body FeedStatusRequest request);

    @POST("hideP2PGroup")
    Call<PayBoxResponse<ShareResponse>> onHideGroupP2P(@Body EventRequest request);

    /**
     * Creation returns an EventResponse built from the posted PartnerRequest.
     */
    @POST("createP2PEntry")
    Call<PayBoxResponse<EventResponse>> onCreateGroupP2P(@Body PartnerRequest partner);

    /**
     * The only method here with static headers, and the only one under the users/ path prefix.
     */
    @Headers({"Accept-Encoding: utf-8", "Content-Type: application/json"})
    @POST("users/getPersonalMessage")
    Call<PayBoxResponse<ErrorResponse>> getPersonalMessage(@Body UserIdRequest request);
}
