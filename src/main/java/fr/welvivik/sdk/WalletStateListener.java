package fr.welvivik.sdk;

import android.content.Context;

import fr.welvivik.sdk.card.ContactPoint;

import java.util.Date;
import java.util.List;

/**
 * Listener for wallet events.
 */
public interface WalletStateListener {

    /**
     * Callback method called when the wallet is locked.
     *
     * @param context    Context provided by the application.
     * @param lockReason Reason of the lock.
     */
    void onWalletLockedByPolicy(Context context, LockReason lockReason);

    /**
     * Unlike WalletEventListener, this interface has no empty base class, so implementers must
     * provide all thirteen callbacks.
     */
    void onWalletCreated(Context context);

    void onWalletRemoved(Context context);

    void onWalletSuspended(Context appContext);

    void onWalletResumed(Context appContext);

    void onCardsRefreshed(Context appContext);

    void onKeysExpired(Context appContext);

    void onDateChanged(Context appContext, Date expirationDate);

    void onTransactionStarted(Context appContext);

    void onTransactionEnded(Context appContext);

    /**
     * Callback method called when the settings are updated.
     *
     * @param context Context provided by the application.
     */
    void onSettingsUpdated(Context context);

    /**
     * Callback method called when card list is updated.
     *
     * @param context Context provided by the application.
     */
    void onCardsUpdated(Context context, String defaultApplicationIdentifier, List<ContactPoint> contactPointCards);

    /**
     * Callback method called when the customer of the current wallet changes.
     *
     * @param context Context provided by the application.
     */
    void onCustomerChanged(Context context);
}
