/*
 * Connects the EvmeTec SDK to the host screen. The constructor starts the SDK singleton with this
 * handler as its callback, then observes the view model state, shows an NFC prompt and may show a
 * toast. Host actions call into the SDK: startOrder, and later completeOrder. SDK callbacks come
 * back through makePayment, analytics and error reporting. makePayment stores the payment details
 * in the view model's single EvmeTecSettings instance and in static EvmeTecSettings fields, and
 * completeOrder later reads that same state back, so completeOrder depends on makePayment having
 * run first.
 */
package com.welbebex.core.ui.evmeTec;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import co.evmetec.sdk.HOMakePayment;
import com.welbebex.core.session.SessionManager;
import co.evmetec.sdk.HORKSDKInterface;
import co.evmetec.sdk.HORavKavSdk;
import co.evmetec.sdk.analytics2.HOAnalyticEvent;
import co.evmetec.sdk.repo.ChargingStatusRepo;
import co.evmetec.sdk.repo.HOReportError;

import com.welbebex.core.StringIds2;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.network.api2.routes.form.data.FormPlaceholder;
import com.welbebex.core.network.api2.routes.form.data.FormSubmitRequest;
import com.welbebex.core.network.api2.routes.forms.req.FormslRoute;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.undismissableDialog.UndismissableDialogBase;
import com.welbebex.core.utils.dimens.NfcUtils;

import java.security.SignatureException;

import retrofit2.Call;

/**
 * Bridges EvmeTec SDK callbacks to the host screen. The context is cast to Activity or BaseActivity
 * at each use, so it must be a BaseActivity.
 */
public class EvmeTecPaymentHandler implements HORKSDKInterface {
    /**
     * Source of the shared EvmeTecSettings state that the observer, startOrder, makePayment and
     * completeOrder all read from or write to.
     */
    private final EvmeTecViewModel viewModel;
    private final Context context;
    private final LifecycleOwner lifecycleOwner;
    /**
     * Host-side sink for prompt text and for payment requests raised by makePayment.
     */
    private final EvmeTecView view;

    public EvmeTecPaymentHandler(EvmeTecViewModel viewModel, EvmeTecView view, LifecycleOwner lifecycleOwner,
                               Context context, Application application) {
        this.viewModel = viewModel;
        this.view = view;
        this.lifecycleOwner = lifecycleOwner;
        this.context = context;
        // The SDK is started with the "he" language code and this handler as its callback.
        String theme = "YOUR_EVMETEC_SDK_KEY";
        // The SDK is started before observeState registers the observer, so it is running before
        // any state change can trigger onPaymentBackPressed.
        HORavKavSdk.getInstance().start(application, SessionManager.getUid(), theme, "he", this);
        observeState();
    }

    private void updatePrompt() {
        // A null adapter from NfcUtils is taken to mean the device has no NFC, which selects the
        // bold-title warning instead of the normal NFC message.
        boolean nfcMissing = NfcUtils.getNfcAdapter(context) == null;
        showPrompt(nfcMissing);
    }

    private void showPrompt(boolean nfcMissing) {
        if (nfcMissing) {
            String title = context.getString(StringIds2.evmeTecNoNfcTitle);
            // Title and body are joined into one string, and the bold span covers only the title
            // part, from index 0 to title.length(); with a 10-character title, characters 0–9 are
            // bold and the body stays regular.
            String message = title + context.getString(StringIds2.evmeTecNoNfcMessage);
            SpannableString span = new SpannableString(message);
            span.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.showMessage(span);
        } else {
            String nfcMessage = context.getString(StringIds2.evmeTecNfcMessage);
            view.showMessage(nfcMessage);
        }
    }

    private void showDevBuildToast() {
        ApplicationInfo ai = null;
        try {
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reads an integer from the app manifest meta-data; Bundle.getInt returns 0 when the key
        // is absent, and only the value 2 shows the toast.
        int productionCode = ai.metaData.getInt("co.evmetec.sdk.PRODUCTION_CODE");
        if (productionCode == 2)
            Toast.makeText(context, "EvmeTec dev", Toast.LENGTH_LONG).show();
    }

    private void observeState() {
        viewModel.getState().observe(lifecycleOwner, new Observer<EvmeTecSettings>() {
            @Override
            public void onChanged(EvmeTecSettings settings) {
                // Reads the current LiveData value instead of the parameter; because the view
                // model keeps one mutable instance, both refer to the same object.
                EvmeTecSettings state = viewModel.getState().getValue();
                if (state.isPreOrder()) {
                    // The flag is cleared before calling the SDK, so a later setValue of the same
                    // object does not repeat the back-press call.
                    state.setPreOrder(false);
                    HORavKavSdk.getInstance().onPaymentBackPressed((Activity) context,
                            EvmeTecSettings.getCustomerId(), EvmeTecPaymentHandler.this, state.getContractDescription());
                }
            }
        });
        updatePrompt();
        showDevBuildToast();
    }

    public void dialPhone(CharSequence phoneNumber) {
        AnalyticsTracker.track((BaseActivity) context, AnalyticsEvent.EvmeTecPhone);
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so no call permission is involved.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        ((Activity) context).startActivity(intent);
    }

    public void openTerms() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("https://www.wallet-app.example/EvmeTecTerms.pdf"), "application/pdf");

        // If no installed app can show a PDF, the ActivityNotFoundException is caught and nothing
        // is shown.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    public void openLegal() {
        AnalyticsTracker.track((BaseActivity) context, AnalyticsEvent.EvmeTecLegal);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("https://evmetec.co.il/assets/EvmeTec_terms_of_use.pdf"), "application/pdf");

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    public void completeOrder() {
        EvmeTecSettings state = viewModel.getState().getValue();
        // The SDK's static isPreOrderProcess flag chooses the branch. The pre-order path passes
        // the pre-purchase request and no callback. The regular path passes the contract id and
        // this handler as the callback. Token, amount and card number come from the state saved by
        // makePayment.
        if (HORavKavSdk.isPreOrderProcess) {
            HORavKavSdk.getInstance().completeRKPreOrder((Activity) context, EvmeTecSettings.getCustomerId(), state.getToken(),
                    state.getAmount(), state.getContractDescription(), state.getCardNumber(), EvmeTecSettings.isNewStudent(),
                    EvmeTecSettings.getPrePurchaseRequest(), EvmeTecSettings.getContractName(), EvmeTecSettings.isPaidWithCoupon(),
                    EvmeTecSettings.getCouponDiscount());
            AnalyticsTracker.track((BaseActivity) context, AnalyticsEvent.EvmeTecPreOrderSuccess);
        } else {
            HORavKavSdk.getInstance().completeRKOrder((Activity) context, EvmeTecSettings.getCustomerId(),
                    state.getToken(), state.getAmount(),
                    state.getContractDescription(), EvmeTecPaymentHandler.this,
                    state.getCardNumber(), EvmeTecSettings.isNewStudent(), state.getContractId(),
                    EvmeTecSettings.getContractName(), EvmeTecSettings.isPaidWithCoupon(), EvmeTecSettings.getCouponDiscount());

            AnalyticsTracker.track((BaseActivity) context, AnalyticsEvent.EvmeTecPreOrderSuccess);
        }
    }

    /**
     * The order-completion, login and charge-result callbacks take no action in this handler.
     */
    @Override
    public void orderCompleted(String s, String s1, Double aDouble, String s2, Boolean aBoolean, String s3, Integer integer) {

    }

    @Override
    public void loginResponse(boolean b) {

    }

    @Override
    public void ravkavChargeResult(ChargingStatusRepo chargingStatusRepo) {

    }

    @Override
    public void goToHomeScreen() {
        ((BaseActivity) context).finish();
    }

    public void startOrder() {
        try {
            // The form submission is enqueued asynchronously, and the SDK order below starts right
            // away without waiting for the result. If building the request throws a
            // SignatureException, only the stack trace is printed, and the order still starts.
            FormSubmitRequest formSubmitRequest = new FormSubmitRequest(context,
                    UndismissableDialogBase.DialogType.HOP_ON.getTypeId() + "", null,
                    UndismissableDialogBase.FormAnswer.ACCEPT.getValue());

            ApiServiceFactory.create2(context, FormslRoute.class).addForm(formSubmitRequest).
                    enqueue(new PayBoxCallback<>(context, new PayBoxCallback.Listener
                            .DefaultListener<FormPlaceholder>() {
                        @Override
                        public void onSuccess(FormPlaceholder response) {
                            super.onSuccess(response);
                        }

                        @Override
                        public void onFailure(Call<PayBoxResponse<FormPlaceholder>>
                                                      call, Throwable t) {
                            super.onFailure(call, t);
                        }

                        @Override
                        public boolean onPayBoxError(PayBoxResponse<FormPlaceholder> response) {
                            return true;
                        }
                    }));
        } catch (SignatureException e) {
            e.printStackTrace();
        }

        AnalyticsTracker.track((BaseActivity) context, AnalyticsEvent.EvmeTecStart);
        // The order id is read from the view model state; the language code matches the one used
        // in the constructor.
        HORavKavSdk.getInstance().startRKOrder((Activity) context, viewModel.getState().getValue().getOrderId(),
                "he", this, "");
    }

    @Override
    public void makePayment(HOMakePayment ho) {
        // The SDK's payment details go into the view model. The flag is inverted so that a
        // non-pre-order payment is stored as a regular order, which shows the home button.
        viewModel.savePaymentDetails(ho.customerId, ho.token, ho.amount, ho.contractDescription,
                ho.isNewStudent, ho.prePurchaseRequestRepo, ho.contractId, ho.contractName,
                ho.isPaidWithCoupon, ho.couponDiscount, ho.ravKavNumber, !ho.isPreOrder, ho.profileName);
        EvmeTecSettings settings = viewModel.getState().getValue();
        // The amount is divided by 100.0, so a stored 1250 becomes 12.5. The stored token is
        // passed as the url argument and ho.token as the token argument; both hold the same value
        // that was just saved.
        view.processPayment(settings.getAmount() / 100.0, settings.getToken(), ho.contractDescription,
                ho.isPaidWithCoupon, ho.token);
    }

    @Override
    public void reportErrorToHostApp(HOReportError hoReportError) {
        // SDK errors are wrapped in a PayBoxException with a fixed prefix, so they show up in the
        // app's error log.
        ErrorLogger.logError(new PayBoxException("Hop on error - " + hoReportError.getMessage()));
    }

    @Override
    public void reportEventToHostApp(HOAnalyticEvent hoAnalyticEvent) {
        // The event is first appended to the state's event list and then sent as an analytics
        // super property under the prefixed name.
        viewModel.recordAnalyticsEvent(hoAnalyticEvent);
        // The event name is prefixed with the EvmeTec event name, e.g. an SDK event "X" becomes
        // "EvmeTec_X".
        String eventName = AnalyticsEvent.EvmeTec.name() + "_" + hoAnalyticEvent.getEventName();
        AnalyticsTracker.updateSuperProperties((BaseActivity) context, AnalyticsEvent.EvmeTec, eventName);
    }

    /**
     * Implemented by the host screen. showMessage receives either plain text or a styled span, and
     * processPayment receives the amount in major units.
     */
    public interface EvmeTecView {
        void showMessage(CharSequence message);

        void processPayment(double amount, String url, String description, boolean paidWithCoupon, String token);
    }
}
