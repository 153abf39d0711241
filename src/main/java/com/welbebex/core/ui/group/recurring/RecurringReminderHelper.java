/*
 * Opens the recurring-payment fragment over a group activity and answers its two events. A
 * submitted group sends reminders to attending members who still owe money. A changed recurring
 * setting is reported to the caller and then sent to the server, and a sync is enqueued on
 * success. RecurringReminderListener is how the calling screen learns of both outcomes.
 */
package com.welbebex.core.ui.group.recurring;

import android.app.Dialog;

import com.welbebex.core.home.nav.FragmentNavigator;
import com.welbebex.core.home.nav.FragmentTag;
import com.welbebex.core.network.api2.routes.GroupRoute;
import com.welbebex.core.network.api2.routes.events.EventIntervalRequest;
import com.welbebex.core.network.api2.routes.events.ReportResponse;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.ui.group.notify.ReminderNotifier;
import com.welbebex.core.ui.group.recurring2.RecurringPaymentFragment;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.utils.ext.actions.GroupRepository;

import java.security.SignatureException;
import java.util.ArrayList;

import org.joda.time.DateTime;

import retrofit2.Call;

public class RecurringReminderHelper {


/**
 * Shows the fragment and then looks it up by the same tag. The listener is attached only if the
 * lookup finds the fragment; otherwise its events are not handled here.
 */
public static void showRecurringPaymentsDialog(final BaseGroupActivity activity, final RecurringReminderListener listener) {
        FragmentNavigator.showFragment(activity, RecurringPaymentFragment.Companion.newInstance(), FragmentTag.RECURRING_REMINDER);
        RecurringPaymentFragment fragment = (RecurringPaymentFragment) activity.getSupportFragmentManager().findFragmentByTag(FragmentTag.RECURRING_REMINDER.name());
        if (fragment != null) {
            fragment.setRecurringListener(new RecurringPaymentFragment.RecurringListener() {
                @Override
                public void onGroupSubmitted(PayGroup payGroup) {
                    String groupId = payGroup.getId();
                    ArrayList<PayGroupMember> mAttendees = new ArrayList<>();
                    mAttendees.addAll(GroupRepository.getAttendingMembers2(groupId));
                    ArrayList<String> mUserPhoneNumbers = new ArrayList<>();

                    // Skips members who have paid, pay cash or are the current user; for example,
                    // four attendees of whom one has paid and one is the user leave two phone
                    // numbers.
                    for (PayGroupMember attendee : mAttendees) {
                        if (!(attendee.hasPaid() || attendee.getPayingCash() || attendee.isMe())) {
                            mUserPhoneNumbers.add(attendee.getPhoneNum());
                        }
                    }
                    // Reminders are sent before the caller is told through onReminderSent.
                    ReminderNotifier.remindAllMembers(activity, groupId, mUserPhoneNumbers, true);
                    listener.onReminderSent();
                }

                @Override
                public void onRecurringChanged(final boolean recurring, String interval, DateTime startDate) {
                    // The caller is notified before the request is sent, so it sees the new values
                    // whether or not the server accepts them.
                    listener.onRecurringSaved(recurring, interval, startDate);
                    try {
                        // The request uses the activity's group id together with the interval and
                        // start date from the fragment. Building it can throw SignatureException,
                        // which is reported, and then no request is sent.
                        EventIntervalRequest eventIntervalRequest = new EventIntervalRequest(activity, activity.getGroupId(), interval, startDate);
                        // Shows the activity's loading dialog, which getDialog then hands to the
                        // callback.
                        activity.onShowLoadingDialog();
                        ApiServiceFactory.create2(activity, GroupRoute.class).setRecurringPayments(eventIntervalRequest)
                                .enqueue(new PayBoxCallback<>(activity, new PayBoxCallback.Listener.DefaultListener<ReportResponse>() {
                            @Override
                            public void onSuccess(ReportResponse reportResponse) {
                                // On success a sync is enqueued for the activity; the response
                                // body is not read.
                                SyncTrigger.enqueueSync(activity);
                            }

                            @Override
                            public Dialog getDialog() {
                                return activity.getDialog();
                            }

                            @Override
                            public void onFailure(Call<PayBoxResponse<ReportResponse>> call, Throwable t) {
                                super.onFailure(call, t);
                            }

                            // Returns false for every error code, so none is handled here.
                            @Override
                            public boolean onPayBoxError(PayBoxResponse response) {
                                return false;
                            }
                        }));
                    } catch (SignatureException e) {
                        SignatureErrorReporter.reportSignatureError(e, activity);
                    }
                }
            });
        }
    }

    public interface RecurringReminderListener {
        void onRecurringSaved(boolean enabled, String interval, DateTime dateTime);

        void onReminderSent();
    }
}
