/*
 * Drives one payment, redeem or withdrawal from submission to final status. A caller sets the
 * transaction data and a TransactionCallback listener, then either calls onLocationReceived to
 * build and send the request for the feature, or calls start to poll an already known transaction
 * id. A successful pay or withdrawal submission stores the request hash as transactionId and polls
 * the status route once a second on the activity's handler until the server reports done, error or
 * 3D Secure, or 90 seconds pass; a redeem submission hands its summary straight to the listener. A
 * USER_BUSY error re-sends after three seconds while fewer than three submissions were made, and
 * several other failures set result 8 on the activity and finish it.
 */
package com.welbebex.core.ui.authentication.pincode.transaction.flow;

import android.app.Application;
import android.app.Dialog;
import android.location.Location;
import android.os.Handler;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.StringIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.config.FeatureConfigLoader;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.enums.TransactionStatusProgress;
import com.welbebex.core.exception.exceptions.IllegalFeatureException;
import com.welbebex.core.exception.exceptions.PinEncryptionException;
import com.welbebex.core.network.api2.routes.TransactionRoute;
import com.welbebex.core.network.api2.routes.TransactionStatusRoute;
import com.welbebex.core.network.api2.routes.transaction.request.FeeRequest;
import com.welbebex.core.network.api2.routes.transaction.request.FeedPayRequest;
import com.welbebex.core.network.api2.routes.transaction.request.OptionPayRequest;
import com.welbebex.core.network.api2.routes.transaction.request.PayGroupRequest;
import com.welbebex.core.network.api2.routes.transaction.request.RedeemRequest;
import com.welbebex.core.network.api2.routes.transaction.request.TransactionHashRequest;
import com.welbebex.core.network.api2.routes.payment.DeepLinkResponse;
import com.welbebex.core.network.api2.routes.payment.SecureLinkResponse;
import com.welbebex.core.network.api2.routes.payment.SecureLinkResult;
import com.welbebex.core.network.api2.routes.payment.TransactionsResult;
import com.welbebex.core.network.api2.routes.payment.TransactionsSummary;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.auth.errors.ErrorHandler;
import com.welbebex.core.auth.errors.ResponseErrorMessages;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.types.PayBoxLocation;
import com.welbebex.core.ui.authentication.pincode.transaction.handler.ElapsedTimer;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.base.BasePayActivity;
import com.welbebex.core.ui.flow.error.v2.ErrorClassifier;
import com.welbebex.core.ui.flow.error.v2.PaymentErrorActivity;
import com.welbebex.core.ui.transactions.data.PayGroupData;
import com.welbebex.core.ui.transactions.data.RedeemGroupData;
import com.welbebex.core.ui.transactions.data.RedeemP2PData;
import com.welbebex.core.ui.transactions.data.TransactionData;
import com.welbebex.core.ui.transactions.data.WithdrawalData;
import com.welbebex.core.utils.crypto.PinErrorHandler;

import java.lang.ref.WeakReference;
import java.security.SignatureException;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

public class PayTransactionController {
    /**
     * Once this much time has passed since the latest requestTransactionStatus call, a due poll
     * calls onTimeout instead of the server; 90 seconds is 90000 ms.
     */
    public static final long POLL_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(90);
    private final Application application;
    /**
     * Held weakly, so pending callbacks do not keep the activity reachable; every use dereferences
     * it with get() at call time.
     */
    private final WeakReference<BasePayActivity> activityRef;
    /**
     * The activity's handler; every status poll and busy retry is posted on it with a delay.
     */
    private final Handler handler;
    /**
     * Built by startRedeemStatusPolling and reused by every redeem status poll.
     */
    private PayBoxCallback<TransactionsResult> redeemCallback;
    /**
     * Built by startPayStatusPolling and shared by pay and withdrawal status polls.
     */
    private PayBoxCallback<SecureLinkResult> statusCallback;
    /**
     * Holds the pay or the withdrawal submission callback, whichever was created last, which is
     * why it is raw-typed; getCallbackAdapter reads it.
     */
    private PayBoxCallback directCallback;
    /**
     * Selects the request, the status route and the callback in each switch; dispatch and polling
     * accept only "pay", "redeem" and "withdraw".
     */
    private String feature;
    private TransactionData transactionData;
    /**
     * Built from transactionId and feature at the start of each polling round and resent unchanged
     * by every poll of that round.
     */
    private TransactionHashRequest statusRequest;
    /**
     * Set from the hash of the request just built, or by setTransactionId; the status request is
     * keyed by it.
     */
    private String transactionId;
    private TransactionCallback listener;
    /**
     * Recreated on each requestTransactionStatus call, so the 90 second window restarts then.
     */
    private ElapsedTimer elapsedTimer;
    /**
     * Counts submissions made through onLocationReceived, busy retries included; the USER_BUSY
     * branches retry only while it is below 3.
     */
    private int busyRetries = 0;
    /**
     * Written by the pay and withdrawal error branches as the larger of the message rejection code
     * and the response code.
     */
    private int rejectionCode;
    /**
     * Share link of a completed pay or withdrawal, exposed by getResultId.
     */
    private String resultId;
    private String errorMessage;

    public PayTransactionController(BasePayActivity activity, String feature) {
        this.feature = feature;
        this.application = WelbeBexKit.getInstance(activity);
        this.activityRef = new WeakReference<>(activity);
        // The handler is read once from the activity passed in, through the new weak reference.
        this.handler = this.activityRef.get().getHandler();
    }

    /**
     * Polls the status of transactionId without submitting anything, so setTransactionId must have
     * been called first.
     */
    public void start() {
        requestTransactionStatus();
    }

    /**
     * Only "pay" builds a callback here, which becomes directCallback for getCallbackAdapter;
     * every other value, listed or not, does nothing.
     */
    public void setupPayCallback() {

        switch (feature) {
            case "redeem":
                break;
            case "topUp":
                break;
            case "withdraw":
                break;
            case "pay":
                createPayCallback();
                break;
            case "purchase":
                break;
        }
    }

    public void setTransactionData(TransactionData transactionData) {
        this.transactionData = transactionData;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setListener(
            TransactionCallback listener) {
        this.listener = listener;
    }

    public void onLocationReceived(final Location location) {
        // Each call counts as a submission attempt before dispatching; a null location stays null
        // instead of being wrapped.
        busyRetries++;
        dispatchTransaction(location == null ? null : new PayBoxLocation(location));
    }

    private void dispatchTransaction(PayBoxLocation location) {
        // Without data nothing is sent and the listener is told through onMissingData.
        if (this.transactionData == null) {
            listener.onMissingData();
            return;
        }
        switch (feature) {
            case "pay":
                submitPayGroup(location);
                break;
            case "redeem":
                submitRedeem(location);
                break;
            case "withdraw":
                submitWithdraw(location);
                break;
            default:
                throw new IllegalFeatureException("transaction of type " + feature);
        }
    }

    //handle PayGroup payment
    private void submitPayGroup(final PayBoxLocation location) {
        // Chooses one of four routes: a P2P group with a feed id goes to
        // onDirectTransactionByFeed, other P2P to onDirectTransaction, a non-P2P group with an
        // option id to onPayGroupByOption, the rest to onPayGroup. Each branch records the request
        // hash as transactionId before enqueueing, so the status poll started on success asks
        // about this exact request.
        try {
            final PayGroupData paymentData = this.transactionData.toPaymentData();
            final boolean isP2P = PayGroupProvider.getPayGroup(paymentData.getGroupId()).isP2PGroup();
            final TransactionRoute callManager = ApiServiceFactory.create2(activityRef.get(), TransactionRoute.class);
            if (isP2P) {
                // With direct transactions disabled a P2P payment returns here with no request and
                // no listener call.
                if (!FeatureConfigLoader.sConfiguration.directTransaction.isEnabled()) {
                    return;
                } else if (paymentData.getFeedId() != null) {
                    final FeedPayRequest feedPayRequest = new FeedPayRequest(application, paymentData, listener.getCurrentId(), location);
                    this.transactionId = feedPayRequest.getHash();
                    Call<PayBoxResponse<DeepLinkResponse>> request = callManager.onDirectTransactionByFeed(feedPayRequest);
                    request.enqueue(createPayCallback());
                } else {
                    final PayGroupRequest payGroupRequest = new PayGroupRequest(application, paymentData, listener.getCurrentId(), location);
                    this.transactionId = payGroupRequest.getHash();
                    Call<PayBoxResponse<DeepLinkResponse>> request = callManager.onDirectTransaction(payGroupRequest);
                    request.enqueue(createPayCallback());
                }
            } else {
                if (paymentData.getOptionId() != null) {
                    final OptionPayRequest optionPayRequest = new OptionPayRequest(application, paymentData, listener.getCurrentId(), location);
                    this.transactionId = optionPayRequest.getHash();
                    Call<PayBoxResponse<DeepLinkResponse>> request = callManager.onPayGroupByOption(optionPayRequest);
                    request.enqueue(createPayCallback());
                } else {
                    final PayGroupRequest payGroupRequest = new PayGroupRequest(application, paymentData, listener.getCurrentId(), location);
                    this.transactionId = payGroupRequest.getHash();
                    Call<PayBoxResponse<DeepLinkResponse>> request = callManager.onPayGroup(payGroupRequest);
                    request.enqueue(createPayCallback());
                }
            }

        } catch (SignatureException e) {
            // A SignatureException or PinEncryptionException from anywhere in the try is shown
            // through its own helper and no request callback runs.
            SignatureErrorReporter.showSignatureError(e,activityRef.get(), true);
        } catch (PinEncryptionException e) {
            PinErrorHandler.showPinError(e,activityRef.get());
        }
    }

    private void submitRedeem(final PayBoxLocation location) {
        try {
            RedeemRequest redeemRequest;
            try {
                // This check runs before the data type is known, so with direct transactions
                // disabled even group redeem data is not submitted and the listener is not told.
                if (!FeatureConfigLoader.sConfiguration.directTransaction.isEnabled()) {
                    return;

                }

                // Throws ClassCastException when the data is not P2P redeem data, which the catch
                // below turns into the group request.
                final RedeemP2PData transactionDataP2P = this.transactionData.toRedeemP2PData();

                redeemRequest = new RedeemRequest(application, location, transactionDataP2P, listener.getCurrentId());
            } catch (ClassCastException e) {
                // not P2P redeem data, fall back to the group redeem data
                final RedeemGroupData transactionData = this.transactionData.toRedeemData();
                redeemRequest = new RedeemRequest(application, location, transactionData, listener.getCurrentId());
            }

            // Both request kinds expose a hash that becomes transactionId.
            this.transactionId = redeemRequest.getHash();

            // Unlike pay and withdrawal, the redeem submission callback passes its result straight
            // to the listener and starts no status polling.
            ApiServiceFactory.create2(activityRef.get(), TransactionRoute.class)
                    .onRedeemToBalance(redeemRequest)
                    .enqueue(createRedeemCallback());
        } catch (SignatureException e) {
            SignatureErrorReporter.showSignatureError(e,activityRef.get(), true);
        } catch (PinEncryptionException e) {
            PinErrorHandler.showPinError(e,activityRef.get());
        }
    }

    private void submitWithdraw(final PayBoxLocation location) {

        try {
            final WithdrawalData data = transactionData.toWithdrawalData();
            // Amount, currency, method id and business days of the withdrawal go into a FeeRequest
            // sent to the withdraw route.
            final FeeRequest request = new FeeRequest(application, listener.getCurrentId(), data.getAmount(), data.getCurrency(), location, data.getMethodId(), data.getBizDays());
            this.transactionId = request.getHash();

            ApiServiceFactory.create2(activityRef.get(), TransactionRoute.class)
                    .onWithdraw(request)
                    .enqueue(createWithdrawCallback());
        } catch (SignatureException e) {
            SignatureErrorReporter.showSignatureError(e,activityRef.get(), true);
        } catch (PinEncryptionException e) {
            PinErrorHandler.showPinError(e,activityRef.get());
        }
    }

    private void requestTransactionStatus() {
        elapsedTimer = new ElapsedTimer();
        try {
            // If building the hash request throws SignatureException the error is shown and no
            // poll is scheduled.
            statusRequest = new TransactionHashRequest(application, transactionId, feature);
            switch (feature) {
                case "pay":
                    startPayStatusPolling(activityRef.get());
                    break;
                case "redeem":
                    startRedeemStatusPolling(activityRef.get());
                    break;
                // Withdrawals reuse the pay status callback; only the route called in
                // scheduleStatusPoll differs.
                case "withdraw":
                    startPayStatusPolling(activityRef.get());
                    break;
                default:
                    throw new IllegalFeatureException("transaction of type " + feature);
            }
            // The first poll runs one second later; the status callbacks schedule every further
            // poll.
            scheduleStatusPoll();
        } catch (SignatureException e) {
            SignatureErrorReporter.showSignatureError(e,activityRef.get(), true);
        }
    }

    // the user is busy with another transaction: try again after a short delay
    private void retryAfterBusy() {
        // In seconds; multiplied to 3000 ms for postDelayed.
        int messageDuration = 3;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only the internal transaction handler re-submits, with the activity's last known
                // location; going through onLocationReceived also raises busyRetries.
                if (FeatureConfigLoader.sConfiguration.transactionHandler.isInternal()) {
                    onLocationReceived(activityRef.get().getLastLocation());
                } else {
                    throw new RuntimeException("We don't want to call startTransaction again");
                }

            }
        }, messageDuration * 1000);
    }

    private void reportStatus(TransactionStatusProgress progress) {
        listener.onStatusChanged(progress);
    }


    /**
     * Each posted poll runs once after one second and checks the elapsed time when it runs.
     * Example: with one second of delay plus half a second of network time per round, about 60
     * polls fit before the timeout.
     */
    private void scheduleStatusPoll() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long elapsedTimeMS = elapsedTimer.measureElapsed();
                // Built with the application, whereas the submission routes use the activity.
                TransactionStatusRoute manager = ApiServiceFactory.create2(application, TransactionStatusRoute.class);
                if (elapsedTimeMS < POLL_TIMEOUT_MS) {
                    // statusCallback and redeemCallback must have been built by
                    // requestTransactionStatus before the first poll runs.
                    switch (feature) {
                        case "pay":
                            manager.getPayTransactionStatus(statusRequest)
                                    .enqueue(statusCallback);
                            break;
                        case "redeem":
                            manager.getRedeemTransactionStatus(statusRequest)
                                    .enqueue(redeemCallback);
                            break;
                        case "withdraw":
                            manager.getWithdrawalTransactionStatus(statusRequest)
                                    .enqueue(statusCallback);
                            break;
                        default:
                            throw new IllegalFeatureException("transaction of type " + feature);
                    }
                } else {
                    listener.onTimeout();
                }
            }
        }, 1000);
    }

    /**
     * Builds the pay submission callback and stores it as directCallback. On success the result
     * flag decides: true starts status polling for transactionId, false sets result 8 and finishes
     * the activity, as a network failure also does.
     */
    private PayBoxCallback<DeepLinkResponse> createPayCallback() {
        directCallback = new PayBoxCallback<>(activityRef.get(), new PayBoxCallback.Listener.DefaultListener<DeepLinkResponse>() {

            @Override
            public void onSuccess(DeepLinkResponse result) {
                super.onSuccess(result);
                if (result.result) {
                    requestTransactionStatus();
                } else {
                    activityRef.get().setResult(8);
                    activityRef.get().finish();
                }
            }

            @Override
            public void onFailure(Call<PayBoxResponse<DeepLinkResponse>> call, Throwable t) {
                super.onFailure(call, t);
                activityRef.get().setResult(8);
                activityRef.get().finish();
            }

            @Override
            public boolean onPayBoxError(PayBoxResponse<DeepLinkResponse> err) {
                Runnable defPaymentErrorHandling = new Runnable() {
                    @Override
                    public void run() {
                        activityRef.get().setResult(8);
                        activityRef.get().finish();
                    }
                };
                // Computed before the busy check, but a USER_BUSY error with retries left takes
                // precedence over it.
                boolean isRetryableError = ErrorClassifier.isRetryableError(err, busyRetries);
                String userBusy = "USER_BUSY";
                if (err.isSecCode(userBusy)) {
                    // Example: the first attempt makes busyRetries 1, so retry; the retry makes it
                    // 2, retry again; the third attempt makes it 3, so a further USER_BUSY falls
                    // through to the checks below.
                    boolean canRetry = busyRetries < 3;
                    if (canRetry) {
                        retryAfterBusy();
                        return true;
                    }
                }
                if (isRetryableError) {
                    // The retryable branch resolves a group-specific message and stores it with
                    // the rejection code, opens the payment error screen with the method and group
                    // ids, and tracks a P2P or group failure event.
                    final PayGroupData paymentData = transactionData.toPaymentData();
                    String errorMessage = ResponseErrorMessages.getErrorMessage(application, err, paymentData.getGroupId());

                    // Keeps the larger code; for example a rejection code of 0 and a response code
                    // of 12 store 12.
                    rejectionCode = Math.max(err.getMessage().getRejectionCode(), err.getCode());
                    PayTransactionController.this.errorMessage = errorMessage;

                    PaymentErrorActivity.startForPaymentError(
                            activityRef.get(),
                            err,
                            application.getString(StringIds.pay_error_message),
                            transactionData.toPaymentData().getMethodId(),
                            paymentData.getGroupId()
                    );

                    final boolean isP2P = PayGroupProvider.getPayGroup(paymentData.getGroupId()).isP2PGroup();

                    if(isP2P) {
                        AnalyticsTracker.track((BaseActivity) activityRef.get(), AnalyticsEvent.PayGroupP2PFailed);
                    } else {
                        AnalyticsTracker.track((BaseActivity) activityRef.get(), AnalyticsEvent.PayGroupFailed);
                    }
                    return true;
                }
                // Any other error goes to the generic handler with a fallback that sets result 8
                // and finishes the activity.
                ErrorHandler.handleError(application,err, defPaymentErrorHandling);
                return true;

            }
        });
        return directCallback;
    }

    //handle redeem transaction result
    private PayBoxCallback<TransactionsSummary> createRedeemCallback() {
        // Not stored in directCallback, so getCallbackAdapter never returns the redeem listener.
        return new PayBoxCallback<>(activityRef.get(), new PayBoxCallback.Listener.DefaultListener<TransactionsSummary>() {
            @Override
            public void onSuccess(TransactionsSummary result) {
                super.onSuccess(result);
                // Success is final here: the summary goes straight to the listener without
                // polling.
                listener.onSuccess(result);
            }

            @Override
            public void onFailure(Call<PayBoxResponse<TransactionsSummary>> call, Throwable t) {
                super.onFailure(call, t);
                activityRef.get().setResult(8);
                activityRef.get().finish();
            }

            @Override
            public boolean onPayBoxError(PayBoxResponse<TransactionsSummary> err) {
                Runnable defPaymentErrorHandling = new Runnable() {
                    @Override
                    public void run() {
                        activityRef.get().setResult(8);
                        activityRef.get().finish();
                    }
                };
                // Same busy retry rule as the pay callback, but classified with the redeem
                // classifier.
                boolean isRetryableError = ErrorClassifier.isRetryableRedeemError(err, busyRetries);
                String userBusy = "USER_BUSY";
                if (err.isSecCode(userBusy)) {
                    boolean canRetry = busyRetries < 3;
                    if (canRetry) {
                        retryAfterBusy();
                        return true;
                    }
                }
                if (isRetryableError) {
                    // Redeem errors show a fixed redeem message, no method id, and the group id
                    // from the group redeem data.
                    final String errorMessage = application.getString(StringIds.redeem_error_message);
                    PaymentErrorActivity.startForPaymentError(
                            activityRef.get(),
                            err,
                            errorMessage,
                            null,
                            transactionData.toRedeemData().getGroupId());

                    return true;
                }
                ErrorHandler.handleError(application,err, defPaymentErrorHandling);
                return true;
            }
        });

    }

    //handle Withdraw transaction and status
    private PayBoxCallback<ShareResponse> createWithdrawCallback() {
        // Stored as directCallback, replacing any pay callback.
        directCallback = new PayBoxCallback<>(activityRef.get(), new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {

            @Override
            public void onFailure(Call<PayBoxResponse<ShareResponse>> call, Throwable t) {
                super.onFailure(call, t);
                activityRef.get().setResult(8);
                activityRef.get().finish();
            }

            @Override
            public boolean onPayBoxError(PayBoxResponse<ShareResponse> err) {
                Runnable defPaymentErrorHandling = new Runnable() {
                    @Override
                    public void run() {
                        activityRef.get().setResult(8);
                        activityRef.get().finish();
                    }
                };

                // Withdrawal errors are also classified with the redeem classifier.
                boolean isRetryableError = ErrorClassifier.isRetryableRedeemError(err, busyRetries);
                String userBusy = "USER_BUSY";
                if (err.isSecCode(userBusy)) {
                    boolean canRetry = busyRetries < 3;
                    if (canRetry) {
                        retryAfterBusy();
                        return true;
                    }
                }
                if (isRetryableError) {
                    // The message lookup and the error screen both get null for the group id; the
                    // screen gets the withdrawal method id instead.
                    String errorMessage = ResponseErrorMessages.getErrorMessage(application, err, null);
                    rejectionCode = Math.max(err.getMessage().getRejectionCode(), err.getCode());
                    PayTransactionController.this.errorMessage = errorMessage;

                    AnalyticsTracker.track((BaseActivity) activityRef.get(), AnalyticsEvent.WithdrawFailed);
                    PaymentErrorActivity.startForPaymentError(
                            activityRef.get(),
                            err, application.getString(StringIds.withdraw_error_message),
                            transactionData.toWithdrawalData().getMethodId(),
                            null
                    );

                    return true;
                }
                ErrorHandler.handleError(application,err, defPaymentErrorHandling);
                return true;

            }

            @Override
            public void onSuccess(ShareResponse result) {
                super.onSuccess(result);
                // As for pay, a true result flag starts status polling and false sets result 8 and
                // finishes the activity.
                if (result.result) {
                    requestTransactionStatus();
                }
                else {
                    activityRef.get().setResult(8);
                    activityRef.get().finish();
                }
            }
        });
        return directCallback;
    }

    /**
     * The parameter shadows the activityRef field and is the activity itself.
     */
    private void startPayStatusPolling(BaseActivity activityRef) {
        statusCallback = new PayBoxCallback<>(activityRef, new PayBoxCallback.Listener.DefaultListener<SecureLinkResult>() {
            @Override
            public void onSuccess(SecureLinkResult result) {
                super.onSuccess(result);
                SecureLinkResponse shareLink = result.getResult();
                // Every response reports its current progress to the listener before its status is
                // handled.
                reportStatus(result.getCurrStatus());
                // STATUS_INIT polls again, STATUS_DONE stores the share link as resultId and hands
                // the link to the listener, STATUS_ERROR forwards the embedded error, and
                // STATUS_3D_SECURE passes the 3D Secure URL; any other status ends polling without
                // a listener call.
                switch (result.getStatus()) {
                    case STATUS_INIT:
                        scheduleStatusPoll();
                        break;
                    case STATUS_DONE:
                        resultId = shareLink.getShareLink();
                        listener.onSuccess(shareLink);
                        break;
                    case STATUS_ERROR:
                        listener.onPayBoxError(result.getErr());
                        break;
                    case STATUS_3D_SECURE: {
                        String threeDSecureLink = shareLink.getMangoSecureUrl();
                        listener.onThreeDSecureRequired(threeDSecureLink);
                        break;
                    }
                }
            }

            @Override
            public Dialog getDialog() {
                return super.getDialog();
            }

            @Override
            public void onFailure(Call<PayBoxResponse<SecureLinkResult>> call, Throwable t) {
                super.onFailure(call, t);
                // A network failure reports null progress and keeps polling; the 90 second limit
                // still applies.
                reportStatus(null);
                scheduleStatusPoll();
            }

            @Override
            public boolean onPayBoxError(PayBoxResponse<SecureLinkResult> err) {
                // A server error on the status call itself ends polling and goes straight to the
                // listener.
                listener.onPayBoxError(err);
                return true;
            }
        });
    }

    private void startRedeemStatusPolling(BaseActivity activityRef) {
        redeemCallback = new PayBoxCallback<>(activityRef, new PayBoxCallback.Listener.DefaultListener<TransactionsResult>() {
            @Override
            public void onSuccess(TransactionsResult result) {
                super.onSuccess(result);
                // Same status handling as pay without the 3D Secure case; the done result goes to
                // the listener as it is.
                reportStatus(result.getCurrStatus());
                switch (result.getStatus()) {
                    case STATUS_INIT:
                        scheduleStatusPoll();
                        break;
                    case STATUS_DONE:
                        listener.onSuccess(result.getResult());
                        break;
                    case STATUS_ERROR:
                        listener.onPayBoxError(result.getErr());
                        break;
                }
            }

            @Override
            public void onFailure(Call<PayBoxResponse<TransactionsResult>> call, Throwable t) {
                super.onFailure(call, t);
                reportStatus(null);
                scheduleStatusPoll();
            }

            @Override
            public boolean onPayBoxError(PayBoxResponse<TransactionsResult> err) {
                listener.onPayBoxError(err);
                return true;
            }
        });
    }

    /**
     * Requires setupPayCallback with "pay" or a pay or withdrawal submission to have run first,
     * since directCallback starts null.
     */
    public PayBoxCallback.Listener getCallbackAdapter() {
        return directCallback.getListener();
    }

    public String getResultId() {
        return resultId;
    }

    public String getStatusMessage() {
        return null;
    }
}
