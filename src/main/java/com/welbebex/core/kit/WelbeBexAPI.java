/*
 * Gives host code one static entry point into the kit, split into Data reads and Screens launches.
 * Data methods hand off to the contact provider, the database helper's DAOs and SessionManager.
 * Screens methods pass the calling Activity to each screen's own launcher, so no state is kept
 * here.
 */
package com.welbebex.core.kit;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import com.welbebex.core.db.providers.PbContactProvider;
import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.kit.sdk.SdkTransactionPayload;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.PbContact;
import com.welbebex.core.types.PbNotification;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.user.PbUser;
import com.welbebex.core.ui.activities.MainActivity;
import com.welbebex.core.ui.authentication.pincode.transaction.TransactionPinCodeActivity;
import com.welbebex.core.ui.group.create.CreateGroupActivity;
import com.welbebex.core.utils.ext.actions.GroupNavigator;

import java.util.ArrayList;
import java.util.List;

public class WelbeBexAPI {
    public static class Data {
        public static ArrayList<PbContact> getAllContacts() {
            return PbContactProvider.getAllContacts();
        }

        /**
         * Returns a plain List, so the lookup finishes on the calling thread before the method
         * returns, unlike getAllTransactions.
         */
        public static List<PayGroup> getAllGroups(boolean filter) {
            return AppDatabaseHelper.getDatabase().payGroupDao().getAll();
        }

        /**
         * Returns LiveData, so callers get the rows by observing it with a lifecycle owner rather
         * than from the return value; the true flag goes to the DAO unchanged.
         */
        public static LiveData<List<PbNotification>> getAllTransactions() {
            return AppDatabaseHelper.getDatabase().pbNotificationDao().getNotificationsOrTransactions(true);
        }

        public static PbUser getUser() {
            return SessionManager.getUser();
        }

    }

    public static class Screens {

        public static void startMainActivity(Activity callingActivity) {
            MainActivity.launch(callingActivity, false);
        }

        public static void startCreateGroup(Activity callingActivity) {
            CreateGroupActivity.launch(callingActivity);
        }

        public static void startGroupScreen(Activity activity, String guid) {
            // Only the group guid is supplied; the two trailing arguments to
            // GroupNavigator.openGroup are null.
            GroupNavigator.openGroup(activity, guid, null, null);
        }

        /**
         * The payload must be non-null; its group id, JSON, type, start point and hash are
         * unpacked in that order into TransactionPinCodeActivity.startSdkCustom.
         */
        public static void startTransactionStatus(
                Activity activity,
                SdkTransactionPayload payload
        ) {
            TransactionPinCodeActivity.startSdkCustom(
                                        activity,
                                        payload.getGroupId(),
                                        payload.getJson(),
                                        payload.getType(),
                                        payload.getStartFrom(),
                                        payload.getHash()
                                                    );
        }
    }

}
