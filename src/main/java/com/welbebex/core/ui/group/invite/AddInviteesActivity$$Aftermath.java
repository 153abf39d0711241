/*
 * Forwards activity results to AddInviteesActivity. A result with request code 2 goes to the
 * target's onContactsResult with its result code and intent, and every other request code is
 * ignored. Permission results are accepted but dropped.
 */
package com.welbebex.core.ui.group.invite;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class AddInviteesActivity$$Aftermath<T extends AddInviteesActivity> implements IAftermathDelegate<T> {
    @Override
    public void onActivityResult(T target, int requestCode, int resultCode, Intent data) {
        if (requestCode == 2) {
            target.onContactsResult(resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(T target, int requestCode, String[] permissions, int[] grantResults) {
    }
}
