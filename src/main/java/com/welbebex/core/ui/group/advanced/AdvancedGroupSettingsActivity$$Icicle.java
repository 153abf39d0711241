/*
 * Copies the activity's seven boolean settings fields into a Bundle and back again, with each
 * field's name as its key. freeze writes them into the outgoing state and thaw puts them back on
 * the target. Both methods must use the same keys, because a key missing from the Bundle reads
 * back as false.
 */
package com.welbebex.core.ui.group.advanced;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class AdvancedGroupSettingsActivity$$Icicle<T extends AdvancedGroupSettingsActivity> implements IIcicleDelegate<T> {
    public void freeze(T target, Bundle outState) {
        outState.putBoolean("hiddenPayments", target.hiddenPayments);
        outState.putBoolean("disableChat", target.disableChat);
        outState.putBoolean("webPaymentsEnabled", target.webPaymentsEnabled);
        outState.putBoolean("mutedForMembers", target.mutedForMembers);
        outState.putBoolean("isPublic", target.isPublic);
        outState.putBoolean("hiddenMembers", target.hiddenMembers);
        outState.putBoolean("hiddenBalance", target.hiddenBalance);;
    }

    /**
     * Assigns the fields directly, so they cannot be private in the activity.
     */
    public void thaw(T target, Bundle savedState) {
        target.hiddenPayments = savedState.getBoolean("hiddenPayments");
        target.disableChat = savedState.getBoolean("disableChat");
        target.webPaymentsEnabled = savedState.getBoolean("webPaymentsEnabled");
        target.mutedForMembers = savedState.getBoolean("mutedForMembers");
        target.isPublic = savedState.getBoolean("isPublic");
        target.hiddenMembers = savedState.getBoolean("hiddenMembers");
        target.hiddenBalance = savedState.getBoolean("hiddenBalance");
    }
}
