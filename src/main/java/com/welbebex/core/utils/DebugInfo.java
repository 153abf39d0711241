/*
 * Builds a plain-text block of user and device details. The block has dashed section headers and
 * is padded with blank lines at both ends. The user section appears only when SessionManager has a
 * user; the device section is always present.
 */
package com.welbebex.core.utils;

import android.os.Build;

import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.user.PbUser;

import java.util.Locale;

public class DebugInfo {
    public static String build() {
        final StringBuilder sb = new StringBuilder();

        // Read once, so every user field below comes from the same snapshot.
        final PbUser user = SessionManager.getUser();

        // The leading newlines separate the block from any text before it.
        sb.append("\n\n\n");

        sb.append("------------");
        sb.append("\n");
        if (user != null) {
            sb.append("User:");
            sb.append("\n");
            sb.append("======");
            sb.append("\n");
            // The phone number comes from SessionManager rather than from the user object.
            sb.append("Phone Number: " + SessionManager.getPhoneNum());
            sb.append("\n");
            sb.append("User Name: " + user.getFirstName() + " " + user.getLastName());
            sb.append("\n");
            sb.append("Region: " + user.getRegion());
            sb.append("\n");
            sb.append("\n");
        }

        sb.append("------------");
        sb.append("\n");
        sb.append("Device:");
        sb.append("\n");
        sb.append("======");
        sb.append("\n");
        sb.append("Platform: Android");
        sb.append("\n");

        // App Version
        sb.append("App Version: 4.3.1 (b1780)");
        sb.append("\n");

        // OS Version
        sb.append("OS Version: " + Build.VERSION.RELEASE + "(API " + Build.VERSION.SDK_INT + ")");
        sb.append("\n");

        // Model
        sb.append("Device Model: " + Build.BRAND + " " + Build.MODEL);
        sb.append("\n");

        // Language
        sb.append("Device / App Language: " + Locale.getDefault().getLanguage());
        sb.append("\n");
        sb.append("\n");

        sb.append("\n");

        // Ends with three newlines, mirroring the padding at the top.
        return sb.toString();
    }
}
