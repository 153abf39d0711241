/*
 * Records when the rating screen was last shown and which choice the user made, stored as
 * no_thanks, remind_me_later or send_feedback, or an empty string before any choice.
 */
package com.welbebex.core.prefs;

import com.welbebex.core.db.room.DbPrefHelper;

public class RatingPrefs  {

    public static long getLastShown() {
        return DbPrefHelper.getLong("rating_screen_last_shown", 0);
    }

    public static String getUserClicked() {
        return DbPrefHelper.getString("rating_screen_user_clicked", "");
    }

    public static void setUserClickedNoThanks() {
        DbPrefHelper.putString("rating_screen_user_clicked", "no_thanks");
    }

    public static void setLastShown(String user) {
        DbPrefHelper.putLong("rating_screen_last_shown", System.currentTimeMillis());
    }

    public static void setRemindMeLater() {
        DbPrefHelper.putString("rating_screen_user_clicked", "remind_me_later");
    }

    public static void setSendFeedback() {
        DbPrefHelper.putString("rating_screen_user_clicked", "send_feedback");
    }

    public static boolean isShown(){
        // True once setLastShown has run, since the stored time defaults to 0.
        return getLastShown() > 0;
    }
}
