/*
 * Decides when to ask for contacts access and starts a contact import once access is granted. init
 * filters by daily-message completion, current permission and activity type, then
 * requestIfNotShownToday throttles through a date string stored in PermissionPrefs before
 * requestToAllowPermission shows the request.
 */
package com.welbebex.core.utils.android.permissions;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.prefs.PermissionPrefs;
import com.welbebex.core.ui.activities.MainActivity;
import com.welbebex.core.ui.activities.WebActivity;
import com.welbebex.core.ui.authentication.login.BaseRegActivity;
import com.welbebex.core.ui.authentication.logout.LogoutActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.contacts.ContactListActivity;
import com.welbebex.core.ui.contacts.importer.ContactImportTask;
import com.welbebex.core.ui.dialogs.DailyMsgImageActivity;
import com.welbebex.core.ui.group.create.CreateGroupActivity;
import com.welbebex.core.ui.settings.BaseSettingsActivity;
import com.welbebex.core.ui.tour.OnBoardingActivity;
import com.welbebex.core.utils.ext.actions.DailyMessageManager;
import com.welbebex.core.utils.misc2.DateUtils2;

public class ContactsPermissionUtil {

    /**
     * Exact text match of two MM/dd/yyyy strings, so a change of day, month or year counts as a
     * new day.
     */
    private static boolean areDatesTheSame(String lastContactPermissionDate, String today) {
        return lastContactPermissionDate.contentEquals(today);
    }

    public static void init(BaseActivity act) {
        // Returns early until the daily message flow reports completion, so the contacts prompt
        // waits for it.
        if (!DailyMessageManager.getInstance().isCompleted()) return;
        if (!PermissionChecker.hasPermission(WelbeBexKit.getInstance(act), android.Manifest.permission.READ_CONTACTS)) {
            // instanceof also skips subclasses of these nine activities, e.g. anything extending
            // BaseRegActivity never prompts.
            if (!(act instanceof MainActivity || act instanceof ContactListActivity || act instanceof CreateGroupActivity ||
                    act instanceof WebActivity || act instanceof DailyMsgImageActivity || act instanceof BaseRegActivity ||
                    act instanceof OnBoardingActivity || act instanceof BaseSettingsActivity || act instanceof LogoutActivity)) {
                requestIfNotShownToday(act);
            }
        }
    }

    // the permission prompt is shown at most once per calendar day
    public static void requestIfNotShownToday(final BaseActivity act) {
        String lastContactPermissionDate = PermissionPrefs.getLastContactPermissionDate();
        String today = DateUtils2.now().toString("MM/dd/yyyy");
        if (!areDatesTheSame(lastContactPermissionDate, today)) {
            // Saved before the request is shown, so a denied or dismissed prompt still uses up
            // today and later calls that day do nothing.
            PermissionPrefs.setLastContactPermissionDate(today);
            requestToAllowPermission(act);
        }
    }

    public static void requestToAllowPermission(final BaseActivity activity) {
        // Only a grant does work, scheduling an import; a denial is ignored.
        PermissionHelper.requestContactsAccess(activity, new PermissionHelper.PermissionCallback() {

            @Override
            public void onAllowed() {
                ContactImportTask.scheduleImport(activity, true);
            }

            @Override
            public void onDenied() {
            }
        });
    }
}
