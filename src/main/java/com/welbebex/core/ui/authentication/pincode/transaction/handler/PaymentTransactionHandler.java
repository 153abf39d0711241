/*
 * Starts a payment on the server and reacts to the reply to that first request. initTransaction
 * picks one of six request types from the pay group, feature config, extra info, feed id, merchant
 * flag and option id, records that request's hash, and enqueues it with the ping callback. The
 * ping callback built by createPingCallback opens a returned deep link, starts polling when result
 * is true, retries on USER_BUSY, or sends errors to the error screen or ErrorHandler.
 * pollTransactionStatus sends the pay status request for a hash and delivers the reply to the
 * status callback.
 */
package com.welbebex.core.ui.authentication.pincode.transaction.handler;

import android.content.Intent;
import android.net.Uri;

import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.auth.errors.ErrorHandler;
import com.welbebex.core.auth.errors.ResponseErrorMessages;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.network.api2.routes.TransactionRoute;
import com.welbebex.core.network.api2.routes.TransactionStatusRoute;
import com.welbebex.core.network.api2.routes.transaction.request.ExtraInfo;
import com.welbebex.core.network.api2.routes.transaction.request.ExtraInfoPayRequest;
import com.welbebex.core.network.api2.routes.transaction.request.FeedPayRequest;
import com.welbebex.core.network.api2.routes.transaction.request.MerchantPayRequest;
import com.welbebex.core.network.api2.routes.transaction.request.PayGroupRequest;
import com.welbebex.core.network.api2.routes.transaction.request.TransactionHashRequest;
import com.welbebex.core.network.api2.routes.transaction.request.OptionPayRequest;
import com.welbebex.core.network.api2.routes.payment.DeepLinkResponse;
import com.welbebex.core.network.api2.routes.payment.SecureLinkResponse;
import com.welbebex.core.network.api2.routes.payment.SecureLinkResult;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.StringIds2;
import com.welbebex.core.types.PayBoxLocation;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.authentication.pincode.transaction.TransactionPinCodeActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.flow.error.v2.ErrorClassifier;
import com.welbebex.core.ui.flow.error.v2.PaymentErrorActivity;
import com.welbebex.core.ui.transactions.data.PayGroupData;
import com.welbebex.core.ui.transactions.data.TransactionData;
import com.welbebex.core.config.FeatureConfigLoader;

import retrofit2.Call;

/**
 * The first type argument is the reply to the initial request, handled by the ping callback; the
 * second is the result of a status request, handled by the status callback.
 */
public final class PaymentTransactionHandler extends AbstractTransactionHandler<DeepLinkResponse, SecureLinkResult, SecureLinkResponse> {

    public PaymentTransactionHandler(String transactionType) {
        super(transactionType);
    }

    @Override
    public void pollTransactionStatus(TransactionStatusRoute transactionStatusRoute, TransactionHashRequest transactionRequest) {
        // A null route yields no call, so nothing is sent and the status callback is not invoked
        // for this round.
        Call<PayBoxResponse<SecureLinkResult>> call = transactionStatusRoute != null ?
                transactionStatusRoute.getPayTransactionStatus(transactionRequest) : null;

        if (call != null)
            call.enqueue(getStatusCallback());
    }

    @Override
    public PayBoxCallback<DeepLinkResponse> createPingCallback(final TransactionPinCodeActivity baseActivity,
                                                               final PayBoxLocation location,
                                                               final String id,
                                                               final TransactionCallback<DeepLinkResponse, SecureLinkResult, SecureLinkResponse> transactionCallback) {
        // Each override first runs the DefaultListener behaviour and then decides what happens
        // after the initial payment request.
        return new PayBoxCallback<>(baseActivity, new PayBoxCallback.Listener.DefaultListener<DeepLinkResponse>()
        {
            @Override
            public void onSuccess(DeepLinkResponse content)
            {
                super.onSuccess(content);
                // A deep link is checked before the result flag. When one is present, the URI is
                // opened in a new view intent, the activity returns result code 512 to its caller
                // and closes, and no polling starts.
                if (content.getDeepLink() != null)
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(content.getDeepLink()));
                    baseActivity.startActivity(intent);
                    baseActivity.setResult(512);
                    baseActivity.finish();
                }
                else if (content.result)
                    beginPolling();
                else
                    transactionCallback.onCloseAndShowError();
            }

            @Override
            public void onFailure(Call<PayBoxResponse<DeepLinkResponse>> call, Throwable t)
            {
                // This path closes with an error and does not retry, unlike USER_BUSY in
                // onPayBoxError.
                super.onFailure(call, t);
                transactionCallback.onCloseAndShowError();
            }

            @Override
            public boolean onPayBoxError(PayBoxResponse<DeepLinkResponse> payBoxResponse) {

                // Used only by the last branch, where ErrorHandler receives it as the fallback
                // action.
                final Runnable defaultErrorAction = new Runnable() {
                    @Override
                    public void run() {
                        transactionCallback.onCloseAndShowError();
                    }
                };

                // Check retryable error
                if (payBoxResponse.isSecCode("USER_BUSY") && getCallCount() < 3) {
                    // USER_BUSY is retried only while getCallCount() is below 3. Counts 0, 1 and 2
                    // retry; at count 3 the response falls through to the classifier check below.
                    startTransactionDelayed(baseActivity, location, id, transactionCallback);
                    return true;
                } else if (ErrorClassifier.isRetryableError(payBoxResponse, getCallCount())) {
                    // The recorded code is the larger of the rejection code and the response code;
                    // for example, rejection 0 and code 400 give 400. The message text is resolved
                    // using the payment's group id.
                    handleErrorData(new TransactionOutcome.ErrorData(Math.max(payBoxResponse.getMessage().getRejectionCode(), payBoxResponse.getCode()), ResponseErrorMessages.getErrorMessage(getApplication(), payBoxResponse, getTransactionData().toPaymentData().getGroupId())));

                    PayGroupData groupData = getTransactionData().toPaymentData();
                    // Opens the payment error screen with the failure title and the payment's
                    // method and group ids.
                    PaymentErrorActivity.start(baseActivity, payBoxResponse, baseActivity.getString(StringIds2.paymentFailedTitle), groupData.getMethodId(), groupData.getGroupId());
                    // Track failure
                    PayGroup payGroup = PayGroupProvider.getPayGroup(groupData.getGroupId());
                    // The group's P2P flag decides which failure event is tracked.
                    if (payGroup.isP2PGroup())
                        AnalyticsTracker.track(baseActivity, AnalyticsEvent.PayGroupP2PFailed);
                    else
                        AnalyticsTracker.track(baseActivity, AnalyticsEvent.PayGroupFailed);

                    // Each of the three branches returns true.
                    return true;
                } else {
                    // handle errors
                    ErrorHandler.handleError(getApplication(), payBoxResponse, defaultErrorAction);
                    return true;
                }
            }
        });
    }

    @Override
    public void initTransaction(BaseActivity baseActivity, TransactionData transactionData, PayBoxLocation location,
                                String id, TransactionCallback<DeepLinkResponse, SecureLinkResult, SecureLinkResponse> transactionCallback,
                                String password, ExtraInfo extra) {
        super.initTransaction(baseActivity, transactionData, location, id, transactionCallback, null, extra);

        PayGroupData paymentData = transactionData.toPaymentData();
        // The group looked up here decides between the direct P2P routes and the regular pay group
        // routes.
        final PayGroup payGroup = PayGroupProvider.getPayGroup(paymentData.getGroupId());

        TransactionRoute route = ApiServiceFactory.create2(getApplication(), TransactionRoute.class);
        if (payGroup.isP2PGroup()) {
            // When direct transactions are disabled, a P2P payment returns here without sending a
            // request, so neither the ping callback nor polling runs.
            if (!FeatureConfigLoader.sConfiguration.directTransaction.isEnabled())
                return;
            // Within P2P the order of checks sets precedence: extra info first, then feed id, then
            // merchant, then plain P2P. For example, a merchant payment that carries extra info
            // goes through the extra-info route.
            if (extra!=null){
                //p2p with extra info
                ExtraInfoPayRequest req = new ExtraInfoPayRequest(getApplication(),paymentData,id,location, extra, password);
                // Each branch records the hash of the exact request it sends before enqueueing it.
                setTransactionHash(req.getHash());
                route.onDirectTransactionWithExtraInfo(req).enqueue(getPingCallback());
            }
            else
            if (paymentData.getFeedId() != null) {
                //feed
                FeedPayRequest req = new FeedPayRequest(getApplication(),paymentData,id,location);
                setTransactionHash(req.getHash());
                route.onDirectTransactionByFeed(req).enqueue(getPingCallback());

            } else if (paymentData.isMerchant()) {
                // The merchant and feed requests take no password; only the extra-info and plain
                // group requests use it.
                MerchantPayRequest req = new MerchantPayRequest(getApplication(),paymentData,id,location);
                setTransactionHash(req.getHash());
                route.onDirectTransactionByMerchant(req).enqueue(getPingCallback());

            } else {
                //normal p2p
                PayGroupRequest req = new PayGroupRequest(getApplication(),paymentData,id,location, password);
                setTransactionHash(req.getHash());
                route.onDirectTransaction(req).enqueue(getPingCallback());
            }
        }
        else if (paymentData.getOptionId() == null)
        {
            // A non-P2P payment without an option id goes through the plain group route and
            // includes the password.
            PayGroupRequest payGroupRequest = new PayGroupRequest(getApplication(),paymentData,id,location, password);
            setTransactionHash(payGroupRequest.getHash());
            route.onPayGroup(payGroupRequest).enqueue(getPingCallback());
        }
        else
        {
            // When an option id is present, the option route is used and no password is sent.
            OptionPayRequest req = new OptionPayRequest(getApplication(),paymentData, id, location);
            setTransactionHash(req.getHash());
            route.onPayGroupByOption(req).enqueue(getPingCallback());
        }
    }
}
