/*
 * Adapts the wallet manager's connection callbacks to one result handler, reducing each outcome to
 * either a ready wallet or an error description. A successful response is also stored in the
 * service's static wallet field, so later requests can reuse it without reconnecting.
 */
package app.quickaccess.wallet;

import app.enums.Wallet;

import app.activation.SdkErrorInfo;
import core.card.session.CardSession;
import app.enummap.Status2;
import core.events.Callback2;
import app.integrity.SessionController;
import core.net.handler.WalletManagerCallback;

final class WalletCallbackAdapter implements WalletManagerCallback {
    private WalletCardService.WalletResultHandler handler;

    WalletCallbackAdapter(WalletCardService.WalletResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onRequest(CardSession cardSession) {
        handler.onWalletError(SdkErrorInfo.fromState(cardSession));
    }

    @Override
    public void onResponse(Wallet wallet, CardSession cardSession) {
        // Storing it here lets runWithWallet skip connecting next time, as long as the wallet
        // still reports ready.
        WalletCardService.wallet = wallet;
        handler.onWalletReady(WalletCardService.wallet);
    }

    @Override
    public void onSession(Status2 status, Callback2 cb, CardSession cardSession) {
        handler.onWalletError(new SdkErrorInfo(fr.welvivik.sdk.c.WalletNotActivated));
    }

    @Override
    public void onError(SessionController controller) {
        handler.onWalletError(new SdkErrorInfo(fr.welvivik.sdk.c.WalletNotActivated));
    }

    @Override
    public void onStart() { /* Not applicable */ }

    @Override
    public void onStop() { /* Not applicable */ }
}
