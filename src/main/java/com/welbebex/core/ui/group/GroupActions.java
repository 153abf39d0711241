/*
 * Static entry points for a group manager's actions, each called with the current activity and the
 * group. Every action except export returns early for an archived group. The rest build
 * AlertDialogs whose button listeners do the real work later, so any return value describes the
 * dialog shown and not the user's choice. Reminders and re-invites gather members' phone numbers
 * and pass them to ReminderNotifier or ShareHelper, and balance reset is handed to GroupDialogs.
 */
package com.welbebex.core.ui.group;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.welbebex.core.StringIds2;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.ui.group.export.GroupExportDialogActivity;
import com.welbebex.core.ui.group.notify.ReminderNotifier;
import com.welbebex.core.ui.group.recurring.RecurringReminderHelper;
import com.welbebex.core.utils.ext.actions.GroupRepository;
import com.welbebex.core.utils.ext.share.ShareHelper;

import java.util.ArrayList;

/**
 * Group related actions, such as export, remind, recurring payment, reinvite, reset balance
 */

public class GroupActions {

    /**
     * Opens the export dialog
     */
    static void openExportDialog(final GroupActivityV3 activity, final PayGroup group) {
        // Starts the export screen with the constant string "manager_tools" as its second
        // argument.
        GroupExportDialogActivity.launch(activity, "manager_tools");
    }

    /**
     * Remind all members with pending dues to pay
     */
    static String showRemindDialog(final BaseGroupActivity activity, final PayGroup group) {
        // Null means no dialog was shown; otherwise "remind" is returned right after show(),
        // before the user answers.
        if (group.isArchived())
            return null;

        final AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(StringIds2.remind_dialog_title);
        dialog.setMessage(StringIds2.remind_dialog_message);
        dialog.setPositiveButton(StringIds2.remind_dialog_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String groupId = group.getId();
                // Copies the attending members into a fresh list before filtering.
                ArrayList<PayGroupMember> groupMembers = new ArrayList<PayGroupMember>();
                groupMembers.addAll(GroupRepository.getAttendingMembers2(groupId));
                ArrayList<String> membersToRemindPhoneNums = new ArrayList<String>();
                for (PayGroupMember member : groupMembers) {
                    // Skips members who have paid, who pay in cash, and the current user. Example:
                    // attending A (paid), B (owes), C (cash) and me (owes) yields only B's number.
                    if (!member.hasPaid() && !member.getPayingCash() && !member.isMe()) {
                        membersToRemindPhoneNums.add(member.getPhoneNum());
                    }
                }
                // An empty number list is still passed on when nobody qualifies.
                ReminderNotifier.remindAllMembers(activity, groupId, membersToRemindPhoneNums, true);
            }});
        dialog.setNegativeButton(StringIds2.remind_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {}});
        dialog.show();
        return "remind";
    }

    /**
     * Opens the recurring payments dialog
     */
    static void openRecurringPayment(final GroupActivityV3 activity, final PayGroup group) {
        if (group.isArchived()) {
            return;
        }
        // The activity fills both arguments of the helper.
        RecurringReminderHelper.showRecurringPaymentsDialog(activity, activity);

        // Tracked on every non-archived click, whatever the user then does in the dialog.
        AnalyticsTracker.track(activity, AnalyticsEvent.RecurringPaymentClick);

    }

    /**
     * Outcome of showReinviteDialog: a label and the number of members whose numbers were
     * gathered; null and 0 for an archived group.
     */
    public static class ReinviteResult {
        String getMessage;
        int count;

        ReinviteResult(String getMessage, int count) {
            this.getMessage = getMessage;
            this.count = count;
        }

        public String getMessage() {
            return this.getMessage;
        }
    }

    /**
     * Receives true when the confirm button is pressed, before sharing starts, and false on
     * cancel; it is never called when no dialog is shown.
     */
    public interface ReinviteCallback {
        void onResult(boolean clicked);
    }

    /**
     * Shows a confirm dialog whose body is the given message and, on confirm, shares a filled-in
     * invite text to the members' phone numbers; the callback may be null.
     */
    public static ReinviteResult showReinviteDialog(final BaseActivity activity, final PayGroup group,
                                             String message,
                                             ArrayList<PayGroupMember> members,
                                             final ReinviteCallback callback) {
        if (group.isArchived()) {
            return new ReinviteResult(null, 0);
        }

        // The numbers are gathered before the dialog so the listener can capture a final list.
        final int size = members.size();
        final ArrayList<String> membersPhoneNumbers = new ArrayList<String>(size);
        for (PayGroupMember member : members) {
            membersPhoneNumbers.add(member.getPhoneNum());
        }
        // An empty member list skips the dialog entirely.
        if (size > 0) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle(StringIds2.reinvite_dialog_title);
            dialog.setMessage(message);
            dialog.setPositiveButton(StringIds2.reinvite_dialog_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.onResult(true);
                    }

                    // Every occurrence of the [T] and [L] placeholders is replaced, since
                    // String.replace replaces all matches, with the group's HTML title and its
                    // share link.
                    ShareHelper.share(
                            activity,
                            membersPhoneNumbers,
                            activity.getString(StringIds2.reinvite_share_message)
                                    .replace("[T]", group.getMeta().getTitleHtml())
                                    .replace("[L]", group.getMeta().getShareLink()));
                }});

            dialog.setNegativeButton(StringIds2.reinvite_dialog_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }
            });
            dialog.show();
        }

        // Returned as soon as the dialog is shown, or at once when size is 0, so the count is
        // members offered, not members reached, and "re-invite" comes back even with a count of 0.
        return new ReinviteResult("re-invite", size);
    }

    /**
     * Asks to confirm resetting the members' balance
     */
    static void openResetBalance(final GroupActivityV3 activity, final PayGroup group, GroupDialogs.ConfirmCallback callback) {
        if (group.isArchived()) {
            return;
        }

        // The activity itself is passed as the ConfirmCallback, and GroupDialogs reloads the group
        // from its id.
        GroupDialogs.showResetBalanceConfirm(activity, group.getId(), activity);
    }



}
