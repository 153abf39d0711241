/*
 * Shows a confirmation Snackbar after a card screen returns. Only a RESULT_OK result continues.
 * Any such result starts a sync, even when the request code matches neither case. The message and
 * its action are then chosen by request code.
 */
package com.welbebex.core.feedback;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.utils.legal.HelpLinks;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.google.android.material.snackbar.Snackbar;

public class SnackbarHelper {

    public static void handleActivityResult(final BaseActivity activity, int requestCode, int resultCode, Intent data) {

        if(resultCode != Activity.RESULT_OK) {
            return;
        }

        // Kept for the action's click, which reads the FAQ constants only when tapped.
        final Application application = WelbeBexKit.getInstance(activity);

        SyncTrigger.enqueueSync(activity);
        // The Snackbar is anchored to the activity's root content view.
        View view = activity.findViewById(android.R.id.content);
        Snackbar snackbar;

        switch (requestCode) {
            case 8000:
                snackbar = Snackbar.make(view, StringIds2.card_deleted, Snackbar.LENGTH_LONG);
                // setDuration(5000) replaces the LENGTH_LONG passed to make.
                snackbar.setDuration(5000);
                snackbar.show();
                break;
            case 9005:
                // data must be non-null for request code 9005, since its extras are read without a
                // check.
                boolean payEnabled = data.getBooleanExtra("payEnabled", false);
                boolean redEnabled = data.getBooleanExtra("redeemEnabled", false);

                // redeemEnabled picks the message; the "more info" action opens the card FAQ link
                // through HelpLinks.
                snackbar = Snackbar.make(view, redEnabled ? StringIds2.card_added_redeem_enabled : StringIds2.card_added, Snackbar.LENGTH_LONG).setDuration(5000).setAction(StringIds2.more_info, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HelpLinks.openUrl(activity, LimitsRepository.getConstants(application).getFAQConst().key_card);
                    }
                });
                snackbar.show();
                break;
        }

    }

}
