/*
 * Decides whether a server-configured daily message is due on the current screen, then shows it as
 * a popup or as a DailyMsgImageActivity. checkDailyMessage loads the constants and checks the
 * active policy against the session, the screen type, launch extras and the last shown time stored
 * per message id. If the message is due, it posts showDailyMessage to the UI thread. The singleton
 * keeps the loaded constants and application between calls, so showDailyMessage and
 * presentDailyMessage depend on an earlier checkDailyMessage.
 */
package com.welbebex.core.utils.ext.actions;

import android.app.Application;
import android.os.Bundle;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.prefs.AppStatePrefs;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.DailyMsg;
import com.welbebex.core.types.limits.Constants;
import com.welbebex.core.types.limits.dailymsg.DailyMsgPolicy;
import com.welbebex.core.ui.base.ActivityTypes;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.dialogs.DailyMsgImageActivity;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.limits.LimitsRepository;

import java.util.Calendar;

/**
 * Daily messages handler
 */
public class DailyMessageManager {

    /**
     * Lazily created singleton shared by all callers of getInstance.
     */
    private static DailyMessageManager instance;
    /**
     * Set to true once no message is due, or once a shown message is done. Nothing here sets it
     * back to false, so it stays true for later checks.
     */
    private boolean completed;
    /**
     * Both fields are filled by checkDailyMessage and read later by showDailyMessage.
     */
    private Application application;
    private Constants constants;


    public static DailyMessageManager getInstance() {
        if (instance == null) instance = new DailyMessageManager();
        return instance;
    }

    /**
     * Midnight at the start of today in the default time zone; it is the cut-off for the daily
     * check and the starting point of the weekly check.
     */
    private static Calendar startOfDay() {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0); // ! clear would not reset the hour of day !
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        return start;
    }

    private void showDailyMessage(final BaseActivity activity) {
        final String dailyMsgId = constants.getDailyMsgId();
        final String activeClass;
        // A missing display mode falls back to the popup.
        if (constants.getDailyMsgMode() == null)
            activeClass = "POP_UP";
        else activeClass = constants.getDailyMsgMode().getActive();

        switch (activeClass) {
            //shows a popup, and saves the message time to prefs after dismiss
            case "POP_UP":
                // completed is set in the same dismiss runnable that stores the time, so
                // isCompleted stays false while the popup is open.
                ErrorDialog.showErrorDialog(activity, application.getString(WelbeBexAssets.getHostTitle()), constants.getDailyMessageText(), new Runnable() {
                    @Override
                    public void run() {
                        AppStatePrefs.setDailyMsgTime(dailyMsgId);
                        completed = true;
                    }
                });
                break;
            //shows the message in a DailyMsgImageActivity
            case "IMAGE":
                //launch activity
                DailyMsgImageActivity.start(activity, new DailyMsg(constants.getDailyMsgId(), constants.getDailyMsgLink(), constants.getDailyMsgDeepLink(), constants.getDailyMsgPhoto()));
                // For the image mode, completed is set right after the activity is started, not
                // when it closes. A mode other than these two leaves completed unchanged.
                completed = true;
                break;
        }
    }

    /**
     * Will check the constants and prefs to see if should show, if it should it will show a daily msg (as a dialog or an activity)
     */
    public void checkDailyMessage(final BaseActivity activity) {
        // Both fields are refreshed on each check, so a later show uses the constants loaded here.
        application = WelbeBexKit.getInstance(activity);
        constants = LimitsRepository.getConstants(activity);
        // Without constants, or with the message switched off, the flow counts as completed at
        // once.
        if (constants == null || !constants.showDailyMsg()) {
            completed = true;
            return;
        }

        final String dailyMsgId = constants.getDailyMsgId();
        DailyMsgPolicy policy = constants.getDailyMsgPolicy();

        // -1 means no policy case matched, which leads to completed being set below. If the policy
        // itself is null, nothing is shown and completed is left as it was.
        int show = -1;
        if (policy != null) {
            String activeClass  = policy.getActive();

            boolean isMainActivity = ActivityTypes.isMainActivity(activity);
            Calendar start = startOfDay();
            long lastDailyMsg = AppStatePrefs.getDailyMsgTime(dailyMsgId);
            long startTime = start.getTimeInMillis();
            //determine if show
            switch (activeClass) {
                //until shown once (logged in)
                case "ONCE":
                    // A stored value of -1 is treated as never shown, so once a time is recorded
                    // for this id this policy stops showing.
                    boolean showOnce = lastDailyMsg == -1;
                    show = SessionManager.hasSession() && isMainActivity && showOnce ? 1 : 0;
                    break;
                //when entering activity after login-only (!)
                case "ON_LOGIN":
                    // Only the boolean extra fromLogin counts here; there is no session or
                    // main-screen check.
                    Bundle bundle = activity.getIntent().getExtras();
                    boolean fromLogin = bundle != null && bundle.getBoolean("fromLogin", false);
                    show = fromLogin ? 1 : 0;
                    break;
                //on every start of the main activity
                case "ON_APP_START":
                    show = isMainActivity ? 1 : 0;
                    break;
                //on every startup
                case "ON_APP_START_ANY":
                    // Any screen except the image screen itself qualifies, so opening
                    // DailyMsgImageActivity does not trigger another message.
                    show = !(activity instanceof DailyMsgImageActivity) ? 1 : 0;
                    break;
                //once a day(logged in)
                case "ONCE_A_DAY":
                    // Shows when the last time is at or before today's midnight. Shown yesterday
                    // at 22:00 is before today's 00:00, so it shows again; shown today at 08:00
                    // does not.
                    boolean showDaily = lastDailyMsg > startTime ? false : true;
                    show = SessionManager.hasSession() && isMainActivity && showDaily ? 1 : 0;
                    break;
                //once a week(logged in)
                case "ONCE_A_WEEK":
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(startTime);
                    // Walks back from today's midnight to the latest Sunday, three days back from
                    // a Wednesday, and not at all on a Sunday. The message shows again only if it
                    // was last shown at or before that Sunday midnight.
                    while (c.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY)
                        c.add(Calendar.DAY_OF_WEEK, -1);
                    boolean showWeekly = lastDailyMsg > c.getTimeInMillis() ? false : true;
                    show = SessionManager.hasSession() && isMainActivity && showWeekly ? 1 : 0;
                    break;
            }

            //show if required, otherwise report completed
            if (show != -1 && show == 1) {
                // A finishing activity gets nothing and completed is not set, so a later check
                // decides again.
                if (activity.isFinishing()) return;
                // The dialog or activity start is posted to the UI thread; runOnUiThread runs it
                // at once when already on that thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DailyMessageManager.this.showDailyMessage(activity);
                    }
                });
            } else
                completed = true;
        }

    }

    /**
     * Returns the completed flag, which starts false and only ever becomes true.
     */
    public boolean isCompleted() {
        return completed;
    }

    /**
     * Show daily MSG in any case
     */
    public void presentDailyMessage(BaseActivity activity) {
        // Skips every policy check but still needs the constants and application from an earlier
        // checkDailyMessage.
        showDailyMessage(activity);
    }
}
