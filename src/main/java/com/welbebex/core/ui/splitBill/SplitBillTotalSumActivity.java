/*
 * Screen where the user types a bill total on a calculator keypad, with percentage shortcuts, and
 * sees each person's share before a split-bill payment group is created. Key presses go to
 * SplitBillCalculator, and its listener callbacks refresh the calculation line, the amount and the
 * share. The next button builds a GroupDraft and a matching PayGroupRequest. GroupCreateTask then
 * sorts contacts in the background, GroupRequestRunnable sends the request, and
 * GroupCreateCallback or CouponConsumeCallback calls onGroupCreated. The progress dialog in
 * mDialog and the createdGroup field are shared with those callbacks.
 */
package com.welbebex.core.ui.splitBill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.ColorRes;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.ResourceIdsD;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.analytics.events.AttributionData;
import com.welbebex.core.analytics.events.ConversionData;
import com.welbebex.core.analytics.googleanalytics.GoogleAnalyticsTracker;
import com.welbebex.core.db.providers.PbContactProvider;
import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.network.api2.routes.feedback.requests.PayGroupImageExtraRequest;
import com.welbebex.core.network.api2.routes.feedback.requests.PayGroupExtraRequest;
import com.welbebex.core.network.api2.routes.feedback.requests.PayGroupImageRequest;
import com.welbebex.core.network.api2.routes.feedback.requests.PayGroupRequest;
import com.welbebex.core.phase.PhaseState;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.PbContact;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.authentication.pincode.create.PinStartScreen;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.flow.success.v3.p2p.RequestP2PSuccessActivity;
import com.welbebex.core.ui.group.create.GroupDraft;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.ui.transactions.PinMustBeAddedDialog;
import com.welbebex.core.ui.transactions.SplitBillKeyBoardView;
import com.welbebex.core.ui.views.AmountTextView2;
import com.welbebex.core.ui.views.viewpagers.SplitBillKeyPadView;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.dimens.BackgroundExecutor;
import com.welbebex.core.utils.ext.account.LanguageUtils;
import com.welbebex.core.utils.ext.actions.CentsFeatureChecker;
import com.welbebex.core.utils.limits.LimitsRepository;

import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

public class SplitBillTotalSumActivity extends BaseActivity implements SplitBillCalculator.Listener, SplitBillKeyBoardView.ActionListener {
    /**
     * Set by GroupCreateCallback when creation succeeds, and read by getPropertiesFor for the
     * CreateGroupDone event.
     */
    PayGroup createdGroup;

    @BindView(ViewIds.split_bill_keyboard) protected SplitBillKeyBoardView mNumericKeyboard;
    @BindView(ViewIds.split_bill_card) protected SplitBillTransactionInputCardView mCardView;
    @BindView(ViewIds.split_bill_balance_remaining) protected AmountTextView2 mBalanceRemaining;
    @BindView(ViewIds.split_bill_next) protected FrameLayout nextButton;
    @BindView(ViewIds.split_bill_scroll) ScrollView scrollView;
    @BindView(ViewIds.split_bill_space) View space;
    @BindView(ViewIds.split_bill_container) LinearLayout linearLayout;

    /**
     * Contacts from the intent, keyed by a string id with a long contact id. They become the
     * draft's contacts, and assignContactLists turns their keys into member ids.
     */
    private HashMap<String, Long> chosenContacts;
    /**
     * Shortcut entries from limits; onActionClick uses the action number as an index into this
     * list to get a percentage.
     */
    private ArrayList<SplitBillKeyboardKey> percentageOptions;
    private SplitBillCalculator calculator;
    /**
     * People sharing the bill: the numberOfSplitters extra plus one, so 3 gives 4. Shares divide
     * by this count, while the group amount covers splitterCount - 1 shares.
     */
    private int splitterCount;

    @Override public boolean shouldBeLoggedInForActivity() { return true; }
    @Override public boolean shouldPollInActivity() { return true; }

    @Override protected int getLayoutId() { return LayoutIds.l0; }

    @Override protected void onCreated(Bundle savedInstanceState) {
        // With no extras, splitterCount stays 0 and chosenContacts stays null.
        if (getIntent() != null && getExtras() != null) {
            // A missing extra defaults to 0, which gives a splitterCount of 1.
            splitterCount = getExtras().getInt("numberOfSplitters", 0);
            splitterCount++;
            // Unchecked cast, so the extra must really be a HashMap<String, Long>.
            chosenContacts = (HashMap<String, Long>) getExtras().getSerializable("chosenContacts");
        }
        String currency = WelbeBexKit.getUserFunds().getCurrency();
        setCurrency(currency, currency);
        calculator = new SplitBillCalculator(this);
        // Caps the amount the calculator accepts at the maximum pay amount from limits.
        calculator.setMaxAmount(getLimits().getMaxPayAmount());
        setupKeyboard();
        mNumericKeyboard.setOnActionButtonClickListener(this);
        initCardView();
        updateBalance();
        // Posted so the balance is set again after the scroll view has been attached and laid out.
        scrollView.post(new Runnable() {
            @Override public void run() {
                updateBalance();
            }
        });
        scrollView.addOnLayoutChangeListener(layoutChangeListener);
        AnalyticsTracker.track(this, AnalyticsEvent.SplitBilLTotalSumScreen);

    }

    @OnClick(ViewIds.split_bill_next) public void onNextButtonClicked(final View v) {
        // The keypad view with id lb goes through onKeyPadClicked first, so the calculator handles
        // it before the delayed check reads its state.
        onKeyPadClicked((SplitBillKeyPadView) findViewById(ViewIds.lb));
        final Handler handler = new Handler();
        // The checks run 500 ms later. A missing amount shows a prompt, while an amount whose
        // share is invalid creates nothing and shows nothing here.
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                if (calculator.hasAmount()) {
                    if (calculator.isShareValid(splitterCount, CentsFeatureChecker
                            .isCentsEnabled(SplitBillTotalSumActivity.this, CentsFeatureChecker.CentsFeature.CentsGroupAmount))) {
                        AnalyticsTracker.track(SplitBillTotalSumActivity.this, AnalyticsEvent.GroupsChooseAmount);
                        createGroup();
                    }
                } else {
                    showMissingAmountComment();
                }
            }
        }, 500);
    }

    private void setupKeyboard() {
        // Only indexes 0 to 2 become button titles. Any further entries get no title, and with
        // fewer than three entries the rest stay empty strings.
        percentageOptions = getLimits().getKeyboardPanel();
        boolean isRtl = LanguageUtils.isLayoutRtl(this);
        String first = "";
        String second = "";
        String third = "";
        for (int i = 0; i < percentageOptions.size(); i++) {
            if (isRtl) {
                Collections.reverse(percentageOptions);
            }
            switch (i) {
                case 0:
                    first = percentageOptions.get(i).getTitle(isRtl);
                    break;
                case 1:
                    second = percentageOptions.get(i).getTitle(isRtl);
                    break;
                case 2:
                    third = percentageOptions.get(i).getTitle(isRtl);
                    break;
                default:
                    break;

            }
        }
        SplitBillKeyBoardView.Builder builder = new SplitBillKeyBoardView.Builder();
        builder.withContext(this);
        builder.withFirstText(first);
        builder.withSecondText(second);
        builder.withThirdText(third);
        builder.applyTo(mNumericKeyboard);
    }

    private void initCardView() {
        mCardView.setCommentEnabled(false);
        mCardView.getTitleTextView().setText(StringIds2.ne);
        mCardView.setSubtitleText(StringIds2.oe);
        // Plural string chosen for the other people, splitterCount - 1. With 4 splitters the
        // quantity is 3, and any [X] placeholder becomes 3.
        String unformattedRemaining = getResources().getQuantityString(ResourceIdsD.stringA, splitterCount - 1);
        String formattedRemaining;
        if (unformattedRemaining.contains("[X]")) {
            formattedRemaining = unformattedRemaining.replace("[X]", String.valueOf(splitterCount - 1));
        } else {
            formattedRemaining = unformattedRemaining;
        }
        mCardView.setLeftInBalanceTitle(formattedRemaining);
        clearCalculationLine();
    }

    protected void setCurrency(String cardCurrency, String balanceCurrency) {
        mCardView.setCurrency(cardCurrency);
        mBalanceRemaining.setCurrency(balanceCurrency);
    }

    private void clearCalculationLine() {
        mCardView.setCalculationLineText(new String[]{"", "", ""});
    }

    /** The create callbacks close the progress dialog this screen opened. */
    void dismissDialog() {
        // The null check makes a call with no open dialog do nothing.
        if (mDialog != null) mDialog.dismiss();
    }

    @Override public void onCommentDismissed() {
        mCardView.setCommentEnabled(false);
    }

    @Override public void onCalculationChanged() {
        updateCalculationLine();
        updateBalance();
    }

    /**
     * Shows the same message as onLimitReached and also redraws the amounts, since the calculator
     * has changed its value.
     */
    @Override public void onAmountCapped() {
        showCommentPreview(StringIds2.ee);
        updateBalance();
    }

    @Override public void onInvalidInput() {
        showCommentPreview(StringIds2.de);
    }

    /**
     * This callback alone is posted to the UI thread, so it can arrive from a non-UI thread.
     */
    @Override public void onCalculationError() {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                showCommentPreview(StringIds2.ie);
            }
        });
    }

    @Override public void onLimitReached() {
        showCommentPreview(StringIds2.ee);
    }

    @Override public void onInputCleared() {
        //noop
    }

    public void showMissingAmountComment() {
        showCommentPreview(StringIds2.he);
    }

    private void showCommentPreview(int commentTextRes) {
        mCardView.setCommentPreviewText(commentTextRes);
        mCardView.setCommentPreviewTextColor(ColorRes.M);
        mCardView.setCommentEnabled(true);
    }

    private void updateBalance() {
        // Redraws the share and the entered amount without animation. updateAmountDisplay is the
        // animated form used for key presses.
        mBalanceRemaining.setAmount(getSplitAmount());
        mCardView.setAmount(calculator.getAmountText());
    }

    private void updateAmountDisplay(boolean isDelete, boolean isZero) {
        mBalanceRemaining.setAmount(getSplitAmount());
        mCardView.setAmountAnimated(calculator.getAmountText(), isDelete, isZero);
    }

    private double getSplitAmount() {
        // Share for splitterCount people, with cents kept only when the CentsGroupAmount feature
        // is on.
        return calculator.getShareAmount(splitterCount, CentsFeatureChecker
                .isCentsEnabled(SplitBillTotalSumActivity.this, CentsFeatureChecker.CentsFeature.CentsGroupAmount));
    }

    @Override public void onKeyPadClicked(View view) {//When keyboard is clicked
        // The calculator handles the key first, and the view tag then picks the display update:
        // dotAction, deleteAction, equalsAction or digit text such as 0.
        calculator.onKeyPressed(view);
        if(view.getTag().equals("dotAction")) {
            handleDotInput();
        } else if(calculator.isResultShown()) {
            clearCalculationLine();
            updateAmountDisplay(view.getTag().equals("deleteAction"), view.getTag().equals("0"));
        } else if( (view instanceof SplitBillKeyPadView && ((SplitBillKeyPadView)view).getIsPressed()) || (!view.getTag().equals("equalsAction"))) {
            if(mCardView.isCommentEnabled() && !calculator.hasError() && !calculator.isCommentLocked()) {
                mCardView.setCommentEnabled(false);
            }
            updateCalculationLine();
            updateAmountDisplay(view.getTag().equals("deleteAction"), view.getTag().equals("0"));
            if(calculator.isCommentLocked()) {
                calculator.setCommentLocked(false);
            }
        } else {
            // Equals from a view that is not pressed only redraws the amounts and leaves the
            // calculation line as it is.
            updateAmountDisplay(view.getTag().equals("deleteAction"), view.getTag().equals("0"));
        }
    }

    private void handleDotInput() {
        // A dot is added only when the amount has none and no operator is pending. So 12 becomes
        // 12., while 12.5, or 12 with a pending operator, stays unchanged.
        if (mCardView.getAmount() != null && !mCardView.getAmount().contains(".") && (calculator.getPendingOperator() == null || calculator.getPendingOperator().isEmpty())) {
            mCardView.setAmount(mCardView.getAmount() + ".");
        }
        if (mCardView.hasCalculationLine()) {
            updateCalculationLine();
        }
    }

    private void updateCalculationLine() {
        mCardView.setCalculationLineText(calculator.getCalculationLine());
    }

    @Override
    public void onActionClick(int action) {
        // A shortcut does nothing when the calculator cannot apply a percentage at this point.
        if (!calculator.canApplyPercentage()) {
            return;
        }
        // The action number must be a valid index into percentageOptions.
        calculator.applyPercentage(percentageOptions.get(action).percentage);
        if(mCardView.isCommentEnabled() && !calculator.hasError()) {
            mCardView.setCommentEnabled(false);
        }
        updateCalculationLine();
        updateBalance();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onBackPressed() {
        finish();
    }

    public void createGroup() {
        // The PIN check comes before any dialog or request. A user without a PIN, when limits
        // require one and PhaseState is idle, is sent to the PIN dialog instead.
        final boolean noPinCode = !SessionManager.getUser().hasPinCode();
        boolean requestPinOnCreateGroup = getLimits().isRequestPinOnCreateGroup();
        final GroupDraft groupData = getGroupData();

        if (noPinCode && requestPinOnCreateGroup && PhaseState.isIdle()) {
            PinMustBeAddedDialog.start32(this, getString(StringIds2.w1), PinStartScreen.CreateGroup);
            return;
        }

        // This progress dialog is shared with the callbacks, which close it through dismissDialog
        // or onGroupCreated; its runnable does nothing.
        mDialog = DialogFactory.showStatusBarDialog(this, new Runnable() {
            @Override public void run() {

            }
        });
        String image = groupData.getImage();

        PayGroupRequest request;
        boolean hasAttribution;
        try {
            AttributionData attributionData = AttributionData.fromJson(ConversionData.getConversionData());
            // Attribution counts only when the conversion data parses to a non-empty object. It
            // selects the Extra request classes, and GroupRequestRunnable casts by the same flag.
            hasAttribution = !(attributionData == null || attributionData.length() == 0);
            if (image == null) {
                if (hasAttribution) {
                    request = new PayGroupExtraRequest(getApplicationContext(), attributionData);
                } else {
                    request = new PayGroupRequest(getApplicationContext());
                }
            } else {
                if (hasAttribution) {
                    PayGroupImageExtraRequest specificRequest = new PayGroupImageExtraRequest(getApplicationContext(), attributionData);
                    request = specificRequest;
                } else {
                    PayGroupImageRequest specificRequest = new PayGroupImageRequest(getApplicationContext());
                    request = specificRequest;
                }
                ((PayGroupImageRequest) request).setImageUrl(groupData.getImage());
            }
            request.setCategory(groupData.getCategory());
            request.setTitle(null);
            request.setDescription(groupData.getDescription());
            request.setDueDate(groupData.getDate());
            request.setPublic(groupData.isPublic());
            request.setHiddenPayAmounts(groupData.isPayEnabled());
            request.setDisableChat(groupData.isChatDisabled());
            request.setHiddenMembers(groupData.isHideMembers());
            request.setMuteAll(groupData.isMuteAll());
            request.setHiddenBalance(groupData.isHideBalance());
            request.setWebPayment(groupData.isWebPayment());
            request.setOfferId(groupData.getOfferId());
            request.setGroupViewType(PayGroupRequest.GroupViewType.IS_SPLIT_BILL);

            // EditPayOptions copies the draft's pay options. Selector and EditAmount split the
            // draft total evenly over its contacts instead.
            switch (groupData.getPaymentState()) {
                case EditPayOptions:
                    request.setPayOptionsFromList(groupData.getPayOptions());
                    break;
                case Selector:
                case EditAmount:
                    double amount;
                    int numOfSplits = groupData.getContacts().size();
                    // The share is rounded up. With cents, 100.00 over 3 gives ceil(3333.33) / 100
                    // = 33.34 each and 100.02 required. Without cents, ceil(33.33) = 34 each and
                    // 102 required.
                    if (CentsFeatureChecker.isCentsEnabled(this, CentsFeatureChecker.CentsFeature.CentsGroupAmount)) {
                        amount = Math.ceil(groupData.getAmount() * 100 / (double) numOfSplits)  / (double) 100;
                    } else {
                        amount = Math.ceil(groupData.getAmount() / (double) numOfSplits);
                    }
                    request.setAmount(amount);
                    request.setTotalRequiredAmount(amount * (double) numOfSplits);
                    break;
            }
            request.setPayOptionsEnable(false);
            GoogleAnalyticsTracker.sendEvent("CreateGroup", "Click", "CreateGroup5-ApproveContacts-Next");

            // Contact sorting and sending go on in the background through GroupCreateTask, and the
            // progress dialog stays open until a callback closes it.
            BackgroundExecutor.execute2(new GroupCreateTask(this, request, groupData, image, hasAttribution));
        } catch (SignatureException e) {
            SignatureErrorReporter.reportSignatureError(e, this);
        }
    }

    /**
     * Runs on the executor thread from GroupCreateTask. Each key becomes a PayBox member only if
     * its contact id resolves to a contact that reports that key as a PayBox user. A null contact,
     * a non-user or any exception during lookup puts the key in the non-member list.
     */
    public PayGroupRequest assignContactLists(PayGroupRequest request, GroupDraft groupData) {
        HashMap<String, Long> groupContacts = groupData.getContacts();
        ArrayList<String> pbMembers = new ArrayList<>();
        ArrayList<String> nonPbMembers = new ArrayList<>();
        // Keys and contact ids are paired by position, which holds because keySet and values of
        // the same unchanged HashMap iterate in the same order.
        ArrayList<String> uids = new ArrayList<>(groupContacts.keySet());
        ArrayList<Long> cids = new ArrayList<>(groupContacts.values());

        for (int i = 0; i < uids.size(); i++) {
            String uid = uids.get(i);
            try {
                PbContact pbContact = PbContactProvider.getContact(cids.get(i));
                if (pbContact != null && pbContact.isPayBoxUser(uid)) {
                    pbMembers.add(uid);
                } else {
                    nonPbMembers.add(uid);
                }
            } catch (Exception e) {
                nonPbMembers.add(uid);
            }
        }
        request.setPbMembers(pbMembers);
        request.setNonPbMembers(nonPbMembers);

        return request;
    }

    public void finishWithGroupId(int resultCode, Intent returnIntent, String groupId) {
        // The caller gets RESULT_OK with the new group id under groupId, and the screen closes.
        Intent data = new Intent();
        data.putExtra("groupId", groupId);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public GroupDraft getGroupData() {
        // A new draft is built on each call from the current share. The amount is the share times
        // splitterCount - 1, so a share of 25 with 4 splitters gives 75.
        GroupDraft groupDraft = new GroupDraft(this, 0);
        groupDraft.setPublic(false);
        groupDraft.setWebPayment(false);
        groupDraft.setAmount(getSplitAmount() * (splitterCount - 1));
        groupDraft.setPayEnabled(false);
        groupDraft.setContacts(chosenContacts);
        return groupDraft;
    }

    /**
     * Called by GroupCreateCallback and CouponConsumeCallback once the outcome is known. It queues
     * a sync and closes the progress dialog. On success it opens the request success screen with
     * the current share and returns the group id. Otherwise it shows an error dialog that finishes
     * the screen.
     */
    final void onGroupCreated(boolean success, GroupDraft groupData, final String groupId, int attending) {
        SyncTrigger.enqueueSync(this);
        mDialog.dismiss();
        if (success) {
            LimitsRepository.getLimits(this).getOneClickCategory();
            groupData.isInviteClick();
            groupData.getCategory();
            RequestP2PSuccessActivity.launchRequestSuccess(this, groupId, getSplitAmount(), "", "" , true);
            finishWithGroupId(Activity.RESULT_OK, null, groupId);
        } else {
            ErrorDialog.showErrorDialogFinish(this, WelbeBexAssets.getHostTitle(), StringIds2.v3);
        }
    }

    /**
     * On each layout change, the scroll view's bottom is set to the container's top. While a
     * comment is shown, the view also scrolls down by the distance from the container top to the
     * lower of the scroll view and card bottoms.
     */
    View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top,
                                   int right, int bottom, int oldLeft, int oldTop,
                                   int oldRight, int oldBottom) {

            int containerBottom = 0;
            int containerTop = 0;
            int containerHeight = 0;

            // the lower of the scroll view and the card decides how far to scroll
            if (scrollView.getBottom() >  mCardView.getBottom()) {
                containerBottom = scrollView.getBottom();
                containerTop =  linearLayout.getTop();
            } else {
                containerBottom = mCardView.getBottom();
                containerTop =  linearLayout.getTop();
            }

            containerHeight = containerBottom - containerTop ;
            scrollView.setBottom(linearLayout.getTop());
            if (mCardView.isCommentEnabled()) {
                scrollView.scrollBy(0, containerHeight);
            }
        }
    };

    @Override
    public JSONObject getPropertiesFor(AnalyticsEvent eventType) throws Exception {
        JSONObject properties = super.getPropertiesFor(eventType);
        switch (eventType) {
            // Records the share computed with cents always allowed, whatever the feature flag
            // says, as a one-element list. The list stays empty when the calculator does not exist
            // yet.
            case GroupsChooseAmount: {
                ArrayList<Double> amount = new ArrayList<>();
                if (calculator != null) {
                    double splitAmount = calculator.getShareAmount(splitterCount, true);
                    amount.add(splitAmount);
                }
                properties.put("Amount Option", "Specific Amount");
                properties.put("Group Payment Amount", amount);
            }
            break;
            case CreateGroupDone: {
                // Filled only once GroupCreateCallback has stored the group and its meta is
                // present; otherwise only the base properties are returned.
                if (createdGroup != null && createdGroup.getMeta() != null) {
                    properties.put("Group ID", createdGroup.id);
                    properties.put("Public", createdGroup.localIsPublic);
                    properties.put("Paybox Web", createdGroup.meta.isWebPaymentsEnabled());
                    properties.put("Hide Amounts", createdGroup.meta.isHiddenPayAmounts());
                    properties.put("Hide Balance", createdGroup.meta.isHideBalance());
                    properties.put("Hide Members", createdGroup.meta.isHiddenMembers());
                    properties.put("Mute Group", createdGroup.isEveryoneMuted());

                    if (createdGroup.members != null) {
                        properties.put("# of Attending Group Members", createdGroup.members.size());
                    }

                    double amountRequired = createdGroup.getMeta().getRequiredAmount();
                    ArrayList<Double> amountList = new ArrayList<>();
                    amountList.add(amountRequired);
                    properties.put("Requested Amount", amountList);

                    // When a people object is available, the local count of managed groups from
                    // the database is passed to its f method.
                    if (getMixPanel() != null && getMixPanel().getPeople() != null) {
                        getMixPanel().getPeople().f(new JSONObject()
                                .put("# of Groups Created",
                                        AppDatabaseHelper.getDatabase().payGroupDao().getManagerGroupCount()));
                    }
                }
            }
            break;
            default:
                break;
        }
        return properties;
    }
}
