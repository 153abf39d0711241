/*
 * Runs one transaction for the pin-code screen and polls the server for its status.
 * initTransaction stores the activity, application, data and callbacks, and builds the ping
 * callback through the subclass. beginPolling starts a timer, builds one hash request and
 * schedules a check. Each check runs one second later on the handler's thread and calls the
 * subclass's pollTransactionStatus until 90 s have passed, then reports a timeout. The status
 * callback feeds handleStatus, which either schedules another check or reports error or success,
 * so setTransactionHash and initTransaction must both come before beginPolling.
 */
package com.welbebex.core.ui.authentication.pincode.transaction.handler;

import android.app.Application;
import android.os.Handler;

import com.welbebex.core.config.FeatureConfigLoader;
import com.welbebex.core.config.FeatureConfig.ModeFeature;
import com.welbebex.core.enums.TransactionStatusFinal;
import com.welbebex.core.enums.TransactionStatusProgress;
import com.welbebex.core.network.api2.routes.TransactionStatusRoute;
import com.welbebex.core.network.api2.routes.transaction.request.ExtraInfo;
import com.welbebex.core.network.api2.routes.transaction.request.TransactionHashRequest;
import com.welbebex.core.network.api2.routes.payment.PaymentResponse;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.types.PayBoxLocation;
import com.welbebex.core.ui.authentication.pincode.transaction.TransactionPinCodeActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.transactions.data.TransactionData;

import org.jetbrains.annotations.NotNull;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

public abstract class AbstractTransactionHandler<PingResponse, StatusResponse extends PaymentResponse<Result>, Result>
        implements TransactionHandler<PingResponse, StatusResponse, Result> {

    /**
     * Built in initTransaction by the subclass's createPingCallback; handlePingError sends ping
     * errors to its listener.
     */
    @NotNull
    protected PayBoxCallback<PingResponse> pingCallback;

    @NotNull
    protected PayBoxCallback<StatusResponse> statusCallback;

    @NotNull
    protected TransactionCallback<PingResponse, StatusResponse, Result> transactionCallback;

    @NotNull
    protected TransactionData transactionData;

    @NotNull
    protected String transactionHash;
    /**
     * Held weakly, so this handler does not stop the activity from being garbage-collected.
     */
    private WeakReference<BaseActivity> activityRef;

    private Application application;

    /**
     * Raised once per initTransaction call, restarts from startTransactionDelayed included: the
     * first run gives 1 and one restart gives 2.
     */
    private int callCount;

    /**
     * 90 s, which is 90000 ms, counted from beginPolling.
     */
    private final long timeoutMillis;

    /**
     * 3 s, which is 3000 ms, before startTransactionDelayed calls initTransaction again.
     */
    private final long retryDelayMillis;

    @NotNull
    private final Handler handler;

    private ExtraInfo options;

    @NotNull
    private final String transactionType;

    /**
     * Created in beginPolling, so elapsed time counts from when polling starts, not from
     * construction.
     */
    private ElapsedTimer transactionTime;

    /**
     * Built once in beginPolling and reused by every poll.
     */
    private TransactionHashRequest transactionRequest;

    public AbstractTransactionHandler(@NotNull String transactionType) {
        this.transactionType = transactionType;
        this.timeoutMillis = TimeUnit.SECONDS.toMillis(90L);
        this.retryDelayMillis = TimeUnit.SECONDS.toMillis(3L);
        // A Handler built without a Looper binds to the calling thread's Looper, so construct this
        // on a thread that has one; every delayed runnable then runs on that thread.
        this.handler = new Handler();
    }

    /**
     * Each call posts a single check one second later, so polls are spaced by the response time
     * plus 1000 ms. For example, with elapsed at 89500 ms the check still polls, and at 90000 ms
     * it reports a timeout instead.
     */
    protected final void scheduleStatusCheck() {
        this.handler.postDelayed((Runnable) (new Runnable() {
            public final void run() {
                long elapsed = transactionTime.measureElapsed();
                    // A fresh route service is created on every tick, including the tick that
                    // times out.
                    final TransactionStatusRoute service = ApiServiceFactory.create2(getApplication(), TransactionStatusRoute.class);
                    if (elapsed < timeoutMillis) {
                        pollTransactionStatus(service, transactionRequest);
                    } else {
                        getTransactionCallback().onTransactionStatusTimeout();
                    }
            }
        }), 1000L);
    }

    protected final WeakReference<BaseActivity> getActivityRef() {
        return this.activityRef;
    }

    protected final Application getApplication() {
        return this.application;
    }

    protected final ExtraInfo getOptions() {
        return this.options;
    }

    @NotNull
    protected final PayBoxCallback<PingResponse> getPingCallback() {
        return this.pingCallback;
    }

    protected final int getCallCount() {
        return this.callCount;
    }

    @NotNull
    protected final PayBoxCallback<StatusResponse> getStatusCallback() {
        return this.statusCallback;
    }

    @NotNull
    protected final TransactionCallback<PingResponse, StatusResponse, Result> getTransactionCallback() {
        return this.transactionCallback;
    }

    @NotNull
    protected final TransactionData getTransactionData() {
        return this.transactionData;
    }

    @NotNull
    public PayBoxCallback<StatusResponse> createStatusCallback() {
        // Network failures report a null progress and reschedule a check, while server errors only
        // report and do not reschedule, so polling ends after a server error.
        return new PayBoxCallback<StatusResponse>(this.application, new PayBoxCallback.Listener.DefaultListener<StatusResponse>() {
            public void onSuccess(@NotNull final StatusResponse content) {
                super.onSuccess(content);
                handleStatus(content);
            }

            public void onFailure(final Call<PayBoxResponse<StatusResponse>> call, final Throwable throwable) {
                super.onFailure(call, throwable);
               // The null progress is sent before rescheduling, so after transport failures only
               // the 90 s timeout stops the retries.
               getTransactionCallback().onTransactionStatusChanged((TransactionStatusProgress) null);
                scheduleStatusCheck();
            }

            public boolean onPayBoxError(final PayBoxResponse<StatusResponse> response) {
                // The response must be non-null; a null one throws before the UI callback is told.
                if (response == null) {
                    throw new NullPointerException();
                }
                getTransactionCallback().onTransactionStatusError(response);
                return true;
            }
        });
    }


    /**
     * Unchecked cast: the caller must pass a response whose body type matches PingResponse.
     */
    public void handlePingError(@NotNull final PayBoxResponse<?> response) {
        pingCallback.getListener().onPayBoxError((PayBoxResponse<PingResponse>) response);
    }

    /**
     * The current progress is always reported first. Only STATUS_INIT schedules another check, so
     * a null status or any other value ends polling without a final callback.
     */
    protected final void handleStatus(@NotNull final StatusResponse content) {
        getTransactionCallback().onTransactionStatusChanged(content.getCurrStatus());
        TransactionStatusFinal status = content.getStatus();
        if (status != null) {
            switch (status) {
                case STATUS_INIT:
                    scheduleStatusCheck();
                    break;
                case STATUS_ERROR:
                    getTransactionCallback().onTransactionStatusError(content.getError());
                    break;
                case STATUS_DONE:
                    getTransactionCallback().onTransactionStatusSuccess(content);
                    break;
                default:
                    break;
            }
        }
    }

    protected final void setTransactionHash(@NotNull final String transactionHash) {
        this.transactionHash = transactionHash;
    }

    /**
     * Requires application from initTransaction and a hash from setTransactionHash, because both
     * go into the request built here.
     */
    protected final void beginPolling() {
        this.transactionTime = new ElapsedTimer();
        this.transactionRequest = new TransactionHashRequest(this.application, this.transactionHash, this.transactionType);
        this.scheduleStatusCheck();
    }

    /**
     * The application is stored before createStatusCallback runs because the new PayBoxCallback is
     * built with it. The transaction callback field is set only after the ping callback is
     * created, so it is passed to createPingCallback directly.
     */
    public void initTransaction(@NotNull final BaseActivity baseActivity,
                                @NotNull final TransactionData transactionData,
                                final PayBoxLocation payboxLocation,
                                final String qrHash,
                                @NotNull final TransactionCallback<PingResponse, StatusResponse, Result> transactionCallback,
                                final String options,
                                final ExtraInfo extraInfo) {
            this.activityRef = (new WeakReference<>(baseActivity));
            this.application =baseActivity.getApplication();
            this.transactionData = transactionData;

            // The activity must be a TransactionPinCodeActivity, or this cast throws
            // ClassCastException.
            pingCallback =  this.createPingCallback((TransactionPinCodeActivity) baseActivity, payboxLocation, qrHash,
                    transactionCallback);
            statusCallback = this.createStatusCallback();
            this.transactionCallback = transactionCallback;
            this.options = extraInfo;
            ++callCount;
    }

    /**
     * After 3 s this reruns initTransaction with the stored transaction data and options, which
     * builds new ping and status callbacks and raises callCount.
     */
    protected final void startTransactionDelayed(@NotNull final BaseActivity activity,
                                                 final PayBoxLocation payboxLocation,
                                                 final String qrHash,
                                                 @NotNull final TransactionCallback<PingResponse, StatusResponse, Result> transactionCallback) {
        this.handler.postDelayed((Runnable) (new Runnable() {
            public final void run() {
                final ModeFeature transactionHandler = FeatureConfigLoader.sConfiguration.transactionHandler;
                // A restart is only allowed for the internal transaction handler
                if (!transactionHandler.isInternal()) {
                    throw new RuntimeException("We don't want to call startTransaction again");
                } else {
                    // The options string is passed as null here, and the stored ExtraInfo is
                    // passed back through getOptions.
                    initTransaction(activity, getTransactionData(), payboxLocation, qrHash, transactionCallback, null, getOptions());
                }
            }
        }), this.retryDelayMillis);
    }

    protected final void handleErrorData(final TransactionHandler.ErrorData errorData) {
    }

}
