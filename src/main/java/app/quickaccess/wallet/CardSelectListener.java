/*
 * Handles a card selection once a wallet is available by selecting the requested card id; wallet
 * resolution errors are ignored.
 */
package app.quickaccess.wallet;

import android.service.quickaccesswallet.SelectWalletCardRequest;

import fr.welvivik.sdk.exception.WalletValidationException;

import app.enums.Wallet;

import app.activation.SdkErrorInfo;

final class CardSelectListener implements WalletCardService.WalletResultHandler {
    private SelectWalletCardRequest request;
    CardSelectListener(SelectWalletCardRequest request) {
        this.request = request;
    }

    @Override
    public void onWalletReady(Wallet wallet) {
        try {
            // A validation failure is swallowed, and the system gets no result from a selection
            // either way.
            wallet.selectCard(request.getCardId());
        } catch (WalletValidationException ignored) { }
    }

    @Override
    public void onWalletError(SdkErrorInfo errorInfo) {
    }
}
