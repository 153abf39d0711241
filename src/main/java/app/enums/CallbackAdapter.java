/*
 * Bridges wallet results to an SDK listener: success is forwarded as a(), and an error's card
 * session is turned into SdkErrorInfo and passed, wrapped, to b(). A null listener makes both
 * callbacks do nothing.
 */
package app.enums;

import app.activation.SdkErrorInfo;
import card.session.CardSession;
import app.wallet.WalletListener;

final class CallbackAdapter implements WalletListener {
    private fr.welvivik.sdk.a sdk;

    CallbackAdapter(fr.welvivik.sdk.a sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void onSuccess() {
        fr.welvivik.sdk.a sdkListener = this.sdk;
        if (sdkListener == null) {
            return;
        }
        sdkListener.a();
    }

    @Override
    public final void onError(CardSession cardSession) {
        fr.welvivik.sdk.a sdkListener = this.sdk;
        if (sdkListener == null) {
            return;
        }
        SdkErrorInfo errorInfo = SdkErrorInfo.from(cardSession);
        sdkListener.b(new fr.welvivik.sdk.b(errorInfo));
    }
}
