/*
 * Starts a card scan through the wallet SDK and reports its outcome as LiveData. start and stop
 * forward to an optional callback. getRequestCode and getServiceClass name the request code and
 * the host APDU service used for the scan. createLiveData copies the set fields of a ScanRequest
 * into a d_2 object, maps the request mode to an e_2 origin and calls Wallet.activate. It then
 * returns the LiveData that its ScanCallback fills in later.
 */
package app.wallet.scan;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.r;

import app.enums.Wallet;
import app.json3.ScanRequest;
import app.rules.Choice;
import fr.welvivik.exposed.WelvivikHostApduService;
import fr.welvivik.sdk.card.d_2;
import fr.welvivik.sdk.card.e_2;
import fr.welvivik.sdk.exception.WalletValidationException;
import fr.welvivik.sdk.q;
import fr.welvivik.sdk.ui.a.c;

/**
 * Launcher for card scan.
 *
 * @see ScanLauncher
 */
public final class CardScanLauncher extends ScanLauncher<c> {
    private final fr.welvivik.sdk.ui.a.a callback;
    /**
     * A mode of 0 is never passed to the SDK; any other value is handed to w().
     */
    private final int mode;

    public CardScanLauncher(final c entryParams,
                            fr.welvivik.sdk.ui.a.a callback,
                            int mode) {
        super(entryParams);
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public final void start() {
        // With a null callback, start and stop do nothing.
        if (callback != null) {
            callback.b();
        }
    }

    @Override
    public final void stop() {
        if (callback != null) {
            callback.a();
        }
    }

    @Override
    public final int getRequestCode() {
        return q.a;
    }

    @Override
    public final Class<?> getServiceClass() {
        return WelvivikHostApduService.class;
    }

    @Override
    public final LiveData<Choice> createLiveData(Context context, ScanRequest request) {
        final r<Choice> resultLiveData = new r<>();
        try {
            d_2 cardData = new d_2();
            if (mode != 0) {
                cardData.w(mode);
            }
            // Only non-null request fields are copied, so each unset field leaves its setter
            // uncalled.
            if (request.getExpiryDate() != null) {
                cardData.E(request.getExpiryDate());
            }
            if (request.getIssueDate() != null) {
                cardData.y(request.getIssueDate());
            }
            if (request.getLastDigits() != null) {
                cardData.z(request.getLastDigits());
            }
            if (request.getIssuerId() != null) {
                cardData.x(request.getIssuerId());
            }

            e_2 origin = null;
            // A mode outside these three cases leaves origin null, and that null is still passed
            // to F(). A null mode makes the switch throw NullPointerException, which the catch
            // below does not handle.
            switch (request.getMode()) {
                case MANUAL_ENTRY:
                    origin = e_2.ManualEntry;
                    break;
                case CAMERA_SCAN:
                    origin = e_2.CameraScan;
                    break;
                case NFC_SCAN:
                    origin = e_2.NfcScan;
                    break;
            }
            cardData.F(origin);

            cardData.u(params.k());

            // ScanCallback gets the same LiveData object, so anything it stores reaches the caller
            // through the returned value.
            Wallet.getInstance().activate(context, cardData, new ScanCallback(resultLiveData, context));
            resultLiveData.p(new Choice.Empty());

        } catch (WalletValidationException e) {
            // On a validation failure only the stack trace is printed, and the LiveData is
            // returned without this method storing any value in it.
            e.printStackTrace();
        }
        return resultLiveData;
    }

}
