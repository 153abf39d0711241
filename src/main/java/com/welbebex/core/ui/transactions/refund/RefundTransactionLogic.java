/*
 * Drives the refund-answer screen. It reads the feed, merchant, form and group ids from the launch
 * Bundle, loads the matching refund form from the stored limits into RefundTransactionViewModel,
 * and pushes the title, question, keyboard type, avatar and amount to the listener whenever the
 * form LiveData changes. The typed answer is checked against the form's regex and, when the form
 * asks for it, a modulus account check; the outcome goes to an AccountValidationListener and is
 * kept in two error flags. After the PIN step, onValidationSucceeded sends a redeem transaction
 * carrying the stored answer and routes its callbacks to loader, error, sync and success handling.
 */
package com.welbebex.core.ui.transactions.refund;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.welbebex.core.StringIds2;
import com.welbebex.core.db.providers.FeedItemProvider;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.enums.TransactionStatusProgress;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.network.api2.routes.transaction.request.ExtraInfo;
import com.welbebex.core.network.api2.routes.payment.SecureLinkResult;
import com.welbebex.core.network.api2.routes.payment.TransactionsSummary;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.limits.Limits;
import com.welbebex.core.types.paygroup.FeedItem;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.authentication.pincode.transaction.TransactionPinCodeActivity;
import com.welbebex.core.ui.authentication.pincode.transaction.handler.RedeemTransactionHandler;
import com.welbebex.core.ui.authentication.pincode.transaction.handler.TransactionCallback;
import com.welbebex.core.ui.authentication.pincode.transaction.handler.TransactionHandler;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.flow.success.v3.p2p.RedeemP2PSuccessActivity;
import com.welbebex.core.ui.group.p2p.dialogs.P2PPaymentStatusUpdater;
import com.welbebex.core.ui.transactions.data.RedeemP2PData;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.ext.account.LanguageUtils;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.validation.bank.ModulusAccountChecker;
import com.welbebex.core.workers.SyncWorker;

import java.util.regex.Pattern;

import org.joda.time.DateTime;

import static android.text.Html.fromHtml;
import static com.welbebex.core.utils.dimens.StringUtils.isEmptyOrNull;

public class RefundTransactionLogic {

    /**
     * Used for string resources, the limits lookup and WorkManager; rejectApproved also casts it
     * to BaseActivity, so it must be one for that call.
     */
    private Context context;
    private RefundTransactionViewModel viewModel;
    private RefundTransactionLogicListener listener;
    private final LifecycleOwner owner;
    private PayGroup payGroup;
    /**
     * Loaded by setFeedId; stays null when the Bundle has no feedId, and getAmount, getDate and
     * rejectApproved then have nothing to read.
     */
    private FeedItem feedItem;
    private Limits limits;

    private String feedId;
    private String groupId;
    private String formId;
    private String merchantId;
    /**
     * Stored by onApproveButtonClicked and sent later as the refund answer by
     * onValidationSucceeded, so approval must run before the redeem call or the answer sent is
     * null.
     */
    private String answer;

    /**
     * Set by validateAnswer: true when the answer failed the regex, and false whenever the regex
     * passed and the modulus check ran.
     */
    private boolean isLengthError;
    /**
     * True only when the regex passed and the modulus account check failed.
     */
    private boolean isValidationError;
    private boolean mProcessRunning = false;

    /**
     * The order is required. Limits must be loaded and the Bundle ids set before initUi, because
     * initViewModel looks the form up by formId and the observer reads groupId and the feed item.
     */
    public RefundTransactionLogic(Context context, RefundTransactionViewModel viewModel, LifecycleOwner owner,
                                  RefundTransactionLogicListener listener, Bundle bundle
    ) {

        this.context = context;
        this.viewModel = viewModel;
        this.listener = listener;
        this.owner = owner;
        initLimits();
        setArguments(bundle);
        initUi();
    }

    private String getRegex() {
        return viewModel.getRegex().getPattern();
    }

    private void initLimits() {
        limits = LimitsRepository.getLimits(context);
    }

    /**
     * Registers the observer before feeding the form in, so the title, question, keyboard, avatar
     * and amount are refreshed from every form the LiveData later carries while the owner is
     * active.
     */
    private void initUi() {

        viewModel.getData().observe(owner, new Observer<RefundForm>() {
            @Override
            public void onChanged(RefundForm form) {
                listener.setTitle(form.getTitle());
                listener.setSecurityQuestion(getSecurityQuestion());
                listener.setAnswerInputType(getSoftInputType());
                // The pay group is reloaded by groupId on each change rather than cached from an
                // earlier call.
                payGroup = PayGroupProvider.getPayGroup(groupId);
                listener.setAvatar(payGroup);
                listener.setAmount(getAmount(), payGroup.getCurrency());
            }

        });
        initViewModel();
    }

    /**
     * An empty or null pattern accepts any answer. Otherwise matches() needs the whole answer to
     * fit; for example, a pattern of nine digits rejects "12345678" even though a prefix would
     * fit. The pattern is compiled again on each call.
     */
    private boolean matchToRegex(String answer) {
        if (isEmptyOrNull(getRegex()))
            return true;

        Pattern pattern = Pattern.compile(getRegex());

        return pattern.matcher(answer).matches();
    }

    /**
     * A null Bundle leaves all ids unset. Each setter also ignores empty values, so a missing key
     * keeps the earlier value.
     */
    private void setArguments(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        setFeedId(bundle.getString("feedId"));
        setMerchantId(bundle.getString("merchantId"));
        setFormId(bundle.getString("refundTransactionFormId"));
        setGroupId(bundle.getString("groupId"));
    }

    /**
     * With no listener nothing is checked and the flags keep their values. When the regex matches
     * and the form does not ask for ID validation, no listener method is called and both flags
     * keep their earlier values.
     */
    private void validateAnswer(String answer, ModulusAccountChecker.AccountValidationListener listener) {

        if (listener == null)
            return;
        if (!matchToRegex(answer)) {
            isValidationError = false;
            isLengthError = true;
            listener.onLengthValidationFailed();
        } else {
            // The modulus check runs only after the regex has passed, so a regex failure is always
            // reported as a length error, never as a validation error.
            if (viewModel.isIDValidation()) {
                if (!ModulusAccountChecker.isValidModulusAccount(answer)) {
                    isLengthError = false;
                    isValidationError = true;
                    listener.onValidationFailed();
                } else {
                    isValidationError = false;
                    isLengthError = false;
                    listener.onValidationSucceeded();
                }
            }
        }
    }

    public double getAmount() {
        return feedItem.getAmount();
    }

    public DateTime getDate() {
        return feedItem.time;
    }

    public String getFeedId() {
        return feedId;
    }

    public FeedItem getFeedItem() {

        return feedItem;
    }

    public String getFormId() {
        return formId;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Returns the same string resource as getValidationErrorText.
     */
    public String getLengthErrorText() {
        return context.getString(StringIds2.refund_answer_error);
    }

    public String getMerchantId() {
        return merchantId;
    }

    /**
     * Name of the pay group member who is not the current member, read from a fresh lookup by
     * groupId.
     */
    public String getMerchantName() {
        payGroup = PayGroupProvider.getPayGroup(groupId);
        return payGroup.getOtherMember(payGroup.getCurrentMember()).getName(context);
    }

    public String getSecurityQuestion() {
        return viewModel.getSecurityQuestion();
    }

    /**
     * Maps the form's keyboard type to an Android input type. "DATE" gives TYPE_NULL, "TEXT" gives
     * a text keyboard, and "NUMBER" and any unknown value give TYPE_CLASS_DATETIME. A missing type
     * returns 4.
     */
    public int getSoftInputType() {
        String type = viewModel.getKeyBoardType();
        if (type != null) {
            switch (type) {
                case "DATE":
                    return InputType.TYPE_NULL;
                case "TEXT":
                    return InputType.TYPE_CLASS_TEXT;
                case "NUMBER":
                    return InputType.TYPE_CLASS_DATETIME;
                default:
                    return InputType.TYPE_CLASS_DATETIME;
            }
        } else
            return 4;
    }

    /**
     * Replaces every "[X]" in the form's title with the other member's name; for example, "Refund
     * from [X]" with a member named Shop becomes "Refund from Shop".
     */
    public String getTitle() {
        payGroup = PayGroupProvider.getPayGroup(groupId);

        String title = viewModel.getTitle(LanguageUtils.isLtr());
        String replaceTitle = title.replace("[X]",
                payGroup.getOtherMember(payGroup.getCurrentMember()).getName(context));
        return replaceTitle;
    }

    public String getValidationErrorText() {
        return context.getString(StringIds2.refund_answer_error);
    }

    /**
     * Looks up the refund form for formId in the loaded limits; a null result leaves the view
     * model's current form in place, since onCreate ignores null.
     */
    public void initViewModel() {

        RefundForm form1 = limits.getRefundTransactionForm(formId);
        viewModel.onCreate(form1);
    }

    public boolean isLengthError() {
        return isLengthError;
    }

    public boolean isValidationError() {
        return isValidationError;
    }

    /**
     * Keeps the answer for the later redeem request before validating it; the listener decides
     * whether the PIN step follows.
     */
    public void onApproveButtonClicked(String answer, ModulusAccountChecker.AccountValidationListener listener) {
        this.answer = answer;
        validateAnswer(answer, listener);
    }

    /**
     * The decline message is stored as HTML. It is parsed with FROM_HTML_MODE_LEGACY on Android N
     * and above, and with the single-argument overload on older versions, and then flattened to
     * plain text by toString.
     */
    public void onDeclineButtonClicked(RefundTransactionActivity activity) {
        String html = activity.getString(StringIds2.refund_decline_message);
        String title = activity.getString(StringIds2.refund_decline_title);

        Spanned msgHtml;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            msgHtml = fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            msgHtml = fromHtml(html);
        }

        String message = msgHtml.toString();
        listener.showDeclineDialog(message, title);
    }

    /**
     * Builds the redeem request from the group id, the amount and feed id keyed by the session
     * phone number, and an ExtraInfo carrying the merchant id and the stored answer. The loader is
     * shown first, and the payment, withdrawal, redeem and error callbacks hide it again.
     */
    public void onValidationSucceeded(TransactionPinCodeActivity activity) {

        String phoneNum = SessionManager.getPhoneNum();

        RedeemP2PData data = new RedeemP2PData(getGroupId());
        data.setAmount(phoneNum, getAmount());
        data.setFeedId(phoneNum, getFeedId());
        ExtraInfo extraInfo = new ExtraInfo(getMerchantId());
        extraInfo.getData().setRefundAns(answer);

        RedeemTransactionHandler redeem = (RedeemTransactionHandler) TransactionHandler.Companion.create("redeem");

        listener.showLoader(true);
        redeem.initTransaction(activity, data, null, null,
                (TransactionCallback) TransactionCallback.Companion.create("redeem", new TransactionHandler.UiCallback() {

                    @Override
                    public void onPaymentDone(SecureLinkResult secureLinkResult) {
                        listener.showLoader(false);
                    }

                    @Override
                    public void onWithdrawalDone(SecureLinkResult secureLinkResult) {
                        listener.showLoader(false);
                    }

                    // On success the listener is told first, then the success screen opens with
                    // the summary's success total, and the PIN activity returns its result and
                    // closes.
                    @Override
                    public void onRedeemDone(TransactionsSummary summary) {
                        listener.showLoader(false);
                        listener.accept();
                        RedeemP2PSuccessActivity.start(
                                activity,
                                data.getGroupId(),
                                summary.getSuccessTotal(),
                                getFeedId(), true);
                        activity.setResult(-1);
                        activity.finish();
                    }

                    @Override
                    public void onSkipListening() {
                        return;
                    }

                    @Override
                    public void onTransactionStatusError(PayBoxResponse<?> result) {
                        listener.showLoader(false);
                        // A result code of 675 shows the message's title, text and attempts count
                        // through setPaymentError; any other code goes to the handler's
                        // handlePingError, and the keyboard is closed.
                        if (result.getCode() == 675) {
                            listener.setPaymentError(result.getMessage().getErrorTitle(),
                                    result.getMessage().getErrorMsg(),
                                    String.valueOf(result.getMessage().attempts.intValue()));
                        } else {
                            redeem.handlePingError(result);
                            listener.closeKeyboard();
                        }
                    }

                    @Override
                    public void onTransactionStatusSuccess() {
                        // The KEEP policy leaves an already queued "key_sync_work" in place
                        // instead of queueing a second sync.
                        WorkManager.getInstance(context)
                                .enqueueUniqueWork("key_sync_work",
                                        ExistingWorkPolicy.KEEP,
                                        new OneTimeWorkRequest.Builder(SyncWorker.class)
                                                .build());
                    }

                    @Override
                    public void onTransactionStatusTimeout() {
                        ErrorDialog.showErrorDialogFinish(activity, WelbeBexAssets.getHostTitle(), StringIds2.transaction_status_timeout);
                    }

                    @Override
                    public void onTransactionStatusChanged(TransactionStatusProgress status) {
                    }

                    @Override
                    public void onCloseAndShowError() {
                        activity.setResult(-1);
                        activity.finish();
                    }
                }),
                null, extraInfo);
    }

    /**
     * Rejects the payment for the current feed item and group, using the feed item's currency.
     */
    public void rejectApproved() {
        BaseActivity mActivity = (BaseActivity) context;

        P2PPaymentStatusUpdater.rejectPayment(mActivity, getFeedItem(), getGroupId(), getFeedItem().getCurrency());

    }

    /**
     * Ignores null or empty ids, keeping the earlier id and feed item; a valid id also loads the
     * feed item from FeedItemProvider at once.
     */
    public void setFeedId(String feedId) {
        if (isEmptyOrNull(feedId)) {
            return;
        }
        this.feedId = feedId;
        feedItem = FeedItemProvider.getFeedItem(feedId);
    }

    public void setFormId(String formId) {
        if (isEmptyOrNull(formId)) {
            return;
        }
        this.formId = formId;
    }

    public void setGroupId(String groupId) {
        if (isEmptyOrNull(groupId)) {
            return;
        }
        this.groupId = groupId;
    }

    public void setMerchantId(String merchantId) {
        if (isEmptyOrNull(merchantId)) {
            return;
        }
        this.merchantId = merchantId;
    }

    /**
     * Implemented by the screen; every call back into the UI from this class goes through these
     * methods.
     */
    public interface RefundTransactionLogicListener {
        void accept();

        void closeKeyboard();

        void setAmount(double amount, String currency);

        void setAnswerInputType(int inputType);

        void setAvatar(PayGroup payGroup);

        void setPaymentError(String title, String errorMsg, String retry);

        void setSecurityQuestion(String question);

        void setTitle(String title);

        void showDeclineDialog(String message, String title);

        void showLoader(boolean isShow);
    }
}
