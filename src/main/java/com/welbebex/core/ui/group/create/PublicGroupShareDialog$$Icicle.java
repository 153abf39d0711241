/*
 * Saves the share dialog's ten state fields into a Bundle and restores them, so the share texts,
 * link and chosen method survive recreation of the activity. freeze and thaw must use the same key
 * for each field; these keys differ from the intent-extra keys read in initExtras. On thaw a
 * missing key yields false for booleans and null for strings.
 */
package com.welbebex.core.ui.group.create;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class PublicGroupShareDialog$$Icicle<T extends PublicGroupShareDialog> implements IIcicleDelegate<T> {
    @Override
    public void freeze(T target, Bundle outState) {
        // Keys do not follow field names, e.g. includeSuffix is stored under
        // "mIncludeGetawaySuffix"; changing a key in only one of the two methods loses that value.
        outState.putBoolean("mFromSuccessScreen", target.fromSuccessScreen);
        outState.putBoolean("mIncludeGetawaySuffix", target.includeSuffix);
        outState.putBoolean("isSharingPayLink", target.sharePayLink);
        outState.putString("pageTitle", target.pageTitle);
        outState.putString("pageMsg", target.pageMessage);
        outState.putString("pageAccessibilityTitle", target.pageAccessibilityTitle);
        outState.putString("mShareLink", target.shareLink);
        outState.putString("mOriginButton", target.origin);
        outState.putString("pageAccessibilityMsg", target.pageAccessibilityMessage);
        outState.putString("mTargetShare", target.shareMethod);
    }

    @Override
    public void thaw(T target, Bundle state) {
        // Reads each field back under the key freeze wrote it with, overwriting whatever
        // initExtras set.
        target.fromSuccessScreen = state.getBoolean("mFromSuccessScreen");
        target.includeSuffix = state.getBoolean("mIncludeGetawaySuffix");
        target.sharePayLink = state.getBoolean("isSharingPayLink");
        target.pageTitle = state.getString("pageTitle");
        target.pageMessage = state.getString("pageMsg");
        target.pageAccessibilityTitle = state.getString("pageAccessibilityTitle");
        target.shareLink = state.getString("mShareLink");
        target.origin = state.getString("mOriginButton");
        target.pageAccessibilityMessage = state.getString("pageAccessibilityMsg");
        target.shareMethod = state.getString("mTargetShare");
    }
}
