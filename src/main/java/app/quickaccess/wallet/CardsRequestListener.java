/*
 * Answers the system's card-list request after wallet resolution: on success it returns the
 * response the service builds, and on failure it returns an error formatted by the quick-access
 * callback object.
 */
package app.quickaccess.wallet;

import android.service.quickaccesswallet.GetWalletCardsCallback;

import app.enums.Wallet;

import app.activation.SdkErrorInfo;

final class CardsRequestListener implements WalletCardService.WalletResultHandler {
    private WalletCardService service;
    private GetWalletCardsCallback callback;

    CardsRequestListener(WalletCardService service, GetWalletCardsCallback callback){
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onWalletReady(Wallet wallet) {
        callback.onSuccess(service.buildCardsResponse(wallet));
    }

    @Override
    public void onWalletError(SdkErrorInfo errorInfo) {
        // The static callback object may still be null here, so it is loaded before being used to
        // format the failure.
        service.ensureCallbackIsInitialized(service);
        callback.onFailure(WalletCardService.quickAccessWalletCallbackRef.printCardsResolutionError(service, new fr.welvivik.sdk.b(errorInfo)));
    }
}
