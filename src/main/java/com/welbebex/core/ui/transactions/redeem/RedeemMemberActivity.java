/*
 * Runs the screen where a group balance is redeemed to a member: the user types an amount on a
 * numeric keypad, may add a comment, and confirms. Confirmation checks the amount against the
 * group balance and the redeem limits, then snapshots it as RedeemGroupData. Depending on the
 * transaction type, it then either starts the PIN screen with a JSON payload or requests a
 * transaction hash. Both paths return through request codes 66 or 8237, which open the review
 * screen with request code 130. A shared integer state (0 default, 1 keyboard, 3 comment) is
 * changed through setState, and applyState drives the card, avatars, comment button and keyboard
 * sheet from it.
 */
package com.welbebex.core.ui.transactions.redeem;

import timber.log.Timber;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.ColorRes;
import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.ResourceIdsA;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.analytics.googleanalytics.GoogleAnalyticsTracker;
import com.welbebex.core.enums.PinStatus;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.kit.sdk.SdkTransactionPayload;
import com.welbebex.core.network.api2.routes.SdkRoute;
import com.welbebex.core.network.api2.routes.payment2.Payment;
import com.welbebex.core.network.api2.routes.payment2.PaymentResult;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.limits.Limits;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.authentication.pincode.PinStatusListener;
import com.welbebex.core.ui.authentication.pincode.PinStatusRouter;
import com.welbebex.core.ui.authentication.pincode.create.PinStartScreen;
import com.welbebex.core.ui.authentication.pincode.transaction.TransactionPinCodeActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.transactions.PinMustBeAddedDialog;
import com.welbebex.core.ui.transactions.TransactionInputActivity;
import com.welbebex.core.ui.transactions.TransactionInputCardView;
import com.welbebex.core.ui.transactions.TransactionTypeDispatcher;
import com.welbebex.core.ui.transactions.data.RedeemGroupData;
import com.welbebex.core.ui.views.AmountTextView2;
import com.welbebex.core.ui.views.AvatarView;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.utils.FormatUtils;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.ext.actions.CentsFeatureChecker;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.gson.GsonProvider;
import com.welbebex.core.utils.misc.ColorUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.math.BigDecimal;
import java.security.SignatureException;

import org.json.JSONObject;
import org.michaelevans.aftermath.OnActivityResult;

import retrofit2.Call;

/**
 * Relies on members of TransactionInputActivity that are not declared here: state, amountHolder,
 * mNumericKeyboard, mHandler, mCardView, mDialog and payGroup.
 */
public class RedeemMemberActivity extends TransactionInputActivity {

    @BindView(ViewIds.avatarMember)
    AvatarView mAvatarMember;

    @BindView(ViewIds.avatarGroup)
    AvatarView mAvatarGroup;

    @BindView(ViewIds.memberName)
    PbTextView mMemberName;

    @BindView(ViewIds.groupBalance)
    AmountTextView2 mGroupBalance;

    @BindView(ViewIds.groupTitle)
    PbTextView mGroupTitle;

    @BindView(ViewIds.detailsContainer)
    View mDetailsContainer;

    @BindView(ViewIds.commentFab)
    FloatingActionButton mCommentFab;

    @BindView(ViewIds.appBarLayout)
    AppBarLayout mAppBarLayout;

    /**
     * Resolved in onCreated and applied to the remaining-balance text when the entered amount
     * exceeds the group balance.
     */
    protected int textRed;

    /**
     * Applied to the remaining-balance text while it stays at zero or above.
     */
    protected int textLight;

    /**
     * Phone number of the member receiving the redeem, read from the "phoneNum" extra. It keys the
     * amount inside RedeemGroupData and is compared with the session phone number to choose
     * between the self and member wording.
     */
    protected String phoneNum;

    /**
     * Read from the "startFromBankTransfer" extra and passed on unchanged to the PIN screen.
     */
    protected boolean startFromBankTransfer;

    /**
     * Set by updateRedeemLimits when the group balance is at or below the limits' minimum group
     * balance. While it is set, validateAmount accepts only the whole balance as a non-zero
     * amount.
     */
    boolean belowMinGroupBalance;

    /**
     * Bounds quoted in the range error messages. They are recomputed on every onResume by
     * updateRedeemLimits.
     */
    double minAmount;
    double maxAmount;

    /**
     * In comment state the keyboard sheet is hidden completely; otherwise the sheet adapts to
     * whether a positive amount is entered.
     */
    private void updateKeyboardState(boolean isAmountSet) {
        // state 3: comment
        if (state == 3) {
            mNumericKeyboard.hideSheet();
        } else {
            mNumericKeyboard.updateSheetState(isAmountSet);
        }
    }

    private void updateHeader() {
        getCardView().setSubtitleText(StringIds2.redeemSubtitle);

        // group specific stuff
        final PayGroup payGroup = getPayGroup();
        TextView titleTV = getCardView().getTitleTextView();

        if (payGroup != null) {
            // The avatar loads are posted to mHandler, so they run after the current message. The
            // titles are filled in only when each avatar listener fires.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mAvatarGroup.setGroupAvatar(payGroup, new AvatarView.AvatarLoadListener() {
                        @Override
                        public void onAvatarLoaded(String avatarUrl, String psParam2) {
                            // The first string passed to the group avatar listener becomes the
                            // group title.
                            mGroupTitle.setText(avatarUrl);
                        }
                    });

                    mAvatarMember.loadP2PAvatar(payGroup, phoneNum, new AvatarView.AvatarLoadListener() {
                        @Override
                        public void onAvatarLoaded(String s, String s2) {
                            String title;
                            // If the member is the session user, the self title is used. Otherwise
                            // "[M]" in the member title is replaced by the name the listener
                            // returns, and that name also fills the member label.
                            if (SessionManager.getPhoneNum().contentEquals(phoneNum)) {
                                title = getString(StringIds2.redeemSelfTitle);
                            } else {
                                title = getString(StringIds2.redeemMemberTitle)
                                        .replace("[M]", s);
                            }

                            mMemberName.setText(s);
                            getCardView().getTitleTextView().setText(title);

                        }
                    });
                }
            });
        } else {
            // Without a group only the fallback title is set, and neither avatar is loaded.
            titleTV.setText(StringIds2.redeemFallbackTitle);
        }
    }

    /**
     * Example: a balance of 50 with a minimum group balance of 100 sets both bounds to 50, so only
     * the full 50 can be redeemed. A balance of 500 with a minimum redeem of 20 gives the range 20
     * to 500.
     */
    private void updateRedeemLimits() {
        double groupBalance = getPayGroup().getCurrentBalance();
        belowMinGroupBalance = groupBalance <= getLimits().getMinGroupBalance();

        if (belowMinGroupBalance) {
            minAmount = groupBalance;
            maxAmount = groupBalance;
        } else {
            minAmount = getLimits().getMinRedeemAmount();
            maxAmount = groupBalance;
        }

    }

    @Override
    public void updateUI() {
        updateHeader();
        updateCurrency();

        // While the full comment is shown, the amount display is not refreshed.
        if (!getCardView().isFullCommentVisible()) {
            updateAmountDisplay();
        }
    }

    private void updateCurrency() {
        getCardView().setCurrency(payGroup);
        mGroupBalance.setCurrency(payGroup.getCurrency());
    }

    @OnClick({ViewIds.keyPadButton1, ViewIds.keyPadButton2, ViewIds.keyPadButton3, ViewIds.keyPadButton4, ViewIds.keyPadButton5, ViewIds.keyPadButton6, ViewIds.keyPadButton7, ViewIds.keyPadButton8, ViewIds.keyPadButton9, ViewIds.keyPadButton10, ViewIds.keyPadButton11, ViewIds.keyPadButton12, ViewIds.keyPadButton13})
    public void onKeyPadClicked(View view) {
        // The key goes to amountHolder first, so updateAmountDisplay reads the new amount.
        amountHolder.onKeyPressed(view);
        boolean peekState = updateAmountDisplay();

        // Only the keypad action key changes the sheet; digit keys just refresh the display.
        if (view.getId() == ViewIds.keypadAction) {
            updateKeyboardState(peekState);
        }
    }

    /**
     * Returns true when an error dialog was shown and the redeem must stop, and false when the
     * amount may proceed. Example with a balance of 500, a minimum redeem of 20 and the balance
     * above the group minimum: 10 or 0 show the range error, 600 shows the insufficient-balance
     * text followed by the range 20 to 500, and 300 returns false.
     */
    private boolean validateAmount(double redeemAmount) {
        Limits limits = getLimits();
        PayGroup payGroup = getPayGroup();
        double groupBalance = payGroup.getCurrentBalanceBigDecimal().doubleValue();
        String formattedMinLimit =
                CurrencyFormatter.formatAmountWithCurrency(limits.getMinRedeemAmount(), payGroup.getCurrency());

        String msg;

        // First reason for an alert to show - the group balance is <= minimum group balance
        if (belowMinGroupBalance) {
            // This is an exact double comparison between the entered amount and the balance.
            if (redeemAmount == groupBalance) { //case 1: we wish to withdraw all money
                return false;
            } else if (redeemAmount != 0) { //case 2: any other non-zero amount is not allowed
                String formattedGroupBalance =
                        CurrencyFormatter.formatAmountWithCurrency(groupBalance, payGroup.getCurrency());
                msg = mApp.getString(StringIds2.redeemWholeBalanceError).replace("[X] [C]", formattedGroupBalance);
                ErrorDialog.showErrorDialog(this, getString(WelbeBexAssets.getHostTitle()), msg, 0);
                return true;
            }
        }

        // if we got here, then group balance is bigger than min group balance.
        //now we need to check against min redeem amount
        else if ((redeemAmount < limits.getMinRedeemAmount() && redeemAmount != 0 && (groupBalance - redeemAmount) >= 0) ||
                redeemAmount == 0) {

            // This branch is reached for zero, or for an amount under the minimum redeem that
            // still fits in the balance. The message quotes minAmount and maxAmount as set by
            // updateRedeemLimits.
            String formattedMin = CurrencyFormatter.formatAmountWithCurrency(minAmount, payGroup.getCurrency());
            String formattedMax = CurrencyFormatter.formatAmountWithCurrency(maxAmount, payGroup.getCurrency());

            msg = getString(StringIds2.redeemRangeError)
                    .replace("[MIN]", formattedMin)
                    .replace("[MAX]", formattedMax);
            ErrorDialog.showErrorDialog(this, getString(WelbeBexAssets.getHostTitle()), msg, 0);
            return true;

            // otherwise the amount exceeds the group balance
        } else if ((groupBalance - redeemAmount) < 0) {
            msg = getString(StringIds2.insufficientBalanceError) + ". ";

            // When the balance itself is no more than the minimum redeem, only the formatted
            // minimum is appended. Otherwise the same min-to-max range text is appended.
            if (groupBalance <= limits.getMinRedeemAmount()) {
                msg += getString(StringIds2.minRedeemLabel) + " " + formattedMinLimit;
            } else {
                String formattedGroupMin =
                        CurrencyFormatter.formatAmountWithCurrency(minAmount, payGroup.getCurrency());
                String formattedGroupMax =
                        CurrencyFormatter.formatAmountWithCurrency(maxAmount, payGroup.getCurrency());
                msg += getString(StringIds2.redeemRangeError)
                        .replace("[MIN]", formattedGroupMin)
                        .replace("[MAX]", formattedGroupMax);
            }

            ErrorDialog.showErrorDialog(this, getString(WelbeBexAssets.getHostTitle()), msg, 0);
            return true;
        }

        return false;
    }

    @OnClick(ViewIds.redeemConfirmButton)
    public void onRedeemConfirm() {
        confirmRedeem(SessionManager.getUser().getPinStatus());
    }

    private void confirmRedeem(final PinStatus pinStatus) {
        final double amount = amountHolder.toDouble();

        // A true result means a dialog is already up, so nothing is tracked or sent.
        if (validateAmount(amount)) {
            return;
        }

        AnalyticsTracker.track(this, AnalyticsEvent.GroupsConfirmWithdrawal);

        // create the 'snapshot' we're about to use for this transaction
        final RedeemGroupData redeemData = new RedeemGroupData(getGroupId());
        // The comment is attached only when it is non-empty, and the amount is stored under
        // phoneNum.
        if (!StringUtils.isEmptyOrNull(getCardView().getCommentValue())) {
            redeemData.setText(getCardView().getCommentValue());
        }
        redeemData.setAmount(phoneNum, amount);

        // This JSON is used by the PIN path; the external path serializes the snapshot again
        // inside onSuccess.
        final String payload = GsonProvider.getGson().toJson(redeemData);

        // The dispatcher decides which of the two listener methods runs.
        TransactionTypeDispatcher.dispatchByTransactionType(new TransactionTypeDispatcher.TransactionTypeListener() {
            @Override
            public void onInternalTransaction() {
                startPinFlow(pinStatus, payload);
            }

            @Override
            public void onExternalTransaction() {
                requestTransactionHash(redeemData);
            }
        });
    }

    private void startPinFlow(PinStatus pinStatus, final String payload) {
        // Having a PIN and needing none both open the PIN screen with the payload. A missing
        // required PIN shows a dialog instead, and once a PIN is added onPinCodeAdded re-runs
        // confirmRedeem.
        PinStatusRouter.routePinStatus(this, pinStatus, false, null, new PinStatusListener() {
            @Override
            public void onHasPinCode() {
                TransactionPinCodeActivity.startRedeem(RedeemMemberActivity.this, getPayGroup(), pinStatus, payload, startFromBankTransfer);
            }

            @Override
            public void onMustAddPinCode() {
                PinMustBeAddedDialog.start32(RedeemMemberActivity.this,
                        getString(StringIds2.redeemPinRequired),
                        PinStartScreen.RedeemGroup);
            }

            @Override
            public void onNoPinCodeNeeded() {
                TransactionPinCodeActivity.startRedeem(RedeemMemberActivity.this, getPayGroup(), pinStatus, payload, startFromBankTransfer);
            }
        });
    }

    private void requestTransactionHash(final RedeemGroupData redeemData) {
        // The progress dialog is kept in mDialog and handed to PayBoxCallback through getDialog.
        mDialog = DialogFactory.showProgressDialog(this);

        final SdkRoute route = ApiServiceFactory.create2(this, SdkRoute.class);
        try {
            // Payment.forRedeem can throw SignatureException, which is rethrown below as an
            // unchecked RuntimeException.
            route.generateTransactionHash(Payment.forRedeem(this, redeemData.getGroupId(), redeemData.getAmount(phoneNum)))
                    .enqueue(new PayBoxCallback<>(this, new PayBoxCallback.Listener<PaymentResult>() {
                        @Override
                        public void onSuccess(PaymentResult result) {
                            String hash = result.getHash();
                            final String payload = GsonProvider.getGson().toJson(redeemData);
                            // The hash, group ID, JSON snapshot and the "redeem" type are packed
                            // together. The server's parameters are attached before the payload is
                            // handed to WelbeBexKit.
                            final SdkTransactionPayload txPayload = new SdkTransactionPayload(hash, getGroupId(), payload, "redeem", null);
                            txPayload.setParamX(result.getParameters());
                            WelbeBexKit.onTransactionHashAcquired(RedeemMemberActivity.this, txPayload);
                        }

                        @Override
                        public void onFailure(Call<PayBoxResponse<PaymentResult>> call, Throwable t) {
                        }

                        @Override
                        public Dialog getDialog() {
                            return mDialog;
                        }

                        @Override
                        public boolean onPayBoxError(PayBoxResponse<PaymentResult> response) {
                            return false;
                        }
                    }));
        } catch (SignatureException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The annotation binds request code 66 through the Aftermath delegate; both redeem results
     * share handleRedeemResult.
     */
    @OnActivityResult(66)
    public void onExternalRedeemResult(int resultCode, Intent data) {
        handleRedeemResult(resultCode, data);
    }

    @OnActivityResult(8237)
    public void onInternalRedeemResult(int resultCode, Intent data) {
        handleRedeemResult(resultCode, data);
    }

    private void handleRedeemResult(int resultCode, Intent data) {
        // Only RESULT_OK continues. The "response" and "startFromBankTransfer" extras are read
        // from the returned intent, analytics are logged, and the review screen opens with code
        // 130 so that onReviewDone receives its result.
        if (resultCode == RESULT_OK) {
            String response = data.getStringExtra("response");
            GoogleAnalyticsTracker.trackScreenView("Redeem-ToOthers-Step6-AfterRedeemSummery-01");
            GoogleAnalyticsTracker.sendEvent("Redeem", "Result", "Redeem-ToOthers-Succes");
            boolean transferToBank = data.getExtras().getBoolean("startFromBankTransfer", false);
            Intent intent = RedeemReviewActivity.newIntent(RedeemMemberActivity.this, getGroupId(), response, transferToBank);
            startActivityForResult(intent, 130);
        }
    }

    @Override
    public void onBackPressed() {
        // Back and up both first try to fall back to the default state, and the activity closes
        // only when already in state 0.
        if (!handleBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onUpClicked() {
        if (!handleBackPress()) {
            super.onBackPressed();
        }
    }

    /** Returns to the default payment state from comment (3), comment preview (2) or keyboard (1). */
    private boolean handleBackPress() {
        // Returns true when the press was consumed by a state change.
        if (state == 3) {
            setState(0);
            return true;
        } else if (state == 2) {
            setState(0);
            return true;
        } else if (state == 1) {
            setState(0);
            return true;
        }

        return false;
    }

    @OnClick(ViewIds.commentPreview)
    public void onCommentPreviewClicked() {
        // Tapping the comment preview enters comment state 3, and the comment button returns to
        // state 0.
        setState(3);
    }

    @OnClick(ViewIds.commentFab)
    public void onCommentDone() {
        setState(0);
    }

    @OnActivityResult(130)
    public void onReviewDone(int resultCode, Intent data) {
        // A review result of 32 keeps this screen open. Any other result, including cancel,
        // finishes with RESULT_OK for the caller.
        if (32 != resultCode) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onPinCodeAdded(Intent data) {
        super.onPinCodeAdded(data);
        // Once a PIN has been created, confirmation runs again as if the user already had one,
        // which re-validates the current amount.
        confirmRedeem(PinStatus.HasPincode);
    }

    @Override
    public void onRefreshActivity() {
        super.onRefreshActivity();
    }

    @OnClick(ViewIds.amountButton)
    public void onAmountClicked() {
        // State 1 expands the numeric keyboard sheet.
        setState(1);
    }

    private void syncKeyboardSheet() {
        // Focus follows the sheet: hidden or collapsed clears the amount field focus, and expanded
        // sets it. Dragging and settling leave focus unchanged.
        int sheetBottomSheetState = mNumericKeyboard.getBottomSheetState();
        switch (sheetBottomSheetState) {
            case BottomSheetBehavior.STATE_HIDDEN:
            case BottomSheetBehavior.STATE_COLLAPSED:
                getCardView().setAmountFieldFocused(false);
                break;
            case BottomSheetBehavior.STATE_EXPANDED:
                getCardView().setAmountFieldFocused(true);
                break;
        }
    }

    /** Updates UI state; returns whether a positive amount is entered */
    private boolean updateAmountDisplay() {
        final String amountText = amountHolder.getAmount();
        final BigDecimal amount = amountHolder.toBigDecimal();
        getCardView().setAmount(amountText);

        // Example: a balance of 100 and an amount of 120 give a remnant of -20, shown in textRed.
        // An amount of 100 gives 0, shown in textLight.
        BigDecimal groupBalance = payGroup.getCurrentBalanceBigDecimal();
        BigDecimal remnantBalance = groupBalance.subtract(amount);
        mGroupBalance.setAmount(remnantBalance.doubleValue());
        mGroupBalance.setTextColor(remnantBalance.compareTo(BigDecimal.ZERO) >= 0 ? textLight : textRed);

        boolean hasAmount = amount.compareTo(BigDecimal.ZERO) > 0;
        // The peek height always follows the amount, while the action button animation is skipped
        // in comment state 3, where the sheet is hidden.
        mNumericKeyboard.applyPeekHeight(hasAmount);
        if (state != 3) {
            mNumericKeyboard.animateActionButton(hasAmount);
        }

        // that big chunk of text
        final String formattedAmount = FormatUtils.replaceXYStrings(
                getString(StringIds2.redeemSummaryText),
                "" + amountText, mMemberName.getText() + "");
        // The summary string has the amount text and the current member label substituted in, and
        // is then written to the card through logMessage.
        getCardView().logMessage(formattedAmount);
        return hasAmount;
    }

    @Override
    protected void initExtras(Bundle extras) {
        super.initExtras(extras);
        // Both fields are read only when a "phoneNum" extra is present; otherwise they keep their
        // current values.
        if (extras.containsKey("phoneNum")) {
            phoneNum = extras.getString("phoneNum");
            startFromBankTransfer = extras.getBoolean("startFromBankTransfer");
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activityRedeemMember;
    }

    @Override
    public JSONObject getPropertiesFor(AnalyticsEvent event) throws Exception {
        // For GroupsConfirmWithdrawal, the group ID is added when present. When amountHolder
        // exists, the method is added ("Self" if phoneNum matches the session phone, else
        // "Friend") along with the amount. Other events get only the superclass properties.
        JSONObject propertiesFor = super.getPropertiesFor(event);
        switch (event) {
            case GroupsConfirmWithdrawal:
                if (getGroupId() != null) {
                    propertiesFor.put("Group ID", getGroupId());
                }
                if (amountHolder != null) {
                    propertiesFor.put("Withdrawal Method", phoneNum.equals(SessionManager.getPhoneNum()) ? "Self" : "Friend");
                    propertiesFor.put("Withdrawal Amount", amountHolder.toDouble());
                }
                break;
            default:
                break;
        }
        return propertiesFor;
    }

    protected TransactionInputCardView getCardView() {
        // Casts mCardView, so the layout's card must be a TransactionInputCardView.
        return (TransactionInputCardView) mCardView;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);

        // Only a fresh start resets the amount to zero; after a restore, amountHolder keeps its
        // entered value.
        if (savedInstanceState == null) {
            amountHolder.setAmount(0);
        }

        // The colors are resolved on every create, after super.onCreated.
        textLight = ColorUtils.getColor(this, ColorRes.textLight);
        textRed = ColorUtils.getColor(this, ColorRes.textRed);

        mNumericKeyboard.setActionButton(ResourceIdsA.redeemActionIcon, StringIds2.redeemAction);
        // The CentsRedeem feature check decides whether the keypad offers cents.
        boolean centsEnabled = CentsFeatureChecker.isCentsEnabled(this, CentsFeatureChecker.CentsFeature.CentsRedeem);
        mNumericKeyboard.init(
            this, true, centsEnabled,
            new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(final View bottomSheet, int newState) {
                    switch (newState) {
                        case BottomSheetBehavior.STATE_COLLAPSED:
                            syncKeyboardSheet();
                            break;
                        case BottomSheetBehavior.STATE_EXPANDED:
                            syncKeyboardSheet();
                            // Expanding the amount sheet also hides the comment keyboard, so the
                            // two are not open together.
                            getCardView().hideCommentKeyboard();
                            break;
                        case BottomSheetBehavior.STATE_DRAGGING:
                        case BottomSheetBehavior.STATE_SETTLING:
                            break;
                        case BottomSheetBehavior.STATE_HIDDEN:
                            syncKeyboardSheet();
                            break;
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {

                }
            }
        );

        // The initial state, display and focus are applied only on a fresh start; a restored
        // instance gets its state applied in onResume.
        if (savedInstanceState == null) {
            setState(0);
            updateAmountDisplay();
            syncKeyboardSheet();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Every regain of window focus resets to state 0, which collapses an open comment or
        // keyboard.
        if (hasFocus) {
            setState(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The limits are recomputed on each resume, before the state is reapplied, because
        // validateAmount reads belowMinGroupBalance and the bounds set here.
        updateRedeemLimits();
        getCardView().setCurrency(payGroup);
        getCardView().setAmount(amountHolder.toDouble());

        applyState();
    }

    private void applyState() {
        switch (state) {
            case 0:
                Timber.d("RequestActivity STATE_PAYMENT_DEFAULT");
                setHomeUpEnabled(false);

                // Captured before collapsing, so the amount refresh below waits 800 ms for the
                // collapse when a comment was open and runs at once otherwise.
                final boolean wasVisible = getCardView().isFullCommentVisible();
                getCardView().collapseComment();
                mAvatarGroup.fadeIn();
                mAvatarMember.fadeIn();
                mDetailsContainer.animate().alpha(1).setDuration(300).start();
                // hides the comment button
                mCommentFab.hide();

                // Both delayed runnables recheck the state and the paused flag, so a state change
                // or pause in the meantime skips their work.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (state == 0 && !isPaused()) {
                            getCardView().hideCommentKeyboard();
                        }
                    }
                }, 400);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (state == 0 && !isPaused()) {
                            updateKeyboardState(updateAmountDisplay());
                        }
                    }

                }, wasVisible ? 800 : 0);

                break;
            case 1:
                Timber.d("RequestActivity STATE_PAYMENT_KEYBOARD");
                setHomeUpEnabled(false);

                mNumericKeyboard.expand();
                break;
            case 3:
                Timber.d("RequestActivity STATE_COMMENT");
                // Comment state enables up navigation, sets the comment title, fades out the
                // avatars and details, and hides the keyboard sheet through updateKeyboardState.
                setHomeUpEnabled(true);
                // sets the action bar title
                getSupportActionBar().setTitle(StringIds2.commentTitle);

                getCardView().expandComment();
                mAvatarMember.fadeOut();
                mAvatarGroup.fadeOut();
                mDetailsContainer.animate().alpha(0).setDuration(300).start();

                updateKeyboardState(updateAmountDisplay());

                // The comment button appears 800 ms later, and only if the screen is still in
                // comment state.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (state == 3) {
                            // shows the comment button
                            mCommentFab.show();
                        }
                    }
                }, 800);

                break;
        }
    }

    private void setState(int newState) {
        // The field is assigned before applyState runs, because applyState and its delayed
        // runnables read state to choose their work.
        state = newState;
        applyState();
    }

    @Override
    protected void onDestroy() {
        // Keyboard callbacks are cleared before super.onDestroy, and only when the keyboard
        // exists.
        if (mNumericKeyboard != null) {
            mNumericKeyboard.clearCallbacks();
        }

        super.onDestroy();
    }

    public static void start(BaseActivity activity, String groupId, String phoneNum,
                                      boolean startFromBankTransfer,
                                      AppBarLayout appBar, View statsContainer, AvatarView avatarView) {
        // Passes the group ID, phone number and bank-transfer flag as extras, then starts the
        // screen for a result with request code 64.
        Intent intent = new Intent(activity, RedeemMemberActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("startFromBankTransfer", startFromBankTransfer);

        activity.startActivityForResult(intent, 64);
    }

}
