/*
 * Sends an announcement straight to the accessibility manager, with no view involved, tagged with
 * the caller's class name and the app's package; nothing is sent while accessibility is off.
 */
package com.welbebex.core.utils.misc;

import android.app.Application;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.welbebex.core.utils.dimens.AccessibilityUtils;

public class AccessibilityAnnouncer {

    public static void sendEvent(Application application, String currentClassName, String announcement){
        AccessibilityManager accessibilityManager = AccessibilityUtils.getAccessibilityManager(application);
        if(accessibilityManager.isEnabled()){
            AccessibilityEvent event = AccessibilityEvent.obtain();
            // API 16 and later have a dedicated announcement event type; older versions send a
            // view-focused event carrying the same text.
            if(Build.VERSION.SDK_INT >= 16) {
                event.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            } else {
                event.setEventType(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
            event.setClassName(currentClassName);
            event.setPackageName(application.getPackageName());
            // The announcement is the event's only text entry.
            event.getText().add(announcement);
            accessibilityManager.sendAccessibilityEvent(event);
        }
    }
}
