/*
 * Turns a group id into the matching group screen. It reads the group from PayGroupProvider and
 * starts the peer-to-peer screen or the general group screen. It also tells whether an intent was
 * tagged as coming from a notification.
 */
package com.welbebex.core.utils.ext.actions;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.group.GroupActivityV3;
import com.welbebex.core.ui.group.p2p.P2PGroupActivity;

public class GroupNavigator {
    public static boolean isFromNotification(Intent intent) {
        // The null check comes first, so an intent with no action counts as not from a
        // notification instead of throwing.
        return intent.getAction() != null && "fromNotification".contentEquals(intent.getAction());
    }

    public static void openGroup(Activity activity, String groupId, ImageView imageView, TextView textView) {
        PayGroup group = PayGroupProvider.getPayGroup(groupId);
        // An unknown group id opens nothing and raises no error.
        if (group != null) {
            if (group.isP2PGroup()) {
                // Only the peer-to-peer screen also takes the text view. The last two arguments
                // are passed as null and 0.
                P2PGroupActivity.start(activity, groupId, imageView, textView, null, 0);
            }
            else {
                GroupActivityV3.start(activity, groupId, imageView);
            }
        }
    }
}
