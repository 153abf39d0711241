/*
 * Wallet view that wraps an app.enums.Wallet session and forwards each call to exactly one session
 * method. The method names do not match the delegate names: getSerialNumber returns the session's
 * version, getHostName its token, getVersion its device id, updateSettings calls activate, and
 * getPaymentContext returns buildRequest. WalletSdkCallback.onWalletReady hands instances of this
 * type to apps.
 */
package fr.welvivik.sdk;

import android.content.Context;

import app.enums.Wallet;

import fr.welvivik.sdk.balance.AccountSnapshot;
import fr.welvivik.sdk.card.CardData;
import fr.welvivik.sdk.card.Card;
import fr.welvivik.sdk.card.emvapplication.EmvApplication;
import fr.welvivik.sdk.exception.WalletValidationException;

import java.util.Map;

public final class WalletFacade {
    /**
     * Final and set once, so a facade always talks to the same session.
     */
    private final Wallet session;

    public WalletFacade(Wallet session) {
        this.session = session;
    }

    //get cards
    public final Map<String, Card> getCardApplications(boolean includeAppName) {
        // The includeAppName flag is passed through, and the map is returned exactly as the
        // session gives it.
        return session.getCardMap(includeAppName);
    }

    //update wallet settings
    public final void updateSettings(Context context, CardData cardData, WelvivikListener listener) throws WalletValidationException {
        // Hands all three arguments to activate and lets any WalletValidationException propagate.
        session.activate(context, cardData, listener);
    }

    //get wallet id
    public final String getWalletId() {
        return session.getSelectedId();
    }


    //get card application data
    public final EmvApplication getEmvApplication(String identifier) throws WalletValidationException {
        // Any WalletValidationException from the session reaches the caller unchanged.
        return session.getApplication(identifier);
    }

    public final String getSerialNumber() {
        // Returns the session's version string, not a value named serial number.
        return session.getVersion();
    }

    public final String getHostName() {
        // Returns the session token.
        return session.getToken();
    }

    public final String getVersion() {
        // Returns the device id, not a version string.
        return session.getDeviceId();
    }

    public final void removeCard(String cardId) throws WalletValidationException {
        // Any WalletValidationException from deleteCard propagates to the caller.
        session.deleteCard(cardId);
    }

    public final AccountSnapshot getPaymentContext() {
        // Returns the AccountSnapshot built by the session's buildRequest.
        return session.buildRequest();
    }

}
