/*
 * Sends a group chat text message and, once it succeeds, reports the user's read count to the
 * server. sendTextMessage resets the message's tracker entry and enqueues the request; each of its
 * three outcomes updates the tracker and then calls the SendCallback. On success,
 * updateFeedReadNum runs on the disk IO executor: it reads the stored feed count, posts the read
 * number and, on a positive result, updates the current member, recomputes the badge count, saves
 * member and group, and enqueues a sync.
 */
package com.welbebex.core.ui.group.chat;

import android.app.Application;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.analytics.googleanalytics.GoogleAnalyticsTracker;
import com.welbebex.core.db.providers.FeedCountProvider;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.network.api2.routes.GroupRoute;
import com.welbebex.core.network.api2.routes.feedback.requests.MarkRead;
import com.welbebex.core.network.api2.routes.feedback.requests.SendMessage;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.utils.executors.AppExecutors;
import com.welbebex.core.utils.ext.actions.GroupRepository;

import java.security.SignatureException;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class GroupChatHelper {

    /**
     * Called once per enqueued send, whatever the outcome; it is not called when building the
     * request throws SignatureException.
     */
    public interface SendCallback {
        void onSendComplete();
    }

    public static void sendTextMessage(final BaseGroupActivity activity, final long feedId, String text, final PayGroup groupData, final SendCallback callback) {
        final String groupId = groupData.getId();

        try {
            // This constructor can throw SignatureException, handled below by reporting it; then
            // no request is sent.
            SendMessage sendMessage = new SendMessage(activity, groupId, text);
            final EngagementTracker tracker = EngagementTracker.getForGroup(groupId);

            // Precondition: an entry for feedId must already exist; reset puts its state back to 0
            // so a resent message reads as sending again.
            tracker.getEntry(feedId).reset();

            // Set a callback to deal with the result.
            Call<PayBoxResponse<ResponseBody>> call = ApiServiceFactory.create2(activity, GroupRoute.class).onSendMessage(sendMessage);
            PayBoxCallback<ResponseBody> payBoxCallback =
                    new PayBoxCallback<>(activity, new PayBoxCallback.Listener.DefaultListener<ResponseBody>() {

                        @Override
                        public void onSuccess(ResponseBody resp) {
                            super.onSuccess(resp);
                            GoogleAnalyticsTracker.sendEvent("Engagement", "Result", "Feed-Main-SendTextMSG");
                            // After removal, getEntry for this message returns null.
                            tracker.removeEntry(feedId);
                            // Passing true counts the message just sent, e.g. a stored count of 12
                            // gives a read number of 13.
                            updateFeedReadNum(activity, groupData, true);
                            callback.onSendComplete();
                        }

                        @Override
                        public void onFailure(Call<PayBoxResponse<ResponseBody>> call, Throwable t) {
                            super.onFailure(call, t);
                            tracker.markDone(feedId);
                            callback.onSendComplete();
                        }

                        @Override
                        public boolean onPayBoxError(PayBoxResponse<ResponseBody> response) {
                            // A server-reported error is handled like a network failure: the entry
                            // goes to state 1 and the caller is told the send finished.
                            tracker.markDone(feedId);
                            callback.onSendComplete();
                            return false;
                        }

                    });
            call.enqueue(payBoxCallback);

        } catch (SignatureException e) {
            SignatureErrorReporter.reportSignatureError(e, activity);
        }

    }

    public static void updateFeedReadNum(final BaseGroupActivity activity, final PayGroup group, final boolean incrementCount) {
        // The provider read and the request setup run on the disk IO executor, off the calling
        // thread.
        AppExecutors.obtain().getDiskIO().execute(() -> {
            // A null group returns quietly with no request.
            if (group == null)
                return;

            final String groupId = group.getId();
            final int count = FeedCountProvider.getFeedCount(groupId).intValue();
            final int readNum = incrementCount ? count + 1 : count;

            try {
                MarkRead markRead = new MarkRead(activity, groupId, readNum);
                final Application app = WelbeBexKit.getInstance(activity);
                ApiServiceFactory.create2(activity, GroupRoute.class).setFeedReadNum(markRead).enqueue(new PayBoxCallback<ShareResponse>(activity, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
                    @Override
                    public void onSuccess(ShareResponse resp) {
                        super.onSuccess(resp);
                        if (resp.result) {
                            PayGroupMember currentMember = group.getCurrentMember();
                            if (currentMember != null) {
                                currentMember.feedReadNum = count;
                            }
                            GroupRepository.saveMember(groupId, currentMember);
                            // The badge is recomputed from the updated member before the group is
                            // saved, so the saved group carries the new badge.
                            group.recalculateBadgeCount(currentMember);
                            GroupRepository.saveGroup(group);
                        } else {
                            // A false result is logged with the user and group ids and leaves
                            // local data untouched.
                            ErrorLogger.report(new Exception("Can't update feedreadnum for user " + SessionManager.getUid() + " on event " + groupId));
                        }
                        // Reached after both branches of the result check, so a sync is queued
                        // even when the server refused the update.
                        SyncTrigger.enqueueSync(app);
                    }
                }));

            } catch (SignatureException e) {
                SignatureErrorReporter.reportSignatureError(e, activity);
            }
        });
    }
}
