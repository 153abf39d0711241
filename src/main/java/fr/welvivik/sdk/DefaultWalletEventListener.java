/*
 * No-op implementation of WalletEventListener in which each of the eleven callbacks has an empty
 * body. An app can subclass it and override only the events it needs, because neither the class
 * nor its methods are final.
 */
package fr.welvivik.sdk;

import android.content.Context;

import java.util.Date;

public class DefaultWalletEventListener implements WalletEventListener {

    /**
     * Every LockReason value, OtherReason included, is ignored by default.
     */
    @Override
    public void onWalletLocked(Context context, LockReason lockReason) {

    }

    @Override
    public void onWalletUnlocked(Context context) {

    }

    @Override
    public void onWalletDeleted(Context context) {

    }

    @Override
    public void onWalletActivated(Context context) {

    }

    @Override
    public void onWalletSynced(Context context) {

    }

    /**
     * The expirationDate is dropped unless a subclass overrides this method.
     */
    @Override
    public void onCardsExpired(Context context, Date expirationDate) {

    }

    @Override
    public void onKeysRefreshed(Context context) {

    }

    @Override
    public void onPaymentStarted(Context context) {

    }

    @Override
    public void onPaymentEnded(Context context) {

    }

    @Override
    public void onUpdateRequired(Context context) {

    }

    @Override
    public void onCustomerChanged(Context context) {

    }
}
