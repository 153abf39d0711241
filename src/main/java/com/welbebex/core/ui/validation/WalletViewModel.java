/*
 * Gives screens a view-model facade over wallet cards: it keeps a selected card, an active flag,
 * status text and error events locally, and passes most other requests to
 * WelvivikWalletManagement.INSTANCE. Card lookups scan getCards2 lists and match ids against
 * either the stored wallet id or the current EMV application. Provisioning state comes from a
 * WelvivikWalletCreation instance and exists only after initCreation has run. Issuer names for a
 * card's BIN are fetched through TransactionRoute, and TokenizationCallback posts the result or an
 * error text to errorMessage.
 */
package com.welbebex.core.ui.validation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.welbebex.core.WelbebexCoreApp;
import com.welbebex.core.StringIds2;
import com.welbebex.core.welvivik.WelvivikWalletCreation;
import com.welbebex.core.welvivik.WelvivikWalletManagement;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.api2.routes.TransactionRoute;
import com.welbebex.core.network.api2.routes.transaction.request.BinLookup;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.types.WalletResult;
import com.welbebex.core.ui.fragments.tokenization.TokenizationSuccessFragment.TokenizationActions;
import com.welbebex.core.utils.Resource;
import com.welbebex.core.utils.SingleLiveEvent;

import com.welbebex.core.logging.ErrorLogger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.security.SignatureException;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;

/**
 * Exposes wallet state to the UI. Almost every call forwards to the shared WelvivikWalletManagement
 * singleton, so that state outlives this view model.
 */
public final class WalletViewModel extends ViewModel {
    @Nullable
    private fr.welvivik.sdk.card.Card selectedWallet;

    private final WelvivikWalletCreation walletCreation = new WelvivikWalletCreation();

    /**
     * Null until initCreation runs; after that it holds the creation helper's provisioning state.
     */
    @Nullable
    private SingleLiveEvent<Resource<Void>> provisioningResult;
    @NotNull
    private SingleLiveEvent<Resource<WalletResult>> walletResult = WelvivikWalletManagement.INSTANCE.getResultLiveData();

    @NotNull
    private MutableLiveData<String> statusText = new MutableLiveData<>();

    @NotNull
    private SingleLiveEvent<String> errorMessage = new SingleLiveEvent<>();

    /**
     * Only stored and read back through setActive and isActive; no other method here reads it.
     */
    private boolean active;

    public final void setSelectedWallet(@Nullable fr.welvivik.sdk.card.Card card) {
        this.selectedWallet = card;
    }

    public final void reset() {
        // Delegates to the manager's setDefaultForActiveCards, and nothing held by this view model
        // is cleared.
        WelvivikWalletManagement.INSTANCE.setDefaultForActiveCards();
    }

    public final void submitSmsCode(@NotNull String smsCode) {
        // Publishes the given code as the status text for observers; handing a code to the wallet
        // manager happens in submitCode instead.
        statusText.setValue(smsCode);
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void submitCode(@NotNull String code) {
        // Sends the code together with the currently selected card, which is null until
        // setSelectedWallet is given a card.
        WelvivikWalletManagement.INSTANCE.submitSmsCode(code, selectedWallet);
    }

    public final void refreshWallets() {
        try {
            // Any exception from cancelOperation is logged and swallowed, so callers never see
            // this call fail.
            WelvivikWalletManagement.INSTANCE.cancelOperation();
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    public final void cancelWalletOperation() {
        WelvivikWalletManagement.INSTANCE.resumeWallet();
    }

    public final void startProvisioning(@NotNull Activity activity) {
        if (WelvivikWalletManagement.INSTANCE.isConnected()) {
            // The local copy lets the null check hold; if initCreation has not run, no loading
            // state is posted.
            SingleLiveEvent<Resource<Void>> provisioning = provisioningResult;
            if (provisioning != null) {
                provisioning.setValue(Resource.FACTORY.loading(Resource.WelvivikState.PROVISIONING, null));
            }
        } else {
            // Without a connection, the SDK is initialised with the activity instead of a loading
            // state being reported.
            walletCreation.initSdk(activity);
        }
    }

    public final void disconnect() {
        WelvivikWalletManagement.INSTANCE.deleteDeadEndCards();
    }

    @Nullable
    public final Resource<WalletResult> getWalletState() {
        return WelvivikWalletManagement.INSTANCE.getLastResult();
    }

    @Nullable
    public final Resource<WalletResult> getTransactionResult() {
        Resource<WalletResult> walletResult = WelvivikWalletManagement.INSTANCE.getResultLiveData().getValue();
        Resource<WalletResult> transactionResult = null;
        // A result is returned only when the latest value is in TRANSACTION_COMPLETE state with
        // SUCCESS or ERROR status; no value, any other state or a loading status gives null.
        if ((walletResult != null ? walletResult.getWelvivikState() : null) == Resource.WelvivikState.TRANSACTION_COMPLETE) {
            Resource<WalletResult> resource = WelvivikWalletManagement.INSTANCE.getResultLiveData().getValue();
            Resource.Status status = resource != null ? resource.getStatus() : null;
            if (status != null) {
                switch (status) {
                    // handle transaction result
                    case SUCCESS:
                    case ERROR:
                        transactionResult = WelvivikWalletManagement.INSTANCE.getResultLiveData().getValue();
                        break;
                }
            }
        }
        return transactionResult;
    }

    @Nullable
    public final fr.welvivik.sdk.card.Card findPreferredWallet() {
        // Searches getCards2(false) for the card whose id equals the manager's stored wallet id,
        // returning null when the list is null or nothing matches.
        List<fr.welvivik.sdk.card.Card> cards2 = WelvivikWalletManagement.INSTANCE.getCards2(false);
        if (cards2 != null) {
            for (fr.welvivik.sdk.card.Card card : cards2) {
                if (Objects.equals(card.getId(), WelvivikWalletManagement.INSTANCE.getWalletId2())) {
                    return card;
                }
            }
        }
        return null;
    }

    @Nullable
    public final fr.welvivik.sdk.card.Card findActiveWallet() {
        List<fr.welvivik.sdk.card.Card> cards2 = WelvivikWalletManagement.INSTANCE.getCards2(true);
        if (cards2 != null) {
            for (fr.welvivik.sdk.card.Card card : cards2) {
                String id = card.getId();
                // The EMV application is fetched again for each card; a null application is
                // compared as a null id, which Objects.equals matches only against a card whose id
                // is also null.
                fr.welvivik.sdk.card.emvapplication.EmvApplication app = WelvivikWalletManagement.INSTANCE.getEmvApplication();
                if (Objects.equals(id, app != null ? app.a() : null)) {
                    return card;
                }
            }
        }
        return null;
    }

    @Nullable
    public final fr.welvivik.sdk.card.Card findDefaultWallet() {
        fr.welvivik.sdk.card.Card selected = selectedWallet;
        // The selected card is returned when calling l on it with the app gives a non-null value;
        // otherwise the search is the same as in findActiveWallet.
        if ((selected != null ? selected.l(WelbebexCoreApp.getApp()) : null) != null) {
            return selectedWallet;
        } else {
            List<fr.welvivik.sdk.card.Card> cards2 = WelvivikWalletManagement.INSTANCE.getCards2(true);
            if (cards2 != null) {
                for (fr.welvivik.sdk.card.Card card : cards2) {
                    String id = card.getId();
                    fr.welvivik.sdk.card.emvapplication.EmvApplication app = WelvivikWalletManagement.INSTANCE.getEmvApplication();
                    if (Objects.equals(id, app != null ? app.a() : null)) {
                        return card;
                    }
                }
            }
            return null;
        }
    }

    @Nullable
    public final fr.welvivik.sdk.card.Card getSelectedWallet() {
        return selectedWallet;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    /**
     * Listener for the issuer-name request: the successful data and both failure paths are all
     * posted to errorMessage, so observers receive the issuer name and error texts through the
     * same event.
     */
    public final class TokenizationCallback implements PayBoxCallback.Listener<String> {
        private final Context context;


        public TokenizationCallback(Context context) {
            super();
            this.context = context;
        }

        @Override
        public void onSuccess(String data) {
            // The response data string is posted unchanged.
            getErrorMessage().postValue(data);
        }

        @Override
        public void onFailure(Call<PayBoxResponse<String>> call, Throwable t) {
            getErrorMessage().postValue(context.getResources().getString(StringIds2.issuer_name_error));
        }

        @Override
        public boolean onPayBoxError(PayBoxResponse<String> response) {
            // handle server error
            getErrorMessage().postValue(context.getResources().getString(StringIds2.issuer_name_error));
            return true;
        }

        @Override
        public Dialog getDialog() {
            // No dialog is supplied to PayBoxCallback.
            return null;
        }

    }

    /**
     * Nothing is requested when the card or its BIN is null; a SignatureException from building
     * the route or request is logged, and nothing is posted.
     */
    public final void fetchIssuerName(@NotNull final Context context, fr.welvivik.sdk.card.Card card) {
        try {
            TransactionRoute transactionRoute =
                    ApiServiceFactory.create2(context, TransactionRoute.class);
            if (card != null) {
                final String bin = card.getBin();
                if (bin != null) {
                    transactionRoute.getIssuerNameTokenization(new BinLookup(context, bin))
                            .enqueue(new PayBoxCallback<String>(context, new TokenizationCallback(context)));
                }
            }
        } catch (SignatureException e) {
            ErrorLogger.logException(e);
        }
    }


    @NotNull
    public final SingleLiveEvent<String> getErrorMessage() {
        return errorMessage;
    }

    @Nullable
    public final Integer getWalletCount() {
        List<fr.welvivik.sdk.card.Card> cards2 = WelvivikWalletManagement.INSTANCE.getCards2(false);
        // Null, not zero, when the manager has no card list.
        return cards2 != null ? Integer.valueOf(cards2.size()) : null;
    }

    @NotNull
    public final MutableLiveData<String> getStatusText() {
        return statusText;
    }

    public final boolean isActive() {
        return active;
    }

    public final void clearWallets() {
        WelvivikWalletManagement.INSTANCE.requestCardActivation();
    }

    public final void startTokenization(@Nullable TokenizationActions actions) {
        fr.welvivik.sdk.card.Card card = findActiveWallet();
        // Only a card in Active status becomes the default; otherwise nothing happens and the
        // actions go unused.
        if (card != null && card.getStatus() == fr.welvivik.sdk.card.CardStatus.Active) {
            String cardId = card.getId();
            WelvivikWalletManagement.INSTANCE.setDefaultCard(cardId, actions);
        }
    }

    public final void initCreation() {
        // Runs at most once per view model, and later calls keep the first provisioning live data.
        if (provisioningResult == null) {
            provisioningResult = walletCreation.getProvisioningState();
        }
    }

    public final void handlePermissionResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        // Forwards permission results unchanged to the creation helper.
        walletCreation.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Nullable
    public final SingleLiveEvent<Resource<Void>> getProvisioningResult() {
        return provisioningResult;
    }

    @NotNull
    public final SingleLiveEvent<Resource<WalletResult>> getWalletResult() {
        return walletResult;
    }
}
