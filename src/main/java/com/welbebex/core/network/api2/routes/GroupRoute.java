/*
 * Retrofit endpoints for group life cycle and messaging. They cover creating and editing groups,
 * joining, leaving, inviting and re-inviting, muting, read stamps, broadcasts, reminders,
 * recurring reminders, pending actions, balance reset and preview. Each method posts one typed
 * body and gets a PayBoxResponse with its own payload type. Most calls return ShareResponse. The
 * exceptions are ResultResponse, ResponseBody, PayGroupResponse, MuteInfo, ReportResponse and
 * PayGroup.
 */
package com.welbebex.core.network.api2.routes;

import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.network.api2.routes.events.EventActionRequest;
import com.welbebex.core.network.api2.routes.events.EventDetailRequest;
import com.welbebex.core.network.api2.routes.events.EventIntervalRequest;
import com.welbebex.core.network.api2.routes.events.EventModeRequest;
import com.welbebex.core.network.api2.routes.events.MuteRequest;
import com.welbebex.core.network.api2.routes.events.ReportResponse;
import com.welbebex.core.network.api2.routes.events.ResultResponse;
import com.welbebex.core.network.api2.routes.feedback.PayGroupResponse;
import com.welbebex.core.network.api2.routes.feedback.requests.CancelEvent;
import com.welbebex.core.network.api2.routes.feedback.requests.CloseEvent;
import com.welbebex.core.network.api2.routes.feedback.requests.KickMember;
import com.welbebex.core.network.api2.routes.feedback.requests.MarkRead;
import com.welbebex.core.network.api2.routes.feedback.requests.MuteEvent;
import com.welbebex.core.network.api2.routes.feedback.requests.PayGroupExtraRequest;
import com.welbebex.core.network.api2.routes.feedback.requests.PayGroupImageExtraRequest;
import com.welbebex.core.network.api2.routes.feedback.requests.PayGroupImageRequest;
import com.welbebex.core.network.api2.routes.feedback.requests.PayGroupParcel;
import com.welbebex.core.network.api2.routes.feedback.requests.PayGroupRequest;
import com.welbebex.core.network.api2.routes.feedback.requests.ReopenEvent;
import com.welbebex.core.network.api2.routes.feedback.requests.RespondInvite;
import com.welbebex.core.network.api2.routes.feedback.requests.SendMessage;
import com.welbebex.core.network.api2.routes.feedback.requests.UnmuteEvent;
import com.welbebex.core.network.api2.routes.feedback.requests.UpdateMemberStatus;
import com.welbebex.core.network.api2.routes.feedback.mute.MuteInfo;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.types.paygroup.PayGroup;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface GroupRoute {
    /**
     * The static headers apply only to remindAllToPay.
     */
    @Headers({"Accept-Encoding: utf-8", "Content-Type: application/json"})
    @POST("remindAllToPay")
    Call<PayBoxResponse<ResultResponse>> remindAllToPay(@Body EventModeRequest groupId);

    @POST("setReadStamp")
    Call<PayBoxResponse<ShareResponse>> setFeedReadNum(@Body MarkRead groupId);

    /**
     * Posts a MuteRequest to set mute options. This is separate from muteGroup and unMuteGroup
     * further down.
     */
    @POST("setGroupMuteOption")
    Call<PayBoxResponse<ShareResponse>> setGroupMuteOptions(@Body MuteRequest muteRequest);

    /**
     * The payload type is OkHttp's ResponseBody, nested inside PayBoxResponse.
     */
    @POST("broadcast")
    Call<PayBoxResponse<ResponseBody>> onSendMessage(@Body SendMessage messageData);

    /**
     * This method and the three below share the createEvent path and differ only in body type.
     * Java picks the overload from the argument's static type at compile time. For example,
     * passing a PayGroupImageRequest variable calls the second overload, and its body is
     * serialized from that class.
     */
    @POST("createEvent")
    Call<PayBoxResponse<PayGroupResponse>> onCreateGroup(@Body PayGroupRequest groupData);

    @POST("createEvent")
    Call<PayBoxResponse<PayGroupResponse>> onCreateGroup(@Body PayGroupImageRequest groupData);

    @POST("createEvent")
    Call<PayBoxResponse<PayGroupResponse>> onCreateGroup(@Body PayGroupExtraRequest groupData);

    @POST("createEvent")
    Call<PayBoxResponse<PayGroupResponse>> onCreateGroup(@Body PayGroupImageExtraRequest groupData);

    /**
     * Editing posts a PayGroupParcel and gets ShareResponse, while creation gets PayGroupResponse.
     */
    @POST("editEvent")
    Call<PayBoxResponse<ShareResponse>> onEditGroup(@Body PayGroupParcel groupData);

    /**
     * Leaving posts a CloseEvent, and joining a public group below posts a CancelEvent.
     */
    @POST("leaveGroup")
    Call<PayBoxResponse<ShareResponse>> onLeaveGroup(@Body CloseEvent groupId);

    @POST("selfJoinPublicGroup")
    Call<PayBoxResponse<ShareResponse>> onSelfJoinGroup(@Body CancelEvent groupId);

    /**
     * The first invite posts a KickMember body, and a re-invite posts an UpdateMemberStatus body.
     */
    @POST("inviteMemberToGroup")
    Call<PayBoxResponse<ShareResponse>> onInviteMember(@Body KickMember inviteData);

    @POST("reInviteMemberToGroup")
    Call<PayBoxResponse<ShareResponse>> onReinviteMember(@Body UpdateMemberStatus memberData);

    @POST("setInviteeResponse")
    Call<PayBoxResponse<ShareResponse>> setInviteeResponse(@Body RespondInvite inviteData);

    /**
     * Muting returns MuteInfo, while unmuting returns ShareResponse.
     */
    @POST("muteGroup")
    Call<PayBoxResponse<MuteInfo>> onMuteGroup(@Body MuteEvent muteData);

    @POST("unMuteGroup")
    Call<PayBoxResponse<ShareResponse>> onUnmuteGroup(@Body UnmuteEvent muteData);

    /**
     * Posts an EventIntervalRequest and receives a ReportResponse.
     */
    @POST("setRecurringPayReminder")
    Call<PayBoxResponse<ReportResponse>> setRecurringPayments(@Body EventIntervalRequest intervalData);

    @POST("declinePendingAction")
    Call<PayBoxResponse<ShareResponse>> declinePendingAction(@Body EventActionRequest actionRequest);

    @POST("resetMembersBalance")
    Call<PayBoxResponse<ShareResponse>> resetMembersBalance(@Body EventDetailRequest actionRequest);

    /**
     * Posts a ReopenEvent body and returns a PayGroup directly as the payload.
     */
    @POST("getGroupPreview")
    Call<PayBoxResponse<PayGroup>> getGroupPreview(@Body ReopenEvent groupId);
}
