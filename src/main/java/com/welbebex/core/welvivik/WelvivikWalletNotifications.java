package com.welbebex.core.welvivik;

import android.content.Context;

import com.welbebex.core.types.EventName;
import com.welbebex.core.types.EventOrigin;
import com.welbebex.core.types.EventStatus;
import com.welbebex.core.types.WalletInfo;

import fr.welvivik.sdk.card.ContactPoint;
import fr.welvivik.sdk.card.CardChannel;
import fr.welvivik.sdk.LockReason;
import fr.welvivik.sdk.WalletEventListener;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Every notification is logged. Lock, unlock, deletion and lost eligibility are also recorded as
 * events, and load, deletion and card updates also act on WelvivikWalletManagement.
 */
public final class WelvivikWalletNotifications implements WalletEventListener {
    @Override
    public void a(Context context, LockReason reason) {
        WelvivikWalletCreation.companion.logEvent(EventName.walletLocked, EventOrigin.wallet, EventStatus.success, null);
        n.a.a.a("onWalletLocked " + reason);
    }

    @Override
    public void b(Context context) {
        WelvivikWalletCreation.companion.logEvent(EventName.walletUnlock, EventOrigin.wallet, EventStatus.success, null);
        n.a.a.a("onWalletUnlocked");
    }

    @Override
    public void c(Context context) {
        n.a.a.a("onWalletLoaded");
        WelvivikWalletManagement.INSTANCE.notifyProvisioning();
    }

    @Override
    public void d(Context context) {
        // Provisioning is reset before the deletion event is sent. The event goes through
        // checkEncryptionAndSendEvent rather than logEvent.
        WelvivikWalletManagement.INSTANCE.resetProvisioning();
        WalletInfo.Companion.checkEncryptionAndSendEvent(context, EventName.walletDeleted, EventOrigin.wallet, EventStatus.success, null);
        n.a.a.a("onWalletDeleted");
    }

    @Override
    public void e(Context context) {
        n.a.a.a("onCustomerCredentialsReset");
    }

    @Override
    public void f(Context context) {
        WelvivikWalletCreation.companion.logEvent(EventName.lostEligibility, EventOrigin.device, EventStatus.notEligible, null);
        n.a.a.a("onLostEligibility");
    }

    @Override
    public void g(Context context) {
        n.a.a.a("onSettingsUpdated");
    }

    @Override
    public void h(Context context, Date date) {
        n.a.a.a("onSunsetScheduled " + date);
    }

    @Override
    public void i(Context context) {
        n.a.a.a("onEmvApplicationCredentialsUpdated");
    }

    @Override
    public void j(Context context) {
        n.a.a.a("onCardsUpdated");
        WelvivikWalletManagement.INSTANCE.refreshCards();
    }

    @Override
    public void k(Context context) {
        n.a.a.a("onCountersUpdated");
    }

    @Override
    public void l(Context context, String reason, List<ContactPoint> termsContacts) {
        n.a.a.a("onEmvApplicationActivationRequired " + reason);
        if (termsContacts != null) {
            Iterator<ContactPoint> it = termsContacts.iterator();
            while (it.hasNext()) {
                ContactPoint contactPoint = it.next();
                // Only the first SMS contact point is forwarded, and the method returns there.
                // With a null list or no SMS entry, the reason is only logged a second time.
                if (contactPoint.b() == CardChannel.Sms) {
                    WelvivikWalletManagement.INSTANCE.onTermsArrived(reason, contactPoint.a());
                    return;
                }
            }
        }
        n.a.a.a("onEmvApplicationActivationRequired " + reason);
    }

    @Override
    public void m(Context context) {
        n.a.a.a("onLogout");
    }
}
