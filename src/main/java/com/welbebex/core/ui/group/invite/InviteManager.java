/*
 * A singleton holding only the application context, created once by setup and returned by
 * getInstance, which returns null until setup has run. sendInvites copies the invitee phone
 * numbers into a list, and sendNext walks it one index at a time. Only a success callback starts
 * the next index, so each call has at most one request in flight. Reaching the end reports
 * onInviteComplete. A network failure, a server error, or a SignatureException while building a
 * request reports showErrorAndFinish and stops the chain.
 */
package com.welbebex.core.ui.group.invite;

import android.content.Context;

import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.network.api2.routes.GroupRoute;
import com.welbebex.core.network.api2.routes.feedback.requests.KickMember;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.base.BaseActivity;

import java.security.SignatureException;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;

/**
 * Sends group invites: one inviteMemberToGroup call per chosen phone number, one after the other. The view
 * hears onInviteComplete after the last one, or showErrorAndFinish at the first failure (the rest are not sent).
 */
public final class InviteManager {

    private static InviteManager instance;

    private final Context appContext;

    private InviteManager(Context context) {
        // Keeps the application context so that the singleton holds no activity.
        appContext = context.getApplicationContext();
    }

    public static void setup(Context context) {
        // Later calls are ignored, so the first context passed in is kept.
        if (instance == null) {
            instance = new InviteManager(context);
        }
    }

    public static InviteManager getInstance() {
        return instance;
    }

    public void sendInvites(BaseActivity activity, PayGroup payGroup, InviteView view, HashMap<String, Long> invitees) {
        // A null group or map reports an error without sending anything; an empty map instead goes
        // straight to onInviteComplete.
        if (payGroup == null || invitees == null) {
            view.showErrorAndFinish();
            return;
        }
        // HashMap key order is unspecified, so invites go out in no set order; the copied list
        // gives the chain a fixed sequence to index.
        sendNext(activity, payGroup.getId(), new ArrayList<>(invitees.keySet()), 0, view);
    }

    private void sendNext(final BaseActivity activity, final String groupId, final ArrayList<String> phoneNums, final int index,
                          final InviteView view) {
        // Example: with 3 numbers, indexes 0, 1 and 2 send, and index 3 ends the chain here.
        if (index >= phoneNums.size()) {
            view.onInviteComplete();
            return;
        }
        try {
            KickMember request = new KickMember(appContext, groupId, phoneNums.get(index));
            ApiServiceFactory.create2(activity, GroupRoute.class).onInviteMember(request)
                    .enqueue(new PayBoxCallback<>(activity, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
                        @Override
                        public void onSuccess(ShareResponse response) {
                            super.onSuccess(response);
                            // The next step starts from the response callback, so the call stack
                            // does not grow with the number of invites.
                            sendNext(activity, groupId, phoneNums, index + 1, view);
                        }

                        @Override
                        public void onFailure(Call<PayBoxResponse<ShareResponse>> call, Throwable t) {
                            super.onFailure(call, t);
                            // sendNext is not called again here, so later numbers are never sent.
                            view.showErrorAndFinish();
                        }

                        @Override
                        public boolean onPayBoxError(PayBoxResponse<ShareResponse> response) {
                            view.showErrorAndFinish();
                            return true;
                        }
                    }));
        } catch (SignatureException e) {
            // Reported first, then the chain ends just as it does for a failed request.
            SignatureErrorReporter.reportSignatureError(e, activity);
            view.showErrorAndFinish();
        }
    }
}
