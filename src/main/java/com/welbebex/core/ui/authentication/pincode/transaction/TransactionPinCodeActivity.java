/*
 * Collects a PIN, or a fingerprint-protected saved PIN, and then either returns the PIN to the
 * caller or runs the pay, redeem or withdraw transaction described by the JSON extra. The static
 * start methods put the type, JSON, fees and flags into the intent under fixed keys. initExtras
 * reads them back, and onPinCodeFragmentLoaded parses the JSON with initTransactionData and routes
 * the stored PinStatus. A typed PIN goes through onConfirmPinCode, is encrypted, and is checked on
 * the server by PinValidationRunnable and VerifyPinTask. On success it reaches onPinCodeValidated,
 * which may offer to save it for fingerprint use before startTransactionOrAction runs.
 * mProcessRunning is set while work is in flight, and it blocks back navigation and repeated
 * confirmations.
 */
package com.welbebex.core.ui.authentication.pincode.transaction;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.StringIds2;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.analytics2.MixpanelTracker;
import com.welbebex.core.config.FeatureConfigLoader;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.enums.PinStatus;
import com.welbebex.core.enums.TransactionStatusProgress;
import com.welbebex.core.events.KeysUpdatedEvent;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.exception.exceptions.PinEncryptionException;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.network.api2.routes.transaction.request.ExtraInfo;
import com.welbebex.core.network.api2.routes.payment.PayResultResponse;
import com.welbebex.core.network.api2.routes.payment.SecureLinkResponse;
import com.welbebex.core.network.api2.routes.payment.SecureLinkResult;
import com.welbebex.core.network.api2.routes.payment.TransactionsSummary;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.prefs.MiscPrefs;
import com.welbebex.core.prefs.SettingsPrefs;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.CcData;
import com.welbebex.core.types.PayBoxLocation;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.authentication.pincode.BasePinCodeActivity;
import com.welbebex.core.ui.authentication.pincode.PinCodeFragment;
import com.welbebex.core.ui.authentication.pincode.PinCodeSessionStore;
import com.welbebex.core.ui.authentication.pincode.PinStatusListener;
import com.welbebex.core.ui.authentication.pincode.PinStatusRouter;
import com.welbebex.core.ui.authentication.pincode.create.PinStartScreen;
import com.welbebex.core.ui.authentication.pincode.fingerprint.FingerprintDialog;
import com.welbebex.core.ui.authentication.pincode.fingerprint.FingerprintHelper;
import com.welbebex.core.ui.authentication.pincode.fingerprint.PinCodeEncryptionKt;
import com.welbebex.core.ui.authentication.pincode.transaction.handler.AbstractTransactionHandler;
import com.welbebex.core.ui.authentication.pincode.transaction.handler.TransactionCallback;
import com.welbebex.core.ui.authentication.pincode.transaction.handler.TransactionHandler;
import com.welbebex.core.ui.authentication.pincode.transaction.flow.PayTransactionController;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.store.offers.OfferPurchaseActivity;
import com.welbebex.core.ui.transactions.data.PayGroupData;
import com.welbebex.core.ui.transactions.data.PurchaseOfferData;
import com.welbebex.core.ui.transactions.data.RedeemGroupData;
import com.welbebex.core.ui.transactions.data.RedeemP2PData;
import com.welbebex.core.ui.transactions.data.TransactionData;
import com.welbebex.core.ui.transactions.data.WithdrawalData;
import com.welbebex.core.ui.transactions.payment.mvp.activities.BaseNewPayActivity;
import com.welbebex.core.ui.transactions.payment.mvp.dialogs.PayConfirmFeesDialog;
import com.welbebex.core.ui.transactions.withdraw.WithdrawalConfirmFeesDialog;
import com.welbebex.core.utils.crypto.EncryptionKeyManager;
import com.welbebex.core.utils.crypto.KeystoreCleaner;
import com.welbebex.core.utils.crypto.PinErrorHandler;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;
import com.welbebex.core.utils.ext.actions.GroupRepository;
import com.welbebex.core.utils.ext.actions.SupportContactHelper;
import com.welbebex.core.utils.dimens.BackgroundExecutor;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.gson.GsonProvider;
import com.welbebex.core.utils.payment.PaymentMethodRepository;
import com.welbebex.core.workers.SyncWorker;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import device.containers.ServerDataContainer;

import java.io.StringReader;
import java.security.SignatureException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.michaelevans.aftermath.OnActivityResult;

/**
 * Asks for the PIN code (or fingerprint) and then runs the requested transaction or action.
 */
public class TransactionPinCodeActivity extends BasePinCodeActivity implements FingerprintDialog.Listener {

    private static final boolean USE_NEW_LOGIC = true;
    /**
     * Parsed forms of mDataJSON. initTransactionData fills the field that matches mTransactionType
     * (and mIsP2P for redeem) and points mTransactionData at the same object. The exception is
     * purchase, which fills only mOfferData.
     */
    private PayGroupData mPayGroupData;
    private RedeemGroupData mRedeemData;
    private WithdrawalData mWithdrawalData;
    private PurchaseOfferData mOfferData;
    /**
     * Counts KeysUpdatedEvent deliveries handled by onEncryptionKeysSaved. Events seen while the
     * count is 0 or 1 retry onConfirmPinCode, and the third and later events show an encryption
     * error instead.
     */
    private int mEncryptionEventCount;
    private TransactionData mTransactionData;
    private RedeemP2PData mRedeemP2PData;


    /**
     * Fields from here to mProcessRunning, apart from extraInfo, are frozen and thawed by
     * TransactionPinCodeActivity$$Icicle, so they must stay accessible to that class in this
     * package.
     */
    protected String mDataJSON;
    /**
     * Never used in any calculation here. It is only echoed back to the caller as the feeAmount
     * extra of result intents.
     */
    protected double mFeeAmount;
    protected PinStatus mPinStatus;
    protected BaseNewPayActivity.StartScreen mStartFrom;
    protected boolean mStartFromTransferToBank;
    /**
     * Read from the hopeOnToken extra. When set, it changes the flag given to the fragment's
     * loading and PIN views, and status errors other than code 602 show the dedicated error dialog
     * instead of handlePingError.
     */
    protected String evmeTecToken;
    /**
     * Read from the extraInfo extra and passed to the transaction handler. When it is set, the
     * loading flag is false even if evmeTecToken is present.
     */
    ExtraInfo extraInfo;

    protected int mPinLength;
    /**
     * Read from the transactiionType extra, the key written by every start method. The values
     * handled here are pay, redeem, withdraw, purchase, add, remove and fingerprint. It is null
     * when the extra is absent, and startSdkCustom passes whatever type its caller gives.
     */
    protected String mTransactionType;
    /**
     * Only assigned when the requestCode extra exists; the add and remove starters pass 16.
     * getForgotPINStartFrom checks for 16 only when no transaction type is set.
     */
    protected int mRequestCode;
    /**
     * Selects RedeemP2PData over RedeemGroupData when a redeem is parsed, and decides whether
     * onPaymentDone sends the submitted-transaction analytics event.
     */
    protected boolean mIsP2P;
    /**
     * Set only when the configured transaction handler is external and the intent carries
     * external_hash.
     */
    protected String mExternalTransactionHash;
    /**
     * Set to true by onConfirmPinCode and VerifyPinCallback.showProgress, and cleared by the
     * invalid, timeout and status callbacks. The done callbacks finish the activity without
     * clearing it.
     */
    public boolean mProcessRunning;


    /**
     * Handed to RemotePinCodeValidator by VerifyPinTask for each validation.
     */
    ServerDataContainer mServerData;

    private PayTransactionController mTransactionLogicOld;
    /**
     * Both are created for each attempt in startActionNew from mTransactionType. A null
     * mTransactionLogicKt means the type has no handler, and the PIN is returned as the result
     * instead.
     */
    private TransactionCallback mTransactionCallback;
    private AbstractTransactionHandler mTransactionLogicKt;
    /**
     * Reported as the PIN Entry Method in analytics. It is true only after the second action
     * passed to showOnePlusDialog in onPinCodeValidated has run.
     */
    private boolean isFingerPrint;
    private boolean shouldStartPinCodeActivityAfterHasLocation;
    private boolean mServerDataReady;

    /**
     * Builds the title for startSdkCustom. redeem gets the fixed redeem title, and pay puts the
     * group's title into the pay title through replaceTagG. Any other type throws PayBoxException,
     * and a null type throws NullPointerException from the string switch, so startSdkCustom fails
     * before it starts anything.
     */
    private static String getPaymentTitle(Activity context, String groupId, String transactionType) {
        switch (transactionType) {
            case "redeem": {
                return context.getString(StringIds2.redeem_title);
            }
            case "pay": {
                final String groupName = GroupRepository.getGroupTitleById(context, groupId);

                return StringUtils.replaceTagG(context.getString(StringIds2.pay_to_group_title), groupName);
            }
            default:
                throw new PayBoxException(String.format("transactionType can't be %s", transactionType));
        }
    }


    /**
     * Called from VerifyPinCallback with the remaining attempt count. Only 0 shows the blocked-PIN
     * dialog; any other count does nothing here. The dialog's buttons start the forgot-PIN flow,
     * open the support contact dialog, or cancel and finish the activity.
     */
    final void handleCCBlocked(int pinTries) {
        if (pinTries == 0) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(StringIds2.pin_blocked_message);
            builder.setPositiveButton(StringIds2.forgot_pin, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onForgotPincode(null);
                    dialog.dismiss();
                }
            });
            builder.setNeutralButton(StringIds2.contact_support, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SupportContactHelper.showContactDialog(TransactionPinCodeActivity.this);
                }
            });
            builder.setNegativeButton(StringIds2.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.show();
        }
    }

    /**
     * Builds a callback-style flow for a payment and calls its onMissingData at once. That call
     * parses the data if it is missing, then registers the callback and the PayGroupData with
     * mTransactionLogicOld. A success returns the fee, the status message, the result id and the
     * payment data as JSON.
     */
    private void initPayLogic(final String pinCode) {
        // Fully qualified because the imported TransactionCallback is the handler one used by
        // startActionNew.
        new com.welbebex.core.ui.authentication.pincode.transaction.flow.TransactionCallback<SecureLinkResponse>() {
            @Override
            public String getCurrentId() {
                return pinCode;
            }

            @Override
            public void onThreeDSecureRequired(String url) {
                if (getPincodeFragment() != null) {
                    getPincodeFragment().showThreeDSecurePage(url);
                }
            }

            @Override
            public void onMissingData() {
                if (mPayGroupData == null) {
                    initTransactionData();
                }

                mTransactionLogicOld.setListener(this);
                mTransactionLogicOld.setTransactionData(mPayGroupData);
            }

            @Override
            public void onTimeout() {
                // Every timeout callback in these flows returns result code 8, shows the timeout
                // message through showErrorDialogFinish, and clears mProcessRunning.
                setResult(8);
                ErrorDialog.showErrorDialogFinish(TransactionPinCodeActivity.this, WelbeBexAssets.getHostTitle(), StringIds2.transaction_timeout_message);
                mProcessRunning = false;
            }

            @Override
            public void onStatusChanged(TransactionStatusProgress status) {
                onStatusUpdate(status);
            }

            @Override
            public void onSuccess(SecureLinkResponse response) {

                // ExistingWorkPolicy.KEEP leaves an unfinished key_sync_work in place, so several
                // successes in a row queue at most one sync at a time.
                WorkManager.getInstance(getApplicationContext())
                        .enqueueUniqueWork("key_sync_work", ExistingWorkPolicy.KEEP, new OneTimeWorkRequest.Builder(SyncWorker.class).build());

                final Intent intent = new Intent();
                intent.putExtra("feeAmount", mFeeAmount);
                intent.putExtra("userNotify", mTransactionLogicOld.getStatusMessage());
                intent.putExtra("link", mTransactionLogicOld.getResultId());
                intent.putExtra("json", GsonProvider.getGson().toJson(mPayGroupData));
                setResult(Activity.RESULT_OK, intent);
                finish();
                mProcessRunning = false;
            }

            @Override
            public void onPayBoxError(PayBoxResponse errorResponse) {
                mTransactionLogicOld.getCallbackAdapter().onPayBoxError(errorResponse);
            }
        }.onMissingData();
    }

    /**
     * Sets the PIN on mOfferData before the callback exists, so mOfferData must already be parsed,
     * as onPinCodeFragmentLoaded does. A success with payResult false still finishes, but with
     * result code 8. PayBox errors set code 8 before the adapter handles them.
     */
    private void initPurchaseOfferLogic(final String pinCode) {
        mOfferData.setPinCode(pinCode);

        new com.welbebex.core.ui.authentication.pincode.transaction.flow.TransactionCallback<PayResultResponse.PayResultData>() {
            @Override
            public String getCurrentId() {
                return pinCode;
            }

            @Override
            public void onThreeDSecureRequired(String url) {
            }

            @Override
            public void onMissingData() {
                if (mOfferData == null) {
                    initTransactionData();
                }

                mTransactionLogicOld.setListener(this);
                mTransactionLogicOld.setTransactionData(mOfferData);
            }

            @Override
            public void onTimeout() {
                setResult(8);
                ErrorDialog.showErrorDialogFinish(TransactionPinCodeActivity.this, WelbeBexAssets.getHostTitle(), StringIds2.transaction_timeout_message);
                mProcessRunning = false;
            }

            @Override
            public void onStatusChanged(TransactionStatusProgress status) {
                onStatusUpdate(status);
            }

            @Override
            public void onSuccess(PayResultResponse.PayResultData response) {

                WorkManager.getInstance(getApplicationContext())
                        .enqueueUniqueWork("key_sync_work", ExistingWorkPolicy.KEEP, new OneTimeWorkRequest.Builder(SyncWorker.class).build());

                final Intent intent = new Intent();
                if (response.payResult) {
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    setResult(8, intent);
                }
                finish();
                mProcessRunning = false;
            }

            @Override
            public void onPayBoxError(PayBoxResponse errorResponse) {
                setResult(8);

                mTransactionLogicOld.getCallbackAdapter().onPayBoxError(errorResponse);
            }
        }.onMissingData();

    }

    /**
     * The PIN goes to the P2P data when it was parsed, and otherwise to the group data. The same
     * choice decides which data reaches mTransactionLogicOld and whose groupId is returned. A
     * success returns the group id, the successful total, the summary as JSON and the
     * bank-transfer flag.
     */
    private void initRedeemLogic(final String pinCode) {
        if (mRedeemP2PData != null) {
            mRedeemP2PData.setPinCode(pinCode);
        } else {
            mRedeemData.setPinCode(pinCode);
        }

        new com.welbebex.core.ui.authentication.pincode.transaction.flow.TransactionCallback<TransactionsSummary>() {
            @Override
            public String getCurrentId() {
                return pinCode;
            }

            @Override
            public void onThreeDSecureRequired(String url) {}

            @Override
            public void onMissingData() {
                if (mRedeemData == null && mRedeemP2PData == null) {
                    initTransactionData();
                }

                mTransactionLogicOld.setListener(this);
                mTransactionLogicOld.setTransactionData(mRedeemP2PData == null ? mRedeemData : mRedeemP2PData);
            }

            @Override
            public void onTimeout() {
                setResult(8);
                ErrorDialog.showErrorDialogFinish(TransactionPinCodeActivity.this, WelbeBexAssets.getHostTitle(), StringIds2.transaction_timeout_message);
                mProcessRunning = false;
            }

            @Override
            public void onStatusChanged(TransactionStatusProgress status) {
                onStatusUpdate(status);
            }

            @Override
            public void onSuccess(TransactionsSummary response) {

                WorkManager.getInstance(getApplicationContext())
                        .enqueueUniqueWork("key_sync_work", ExistingWorkPolicy.KEEP, new OneTimeWorkRequest.Builder(SyncWorker.class).build());

                final String result = GsonProvider.getGson().toJson(response);
                final Intent intent = new Intent();
                intent.putExtra("groupId", (mRedeemP2PData == null ? mRedeemData : mRedeemP2PData).getGroupId());
                intent.putExtra("amount", response.getSuccessTotal());
                intent.putExtra("response", result);
                intent.putExtra("startFromBankTransfer", mStartFromTransferToBank);
                setResult(Activity.RESULT_OK, intent);
                finish();
                mProcessRunning = false;
            }

            @Override
            public void onPayBoxError(PayBoxResponse errorResponse) {
                mTransactionLogicOld.getCallbackAdapter().onPayBoxError(errorResponse);
            }
        }.onMissingData();
    }

    /**
     * Does nothing when mDataJSON is null, as for add, remove and fingerprint, which pass no JSON.
     * Each call builds new objects that replace the earlier ones, so values set on the previous
     * objects, such as a PIN, are not carried over. If mDataJSON is set but mTransactionType is
     * null, the string switch throws NullPointerException, and types without a case leave all data
     * fields unchanged.
     */
    private void initTransactionData() {
        if (mDataJSON != null) {

            final JsonReader reader = new JsonReader(new StringReader(mDataJSON));
            // Lenient mode lets Gson accept JSON that is not strictly well formed instead of
            // failing on it.
            reader.setLenient(true);
            final Gson gson = GsonProvider.getGson();
            switch (mTransactionType) {
                case "pay": {
                    // The chained assignment makes mTransactionData and the type-specific field
                    // refer to the same object.
                    mTransactionData = mPayGroupData = gson.fromJson(reader, PayGroupData.class);
                    break;
                }
                case "redeem": {
                    if (mIsP2P) {
                        mTransactionData = mRedeemP2PData = gson.fromJson(reader, RedeemP2PData.class);
                    } else {
                        mTransactionData = mRedeemData = gson.fromJson(reader, RedeemGroupData.class);
                    }

                    break;
                }
                case "purchase": {
                    // Only mOfferData is filled, so mTransactionData keeps whatever it held
                    // before, which may be null.
                    mOfferData = gson.fromJson(reader, PurchaseOfferData.class);
                    break;
                }
                case "withdraw": {
                    mTransactionData = mWithdrawalData = gson.fromJson(reader, WithdrawalData.class);
                    break;
                }
            }
        }
    }

    /**
     * Same shape as initPayLogic, but for WithdrawalData. The success result carries only the fee
     * amount.
     */
    private void initWithdrawalLogic(final String pinCode) {
        new com.welbebex.core.ui.authentication.pincode.transaction.flow.TransactionCallback<SecureLinkResponse>() {
            @Override
            public String getCurrentId() {
                return pinCode;
            }

            @Override
            public void onThreeDSecureRequired(String url) {}

            @Override
            public void onMissingData() {
                if (mWithdrawalData == null) {
                    initTransactionData();
                }

                mTransactionLogicOld.setListener(this);
                mTransactionLogicOld.setTransactionData(mWithdrawalData);
            }

            @Override
            public void onTimeout() {
                setResult(8);
                ErrorDialog.showErrorDialogFinish(TransactionPinCodeActivity.this, WelbeBexAssets.getHostTitle(), StringIds2.transaction_timeout_message);
                mProcessRunning = false;
            }

            @Override
            public void onStatusChanged(TransactionStatusProgress status) {
                onStatusUpdate(status);
            }

            @Override
            public void onSuccess(SecureLinkResponse response) {

                WorkManager.getInstance(getApplicationContext())
                        .enqueueUniqueWork("key_sync_work", ExistingWorkPolicy.KEEP, new OneTimeWorkRequest.Builder(SyncWorker.class).build());

                final Intent intent = new Intent();
                intent.putExtra("feeAmount", mFeeAmount);
                setResult(Activity.RESULT_OK, intent);
                finish();
                mProcessRunning = false;
            }

            @Override
            public void onPayBoxError(PayBoxResponse errorResponse) {
                mTransactionLogicOld.getCallbackAdapter().onPayBoxError(errorResponse);

            }
        }.onMissingData();
    }

    /**
     * Runs once a PIN is known: after server validation, from the session store, or as null when
     * routing needs no PIN. With fingerprint hardware, no saved fingerprint and reminders not
     * declined, showOnePlusDialog is called with 1. Its first action opens the encrypt dialog for
     * this PIN, and its second records fingerprint entry and starts the transaction. When it
     * returns false, the encrypt dialog opens directly. In every other case, including a null PIN,
     * the transaction starts at once with the PIN passed unchanged.
     */
    final void onPinCodeValidated(final String pinCode) {
        if (pinCode != null && FingerprintHelper.isFingerprintAvailable(this)
                && !MiscPrefs.isFingerprintDontRemind() && !MiscPrefs.isFingerprintSaved()) {
            final boolean isOneDialog = FingerprintHelper.showOnePlusDialog(this, 1, new Runnable() {
                @Override
                public void run() {
                    showPinCodeScreen(pinCode);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    isFingerPrint = true;
                    AnalyticsTracker.track(TransactionPinCodeActivity.this, AnalyticsEvent.TransactionsEnterSecurityPIN);
                    startTransactionOrAction(pinCode);
                }
            });
            if (!isOneDialog) {
                showPinCodeScreen(pinCode);
            }
        } else {
            isFingerPrint = false;
            AnalyticsTracker.track(this, AnalyticsEvent.TransactionsEnterSecurityPIN);
            startTransactionOrAction(pinCode);
        }
    }

    /**
     * Progress is dropped when the fragment is no longer available.
     */
    private void onStatusUpdate(TransactionStatusProgress status) {

        final PinCodeFragment fragment = getPincodeFragment();
        if (fragment != null) {
            fragment.onTransactionProgress(status);
        }
    }

    /**
     * Runs when the user already has a PIN. The fingerprint type returns at once, so the user has
     * to type the PIN. With a saved fingerprint on capable hardware, showOnePlusDialog with 2
     * either opens the decrypt dialog or tries the session PIN, and a false return posts the
     * decrypt dialog to a new Handler. Without a saved fingerprint, only the session PIN is tried.
     */
    private void onTryLastPinCodeUsed() {
        if (StringUtils.equalsNonNull(mTransactionType, "fingerprint")) {
            return;
        }

        if (MiscPrefs.isFingerprintSaved() && FingerprintHelper.isFingerprintAvailable(this)) {
            final boolean isOneDialog = FingerprintHelper.showOnePlusDialog(this, 2, new Runnable() {
                @Override
                public void run() {
                    FingerprintDialog.obtainDecryptDialog().show(getSupportFragmentManager(), FingerprintDialog.TAG);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    tryLasPinCode();
                }
            });

            if (!isOneDialog) {
                // show fingerprint dialog
                new Handler().post(() -> {
                    showPinCodeDialog();
                });
            }
            return;
        }

        // if no fingerprint saved or not available on the device
        tryLasPinCode();
    }

    /**
     * Opens FingerprintDialog's encrypt dialog for pinCode. The second argument is true whenever a
     * transaction type is set.
     */
    private void showPinCodeScreen(final String pinCode) {
        FingerprintDialog.obtainEncryptDialog(pinCode, mTransactionType != null)
                .show(getSupportFragmentManager(), FingerprintDialog.TAG);
    }

    /**
     * Creates the TransactionHandler and TransactionCallback for mTransactionType. The UiCallback
     * turns handler outcomes into activity results. When a handler exists, the data is parsed
     * again and passed to initTransaction with the last location, PIN, callback, token and
     * extraInfo, and later outcomes arrive through the UiCallback. When no handler exists for the
     * type, the PIN itself is returned with RESULT_OK.
     */
    private void startActionNew(String pinCode) throws Exception {
        if (mTransactionType == null) {
            throw new RuntimeException("Why did we get here?");
        }

        mTransactionLogicKt = TransactionHandler.Companion.create(mTransactionType);

        // Skip, status success, status error and timeout clear mProcessRunning. The close and done
        // callbacks finish the activity instead: close with result code 8, the done callbacks with
        // RESULT_OK.
        mTransactionCallback = TransactionCallback.Companion.create(mTransactionType, new TransactionHandler.UiCallback() {
            @Override
            public void onCloseAndShowError() {
                setResult(8);
                finish();
            }

            @Override
            public void onSkipListening() {
                WorkManager.getInstance(getApplicationContext())
                        .enqueueUniqueWork("key_sync_work", ExistingWorkPolicy.KEEP, new OneTimeWorkRequest.Builder(SyncWorker.class).build());

                mProcessRunning = false;
            }

            @Override
            public void onTransactionStatusSuccess() {
                WorkManager.getInstance(getApplicationContext())
                        .enqueueUniqueWork("key_sync_work", ExistingWorkPolicy.KEEP, new OneTimeWorkRequest.Builder(SyncWorker.class).build());

                mProcessRunning = false;
            }

            @Override
            public void onTransactionStatusError(PayBoxResponse<?> errorResponse) {
                // With a token, any error code except 602 shows a dialog whose only button returns
                // result code 8 and finishes. Code 602, and every error without a token, goes to
                // handlePingError.
                if (evmeTecToken != null && errorResponse.getCode() != 602) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(TransactionPinCodeActivity.this);
                    builder.setTitle(StringIds2.hop_on_error_title);
                    builder.setMessage(StringIds2.hop_on_error_message);

                    builder.setPositiveButton(StringIds2.hop_on_error_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(8);
                            finish();
                        }
                    });

                    builder.show();
                } else {
                    mTransactionLogicKt.handlePingError(errorResponse);
                }
                mProcessRunning = false;
            }

            @Override
            public void onTransactionStatusTimeout() {
                setResult(8);
                ErrorDialog.showErrorDialogFinish(TransactionPinCodeActivity.this, WelbeBexAssets.getHostTitle(), StringIds2.transaction_timeout_message);
                mProcessRunning = false;
            }

            @Override
            public void onPaymentDone(SecureLinkResult result) {
                // The submitted-transaction analytics event is sent only for P2P payments.
                if (mIsP2P) {
                    AnalyticsTracker.track(TransactionPinCodeActivity.this, AnalyticsEvent.TransactionsTransactionSubmitted);
                }
                final Intent intent = new Intent();
                intent.putExtra("feeAmount", mFeeAmount);
                intent.putExtra("link", result.getLinkData().getShareLink());
                intent.putExtra("json", GsonProvider.getGson().toJson(mPayGroupData));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onTransactionStatusChanged(TransactionStatusProgress status) {
                onStatusUpdate(status);
            }

            @Override
            public void onRedeemDone(TransactionsSummary result) {
                final String json = GsonProvider.getGson().toJson(result);
                final Intent intent = new Intent();
                // Prefers the P2P data when it exists, so at least one of the two redeem objects
                // must have been parsed.
                intent.putExtra("groupId", (mRedeemP2PData == null ? mRedeemData : mRedeemP2PData).getGroupId());
                intent.putExtra("amount", result.getSuccessTotal());
                intent.putExtra("response", json);
                intent.putExtra("startFromBankTransfer", mStartFromTransferToBank);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onWithdrawalDone(SecureLinkResult result) {
                final Intent intent = new Intent();
                intent.putExtra("feeAmount", mFeeAmount);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

        });


        if (mTransactionLogicKt != null) {
            initTransactionData();

            PayBoxLocation location = new PayBoxLocation(getLastLocation());
            mTransactionLogicKt.initTransaction(this, mTransactionData, location, pinCode, mTransactionCallback, evmeTecToken, extraInfo);
            return;
        }

        // Reached only when TransactionHandler returned no handler for the type.
        getPincodeFragment().hideLoadingShowPin(evmeTecToken != null);


        Intent resultIntent = new Intent();

        resultIntent.putExtra("pin", pinCode);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Starts for request code 16 with type add, and the result returns the validated PIN under
     * pin. The requestCode extra lets onMustAddPinCode continue without a PIN, and onBackPressed
     * echoes it in the cancel result.
     */
    public static void startAddMethod(BaseActivity context, int titleRes, int forgotTitleSubtitle) {
        final PinStatus pinStatus = SessionManager.instance.getPinStatus();
        context.getString(titleRes);
        final Intent intent = new Intent(context, TransactionPinCodeActivity.class);
        intent.putExtra("transactiionType", "add");
        intent.putExtra("subtitle", context.getString(forgotTitleSubtitle));
        intent.putExtra("pinStatus", pinStatus);
        intent.putExtra("requestCode", 16);
        context.startActivityForResult(intent, 16);

    }

    /**
     * Type fingerprint makes onTryLastPinCodeUsed skip both the session PIN and the fingerprint
     * dialog. The user therefore types the PIN, which is returned under pin after validation.
     */
    public static void startFingerprintEncryption(BaseActivity context) {
        final Intent intent = new Intent(context, TransactionPinCodeActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("transactiionType", "fingerprint");
        intent.putExtras(bundle);
        intent.putExtra("subtitle", "");
        intent.putExtra("pinStatus", SessionManager.instance.getPinStatus());
        intent.putExtra("startScreen", BaseNewPayActivity.StartScreen.OTHER);
        context.startActivityForResult(intent, 8237);
    }

    /**
     * Does nothing when payGroup is null, and payGroupData must be non-null because its amount is
     * read. The subtitle fills the P2P or group template with the group title, then puts the
     * amount in the group's currency through replaceTagX. The data travels as JSON, and the token
     * goes under hopeOnToken, which initExtras reads back.
     */
    public static void startPay(PayConfirmFeesDialog context, PayGroup payGroup, PinStatus pinStatus, PayGroupData payGroupData, double feeAmount, BaseNewPayActivity.StartScreen startFrom, String evmeTecToken, ExtraInfo extraInfo) {
        if (payGroup == null) {
            return;
        }

        Intent intent = new Intent(context, TransactionPinCodeActivity.class);
        intent.putExtra("transactiionType", "pay");


        String groupName = GroupRepository.getGroupTitle(context, payGroup);
        String subtitle = payGroup.isP2PGroup() ?
                StringUtils.replaceTagM(context.getString(StringIds2.pay_p2p_subtitle), groupName) :
                StringUtils.replaceTagG(context.getString(StringIds2.pay_group_subtitle), groupName);
        subtitle = StringUtils.replaceTagX(subtitle, payGroup.formatWithCurrency(payGroupData.getAmount(), Boolean.FALSE));

        intent.putExtra("p2p", payGroup.isP2PGroup());
        intent.putExtra("subtitle", subtitle);
        intent.putExtra("pinStatus", pinStatus);
        intent.putExtra("json", GsonProvider.getGson().toJson(payGroupData));
        intent.putExtra("groupId", payGroup.getId());
        intent.putExtra("feeAmount", feeAmount);
        intent.putExtra("startScreen", startFrom);

        intent.putExtra("hopeOnToken", evmeTecToken);
        intent.putExtra("extraInfo", extraInfo);

        context.startActivityForResult(intent, 8237);
    }

    /**
     * Passes a resource title and no subtitle. The JSON is stored as given and parsed as
     * PurchaseOfferData.
     */
    public static void startPurchaseOffer(OfferPurchaseActivity activity, PinStatus pinStatus, String json) {
        final Intent intent = new Intent(activity, TransactionPinCodeActivity.class);
        intent.putExtra("transactiionType", "purchase");
        intent.putExtra("title", activity.getString(StringIds2.purchase_offer_title));
        intent.putExtra("pinStatus", pinStatus);
        intent.putExtra("json", json);

        activity.startActivityForResult(intent, 8237);

    }

    /**
     * Delegates with startFromBankTransfer set to false.
     */
    public static void startRedeem(BaseActivity context, PayGroup group, PinStatus pinStatus, String jsonRedeem) {
        startRedeem(context, group, pinStatus, jsonRedeem, false);
    }

    /**
     * No p2p extra is passed, so mIsP2P stays false and the JSON is parsed as RedeemGroupData.
     * startFromBankTransfer comes back unchanged in the redeem result.
     */
    public static void startRedeem(BaseActivity context, PayGroup group, PinStatus pinStatus, String jsonRedeem, boolean startFromBankTransfer) {
        String groupName = GroupRepository.getGroupTitle(context, group);
        String subtitle = StringUtils.replaceTagG(context.getString(StringIds2.redeem_group_subtitle), groupName);
        // The X tag is filled with an empty string, so a redeem subtitle shows no amount.
        subtitle = StringUtils.replaceTagX(subtitle, "");
        final Intent intent = new Intent(context, TransactionPinCodeActivity.class);
        intent.putExtra("transactiionType", "redeem");
        intent.putExtra("subtitle", subtitle);
        intent.putExtra("pinStatus", pinStatus);
        intent.putExtra("json", jsonRedeem);
        intent.putExtra("groupId", group.getId());
        intent.putExtra("startFromBankTransfer", startFromBankTransfer);
        context.startActivityForResult(intent, 8237);
    }

    /**
     * Does nothing when group is null. No pinStatus is passed, so on a fresh start mPinStatus is
     * null and onPinCodeFragmentLoaded calls onPinCodeValidated with null. That starts the P2P
     * redeem with a null PIN, without showing PIN entry.
     */
    public static void startRedeemP2P(BaseActivity context, PayGroup group, String jsonRedeem) {
        if (group == null) {
            return;
        }

        String subtitle = context.getString(StringIds2.redeem_title);
        final Intent intent = new Intent(context, TransactionPinCodeActivity.class);
        intent.putExtra("transactiionType", "redeem");
        intent.putExtra("subtitle", subtitle);
        intent.putExtra("p2p", true);
        intent.putExtra("json", jsonRedeem);
        intent.putExtra("groupId", group.getId());
        context.startActivityForResult(intent, 8237);
    }

    /**
     * Ignored while mProcessRunning is true. Otherwise it returns RESULT_CANCELED and echoes the
     * requestCode extra, which Bundle.getInt reports as 0 when missing.
     */
    @Override
    public void onBackPressed() {
        if (!mProcessRunning) {
            final Intent intent = new Intent();
            intent.putExtra("requestCode", getExtras().getInt("requestCode"));

            setResult(Activity.RESULT_CANCELED, intent);
            finish();
        }
    }

    /**
     * PIN Entry Method follows isFingerPrint. For submitted transactions with pay data, a null
     * method id is reported as Wallet Balance and any other id as Credit Card, together with the
     * amount.
     */
    @Override
    public JSONObject getPropertiesFor(AnalyticsEvent event) throws Exception {
        final JSONObject props = super.getPropertiesFor(event);

        switch (event) {
            case TransactionsEnterSecurityPIN: {
                props.put("Transaction Type", MixpanelTracker.distinctId);
                props.put("PIN Entry Method", isFingerPrint ? "Fingerprint ID" : "Enter PIN");
                break;
            }
            case TransactionsTransactionSubmitted: {
                props.put("Transaction Type", MixpanelTracker.distinctId);
                if (mPayGroupData != null) {
                    props.put("Payment Method", mPayGroupData.getMethodId() == null ? "Wallet Balance" : "Credit Card");
                    props.put("Transaction Amount", mPayGroupData.getAmount());
                }
                break;
            }
        }
        return props;
    }

    /**
     * Maps the transaction type to the screen the forgot-PIN flow starts from. pay looks up the
     * group to tell P2P from group payments, so mPayGroupData must be parsed and its group must be
     * known to PayGroupProvider. The request-code check runs only when no type is set, so add and
     * remove, which set a type, stay Unknown.
     */
    public PinStartScreen getForgotPINStartFrom() {
        PinStartScreen screen = PinStartScreen.Unknown;
        if (mTransactionType != null) {
            switch (mTransactionType) {
                case "pay": {
                    final PayGroup payGroup = PayGroupProvider.getPayGroup(mPayGroupData.getGroupId());
                    screen = payGroup.isP2PGroup() ? PinStartScreen.PayP2P : PinStartScreen.PayGroup;
                    break;
                }
                case "redeem": {
                    screen = mIsP2P ? PinStartScreen.RedeemP2P : PinStartScreen.RedeemGroup;
                    break;
                }
                case "purchase": {
                    screen = PinStartScreen.PurchaseOffer;
                    break;
                }
                case "withdraw": {
                    screen = PinStartScreen.Withdraw;
                    break;
                }
            }
        } else if (mRequestCode == 16) {
            screen = PinStartScreen.AddPaymentMethod;
        }
        return screen;
    }

    /**
     * Optional keys are read only when present, so a field keeps its current value when its key is
     * absent. mTransactionType and the title are always set: the type becomes null when missing,
     * and the title falls back to the host title.
     */
    @Override
    protected void initExtras(Bundle extras) {
        super.initExtras(extras);

        setTitle(extras.getString("title", getString(WelbeBexAssets.getHostTitle())));

        mTransactionType = extras.getString("transactiionType");
        if (extras.containsKey("pinStatus")) {
            mPinStatus = (PinStatus) extras.getSerializable("pinStatus");
        }
        if (extras.containsKey("requestCode")) {
            mRequestCode = extras.getInt("requestCode", 0);
        }
        if (extras.containsKey("json")) {
            mDataJSON = extras.getString("json");
        }
        if (extras.containsKey("feeAmount")) {
            mFeeAmount = extras.getDouble("feeAmount");
        }
        if (extras.containsKey("startFromBankTransfer")) {
            mStartFromTransferToBank = extras.getBoolean("startFromBankTransfer");
        }

        if (extras.containsKey("startScreen")) {
            mStartFrom = (BaseNewPayActivity.StartScreen) extras.getSerializable("startScreen");
        }
        if (extras.containsKey("p2p")) {
            mIsP2P = extras.getBoolean("p2p", false);
        }

        if (extras.containsKey("hopeOnToken")) {
            evmeTecToken = extras.getString("hopeOnToken");
        }

        if (extras.containsKey("extraInfo")) {
            extraInfo = (ExtraInfo) extras.getSerializable("extraInfo");
        }

        if (FeatureConfigLoader.sConfiguration.transactionHandler.isExternal() && extras.containsKey("external_hash")) {
            mExternalTransactionHash = extras.getString("external_hash");
        }
    }

    /**
     * Checks the pay data's method first, then the withdrawal data's method, and returns isBank of
     * the first one that resolves to a CcData. A method id that resolves to nothing falls through
     * to the next check, and with neither the result is false.
     */
    public boolean isBank() {
        if (mPayGroupData != null && mPayGroupData.getMethodId() != null) {
            final CcData ccData = new PaymentMethodRepository().findById(mPayGroupData.getMethodId());
            if (ccData != null) {
                return ccData.isBank();
            }
        }

        if (mWithdrawalData != null && mWithdrawalData.getMethodId() != null) {
            final CcData ccData = new PaymentMethodRepository().findById(mWithdrawalData.getMethodId());
            if (ccData != null) {
                return ccData.isBank();
            }
        }

        return false;
    }

    @Override
    public boolean isProcessRunning() {
        return mProcessRunning;
    }

    /**
     * A second tap does nothing while mProcessRunning is true. When encryption keys are missing,
     * it requests a key fetch and returns with mProcessRunning still set. Otherwise the fragment's
     * PIN is encrypted and sent to validatePinCode.
     */
    @Override
    public void onConfirmPinCode() {
        if (mProcessRunning) {
            return;
        }

        mProcessRunning = true;

        if (EncryptionKeyManager.getInstance().hasMissingKeys()) {
            EncryptionKeyManager.getInstance().requestKeyFetch(getApplication());
            return;
        }

        final String pin = getPincodeFragment().getPin();
        final String encryptPin = PinCodeEncryptionKt.encrypt(this, pin);
        validatePinCode(encryptPin);
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);

        AnalyticsTracker.track(this, AnalyticsEvent.CheckPinCode);
    }

    /**
     * Both fingerprint results go through server validation again, like a typed PIN.
     */
    @Override
    public void onDecryptedDone(String decryptPin) {
        onPinOrFingerprintDone(decryptPin);
    }

    @Override
    public void onEncryptedDone(final String encryptPin) {
        onPinOrFingerprintDone(encryptPin);
    }

    /**
     * EventBus delivers this on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEncryptionKeysSaved(KeysUpdatedEvent event) {
        if (mEncryptionEventCount < 2) {
            onConfirmPinCode();
            mEncryptionEventCount++;
        } else {
            ErrorDialog.showErrorDialog(this, StringIds2.encryption_error_title, StringIds2.general_error);
            ErrorLogger.log(new RuntimeException("Some encryption KEY or IV is missing, need to investigate"));
        }
    }

    /**
     * Clears the keystore and the saved fingerprint and turns the reminder back on. The next
     * validated PIN therefore offers to save a fingerprint again.
     */
    @Override
    public void onFingerprintInvalidated() {
        KeystoreCleaner.clearKeyStore();
        MiscPrefs.setFingerprintSaved(null);
        MiscPrefs.setFingerprintDontRemind(false);
        ErrorDialog.showErrorDialogFinish(this, StringIds2.fingerprint_invalidated_title, StringIds2.fingerprint_invalidated_message);
    }

    /**
     * Same clean-up as onFingerprintInvalidated, but it finishes without a dialog.
     */
    public void onFingerprintInvalidatedOnInitCipher() {
        KeystoreCleaner.clearKeyStore();
        MiscPrefs.setFingerprintSaved(null);
        MiscPrefs.setFingerprintDontRemind(false);
        finish();
    }

    /**
     * A null PIN leaves the activity as it is.
     */
    public void onFingerprintSkipped(String pin) {
        if (pin != null) {
            startTransactionOrAction(pin);
        }
    }

    @Override
    public void onNegativeButtonPressed(String pin) {
        if (pin != null) {
            startTransactionOrAction(pin);
        }
    }

    /**
     * Delivered through the Aftermath delegate for request code 60. It passes the result code
     * through with feeAmount added, and creates an Intent when data is null.
     */
    @OnActivityResult(60)
    public void onPaymentError(int resultCode, Intent data) {
        if (data == null) {
            data = new Intent();
        }

        data.putExtra("feeAmount", mFeeAmount);
        setResult(resultCode, data);
        finish();
    }

    /**
     * Starts the flow once the fragment exists: it parses the data, then with no PinStatus goes
     * straight to onPinCodeValidated with null. Otherwise PinStatusRouter decides. An existing PIN
     * tries the fingerprint or the session PIN, and no PIN needed continues with null. A PIN that
     * must be added continues only for request code 16; for any other caller, nothing happens
     * here.
     */
    public void onPinCodeFragmentLoaded() {

        initTransactionData();

        if (mPinStatus == null) {
            onPinCodeValidated(null);
            getPincodeFragment().hideKeyboard();
            return;
        }

        PinStatusRouter.routePinStatus(this, mPinStatus, false, null, new PinStatusListener() {
            @Override
            public void onHasPinCode() {
                onTryLastPinCodeUsed();
            }

            @Override
            public void onMustAddPinCode() {
                // Reads the intent extra directly rather than mRequestCode. Both hold 16 for the
                // add and remove starters.
                if (getIntent().getIntExtra("requestCode", 0) == 16) {
                    onPinCodeValidated(null);
                }
            }

            @Override
            public void onNoPinCodeNeeded() {
                onPinCodeValidated(null);
            }
        });

    }

    public void onPinOrFingerprintDone(String pin) {
        validatePinCode(pin);
        getPincodeFragment().hideKeyboard();
    }

    /**
     * Reads the session PIN on the background executor and posts the result to mHandler for the UI
     * work. A non-production build returns early unless a PIN is saved in settings, while a
     * production build always reads. A found PIN goes to onPinCodeValidated without another server
     * check, and a null one leaves the PIN screen as it is.
     */
    private void tryLasPinCode() {
        BackgroundExecutor.execute2(new Runnable() {
            @Override
            public void run() {
                if (!WelbeBexKit.BuildInfo.isProductionBuild() && !SettingsPrefs.isPinSaved()) {
                    return;
                }

                final String pincode = PinCodeSessionStore.getPin();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pincode != null) {
                            getPincodeFragment().hideKeyboard();
                            onPinCodeValidated(pincode);
                        }
                    }
                });
            }
        });
    }

    /**
     * PinValidationRunnable runs on the background executor and posts VerifyPinTask back to
     * mHandler.
     */
    private void validatePinCode(String encryptPin) {
        BackgroundExecutor.execute2(new PinValidationRunnable(this, encryptPin));
    }

    /**
     * mTransactionLogicOld must already exist; only startTransactionOld assigns it.
     */
    public void restartListenerForResult() {
        mTransactionLogicOld.start();
    }

    private void showPinCodeDialog() {
        FingerprintDialog.obtainDecryptDialog().show(getSupportFragmentManager(), FingerprintDialog.TAG);
    }

    @Override
    protected void onUpClicked() {
        onBackPressed();
    }

    @Override
    public void setPinLength(int pinLength) {
        mPinLength = pinLength;
    }

    @Override
    public int getPinLength() {
        return mPinLength;
    }

    /**
     * Does nothing without groupId, and getPaymentTitle throws for types other than pay and redeem
     * before any intent is sent. No pinStatus is passed, so a fresh start continues with a null
     * PIN. external_hash is only kept when the configured handler is external.
     */
    public static void startSdkCustom(Activity context, String groupId, String json, String transactionType, BaseNewPayActivity.StartScreen startFrom, String transactionHash) {
        if (groupId == null) {
            return;
        }

        final Intent intent = new Intent(context, TransactionPinCodeActivity.class);
        intent.putExtra("transactiionType", transactionType);
        intent.putExtra("title", getPaymentTitle(context, groupId, transactionType));
        intent.putExtra("subtitle", "[Temporary Subtitle]");
        intent.putExtra("json", json);
        intent.putExtra("groupId", groupId);
        intent.putExtra("external_hash", transactionHash);
        intent.putExtra("startScreen", startFrom);
        context.startActivityForResult(intent, 8237);
    }

    /**
     * The subtitle joins the withdraw text and the requested amount, formatted in the user's fund
     * currency. Only the fee is passed separately, and it comes back in the result.
     */
    public static void startWithdrawal(WithdrawalConfirmFeesDialog context, PinStatus pinStatus, String json, double requestAmount, double feeAmount) {

        Intent intent = new Intent(context, TransactionPinCodeActivity.class);
        intent.putExtra("transactiionType", "withdraw");
        String payments = CurrencyFormatter.formatForLocale(context, requestAmount, WelbeBexKit.getUserFunds().getCurrency());
        String subtitle = "\u2067" + context.getString(StringIds2.withdraw_subtitle) + "\u2069 " + payments;
        intent.putExtra("subtitle", subtitle);
        intent.putExtra("pinStatus", pinStatus);
        intent.putExtra("json", json);
        intent.putExtra("feeAmount", feeAmount);
        context.startActivityForResult(intent, 8237);
    }

    /**
     * Like startAddMethod, but with type remove. The result returns the validated PIN under pin.
     */
    public static void startRemoveMethod(BaseActivity context) {
        final PinStatus pinStatus = SessionManager.instance.getPinStatus();
        final Intent intent = new Intent(context, TransactionPinCodeActivity.class);
        intent.putExtra("transactiionType", "remove");
        intent.putExtra("subtitle", context.getString(StringIds2.remove_method_subtitle));
        intent.putExtra("pinStatus", pinStatus);
        intent.putExtra("requestCode", 16);
        context.startActivityForResult(intent, 16);
    }

    /**
     * fingerprint, add and remove only return the PIN with RESULT_OK. pay, redeem and withdraw go
     * on to startActionNew. Any other type falls through with no action, leaving the loading view
     * that startTransactionOrAction showed.
     */
    private void startTransactionNew(String pinCode) throws Exception {
        if (mTransactionType == null) {
            throw new RuntimeException("Why did we get here?");
        }

        switch (mTransactionType) {
            case "fingerprint":
            case "add":
            case "remove":
                getPincodeFragment().hideLoadingShowPin(evmeTecToken != null);

                Intent resultIntent = new Intent();

                resultIntent.putExtra("pin", pinCode);
                setResult(RESULT_OK, resultIntent);
                finish();
                break;

            case "pay":
            case "redeem":
            case "withdraw":
                startActionNew(pinCode);
                break;
        }
    }

    /**
     * Callback-style path. fingerprint, add and remove return the PIN. Every other type sets up
     * its init*Logic callback and then creates mTransactionLogicOld. That controller starts from
     * the last location when the configured handler is internal, and otherwise from
     * mExternalTransactionHash.
     */
    private void startTransactionOld(String pinCode) {
        if (mTransactionType == null) {
            throw new RuntimeException("Why did we get here?");
        }

        switch (mTransactionType) {
            case "fingerprint":
            case "add":
            case "remove":
                getPincodeFragment().hideLoadingShowPin(evmeTecToken != null);

                Intent resultIntent = new Intent();

                resultIntent.putExtra("pin", pinCode);
                setResult(RESULT_OK, resultIntent);
                finish();
                return;

            case "withdraw":
                initWithdrawalLogic(pinCode);
                break;

            case "redeem":
                initRedeemLogic(pinCode);
                break;

            case "pay":
                initPayLogic(pinCode);
                break;

            case "purchase":
                initPurchaseOfferLogic(pinCode);
                break;
        }

        mTransactionLogicOld = new PayTransactionController(this, mTransactionType);

        if (FeatureConfigLoader.sConfiguration.transactionHandler.isInternal()) {

            mTransactionLogicOld.onLocationReceived(getLastLocation());
        } else {

            mTransactionLogicOld.setupPayCallback();
            mTransactionLogicOld.setTransactionId(mExternalTransactionHash);
            mTransactionLogicOld.start();
        }
    }

    /**
     * Turns off the home button and shows the loading view before starting. Signature and
     * PIN-encryption failures are mapped to their dialogs, and any other exception is rethrown
     * wrapped in RuntimeException.
     */
    private void startTransactionOrAction(String pinCode) {
        getSupportActionBar().setHomeButtonEnabled(false);
        getPincodeFragment().hidePinShowLoading(evmeTecToken != null && extraInfo == null);

        try {
            startTransactionNew(pinCode);
        } catch (SignatureException e) {
            SignatureErrorReporter.showSignatureError(e, this, true);
        } catch (PinEncryptionException e) {
            PinErrorHandler.showPinError(e, this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
