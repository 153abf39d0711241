/*
 * Maps each WalletStateListener callback onto a Timber log line, an event record through
 * WelvivikWalletCreation.companion, or a call into WelvivikWalletManagement. The class keeps no
 * fields, so no handler depends on state left by another. The companion calls add records to the
 * same WalletInfo event store that wallet creation writes to.
 */
package com.welbebex.core.welvivik;

import timber.log.Timber;
import android.content.Context;

import com.welbebex.core.types.EventName;
import com.welbebex.core.types.EventOrigin;
import com.welbebex.core.types.EventStatus;
import com.welbebex.core.types.WalletInfo;

import fr.welvivik.sdk.card.ContactPoint;
import fr.welvivik.sdk.card.CardChannel;
import fr.welvivik.sdk.LockReason;
import fr.welvivik.sdk.WalletStateListener;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Every notification is logged. Lock, unlock, deletion and lost eligibility are also recorded as
 * events, and load, deletion and card updates also act on WelvivikWalletManagement.
 */
public final class WelvivikWalletNotifications implements WalletStateListener {
    @Override
    public void onWalletLockedByPolicy(Context context, LockReason reason) {
        WelvivikWalletCreation.companion.logEvent(EventName.walletLocked, EventOrigin.wallet, EventStatus.success, null);
        Timber.d("onWalletLocked " + reason);
    }

    @Override
    public void onWalletCreated(Context context) {
        WelvivikWalletCreation.companion.logEvent(EventName.walletUnlock, EventOrigin.wallet, EventStatus.success, null);
        Timber.d("onWalletUnlocked");
    }

    @Override
    public void onWalletRemoved(Context context) {
        Timber.d("onWalletLoaded");
        // Hands the notification to WelvivikWalletManagement to carry the provisioning flow
        // forward.
        WelvivikWalletManagement.INSTANCE.notifyProvisioning();
    }

    @Override
    public void onWalletSuspended(Context context) {
        WelvivikWalletManagement.INSTANCE.resetProvisioning();
        // Provisioning is reset before the walletDeleted event is sent; this event goes through
        // checkEncryptionAndSendEvent with the notification's context instead of the companion
        // logger and the app context.
        WalletInfo.Companion.checkEncryptionAndSendEvent(context, EventName.walletDeleted, EventOrigin.wallet, EventStatus.success, null);
        Timber.d("onWalletDeleted");
    }

    @Override
    public void onWalletResumed(Context context) {
        Timber.d("onCustomerCredentialsReset");
    }

    @Override
    public void onCardsRefreshed(Context context) {
        // Uses device origin and notEligible status, the same pair the creation flow logs when the
        // device fails eligibility.
        WelvivikWalletCreation.companion.logEvent(EventName.lostEligibility, EventOrigin.device, EventStatus.notEligible, null);
        Timber.d("onLostEligibility");
    }

    @Override
    public void onKeysExpired(Context context) {
        Timber.d("onSettingsUpdated");
    }

    @Override
    public void onDateChanged(Context context, Date date) {
        Timber.d("onSunsetScheduled " + date);
    }

    @Override
    public void onTransactionStarted(Context context) {
        Timber.d("onEmvApplicationCredentialsUpdated");
    }

    @Override
    public void onTransactionEnded(Context context) {
        Timber.d("onCardsUpdated");
        // Asks WelvivikWalletManagement to refresh its cards after logging.
        WelvivikWalletManagement.INSTANCE.refreshCards();
    }

    @Override
    public void onSettingsUpdated(Context context) {
        Timber.d("onCountersUpdated");
    }

    @Override
    public void onCardsUpdated(Context context, String reason, List<ContactPoint> termsContacts) {
        Timber.d("onEmvApplicationActivationRequired " + reason);
        // Only the first contact point on the SMS channel is passed on with the reason, and the
        // method then returns; when the list is null, empty or has no SMS entry, the reason is
        // just logged a second time.
        if (termsContacts != null) {
            Iterator<ContactPoint> it = termsContacts.iterator();
            while (it.hasNext()) {
                ContactPoint contactPoint = it.next();
                if (contactPoint.getChannel() == CardChannel.Sms) {
                    WelvivikWalletManagement.INSTANCE.onTermsArrived(reason, contactPoint.getAddress());
                    return;
                }
            }
        }
        Timber.d("onEmvApplicationActivationRequired " + reason);
    }

    @Override
    public void onCustomerChanged(Context context) {
        Timber.d("onLogout");
    }
}
