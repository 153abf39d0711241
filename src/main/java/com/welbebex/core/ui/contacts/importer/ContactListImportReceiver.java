/*
 * Forwards contact import broadcasts to an activity, calling the activity method that matches the
 * start, progress or finish action. The activity is held weakly, and broadcasts that arrive after
 * it is gone are dropped.
 */
package com.welbebex.core.ui.contacts.importer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welbebex.core.ui.base.BaseActivity;

import java.lang.ref.WeakReference;

public class ContactListImportReceiver extends BroadcastReceiver {
    private final WeakReference<BaseActivity> activityRef;

    public ContactListImportReceiver(BaseActivity baseActivity) {
        activityRef = new WeakReference<>(baseActivity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BaseActivity baseActivity = activityRef.get();
        String action = intent.getAction();
        if (baseActivity != null) {
            // The action strings must match those sent by ContactImportTask.broadcastProgress; any
            // other action is ignored.
            if (action.contentEquals("contacts_started")) {
                baseActivity.onContactsImportingStarted();
            } else if (action.contentEquals("contacts_imported")) {
                baseActivity.onContactsImported();
            } else if (action.contentEquals("contacts_progress")) {
                // The sender puts the count done so far under "currentContactImporting"; 0 when absent.
                int progress = intent.getIntExtra("currentContactImporting", 0);
                baseActivity.onContactsImportingProgress(progress);
            }
        }
    }
}
