/*
 * Retrofit endpoints for managing a group and its members: leave approval, archiving, kicking,
 * payment reminders, approving or disapproving members, group visibility and payment flags, and
 * exporting transactions. Each method posts its own request body type and gets a PayBoxResponse
 * back. Most results are ShareResponse; the rest use the unmute, mute and mute-check result types.
 */
package com.welbebex.core.network.api2.routes;

import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.network.api2.routes.feedback.EventIdRequest;
import com.welbebex.core.network.api2.routes.feedback.requests.AddMember;
import com.welbebex.core.network.api2.routes.feedback.requests.CloseEvent;
import com.welbebex.core.network.api2.routes.feedback.requests.HideBalance;
import com.welbebex.core.network.api2.routes.feedback.requests.HideMembers;
import com.welbebex.core.network.api2.routes.feedback.requests.HidePayAmounts;
import com.welbebex.core.network.api2.routes.feedback.requests.PromoteMember;
import com.welbebex.core.network.api2.routes.feedback.requests.RemoveUser;
import com.welbebex.core.network.api2.routes.feedback.requests.SetPublic;
import com.welbebex.core.network.api2.routes.feedback.requests.SetUserSum;
import com.welbebex.core.network.api2.routes.feedback.requests.SetWebPayment;
import com.welbebex.core.network.api2.routes.feedback.requests.UpdateUserName;
import com.welbebex.core.network.api2.routes.feedback.mute.MuteCheckResult;
import com.welbebex.core.network.api2.routes.feedback.mute.MuteResult;
import com.welbebex.core.network.api2.routes.feedback.mute.UnmuteResult;
import com.welbebex.core.network.common.response.base.PayBoxResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface GroupManagerRoute {
    /**
     * Sends an UpdateUserName body and reads the reply as UnmuteResult.
     */
    @POST("approveToLeave")
    Call<PayBoxResponse<UnmuteResult>> onApproveToLeave(@Body UpdateUserName userData);

    @POST("archiveEvent")
    Call<PayBoxResponse< ShareResponse>> onArchiveGroup(@Body CloseEvent groupId);

    /**
     * Sends an AddMember body and reads the reply as MuteResult.
     */
    @POST("kickMember")
    Call<PayBoxResponse<MuteResult>> onKickMember(@Body AddMember userData);

    /**
     * Sends a PromoteMember body and reads the reply as MuteCheckResult.
     */
    @POST("remindMemberToPay")
    Call<PayBoxResponse<MuteCheckResult>> onRemindMemberToPay(@Body PromoteMember userData);

    /**
     * This method and the one below form a pair: approveMember takes SetUserSum, and
     * disapproveMember takes RemoveUser.
     */
    @POST("approveMember")
    Call<PayBoxResponse<ShareResponse>> onCashApproved(@Body SetUserSum groupId);

    @POST("disapproveMember")
    Call<PayBoxResponse<ShareResponse>> onCashDispproved(@Body RemoveUser groupData);

    /**
     * This method and the four below each toggle one group flag through its own path, with its own
     * body type, and each returns ShareResponse.
     */
    @POST("setWebPayment")
    Call<PayBoxResponse<ShareResponse>> setWebPaymentActive(@Body SetWebPayment groupData);

    @POST("setGroupHiddenBalanceStatus")
    Call<PayBoxResponse<ShareResponse>> setHideBalanceActive(@Body HideBalance groupData);

    @POST("setGroupHiddenPayAmountsStatus")
    Call<PayBoxResponse<ShareResponse>> setHideTransactionsActive(@Body HidePayAmounts groupData);

    @POST("setGroupHiddenMembersStatus")
    Call<PayBoxResponse<ShareResponse>> setHideMembersActive(@Body HideMembers groupData);

    @POST("setPublicStatus")
    Call<PayBoxResponse<ShareResponse>> setPublicStatus(@Body SetPublic groupData);

    /**
     * The static headers apply only to this export call.
     */
    @Headers({"Accept-Encoding: utf-8", "Content-Type: application/json"})
    @POST("exportEventTransaction")
    Call<PayBoxResponse<ShareResponse>> onExportGroupTransactions(@Body EventIdRequest groupId);
}
