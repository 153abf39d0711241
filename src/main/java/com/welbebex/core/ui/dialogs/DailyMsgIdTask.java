package com.welbebex.core.ui.dialogs;

import com.welbebex.core.prefs.AppStatePrefs;

/** Hands the id of the closed daily message to the app state preferences. */
final class DailyMsgIdTask implements Runnable {

    final String dailyMsgId;

    @Override
    public final void run() {
        // Runs on the background executor. The activity passes an empty id rather than null.
        AppStatePrefs.setDailyMsgTime(dailyMsgId);
    }

    DailyMsgIdTask(String dailyMsgId) {
        this.dailyMsgId = dailyMsgId;
    }

}
