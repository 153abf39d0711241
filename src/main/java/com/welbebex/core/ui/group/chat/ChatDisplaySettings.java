/*
 * Holds a snapshot of the three theme colors and the group's display flags (hidden members, hidden
 * pay amounts, whether the signed-in phone number is a manager) so chat rows can read them without
 * repeated lookups.
 */
package com.welbebex.core.ui.group.chat;

import android.content.Context;
import android.content.res.Resources;

import com.welbebex.core.ColorRes;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.paygroup.PayGroup;

class ChatDisplaySettings {
    final int primaryColor;
    final int secondaryColor;
    final int accentColor;
    final boolean hiddenPayAmounts;
    final boolean hiddenMembers;
    final boolean currentUserManager;

    ChatDisplaySettings(Context context, PayGroup payGroup) {
        Resources resources = context.getResources();
        primaryColor = resources.getColor(ColorRes.primary);
        secondaryColor = resources.getColor(ColorRes.secondary);
        accentColor = resources.getColor(ColorRes.accent);
        hiddenMembers = payGroup.getMeta().isHiddenMembers();
        hiddenPayAmounts = payGroup.getMeta().isHiddenPayAmounts();
        // Manager status is checked against the phone number SessionManager holds at construction;
        // later session or group changes are not reflected.
        currentUserManager = payGroup.isManager(SessionManager.getPhoneNum());
    }
}
