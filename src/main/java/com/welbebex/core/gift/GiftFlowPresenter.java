/*
 * Drives the whole send-a-gift flow inside GiftActivity. It swaps the category and greetings
 * fragments through the Navigator, then starts payment on request. The internal branch hands the
 * pay group to PaymentChecks; the external branch fetches a transaction hash and passes it to
 * WelbeBexKit. The paying flag keeps a second payment from starting while one is running. When the
 * activity later reports RESULT_OK, it sends an analytics update and opens the success screen
 * built from the shared view model and the current pay group.
 */
package com.welbebex.core.gift;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.StringIds2;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.kit.sdk.SdkTransactionPayload;
import com.welbebex.core.network.api2.routes.SdkRoute;
import com.welbebex.core.network.api2.routes.transaction.request.ExtraInfo;
import com.welbebex.core.network.api2.routes.payment2.Payment;
import com.welbebex.core.network.api2.routes.payment2.PaymentResult;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.types.CcData;
import com.welbebex.core.types.limits.GiftCategory;
import com.welbebex.core.ui.gifts.GiftActivity;
import com.welbebex.core.ui.gifts.GiftBlessingFragment;
import com.welbebex.core.ui.gifts.GiftCategoryFragment;
import com.welbebex.core.ui.gifts.giftsSuccessScreen.GiftSuccessScreenActivity;
import com.welbebex.core.ui.transactions.TransactionTypeDispatcher;
import com.welbebex.core.ui.transactions.data.PayGroupData;
import com.welbebex.core.ui.transactions.payment.checks.PaymentChecks;
import com.welbebex.core.ui.transactions.payment.mvp.activities.BaseNewPayActivity;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;
import com.welbebex.core.utils.FormatUtils;
import com.welbebex.core.utils.payment.PaymentMethodRepository;
import com.welbebex.core.utils.gson.GsonProvider;
import com.welbebex.core.viewmodel.GiftViewModel;

import java.security.SignatureException;
import java.util.ArrayList;

import retrofit2.Call;

public class GiftFlowPresenter {

    public enum Step {
        Category,
        Greetings,
    }

    /**
     * Shows a fragment under the given tag.
     */
    public interface Navigator {
        void showFragment(Fragment fragment, String tag);
    }

    /**
     * Snapshot of saved payment methods taken once, when the presenter is created, and passed to
     * PaymentChecks on every internal payment.
     */
    private ArrayList<CcData> cards = new ArrayList<>(new PaymentMethodRepository().getPaymentMethods());

    private GiftActivity activity;
    private LifecycleOwner lifecycleOwner;
    private Navigator navigator;
    private GiftViewModel paymentData;
    /**
     * Starts as an empty PayGroupData from init and is replaced by the view model's pay group when
     * a payment starts; showSuccess reads currency and group id from whichever one is current.
     */
    private PayGroupData payGroup;
    /**
     * Guard against overlapping payments; set in startPayment and cleared on internal complete or
     * cancel, on a PayBox error, or through setPaymentInProgress.
     */
    private boolean paying;

    public GiftFlowPresenter(GiftViewModel paymentData, Navigator navigator, LifecycleOwner lifecycleOwner, GiftActivity activity) {
        this.paymentData = paymentData;
        this.navigator = navigator;
        this.lifecycleOwner = lifecycleOwner;
        this.activity = activity;
        init();
    }

    private void createPayGroup() {
        payGroup = new PayGroupData();
    }

    private void startPayment(ExtraInfo extraInfo) {
        // A repeat call while a payment is pending does nothing.
        if (!paying) {
            paying = true;
            payGroup = paymentData.getPayGroup();
            // The note is set before dispatch so both branches, including the Gson JSON sent
            // externally, carry the localized amount.
            payGroup.setNote(paymentData.getLocalizedAmount());
            TransactionTypeDispatcher.dispatchByTransactionType(new TransactionTypeDispatcher.TransactionTypeListener() {
                @Override
                public void onInternalTransaction() {
                    // Internal path: PaymentChecks gets the pay group, the gift ExtraInfo and the
                    // saved cards, and its callbacks only clear the paying flag.
                    PaymentChecks.checkPayment(activity, payGroup, null, extraInfo, new PaymentChecks.Callback() {

                        @Override
                        public void onComplete() {
                            paying = false;
                        }

                        @Override
                        public void onCancel() {
                            paying = false;
                        }
                    }, cards);
                }

                @Override
                public void onExternalTransaction() {
                    // External path: a progress dialog is shown and given to PayBoxCallback
                    // through getDialog, then a hash is requested for the group id and amount.
                    Dialog dialog = DialogFactory.showProgressDialog(activity);
                    SdkRoute route = ApiServiceFactory.create2(activity, SdkRoute.class);
                    try {
                        route.generateTransactionHash(Payment.forPayment(activity, payGroup.getGroupId(), paymentData.getAmount()))
                                .enqueue(new PayBoxCallback<>(activity, new PayBoxCallback.Listener<PaymentResult>() {
                                    @Override
                                    public void onSuccess(PaymentResult response) {
                                        String hash = response.getHash();
                                        String payGroupJson = GsonProvider.getGson().toJson(payGroup);
                                        // The payload packs the hash, group id, the pay group as
                                        // JSON, the action "pay" and the OTHER start screen; the
                                        // response parameters are added next.
                                        SdkTransactionPayload transactionPayload = new SdkTransactionPayload(hash, payGroup.getGroupId(), payGroupJson, "pay", BaseNewPayActivity.StartScreen.OTHER);

                                        transactionPayload.setParamX(response.getParameters());
                                        WelbeBexKit.onTransactionHashAcquired(activity, transactionPayload);
                                    }

                                    @Override
                                    public Dialog getDialog() {
                                        return dialog;
                                    }

                                    @Override
                                    public boolean onPayBoxError(PayBoxResponse<PaymentResult> response) {
                                        // A PayBox error clears the flag so the user can retry;
                                        // the false return is handed back to PayBoxCallback.
                                        paying = false;
                                        return false;
                                    }

                                    @Override
                                    public void onFailure(Call<PayBoxResponse<PaymentResult>> call, Throwable t) {

                                    }
                                }));
                    } catch (SignatureException e) {
                        // Payment.forPayment can throw the checked SignatureException; it is
                        // rethrown unchecked, so the enqueue never happens and paying stays true.
                        throw new RuntimeException(e);
                    }
                }
            });

        }
    }

    private void showSuccess() {
        String name = paymentData.getSenderName();
        // String.valueOf of an amount of 50.0 gives "50.0" before StringUtils trims it for
        // display.
        String amount = StringUtils.stripTrailingZeroDecimal(String.valueOf(paymentData.getAmount()));
        String currency = payGroup.getCurrency();
        String icon = paymentData.getCategoryAnimation();
        String hash = payGroup.getGroupId();
        // The localized sender message has its X and Y placeholders replaced by the currency
        // symbol plus the amount, and by the sender name.
        String message = FormatUtils.replaceXYStrings(activity.getResources().getString(StringIds2.gift_success_sender_message), CurrencyFormatter.getCurrencySymbol(currency) + amount, name);
        GiftSuccessScreenActivity.start(activity, name, amount, currency, message, icon, hash, GiftSuccessScreenActivity.Role.Sender);
    }

    private void init() {
        // The category fragment is shown first; the pay group is created after it.
        showStep(Step.Category);
        createPayGroup();
    }

    public void handleResult(int resultCode, Intent data) {
        // Only RESULT_OK is handled; any other result code leaves the flow as it is.
        switch (resultCode) {
            case Activity.RESULT_OK:
                AnalyticsEvent analyticsEvent = AnalyticsEvent.GiftSuccess;
                GiftCategory category = paymentData.getCategory();
                // With no category chosen, the suffix is empty and the event string is just
                // "GiftCategory".
                String eng = category != null ? category.getEng() : "";
                String currentEvent = AnalyticsEvent.GiftCategory.name() + eng;
                AnalyticsTracker.updateSuperProperties(activity, analyticsEvent, currentEvent);
                showSuccess();
        }
    }

    public void sendGift() {
        String type = ExtraInfo.ExtraInfoType.gift.getValue();
        String amount = paymentData.getLocalizedAmount();
        // The ExtraInfo greetings slot is filled from the view model's recipient id, alongside the
        // gift type value, the localized amount and the category id.
        String greetings = paymentData.getRecipientId();
        int categoryId = paymentData.getCategoryId();
        startPayment(new ExtraInfo(type, greetings, amount, categoryId));
    }

    public void showStep(Step step) {
        // Each call builds a new fragment instance and shows it under its class TAG.
        switch (step) {
            case Category:
                navigator.showFragment(new GiftCategoryFragment(), GiftCategoryFragment.TAG);
                break;
            case Greetings:
                navigator.showFragment(new GiftBlessingFragment(), GiftBlessingFragment.TAG);
                break;
        }
    }

    /**
     * Lets the host reset or set the payment guard, for example after returning from an external
     * payment.
     */
    public void setPaymentInProgress(boolean b) {
        this.paying = b;
    }
}
