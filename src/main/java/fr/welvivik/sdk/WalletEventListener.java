package fr.welvivik.sdk;

import android.content.Context;

import java.util.Date;

/**
 * Every method is abstract. DefaultWalletEventListener supplies empty bodies, so a method added
 * here needs a matching no-op there.
 */
public interface WalletEventListener {

    /**
     * Callback method called when the wallet is locked.
     *
     * @param context    Context provided by the application.
     * @param lockReason Reason of the lock.
     */
    void onWalletLocked(Context context, LockReason lockReason);

    /**
     * Callback method called when the wallet is unlocked.
     *
     * @param context Context provided by the application.
     */
    void onWalletUnlocked(Context context);

    /**
     * Callback method called when the wallet is deleted.
     *
     * @param context Context provided by the application.
     */
    void onWalletDeleted(Context context);

    /**
     * Callback method called when the wallet is activated.
     *
     * @param context Context provided by the application.
     */
    void onWalletActivated(Context context);

    /**
     * Callback method called when the wallet is synced.
     *
     * @param context Context provided by the application.
     */
    void onWalletSynced(Context context);

    /**
     * Callback method called when one or more cards expire.
     *
     * @param context        Context provided by the application.
     * @param expirationDate Expiration date that is observed.
     */
    void onCardsExpired(Context context, Date expirationDate);

    /**
     * Callback method called when cryptographic keys are refreshed.
     *
     * @param context Context provided by the application.
     */
    void onKeysRefreshed(Context context);

    /**
     * Callback method called when a payment is started.
     *
     * @param context Context provided by the application.
     */
    void onPaymentStarted(Context context);

    /**
     * Callback method called when a payment is ended.
     *
     * @param context Context provided by the application.
     */
    void onPaymentEnded(Context context);

    /**
     * Callback method called when an SDK update is required.
     *
     * @param context Context provided by the application.
     */
    void onUpdateRequired(Context context);

    /**
     * Callback method called when the customer of the current wallet changes.
     *
     * @param context Context provided by the application.
     */
    void onCustomerChanged(Context context);
}
