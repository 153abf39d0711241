/*
 * Runs when the wallet UI is dismissed: it calls the wallet's readiness check and ignores
 * validation failures and resolution errors.
 */
package app.quickaccess.wallet;

import fr.welvivik.sdk.exception.WalletValidationException;

import app.enums.Wallet;

import app.activation.SdkErrorInfo;

final class DismissListener implements WalletCardService.WalletResultHandler {

    @Override
    public void onWalletReady(Wallet wallet) {
        try {
            wallet.ensureReady();
        } catch (WalletValidationException ignored) { }
    }

    @Override
    public void onWalletError(SdkErrorInfo errorInfo) {}

}
