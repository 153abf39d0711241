/*
 * Runs the screen where the user enters an amount and pays one person (P2P) or a group. Static
 * starters build the launch intent. initExtras and onCreated turn its extras into a preset amount,
 * a keyboard lock and a PayGroupData held in paymentData. A four-value screen state (default,
 * keyboard, methods sheet, comment) decides what is shown, and it changes through setScreenState.
 * The pay buttons run validateAndProceed, which hands paymentData either to an internal confirm
 * flow or to a server hash request for external transactions. Launched screens report back through
 * the annotated result methods, and a successful payment opens the success screen and finishes
 * with RESULT_OK.
 */
package com.welbebex.core.ui.transactions.payment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.ColorRes;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.ResourceIds;
import com.welbebex.core.StringIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.analytics.events.AppsFlyerTracker;
import com.welbebex.core.analytics.events.PropertiesProvider;
import com.welbebex.core.analytics.events.TrackingEvent;
import com.welbebex.core.analytics.facebook.FacebookEventLogger;
import com.welbebex.core.analytics.googleanalytics.GoogleAnalyticsTracker;
import com.welbebex.core.analytics2.MixpanelTracker;
import com.welbebex.core.config.FeatureConfigLoader;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.db.providers.PbContactProvider;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.kit.sdk.SdkTransactionPayload;
import com.welbebex.core.kit.sdk.UserBalance;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.network.api2.routes.SdkRoute;
import com.welbebex.core.network.api2.routes.transaction.request.ExtraInfo;
import com.welbebex.core.network.api2.routes.payment2.Payment;
import com.welbebex.core.network.api2.routes.payment2.PaymentResult;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.CcData;
import com.welbebex.core.types.PbContact;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.types.paygroup.RemotePayOptionIdentifiable;
import com.welbebex.core.types.user.PbUser;
import com.welbebex.core.ui.activities.MainActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.billing.add.card.AddCreditCardActivity;
import com.welbebex.core.ui.contacts.ContactListActivity;
import com.welbebex.core.ui.flow.success.v3.payment.PaymentSuccessActivity;
import com.welbebex.core.ui.gifts.GiftActivity;
import com.welbebex.core.ui.group.GroupActivityV3;
import com.welbebex.core.ui.group.p2p.P2PGroupActivity;
import com.welbebex.core.ui.transactions.TransactionInputActivity;
import com.welbebex.core.ui.transactions.TransactionInputCardView;
import com.welbebex.core.ui.transactions.TransactionTypeDispatcher;
import com.welbebex.core.ui.transactions.creation.GroupCreationState;
import com.welbebex.core.ui.transactions.creation.GroupP2PCreator;
import com.welbebex.core.ui.transactions.data.PayGroupData;
import com.welbebex.core.ui.transactions.data.PaymentData;
import com.welbebex.core.ui.transactions.payment.billing.PaymentMethodSelectionAdapter;
import com.welbebex.core.ui.transactions.payment.billing.PaymentMethodSelectionRecyclerView;
import com.welbebex.core.ui.transactions.payment.checks.PaymentLimitsChecker;
import com.welbebex.core.ui.transactions.payment.checks.PaymentConfirmFlow;
import com.welbebex.core.ui.transactions.payment.merchant.DonationPaymentActivity;
import com.welbebex.core.ui.transactions.payment.mvp.activities.BaseNewPayActivity;
import com.welbebex.core.ui.views.AvatarView;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.ext.actions.CentsFeatureChecker;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;
import com.welbebex.core.utils.ext.actions.GroupRepository;
import com.welbebex.core.utils.ext.actions.PayConfirmHelper;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.misc2.SyncDialogController;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.payment.PaymentMethodRepository;
import com.welbebex.core.utils.phone.PhoneUtils;
import com.welbebex.core.utils.gson.GsonProvider;
import com.welbebex.core.utils.misc.ColorUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.security.SignatureException;
import java.util.ArrayList;
import java.util.HashMap;

import logs.debug.Logger;

import org.json.JSONObject;
import org.michaelevans.aftermath.OnActivityResult;

import retrofit2.Call;

/**
 * Implements PropertiesProvider, so analytics events tracked with this activity take their
 * properties from the two getPropertiesFor methods at the end.
 */
public class PaymentActivity extends TransactionInputActivity implements PropertiesProvider
{

    /**
     * Set by applyFundsPaymentMethod. Once it is true, updateAmountDisplay only redraws the method
     * view when the amount is unchanged, instead of resolving a method again.
     */
    protected boolean selectedAlready;
    @BindView(ViewIds.selectedPaymentMethodView)
    View mSelectedPaymentMethodView;
    @BindView(ViewIds.paymentListview)
    protected PaymentMethodSelectionRecyclerView mPaymentListview;
    /**
     * presetAmount is the starting amount from the intent or from the group. feeAmount is read
     * from a successful payment result and passed on to the success screen.
     */
    protected double presetAmount, feeAmount;
    /**
     * True for one-to-one payments. It selects the P2P group lookup, the group resolver, the cents
     * feature checked and the analytics labels throughout.
     */
    protected boolean isGroupP2P;
    /**
     * Captured only on a fresh start in onCreated, before any payment is made.
     */
    protected double groupBalancePrePayment;
    protected String phoneNum;
    /**
     * Created only when isGroupP2P is true, and every use below sits behind that same check.
     */
    protected GroupP2PCreator groupResolver;
    protected BaseNewPayActivity.StartScreen startScreen;
    /**
     * Guard against starting a second transaction. startTransaction sets it; the flow callbacks
     * and each activity result handler clear it.
     */
    protected boolean isPaying;
    /**
     * Starts true. onCreated may lock it when a pay option or a required group amount fixes the
     * amount.
     */
    protected boolean keyboardEnabled = true;
    protected RemotePayOptionIdentifiable payOption;
    protected double userBalancePrePayment;
    @BindView(ViewIds.commentFab)
    FloatingActionButton mCommentFab;
    @BindView(ViewIds.methodsFab)
    FloatingActionButton mMethodsFab;
    protected String feedId;
    /**
     * While true, getAmountText pads a single decimal digit to two. A key press turns it off so
     * the field shows raw input while typing, and startTransaction turns it back on.
     */
    private boolean padDecimals = true;
    /**
     * Snapshot of the cards taken when the activity is constructed. It is refreshed only after a
     * card is added, and it is used to find the selected card for display and in the internal
     * payment flow.
     */
    private ArrayList<CcData> cards = new ArrayList<>(new PaymentMethodRepository().getPaymentMethods());
    protected boolean splitBill = false;
    /**
     * When true, applyScreenState skips every comment-mode layout step.
     */
    private boolean commentLocked = false;
    private boolean isManager = false;
    /**
     * Stays null unless the launch intent carries requiredAmount and the caller is not a manager.
     */
    private Double requiredAmount;
    /**
     * Carries amount, group, method, note and feed id into the payment, and travels through the
     * instance-state Bundle on recreation.
     */
    protected PayGroupData paymentData;
    private boolean payViaLink = false;
    private String personalMessage = "";
    private boolean isBusiness = false;
    protected BottomSheetBehavior<View> bottomSheetBehavior;
    @BindView(ViewIds.amountContainer)
    View mAmountContainer;
    @BindView(ViewIds.giftLayout)
    ConstraintLayout mGiftLayout;
    @BindView(ViewIds.giftSelector)
    ImageView mGiftSelector;
    @BindView(ViewIds.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(ViewIds.commentSection)
    protected View mCommentSection;
    /**
     * methodsSheetShown tracks whether the methods sheet has expanded since it was last hidden.
     * paymentMethodSelected tracks whether a non-null method was picked in the list. Together they
     * decide whether expanding the sheet resolves a method automatically.
     */
    private boolean methodsSheetShown = false;
    private boolean paymentMethodSelected = false;
    @BindView(ViewIds.avatar)
    protected AvatarView mAvatar;
    @BindView(ViewIds.sendPaymentLockedButton)
    View mSendPaymentLockedButton;
    private boolean isRequest = false;
    /**
     * Time of the last accepted pay click, in milliseconds. Both pay buttons share it, so a click
     * on either within 4000 ms of the last accepted one is ignored.
     */
    private long lastPayClickTime = 0;

    /**
     * Starts a pay-me-link P2P payment: no feed id, not a repeat, not a request, with the given
     * personal message and business flag.
     */
    public static void startPayViaLink(BaseActivity activity, String phoneNum, double amount, BaseNewPayActivity.StartScreen startScreen, String personalMessage, boolean isBusiness)
    {
        startP2PPayment(activity, phoneNum, amount, startScreen, null, false, false, true, personalMessage, isBusiness);
    }

    /**
     * Runs the payment confirmation first and builds the intent only in onConfirm. It always
     * passes requiredAmount and isManager, so initExtras either marks a manager or stores the
     * required amount. The result comes back under request code 67.
     */
    public static void startForGroup(final BaseActivity activity, final PayGroup group, final BaseNewPayActivity.StartScreen startScreen, boolean showDialog)
    {
        PayConfirmHelper.confirmPayment(activity, group.getId(), new PayConfirmHelper.Callback2()
        {
            @Override
            public void onConfirm()
            {
                Intent intent = new Intent(activity, PaymentActivity.class);
                intent.putExtra("groupId", group.getId());
                intent.putExtra("p2p", group.isP2PGroup());
                intent.putExtra("startScreen", startScreen);
                intent.putExtra("requiredAmount", group.getMeta().getRequiredAmount());
                intent.putExtra("isManager", group.isManager(SessionManager.getPhoneNum()));
                activity.startActivityForResult(intent, 67);
            }
        }, showDialog);
    }

    /**
     * Like startForGroup, but with a pay option and the confirmation dialog always shown. No
     * amount is passed, so onCreated presets the group's required amount.
     */
    public static void startWithPayOption(final BaseActivity activity, final PayGroup group, final BaseNewPayActivity.StartScreen startScreen, final RemotePayOptionIdentifiable payOption)
    {
        PayConfirmHelper.confirmPayment(activity, group.getId(), new PayConfirmHelper.Callback2()
        {
            @Override
            public void onConfirm()
            {
                Intent intent = new Intent(activity, PaymentActivity.class);
                intent.putExtra("groupId", group.getId());
                intent.putExtra("p2p", group.isP2PGroup());
                intent.putExtra("startScreen", startScreen);
                intent.putExtra("payOption", payOption);
                activity.startActivityForResult(intent, 67);
            }
        }, true);
    }

    /**
     * Passes the option's own amount as the preset. When that amount is non-zero, onCreated keeps
     * it instead of reading the group.
     */
    public static void startWithPayOptionAmount(final BaseActivity activity, final PayGroup group, final BaseNewPayActivity.StartScreen startScreen, final RemotePayOptionIdentifiable payOption)
    {
        PayConfirmHelper.confirmPayment(activity, group.getId(), new PayConfirmHelper.Callback2()
        {
            @Override
            public void onConfirm()
            {
                Intent intent = new Intent(activity, PaymentActivity.class);
                intent.putExtra("groupId", group.getId());
                intent.putExtra("p2p", group.isP2PGroup());
                intent.putExtra("startScreen", startScreen);
                intent.putExtra("amount", payOption.getAmount());
                intent.putExtra("payOption", payOption);
                activity.startActivityForResult(intent, 67);
            }
        }, true);
    }

    /**
     * P2P start with an empty personal message and the business flag off.
     */
    public static void startP2P(BaseActivity activity, String phoneNum, double amount, BaseNewPayActivity.StartScreen startScreen, String feedId, boolean isPayAgain, boolean isRequest, boolean isPayMeLink)
    {
        startP2PPayment(activity, phoneNum, amount, startScreen, feedId, isPayAgain, isRequest, isPayMeLink, "", false);
    }

    /**
     * Formats the number for the signed-in user's country code before storing it, and always marks
     * the payment as P2P.
     */
    public static void startP2PPayment(BaseActivity activity, String phoneNum, double amount, BaseNewPayActivity.StartScreen startScreen, String feedId, boolean isPayAgain, boolean isRequest, boolean isPayMeLink, String personalMessage, boolean isBusiness)
    {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("phoneNum", PhoneUtils.PhoneFormatter.formatNumberForCode(phoneNum, SessionManager.getUser().getCountryCode()));
        intent.putExtra("p2p", true);
        intent.putExtra("amount", amount);
        intent.putExtra("startScreen", startScreen);
        intent.putExtra("feedId", feedId);
        intent.putExtra("isPayAgain", isPayAgain);
        intent.putExtra("isRequest", isRequest);
        intent.putExtra("is_pay_me_link", isPayMeLink);
        intent.putExtra("personal_msg", personalMessage);
        intent.putExtra("isBusiness", isBusiness);
        activity.startActivityForResult(intent, 67);
    }

    @Override
    protected void initExtras(Bundle extras)
    {
        super.initExtras(extras);


        // startScreen is null when the extra is absent; the analytics switch later reads it.
        startScreen = (BaseNewPayActivity.StartScreen) extras.getSerializable("startScreen");
        feedId = extras.getString("feedId", null);
        isGroupP2P = extras.getBoolean("p2p", false);

        // Only the P2P starters put phoneNum, so group starters pass this block without setting a
        // pay group here.
        if (extras.containsKey("phoneNum"))
        {
            phoneNum = extras.getString("phoneNum");
            // P2P resolves the group from the phone number. Otherwise the groupId extra names the
            // group.
            if (isGroupP2P)
            {
                setPayGroup(PayGroupProvider.getP2PGroupByNumber(phoneNum));
            }
            else
            {
                setPayGroup(PayGroupProvider.getPayGroup(extras.getString("groupId")));
            }
        }
        // A missing amount gives 0, which onCreated treats as "take the amount from the group".
        presetAmount = extras.getDouble("amount", 0);

        if (extras.containsKey("payOption"))
        {
            payOption = extras.getParcelable("payOption");
        }

        // A manager wins: when isManager is true, the requiredAmount extra is ignored. A caller
        // that passes neither key leaves requiredAmount null and isManager false.
        if (extras.containsKey("isManager") && extras.getBoolean("isManager"))
        {
            isManager = true;
        }
        else if (extras.containsKey("requiredAmount"))
        {
            isManager = false;
            requiredAmount = extras.getDouble("requiredAmount");
        }

        // Pay-again starts: after layout, the amount field is selected. When P2P cents are off,
        // the keyboard gets a done key and loses its decimal point. 800 ms later the screen moves
        // to the keyboard state.
        if (extras.containsKey("isPayAgain") && extras.getBoolean("isPayAgain", false))
        {
            mAmountContainer.post(new Runnable()
            {
                @Override
                public void run()
                {
                    mAmountContainer.setSelected(true);
                    if (!CentsFeatureChecker.isCentsEnabled(PaymentActivity.this, CentsFeatureChecker.CentsFeature.CentsPayP2P) && mNumericKeyboard!=null)
                    {
                        mNumericKeyboard.setShowDone(true);
                        mNumericKeyboard.setKeyPointVisibility(false);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setScreenState(STATE_PAYMENT_KEYBOARD);
                        }
                    }, 800);
                }
            });
        }
        // The assignment inside the condition stores the pay-me-link flag either way. The
        // pick-friend event is tracked only when the flag is true.
        if (extras.containsKey("is_pay_me_link") && (payViaLink =  extras.getBoolean("is_pay_me_link", false)) )
        {
            AnalyticsTracker.track(this, AnalyticsEvent.TransactionsPickFriend);
        }
        personalMessage = extras.getString("personal_msg", "");
        isBusiness = extras.getBoolean("isBusiness", false) ;
        // Opening this screen writes the business flag into the session.
        SessionManager.setVerified(isBusiness);
        isRequest = getExtras().containsKey("isRequest") && getExtras().getBoolean("isRequest");
    }

    @Override
    protected void onCreated(Bundle savedInstanceState)
    {
        super.onCreated(savedInstanceState);

        // The group-start event is skipped for P2P and for EvmeTecPaymentActivityNew.
        if (!(this instanceof EvmeTecPaymentActivityNew) && !isGroupP2P)
        {
            AnalyticsTracker.track(this, AnalyticsEvent.GroupsStartGroupPayment);
        }
        // Clears any pending notification tied to this group id.
        clearNotificationForGroup(groupId);
        if (isGroupP2P)
        {
            groupResolver = new GroupP2PCreator(StringIds.general_error_title);
        }
        // Fresh start only. After recreation, paymentData is rebuilt from the saved Bundle in the
        // else branch instead.
        if (savedInstanceState == null)
        {
            paymentData = new PayGroupData();

            // A zero preset takes the group's required amount. When the group is a split bill and
            // the limits enable it, the per-member share replaces that amount.
            if (presetAmount == 0 && getPayGroup() != null)
            {
                presetAmount = getPayGroup().getMeta().getRequiredAmount();
                if (getPayGroup().isSplitBill() && getLimits().isEnableSplitBill())
                {
                    presetAmount = getPayGroup().getAmountForEachMember(isCentsPayEnabled());
                }
            }
            amountHolder.setAmount(presetAmount);
            paymentData.setAmount(presetAmount);

            // P2P with a feed id keeps the keyboard on. For groups, a fixed-amount pay option
            // locks it, a manager always unlocks it, and otherwise a positive required amount
            // locks it. Example: a non-manager with requiredAmount 50 and no option gets a locked
            // keyboard, so updateAmountDisplay shows the locked send button.
            if (isGroupP2P)
            {
                if (feedId != null)
                {
                    paymentData.setFeedId(feedId);
                    keyboardEnabled = true;
                }
            }
            else
            {
                if (payOption != null)
                {
                    paymentData.setOptionId(payOption.getServerId());
                    if (!payOption.isCustomAmountOption())
                    {
                        keyboardEnabled = false;
                    }
                }
                if (isManager)
                {
                    keyboardEnabled = true;
                }
                else if (requiredAmount != null && requiredAmount > 0)
                {
                    keyboardEnabled = false;
                }
            }
        }
        else
        {
            paymentData = PayGroupData.onRestoreInstanceState(savedInstanceState);
        }

        // A locked amount field loses its background and stops reacting to clicks.
        if (!keyboardEnabled)
        {
            mAmountContainer.setBackgroundResource(0);
            mAmountContainer.setClickable(false);
        }

        boolean isCentsPay = isCentsPayEnabled();
        // Wires the numeric keyboard's bottom sheet. Each settled state updates the card view's
        // keyboard flag, and expansion also focuses the amount field.
        mNumericKeyboard.initBottomSheet(this, keyboardEnabled, isCentsPay , new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN:
                        updateKeyboardState();
                        break;

                    case BottomSheetBehavior.STATE_COLLAPSED:
                        updateKeyboardState();
                        if (state == STATE_PAYMENT_KEYBOARD)
                        {
                            // Only the state value changes here; the screen is not re-applied
                            state = STATE_PAYMENT_DEFAULT;
                        }
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        updateKeyboardState();
                        getCardView().focusAmount();

                        break;
                }
            }
        });
        // Runs after the keyboard setup; it binds the methods sheet and the method list that the
        // state machine drives.
        initBottomSheet();

        // Initial layout for a fresh start. The method view starts invisible and fades in when a
        // state change or window focus animates its alpha.
        if (savedInstanceState == null)
        {
            setScreenState(STATE_PAYMENT_DEFAULT);
            updateAmountDisplay(false);
            updateKeyboardState();


            mSelectedPaymentMethodView.setVisibility(View.INVISIBLE);

            if (isGroupP2P)
            {
                FacebookEventLogger.logP2PCheckoutStarted(this);
            }
            else
            {
                FacebookEventLogger.logGroupCheckoutStarted(this);
            }

            // User funds may be null, which leaves the user balance at its default 0.
            if (WelbeBexKit.getUserFunds() != null)
            {
                userBalancePrePayment = WelbeBexKit.getUserFunds().getUserBalance();
            }

            if (getPayGroup() != null)
            {
                groupBalancePrePayment = getPayGroup().getCurrentBalance();
            }
            else
            {
                groupBalancePrePayment = 0d;
            }
        }


        // The gift toggle and its visibility are set on every creation, recreation included.
        mGiftSelector.setOnClickListener(new GiftToggleListener());
        updateGiftVisibility();
        final String amount = getAmountText();
        // Replaces the [X] placeholder of the accessibility text with the current amount text.
        String replacement = getString(StringIds.amount_content_description).replace("[X]", amount);

        getCardView().setAmountFieldContentDescription(replacement);


    }

    /**
     * Wires the payment methods sheet. Hiding it while in the methods state drops to the keyboard
     * state. Expanding it anchors and shows the done FAB. Dragging or settling hides that FAB. The
     * method list is also connected to paymentData here.
     */
    private void initBottomSheet() {

        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(ViewIds.methods_sheet_container));

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN: {
                        methodsSheetShown = false;

                        // Only a hide that happens while in the methods state changes the state.
                        // Hides caused by moving to another state find that state already changed
                        // and do nothing.
                        if (state == STATE_PAYMENT_METHODS) {
                            setScreenState(STATE_PAYMENT_KEYBOARD);
                        }
                        break;
                    }
                    case BottomSheetBehavior.STATE_EXPANDED:
                    {

                        // The FAB check keeps this block from running twice for one expansion.
                        if (!mMethodsFab.isShown() )
                        {

                            // On the first expansion with no user choice, a method is resolved
                            // from the amount, the current method id and the currency, and the
                            // list is redrawn.
                            if (methodsSheetShown == false && paymentMethodSelected == false) {
                                final String method = PaymentMethodResolver.resolvePaymentMethod(paymentData.getAmount(), paymentData.getMethodId(), paymentData.getCurrency());
                                paymentData.setPaymentMethod(method);
                                mPaymentListview.refreshItems(true);
                            }

                            methodsSheetShown = true;

                            CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) mMethodsFab.getLayoutParams();
                            p.setAnchorId(ViewIds.methods_sheet_container);
                            p.gravity = Gravity.RIGHT | Gravity.END;
                            mMethodsFab.setLayoutParams(p);
                            mMethodsFab.show();
                            // The state is methods here, so showNumericKeyboard hides the amount
                            // keyboard; updateAmountDisplay still refreshes the amount and the
                            // header.
                            showNumericKeyboard(updateAmountDisplay(true));
                        }

                    }
                    break;

                    case BottomSheetBehavior.STATE_COLLAPSED:
                        break;

                    case BottomSheetBehavior.STATE_DRAGGING:
                    case BottomSheetBehavior.STATE_SETTLING:
                    {
                        // While the sheet moves, the FAB is detached from it and hidden so it does
                        // not ride along.
                        if (mMethodsFab.isShown()) {

                            CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) mMethodsFab.getLayoutParams();

                            p.setAnchorId(View.NO_ID);
                            p.gravity = Gravity.NO_GRAVITY;
                            mMethodsFab.setLayoutParams(p);
                            mMethodsFab.hide();
                        }
                    }
                        break;
                }
            }
        });

        // The list reads the minimum balance and the current selection from paymentData and writes
        // the user's choice back. Each choice redraws both the summary view and the list.
        mPaymentListview.setupAdapter(this, new PaymentMethodSelectionAdapter.SelectionState()
        {
            @Override
            public double getMinimumBalance()
            {
                return paymentData.getAmount();
            }

            @Override
            public void setSelectedId(String id)
            {
                // A null id counts as no choice, so the next first expansion resolves a method
                // again.
                paymentMethodSelected = (id != null);
                paymentData.setPaymentMethod(id);
                updatePaymentMethodView();
                mPaymentListview.refreshItems(true);
            }

            @Override
            public String getSelectedId()
            {
                return paymentData.getMethodId();
            }
        });
    }

    /**
     * Calls applyScreenState directly, because setScreenState would skip an unchanged state. The
     * group check runs on every resume, so a P2P screen without a group retries creation each
     * time.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        getCardView().setCurrency(payGroup);
        getCardView().setAmount(paymentData.getAmount());
        checkGroupState();
        applyScreenState();
    }

    /**
     * For P2P, the group resolver reports whether the group can be used. A ready group is loaded,
     * a signature failure shows the signature error, and a missing contact opens the friend
     * picker. Any other result does nothing. Group payments load directly.
     */
    private void checkGroupState()
    {
        final String phoneNum = this.phoneNum;
        if (isGroupP2P)
        {
            GroupCreationState r = groupResolver.startGroupCreation(this, phoneNum);
            switch (r)
            {
                case ALL_GOOD:
                    loadGroup();
                    break;
                case SIGNATURE_EXCEPTION:
                    SignatureErrorReporter.showSignatureError(new SignatureException("Couldn't create signature for P2P Create Group"), this, true);
                    break;
                case NO_CONTACT:
                    ContactListActivity.startPickFriend(this, getString(StringIds.pick_friend_title), 1, false);
                    break;
            }
        }
        else
        {
            loadGroup();
        }
    }

    /**
     * Each time the window gains focus, the screen returns to the default state. That closes the
     * keyboard state, the methods sheet or comment mode.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus)
        {
            setScreenState(STATE_PAYMENT_DEFAULT);

            if (isPaymentMethodsEnabled() && mSelectedPaymentMethodView != null)
            {
                mSelectedPaymentMethodView.animate().alpha(1f).setDuration(300).start();
            }
        }
    }

    /**
     * Pushes the typed amount into the card view and paymentData, enables done and pay for amounts
     * above zero, and refreshes the payment method. It returns whether the amount is above zero,
     * which callers pass as the preset flag to showNumericKeyboard.
     */
    private boolean updateAmountDisplay(boolean updateHeader)
    {
        String amount = getAmountText();
        double amountInt = amountHolder.toDouble();
        // Compared before paymentData is overwritten below, so it tells whether this call changes
        // the amount.
        boolean amountChanged = paymentData.getAmount() != amountInt;
        // Values longer than eight characters are cut to their first seven; for example the text
        // 123456789 becomes 1234567. The keyboard is shown again when it is unlocked.
        if (amount.length() > 8 || String.valueOf(amountInt).length() > 8)
        {
            amount = amount.substring(0, 7);
            amountInt = Double.parseDouble(String.valueOf(amountInt).substring(0, 7));
            if (keyboardEnabled && mNumericKeyboard != null)
            {
                mNumericKeyboard.showKeyboard(true);
            }
        }

        getCardView().setAmount(amount);
        paymentData.setAmount(amountInt);
        boolean hasAmount = amountInt > 0;
        mNumericKeyboard.setDoneEnabled(hasAmount);
        // The send buttons are left alone in comment mode. When unlocked, the locked button is
        // hidden and pay follows the amount; when locked, the locked send button is shown.
        if (state != STATE_COMMENT)
        {
            if (keyboardEnabled)
            {
                mSendPaymentLockedButton.setVisibility(View.GONE);

                mNumericKeyboard.setPayEnabled(hasAmount);
            }
            else
            {
                mSendPaymentLockedButton.setVisibility(View.VISIBLE);
            }
        }

        String replacement = getString(StringIds.amount_content_description).replace("[X]", amount);
        getCardView().setAmountFieldContentDescription(replacement);

        if (updateHeader)
        {
            getCardView().setHeaderAmount(amount);
        }

        // With the same amount and a method already applied, only the view is redrawn. A new
        // amount, or the first call, resolves the method for that amount again.
        if (isPaymentMethodsEnabled()) {

            if (!amountChanged && selectedAlready) {
                updatePaymentMethodView();
            } else {
                applyFundsPaymentMethod(amountInt);
            }
        }
        return hasAmount;
    }

    /**
     * mCardView comes from the base class; this screen always treats it as a
     * TransactionInputCardView.
     */
    protected TransactionInputCardView getCardView()
    {
        return (TransactionInputCardView) mCardView;
    }

    @Override
    public void updateUI()
    {
        updateTitle();

        // The amount is not redrawn while the card is in comment mode.
        if (!getCardView().isCommentMode())
        {
            updateAmountDisplay(false);
        }
    }

    /**
     * Stores the group id in paymentData. splitBill is set from a fresh provider lookup, and only
     * when that lookup finds a group. The currency still comes from the activity's own payGroup
     * field.
     */
    private void loadGroup()
    {
        paymentData.setGroupId(getGroupId());
        PayGroup payGroup = PayGroupProvider.getPayGroup(paymentData.getGroupId());
        if (payGroup != null)
        {
            splitBill = payGroup.isSplitBill() && getLimits().isEnableSplitBill();
        }
        getCardView().setCurrency(this.payGroup);
        updateTitle();
    }

    /**
     * Picks one of three titles. A known group gets its avatar and formatted title once loaded. A
     * pay-via-link to the signed-in user's own number gets that user's picture and name. Otherwise
     * the default title and an empty avatar are shown.
     */
    private void updateTitle()
    {
        updateSubtitle();
        final PayGroup group = getPayGroup();
        TextView mTitle = getCardView().getTitleTextView();

        if (group != null)
        {
            loadGroupAvatar();
        }
        else if (payViaLink && SessionManager.isCurrentUserPhone(phoneNum))
        {
            final PbUser user = SessionManager.getUser();
            if (user != null)
            {
                final String url = user.getPicture();
                if (url!=null) {
                    mAvatar.setAvatar(url);
                }
                final String name = user.getName();
                if (name!=null) {
                    getCardView().getTitleTextView().setText(getGroupTitle(name));
                }
            }

        }
        else
        {
            mTitle.setText(StringIds.default_payment_title);
            mAvatar.resetAvatar();
        }
    }

    protected void loadGroupAvatar()
    {
        // Posted to the handler; the title is set only from the avatar listener, once the avatar
        // reports its title.
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                mAvatar.setGroupAvatar(getPayGroup(), new AvatarView.AvatarLoadListener()
                {
                    @Override
                    public void onAvatarLoaded(String title, String url)
                    {
                        getCardView().getTitleTextView().setText(getGroupTitle(title));
                    }
                });
            }
        });
    }

    protected void updateSubtitle()
    {
        // The subtitle shows the personal message and is visible only when that message is not
        // empty.
        if (!personalMessage.isEmpty())
        {
            getCardView().setSubTitleVisible(View.VISIBLE);
        }
        else
        {
            getCardView().setSubTitleVisible(View.GONE);
        }
        getCardView().setSubtitleText(personalMessage);
    }


    protected String getGroupTitle(String title)
    {
        // Replaces the [G] placeholder of the title format with the given title.
        return getString(StringIds.group_title_format).replace("[G]", title);
    }

    protected boolean isCentsPayEnabled()
    {
        // P2P and group payments check separate cents features.
        return isGroupP2P ? CentsFeatureChecker.isCentsEnabled(this, CentsFeatureChecker.CentsFeature.CentsPayP2P) : CentsFeatureChecker.isCentsEnabled(this, CentsFeatureChecker.CentsFeature.CentsPayGroup);
    }

    private void showNumericKeyboard(boolean preset)
    {
        // The methods and comment states always hide the keyboard. Otherwise it is shown only when
        // the amount is unlocked, and nothing happens when it is locked.
        if (state == STATE_PAYMENT_METHODS || state == STATE_COMMENT) {
            mNumericKeyboard.hideKeyboard();
        } else if (keyboardEnabled) {
            mNumericKeyboard.showKeyboard(preset);
        }
    }

    @OnActivityResult(65)
    public void onInternalPaymentResult(int resultCode, Intent data)
    {
        isPaying = false;
        // Result code 512 is passed straight through to the caller and closes the screen. Every
        // other code goes to handlePaymentResult.
        if(resultCode==512) {
            setResult(resultCode);
            finish();
        } else {
            handlePaymentResult(resultCode, data);
        }

    }

    @OnActivityResult(66)
    public void onExternalPaymentResult(int resultCode, Intent data)
    {
        isPaying = false;
        handlePaymentResult(resultCode, data);
    }

    /**
     * Only RESULT_OK does anything: it tracks, opens the success screen through
     * handleResultIntent, then finishes with the result data. Any other code leaves the screen
     * open for another try, with isPaying already cleared by the caller.
     */
    private void handlePaymentResult(int resultCode, Intent data)
    {
        final boolean paymentSuccess = resultCode == RESULT_OK;


        if (paymentSuccess)
        {
            if(payViaLink)
                AppsFlyerTracker.getInstance().trackEvent2(this, TrackingEvent.PayLinkPayViaLink);
           if(isRequest)
               AnalyticsTracker.track(this, AnalyticsEvent.RequestAcceptAndPay);

            // Opens the success screen before this activity sets its result and finishes.
            handleResultIntent(data);
            if (!isGroupP2P)
            {
                AnalyticsTracker.track(this, AnalyticsEvent.GroupsPaymentSubmitted);
            }
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * The FAB on the methods sheet closes the sheet by returning to the default state.
     */
    @OnClick(ViewIds.methodsFab)
    public void onPaymentMethodsDone()
    {
        setScreenState(STATE_PAYMENT_DEFAULT);
    }

    /**
     * STATE MACHINE
     */

    private final static int STATE_PAYMENT_DEFAULT = 0;
    /**
     * Values of the inherited state field. Every non-default state returns to default on back or
     * up.
     */
    private final static int STATE_PAYMENT_KEYBOARD = 1;
    private final static int STATE_PAYMENT_METHODS = 2;
    private final static int STATE_COMMENT = 3;


    /**
     * Used by back and up. Any non-default state goes to default and consumes the event; in the
     * default state it returns false, and the caller navigates normally.
     */
    private boolean backToPreviousState()
    {
        switch (state)
        {
            case STATE_PAYMENT_KEYBOARD:
            case STATE_PAYMENT_METHODS:
            case STATE_COMMENT:
                setScreenState(STATE_PAYMENT_DEFAULT);
                return true;
        }
        return false;
    }

    /**
     * Applies a state only when it differs from the current one. Callers that need the same state
     * laid out again call applyScreenState directly.
     */
    private void setScreenState(int newState)
    {
        if (state != newState)
        {
            state = newState;
            applyScreenState();
        }
    }

    private void applyScreenState()
    {

        switch (state)
        {
            case STATE_PAYMENT_DEFAULT:
            {
                Logger
                        .log("PaymentActivity STATE_PAYMENT_DEFAULT");
                setHomeUpEnabled(false);
                // Read before leaving comment mode. If comment mode was on, the keyboard waits 800
                // ms for the exit animation; otherwise it waits 0 ms.
                final boolean triggerAnimation = getCardView().isCommentMode();
                getCardView().exitCommentMode();
                mAvatar.fadeIn();

                if (isPaymentMethodsEnabled())
                {
                    mSelectedPaymentMethodView.animate().alpha(1f).setDuration(200).start();
                    mSelectedPaymentMethodView.setVisibility(View.VISIBLE);
                }
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                mCommentFab.hide();
                // Both delayed tasks check the state and the pause flag again, because the user
                // may have moved on or left the screen before they run.
                mHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (state == STATE_PAYMENT_DEFAULT && !isPaused())
                        {
                            getCardView().focusAmount();
                        }
                    }
                }, 400);
                mHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (state == STATE_PAYMENT_DEFAULT && !isPaused() )
                        {
                            showNumericKeyboard(updateAmountDisplay(true));
                        }
                    }
                }, !triggerAnimation ? 0 : 800);
            }
            break;

            case STATE_PAYMENT_KEYBOARD:
            {
                Logger
                        .log("PaymentActivity STATE_PAYMENT_KEYBOARD");
                setHomeUpEnabled(false);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                // Split-bill amounts get no keyboard change here. A locked keyboard cannot expand,
                // so only the amount display is refreshed, and showNumericKeyboard then does
                // nothing.
                if(!splitBill) {
                    if (keyboardEnabled) {
                        mNumericKeyboard.expandKeyboard();
                    }
                    else
                    {

                        showNumericKeyboard(updateAmountDisplay(true));
                    }
                }
            }
            break;

            case STATE_PAYMENT_METHODS:
            {
                Logger
                        .log("PaymentActivity STATE_PAYMENT_METHODS");
                setHomeUpEnabled(false);
                // Expanding the sheet fires the expanded callback from initBottomSheet, which
                // resolves a method on first show and shows the FAB.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
            break;

            case STATE_COMMENT:
            {

                // With commentLocked set, the state value has still changed, but none of the
                // comment layout is applied.
                if (commentLocked)
                {
                    return;
                }

                Logger
                        .log("PaymentActivity STATE_COMMENT");
                setHomeUpEnabled(true);
                getSupportActionBar().setTitle(StringIds.comment_title);

                getCardView().enterCommentMode();
                mSendPaymentLockedButton.setVisibility(View.GONE);
                mAvatar.fadeOut();
                // In the comment state, showNumericKeyboard hides the amount keyboard while the
                // amount and header are still refreshed.
                showNumericKeyboard(updateAmountDisplay(true));

                mSelectedPaymentMethodView.animate().alpha(0f).setDuration(200).start();
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                // The done FAB appears after 800 ms, and only if comment mode is still active.
                mHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (state == STATE_COMMENT)
                        {
                            mCommentFab.show();
                        }
                    }
                }, 800);
            }
            break;

            default:
                break;
        }
    }

    @OnActivityResult(2)
    public void onContactListResult(int resultCode, Intent data)
    {
        isPaying = false;
        // No data means the pick was cancelled, so the screen closes.
        if (data == null)
        {
            finish();
            return;
        }
        // The id defaults to -1 when the extra is absent. phoneNum is replaced by the picked
        // number before any lookup.
        long id = data.getLongExtra("id", -1);
        phoneNum = data.getStringExtra("number");
        try
        {
            PbContact contact = PbContactProvider.ContactManager.getContact(id, phoneNum);
            if (contact != null)
            {
                contact.isPayBoxUser(phoneNum);
            }

            // When no group is set yet, the P2P group for the picked number is set if it exists,
            // and the group check reruns. Any exception in these steps is logged and closes the
            // screen.
            if (getGroupId() == null)
            {
                PayGroup payGroup = PayGroupProvider.getP2PGroupByNumber(phoneNum);
                if (payGroup != null)
                {
                    setPayGroup(payGroup);
                }
                checkGroupState();
            }
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
            finish();
        }
    }

    @OnClick(ViewIds.selectPaymentMethod)
    public void onSelectPaymentMethod()
    {
        // Opens the methods sheet through the state machine.
        setScreenState(STATE_PAYMENT_METHODS);
    }

    @OnClick({ViewIds.keyPadButton1, ViewIds.keyPadButton2, ViewIds.keyPadButton3, ViewIds.keyPadButton4, ViewIds.keyPadButton5, ViewIds.keyPadButton6, ViewIds.keyPadButton7, ViewIds.keyPadButton8, ViewIds.keyPadButton9, ViewIds.keyPadButton10, ViewIds.keyPadButton11, ViewIds.keyPadButton12, ViewIds.keyPadButton13})
    public void onKeyPadClicked(View view)
    {
        // Keys do nothing while the amount is locked.
        if (keyboardEnabled)
        {
            // Unpadded while typing, so "12.5" stays "12.5" and is not shown as "12.50".
            padDecimals=false;
            amountHolder.onKeyPressed(view);
            boolean hasAmount = updateAmountDisplay(true);
            // The done key returns to the default state. Other keys let the keyboard be hidden
            // only while the amount is zero.
            if (view.getId() == ViewIds.key_pad_done)
            {
                setScreenState(STATE_PAYMENT_DEFAULT);
            }
            else
            {
                mNumericKeyboard.setHidable(!hasAmount);
            }
        }
    }

    private void updateKeyboardState()
    {
        // Mirrors the keyboard sheet into the card view; a sheet that is still dragging or
        // settling leaves the flag as it is. A locked keyboard always shows its locked form.
        if (keyboardEnabled)
        {
            final int keyboardState = mNumericKeyboard.getBottomSheetState();
            switch (keyboardState)
            {
                case BottomSheetBehavior.STATE_SETTLING:
                {
                    break;
                }
                case BottomSheetBehavior.STATE_DRAGGING:
                {
                    break;
                }
                case BottomSheetBehavior.STATE_HIDDEN:
                case BottomSheetBehavior.STATE_COLLAPSED:
                {
                    getCardView().setKeyboardExpanded(false);
                    break;
                }
                case BottomSheetBehavior.STATE_EXPANDED:
                {
                    getCardView().setKeyboardExpanded(true);
                    break;
                }
            }
        }
        else
        {
            getCardView().setKeyboardDisabled();
            mNumericKeyboard.showLocked();
        }
    }

    @OnClick(ViewIds.commentPreview)
    public void onCommentPreviewClicked()
    {
        // Tapping the comment preview enters comment mode; the comment FAB below leaves it.
        setScreenState(STATE_COMMENT);
    }

    @OnClick(ViewIds.commentFab)
    public void onCommentDone()
    {
        setScreenState(STATE_PAYMENT_DEFAULT);
    }

    @OnClick(ViewIds.amountContainer)
    public void onAmountClicked()
    {
        // Only an unlocked amount opens the keyboard state.
        if (keyboardEnabled) setScreenState(STATE_PAYMENT_KEYBOARD);
    }

    @OnClick(ViewIds.sendPaymentLockedButton)
    public void onSendPaymentViaStatic()
    {
        // Locked-amount send button, with a 4000 ms guard shared with the sheet button. Example:
        // clicks at 0 ms and 3500 ms run once; a third click at 4100 ms runs again.
        if (System.currentTimeMillis() - lastPayClickTime < 4000)
        {
            return;
        }

        if(!isGroupP2P)
        AnalyticsTracker.track(this, AnalyticsEvent.TransactionsChooseAmount);

        lastPayClickTime = System.currentTimeMillis();
        validateAndProceed();
    }

    @OnClick(ViewIds.sendPaymentSheetButton)
    public void onSendPaymentViaSheet()
    {
        // Keyboard pay button with the same 4000 ms guard. onBeforeSubmit runs before validation.
        if (System.currentTimeMillis() - lastPayClickTime < 4000)
        {
           Logger.log("Double click prevented");
            return;
        }

        Logger.log("Pay clicked");
        lastPayClickTime = System.currentTimeMillis();
        onBeforeSubmit();
        showNumericKeyboard(true);
        validateAndProceed();
        // The amount-chosen event fires for P2P only when no gift is selected; groups always send
        // their own amount event.
        if (isGroupP2P) {
            if (mGiftSelector != null && !mGiftSelector.isSelected()) {
                AnalyticsTracker.track(this, AnalyticsEvent.TransactionsChooseAmount);
            }
        } else {
            AnalyticsTracker.track(this, AnalyticsEvent.GroupsEnterGroupPaymentAmount);
        }
    }

    /**
     * Empty hook that the sheet pay button runs before validation; subclasses override it.
     */
    protected void onBeforeSubmit()
    {
    }

    @Override
    protected void onUpClicked()
    {

        // Up first leaves any non-default state. Only from the default state does it navigate to a
        // parent screen, carrying the group id and the start screen.
        if (!backToPreviousState())
        {
            // The P2P group screen or the group screen when a group is known, the main screen
            // otherwise.
            Class target = payGroup != null ? payGroup.isP2PGroup() ? P2PGroupActivity.class : GroupActivityV3.class : MainActivity.class;
            Intent intent = new Intent(this, target);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("groupId", groupId);
            intent.putExtra("startScreen", startScreen);

            // When up must rebuild the task, the kit's main activity class is placed under the
            // target first, and this screen then finishes.
            if (NavUtils.shouldUpRecreateTask(this, intent))
            {
                TaskStackBuilder.create(this)
                        .addNextIntent(new Intent(this, WelbeBexKit.getMainActivityClass()))
                        .addNextIntent(intent)
                        .startActivities();
                this.supportFinishAfterTransition();
            }
            else
            {
                NavUtils.navigateUpTo(this, intent);
            }
        }
    }

    /**
     * Checks run in this order, and each one that fails stops the payment: paying your own number,
     * no group, no payment method ("missing"), then PaymentLimitsChecker.validatePayment.
     */
    private void validateAndProceed()
    {
        if (phoneNum != null && SessionManager.isCurrentUserPhone(phoneNum))
        {
            ErrorDialog.showErrorDialog(this, StringIds.error_self_payment_title, StringIds.error_self_payment_message);
            return;
        }

        if (payGroup == null)
        {
            ErrorDialog.showErrorDialog(this, StringIds.general_error_title, StringIds.error_group_missing);
            return;
        }

        // The method id "missing" means no method is chosen. The methods sheet opens when any
        // method exists; otherwise the user goes straight to adding a card. The payment stops
        // either way.
        if (paymentData.getMethodId() != null && paymentData.getMethodId().contentEquals("missing"))
        {
            if (mPaymentListview.hasPaymentMethods())
            {
                setScreenState(STATE_PAYMENT_METHODS);
            }
            else
            {
                AddCreditCardActivity.start(this, false);
            }
            return;
        }

        final double amount = paymentData.getAmount();
        // For P2P groups the friend's number goes to the limits check; group payments pass null.
        final String p2pPhoneNum_ = payGroup.isP2PGroup() ? payGroup.getFriendPhoneNumP2P() : null;
        boolean isGood = PaymentLimitsChecker.validatePayment(this, payGroup.getCurrentBalance(), amount, p2pPhoneNum_);
        // With payment options on, an amount above the user balance opens the methods sheet
        // instead of paying. This is skipped when paymentData says to ignore the balance or when
        // funds are unknown. Example: amount 150 against balance 100 opens the sheet; amount 80
        // continues.
        if (FeatureConfigLoader.sConfiguration.paymentOptions.isEnabled())
        {
            boolean ignoreBalance = paymentData.shouldIgnoreBalance();

            if (isGood && !ignoreBalance && WelbeBexKit.getUserFunds() != null)
            {
                double balance = WelbeBexKit.getUserFunds().getUserBalance();
                if (amount > balance)
                {
                    setScreenState(STATE_PAYMENT_METHODS);
                    return;
                }
            }
        }
        if (isGood)
        {
            // The comment is copied into paymentData only now, just before the payment starts.
            paymentData.setNote(getCardView().getCommentValue());
            proceedWithPayment();
            if (isGroupP2P)
            {
                AnalyticsTracker.track(this, AnalyticsEvent.TransactionsSelectPaymentMethod);
            }
            else
            {
                AnalyticsTracker.track(this, AnalyticsEvent.GroupsSelectPaymentMethod);
            }
        }
    }

    protected String getAmountText()
    {
        // Pads one decimal digit to two while padDecimals is on. Examples: "12.5" becomes "12.50";
        // "12" and "12.50" stay as they are; "12." splits into one part and stays unchanged.
        String t = amountHolder.getAmount();

        if (padDecimals && t.contains("."))
        {
            final String tStr[]= t.split("\\.");
            if (tStr.length>1){
                if(tStr[1].length()==1)
                {
                    t=t+"0";
                }
            }

        }
        return t;
    }

    protected void proceedWithPayment()
    {
        // A selected gift opens the gift screen in place of a direct transaction.
        if (mGiftSelector.isSelected())
        {
            openGiftActivity();
        }
        else
        {
            startTransaction(null);
        }
    }

    protected void startTransaction(final ExtraInfo extraInfo)
    {
        // Ignores the call while a payment is running; isPaying stays set until a callback or a
        // result handler clears it.
        if (isPaying)
        {
            return;
        }

        // Padding is turned back on so getAmountText returns two decimals for the external route
        // below.
        padDecimals = true;

        isPaying = true;

        TransactionTypeDispatcher.dispatchByTransactionType(new TransactionTypeDispatcher.TransactionTypeListener()
        {
            @Override
            public void onInternalTransaction()
            {
                // The internal flow gets paymentData, the subclass payment source, the extra info
                // and the card snapshot. Both outcomes clear isPaying.
                PaymentConfirmFlow.startPayment(PaymentActivity.this, paymentData, getPaymentSource(), extraInfo, new PaymentConfirmFlow.Callback()
                {

                    @Override
                    public void onSucceeded()
                    {
                        isPaying = false;
                    }

                    @Override
                    public void onFailed()
                    {
                        isPaying = false;
                    }
                }, cards);
            }

            @Override
            public void onExternalTransaction()
            {
                // The progress dialog is kept in mDialog and handed to the callback through
                // getDialog.
                mDialog = DialogFactory.showProgressDialog(PaymentActivity.this);
                // Re-reads the amount from the padded text; for example "12.50" gives 12.5.
                paymentData.setAmount(Double.parseDouble(getAmountText()));

                final SdkRoute route = ApiServiceFactory.create2(PaymentActivity.this, SdkRoute.class);

                try
                {
                    // Building the payment can throw SignatureException, which is rethrown
                    // unchecked.
                    final Payment payment = Payment.forPayment(PaymentActivity.this, paymentData.getGroupId(), paymentData.getAmount());
                    final Call<PayBoxResponse<PaymentResult>> call = route.generateTransactionHash(payment);
                    call.enqueue(new PayBoxCallback<>(PaymentActivity.this, new PayBoxCallback.Listener<PaymentResult>()
                    {

                        @Override
                        public boolean onPayBoxError(PayBoxResponse<PaymentResult> response)
                        {
                            // A server error clears isPaying so the user can pay again.
                            isPaying = false;
                            return false;
                        }

                        @Override
                        public void onSuccess(PaymentResult result)
                        {
                            // On success, the kit receives a payload holding the hash, the group
                            // id, paymentData as JSON, the action "pay", the start screen and the
                            // server parameters.
                            final String hash = result.getHash();
                            final String json = GsonProvider.getGson().toJson(paymentData);
                            final SdkTransactionPayload payload = new SdkTransactionPayload(hash, getGroupId(), json, "pay", startScreen);
                            payload.setParamX(result.getParameters());
                            WelbeBexKit.onTransactionHashAcquired(PaymentActivity.this, payload);
                        }

                        @Override
                        public void onFailure(Call<PayBoxResponse<PaymentResult>> call, Throwable t)
                        {

                        }

                        @Override
                        public Dialog getDialog()
                        {
                            return mDialog;
                        }
                    }));
                }
                catch (SignatureException se)
                {
                    throw new RuntimeException(se);
                }
            }
        });
    }

    /**
     * Overridable step between a successful result and finishing; by default it opens the success
     * screen.
     */
    protected void handleResultIntent(final Intent data)
    {
        handlePaymentSuccess(data);
    }

    private void handlePaymentSuccess(final Intent data)
    {
        // The fee defaults to 0. paymentData is replaced by the copy in the result's json extra,
        // so tracking and the success screen use the data returned by the payment screen.
        feeAmount = data.getDoubleExtra("feeAmount", 0);
        paymentData = GsonProvider.getGson().fromJson(data.getStringExtra("json"), PayGroupData.class);
        final double amountToTrack = paymentData.getAmount();

        GoogleAnalyticsTracker.sendEvent("Payment", "Result", "Payment4-PaymentSuccess");
        AnalyticsTracker.trackPayGroupPurchase(this, paymentData, feeAmount);

        // The group is read again by id to choose the P2P or group success event and the success
        // screen mode.
        final PayGroup updatedGroup = PayGroupProvider.getPayGroup(paymentData.getGroupId());
        if (updatedGroup.isP2PGroup())
        {
            AnalyticsTracker.track(this, AnalyticsEvent.PayGroupP2PSuccess);
        }
        else
        {
            AnalyticsTracker.track(this, AnalyticsEvent.PayGroupSuccess);
        }
        openSuccessScreen(amountToTrack, updatedGroup);
    }

    public void openSuccessScreen(double amountToTrack, PayGroup updatedGroup)
    {
        // Passes the group id, amount, fee, method id, P2P flag and feed id to the success screen.
        PaymentSuccessActivity.start(this, paymentData.getGroupId(), amountToTrack, feeAmount, paymentData.getMethodId(), updatedGroup.isP2PGroup(), feedId);
    }

    @Override
    public void onBackPressed()
    {
        // Back leaves a non-default state first and only then closes the activity.
        if (!backToPreviousState())
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // paymentData is also rebuilt in onCreated on recreation. Both read the same Bundle that
        // onSaveInstanceState filled.
        paymentData = PayGroupData.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // paymentData writes its fields into outState before the base class saves, so a single
        // Bundle holds both.
        super.onSaveInstanceState(paymentData.onSaveInstanceState(outState));
    }

    @Override
    public HashMap getPropertiesFor(TrackingEvent trackingEvent) throws Exception
    {
        HashMap<String, Object> props = new HashMap<>();
        // PayGroupSuccess adds is_manager and then falls through to add amount, currency and type,
        // the same three properties PayGroupP2PSuccess gets. Every other event is left to the base
        // class.
        switch (trackingEvent)
        {
            case PayGroupSuccess:
                props.put("is_manager", getPayGroup().isManager(SessionManager.getPhoneNum()));
            case PayGroupP2PSuccess:
                props.put("amount", paymentData.getAmount());
                props.put("currency", paymentData.getCurrency());
                props.put("type", "paybox");
                break;
            default:
                return super.getPropertiesFor(trackingEvent);
        }
        return props;
    }

    protected boolean isPaymentMethodsEnabled()
    {
        // Reads the payment-methods feature flag from the loaded configuration.
        return FeatureConfigLoader.sConfiguration.paymentMethods.isEnabled();
    }

    protected void applyFundsPaymentMethod(double amount)
    {
        // Marks a method as applied, so later calls with the same amount only redraw the view.
        selectedAlready = true;

        // Without a group, the currency comes from the user funds.
        final String currency = getPayGroup() == null ? WelbeBexKit.getUserFunds().getCurrency() : getPayGroup().getCurrency();

        final String method = PaymentMethodResolver.resolvePaymentMethod(amount, paymentData.getMethodId(), currency);
        paymentData.setPaymentMethod(method);
        updatePaymentMethodView();
    }

    private void updatePaymentMethodView()
    {

        // Two layouts. With no method, or the id "missing", it shows the user balance. Otherwise
        // it shows the chosen card from the snapshot.
        TextView title = (TextView) mSelectedPaymentMethodView.findViewById(ViewIds.selected_payment_method_title);
        TextView digits = (TextView) mSelectedPaymentMethodView.findViewById(ViewIds.selected_payment_method_digits);
        if (paymentData.getMethodId() == null || paymentData.getMethodId().contentEquals("missing"))
        {
            paymentMethodSelected = false;
            mSelectedPaymentMethodView.findViewById(ViewIds.selected_payment_method_value).setVisibility(View.GONE);
            mSelectedPaymentMethodView.findViewById(ViewIds.selected_payment_method_icon).setVisibility(View.GONE);

            double balance = 0;
            String currencyString = "";
            UserBalance userBalance = WelbeBexKit.getUserFunds();
            if (userBalance != null)
            {
                balance = userBalance.getUserBalance();
                currencyString = CurrencyFormatter.formatAmountWithCurrency(balance, userBalance.getCurrency());
            }
            String balanceString = StringUtils.replaceTagX(getString(StringIds.balance_format), currencyString);
            title.setText(StringIds.pay_with_balance);
            digits.setText(balanceString);


            // The balance turns red when it is below the typed amount and green otherwise.
            // Example: balance 40 with amount 50 is red; balance 50 with amount 50 is green.
            // Without funds, the balance stays 0.
            if (balance < amountHolder.toDouble())
            {
                digits.setTextColor(ColorUtils.getColor(this, ColorRes.red));
            }
            else
            {
                digits.setTextColor(ColorUtils.getColor(this, ColorRes.green));
            }

        }
        else
        {
            digits.setTextColor(ColorUtils.getColor(this, ColorRes.green));
            mSelectedPaymentMethodView.findViewById(ViewIds.selected_payment_method_value).setVisibility(View.VISIBLE);
            mSelectedPaymentMethodView.findViewById(ViewIds.selected_payment_method_icon).setVisibility(View.VISIBLE);
            // A method id that is not in the card snapshot shows an error dialog that finishes the
            // screen.
            CcData data = new PaymentMethodRepository().findInList(paymentData.getMethodId(), cards);
            if (data == null)
            {
                ErrorDialog.showErrorDialogFinish(this, WelbeBexAssets.getHostTitle(), StringIds.error_payment_method_not_found);
                return;
            }

            String purchaseWithString = getString(StringIds.purchase_with_card_company).replace("[C]", getString(data.getCompanyResourceId()));
            String creditCardDigits = getString(StringIds.card_digits_format).replace("[X]", data.getDigitsRaw());

            title.setText(purchaseWithString);
            digits.setText(creditCardDigits);
            ((ImageView) mSelectedPaymentMethodView.findViewById(ViewIds.selected_payment_method_icon)).setImageResource(data.getIconResource());


        }
        // A newly shown view starts fully transparent, so the next alpha animation fades it in.
        if (mSelectedPaymentMethodView.getVisibility() != View.VISIBLE)
        {
            mSelectedPaymentMethodView.setVisibility(View.VISIBLE);
            mSelectedPaymentMethodView.setAlpha(0f);
        }
    }

    @OnActivityResult(9005)
    public void onAddedCC(int resultCode, Intent data)
    {
        isPaying = false;
        // After a card is added, a progress dialog runs through SyncDialogController. shouldSync
        // is true while the list has no methods. onCancel refreshes the list and the card
        // snapshot, returns to default and re-resolves the method for the current amount. onFinish
        // drops the controller.
        if (resultCode == RESULT_OK)
        {
            mSyncWaiter = new SyncDialogController();
            mSyncWaiter.show(DialogFactory.showProgressDialog(this), new SyncDialogController.SyncCallbacks()
            {
                @Override
                public boolean shouldSync()
                {
                    return !mPaymentListview.hasPaymentMethods();
                }

                @Override
                public void onCancel()
                {
                    mPaymentListview.refreshItems(true);
                    setScreenState(STATE_PAYMENT_DEFAULT);
                    // The snapshot is refreshed before re-resolving, so updatePaymentMethodView
                    // can find the new card.
                    cards = new ArrayList<>(new PaymentMethodRepository().getPaymentMethods());
                    applyFundsPaymentMethod(amountHolder.toDouble());
                }

                @Override
                public void onFinish()
                {
                    mSyncWaiter = null;
                }

                @Override
                public Context getContext()
                {
                    return PaymentActivity.this;
                }
            });
        }

    }

    private void updateGiftVisibility()
    {
        // Gifts show only when the limits enable them, the payment is P2P and it is not a
        // pay-again. Requests and business pay-via-link payments hide them as well.
        boolean enableGift = LimitsRepository.getLimits(this).getEnableGift();
        boolean isPayAgain = getExtras().containsKey("isPayAgain") && getExtras().getBoolean("isPayAgain");
        if (enableGift && isP2PMode() && !isPayAgain)
        {
            if (isRequest || (payViaLink && isBusiness)) {
                mGiftLayout.setVisibility(View.GONE);
            }else
            mGiftLayout.setVisibility(View.VISIBLE);

        }
        else
        {
            mGiftLayout.setVisibility(View.GONE);
        }
    }

    protected boolean isP2PMode()
    {
        // Overridable; by default it is the P2P flag.
        return isGroupP2P;
    }

    @OnActivityResult(13000)
    public void onGiftRequest(final int resultCode, final Intent data)
    {
        // A successful gift flow finishes this screen with RESULT_OK; other codes leave it open.
        if (resultCode == RESULT_OK)
        {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void openGiftActivity()
    {
        // Members come from the group, or from the repository copy when the group yields none.
        final ArrayList<PayGroupMember> members = payGroup.extractMembers() == null ? GroupRepository.getMembersCopy(paymentData.getGroupId()) : payGroup.extractMembers();
        String receiver = null;
        String picture = null;
        // The receiver name and picture come from the member whose number matches phoneNum; both
        // stay null when none matches.
        for (int i = 0; i < members.size(); i++)
        {
            final PayGroupMember m = members.get(i);
            if (m.getPhoneNum().equals(phoneNum))
            {
                receiver = m.getName(this);
                picture = m.getPicture();
                break;
            }
        }
        // The gift screen opens only for a non-empty member list.
        if (members != null && members.size() != 0)
        {
            GiftActivity.start18(this, paymentData.getAmount(), paymentData.getCurrency(), receiver, picture, paymentData);
        }
    }

    /**
     * The default source is null. It is passed to PaymentConfirmFlow for internal transactions.
     */
    protected String getPaymentSource()
    {
        // Overridable; subclasses return their own source for the internal flow.
        return null;
    }

    @Override
    protected int getLayoutId()
    {
        return LayoutIds.activity_payment;
    }

    /**
     * Toggles gift mode. Selecting a gift hides the comment section, relabels the keyboard action
     * as send gift, marks the app bar and tracks the toggle; deselecting reverses the first three.
     */
    private class GiftToggleListener implements View.OnClickListener
    {
        @Override
        public void onClick(final View v)
        {
            if (mGiftSelector.isSelected())
            {
                mGiftSelector.setSelected(false);
                mCommentSection.setVisibility(View.VISIBLE);
                mNumericKeyboard.setActionButton(ResourceIds.keyboard_action, StringIds.send_payment_button);
                mAppBarLayout.setSelected(false);
            }
            else
            {
                mGiftSelector.setSelected(true);
                mCommentSection.setVisibility(View.INVISIBLE);
                mNumericKeyboard.setActionButton(ResourceIds.keyboard_action, StringIds.send_gift_button);
                mAppBarLayout.setSelected(true);
                AnalyticsTracker.track(PaymentActivity.this, AnalyticsEvent.GiftToggle);
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        // The keyboard is released before the base class tears the activity down.
        mNumericKeyboard.release();
        super.onDestroy();
    }

    @Override
    public void onRefreshActivity()
    {
        super.onRefreshActivity();

        // For P2P, the resolver dialog is dismissed. When no group exists yet and the resolver has
        // no error, the group is looked up by number: if found it is set and loaded, otherwise a
        // status-bar dialog is shown through the resolver. The method list is refreshed in every
        // case that does not return early.
        if (isGroupP2P)
        {
            groupResolver.dismissDialog();

            final String groupId = getGroupId();
            if (groupId == null)
            {
                if (groupResolver.hasError())
                {
                    return;
                }

                PayGroup payGroup = PayGroupProvider.getP2PGroupByNumber(phoneNum);
                if (payGroup == null)
                {
                    final Dialog statusBarDialog = DialogFactory.showStatusBarDialog(this, null);
                    groupResolver.showDialog(this, statusBarDialog);
                }
                else
                {
                    setPayGroup(payGroup);
                    loadGroup();
                }
            }

        }
        mPaymentListview.refreshItems(true);
    }

    @Override
    protected void onPinCodeAdded(Intent data)
    {
        super.onPinCodeAdded(data);
        // After a PIN is set, the payment starts again without extra info; isPaying still blocks a
        // second start.
        startTransaction(null);
    }

    @Override
    protected void onPinCodeNotAdded()
    {
        super.onPinCodeNotAdded();
    }

    @Override
    public JSONObject getPropertiesFor(AnalyticsEvent trackingEvent) throws Exception {
        // Adds screen-specific properties to the base properties for each event this screen
        // tracks; any other event keeps only the base properties.
        JSONObject props = super.getPropertiesFor(trackingEvent);
        switch (trackingEvent) {
            case TransactionsChooseAmount:
            {
                // Writes the shared static distinctId, which later events read as the transaction
                // type.
                MixpanelTracker.distinctId = (this instanceof DonationPaymentActivity) ? "Donate" : "Pay";
                props.put("Transaction Type", MixpanelTracker.distinctId);
                PaymentData paymentData = this.paymentData;
                if (paymentData != null) {
                    props.put("Transaction Amount", paymentData.getAmount());
                }
                props.put("Gift", mGiftSelector != null && mGiftSelector.isSelected());

                // Added Comment is set only when no gift is selected. It is true only when the
                // card view exists and its comment has text.
                if ((mGiftSelector == null) || ((mGiftSelector != null) && !mGiftSelector.isSelected()))
                {
                    boolean isCommentEmpty = getCardView() != null && getCardView().getCommentValue().length() > 0;
                    props.put("Added Comment", isCommentEmpty);
                }

                // The entry point depends on the start screen. POPUP labels only requests. HOME
                // labels requests, and a non-P2P payment overwrites that with the group label.
                // GROUP labels group payments made through a pay option.
                switch (startScreen) {
                    case POPUP:
                        if (isRequest)
                            props.put("Entry Point", "chat response to p2p request");                        break;
                    case HOME:
                        if (isRequest)
                            props.put("Entry Point", "Hp pending tile approved p2p request");
                        if (!isGroupP2P)
                            props.put("Entry Point", "Hp group pending tile approved");
                        break;
                    case GROUP:
                        if (!isGroupP2P && payOption != null)
                            props.put("Entry Point", "Multiple payment group option selected");
                        break;
                }
                break;
            }
            case RequestAcceptAndPay:
            {

                switch (startScreen) {
                    case POPUP:
                        props.put("Entry Point", "chat response to p2p request");
                        break;
                    case HOME:
                        props.put("Entry Point", "Hp pending tile approved p2p request");
                        break;
                }

                // paymentData is read without a null check here.
                props.put("Request Amount", paymentData.getAmount());
                break;
            }
            case GroupsStartGroupPayment:
            {
                MixpanelTracker.distinctId = "Group";
                if (groupId != null) {
                    props.put("Group ID", groupId);
                }
                break;
            }
            case GroupsEnterGroupPaymentAmount:
            {
                if (groupId != null) {
                    props.put("Group ID", groupId);
                }

                if (paymentData != null) {
                    props.put("Group Payment Amount", paymentData.getAmount());
                }
                boolean isCommentEmpty = getCardView() != null && getCardView().getCommentValue().length() > 0;
                props.put("Comment", isCommentEmpty);

                // Example: with a pay option the label is Multiple Options; without one, a preset
                // of 0 gives Any Amount, and a preset of 25 gives Specific Amount.
                String amountOption = payOption != null ? "Multiple Options" :
                        presetAmount == 0 ? "Any Amount" : "Specific Amount";
                props.put("Amount Option", amountOption);
                break;
            }
            case TransactionsSelectPaymentMethod:
            {

                // EvmeTecPaymentActivityNew keeps whatever distinctId was set earlier.
                if (!(this instanceof EvmeTecPaymentActivityNew)) {
                    MixpanelTracker.distinctId = (this instanceof DonationPaymentActivity) ? "Donate" : "Pay";
                }
                props.put("Transaction Type", MixpanelTracker.distinctId);

                // Any non-null method id is labelled as a card; a null id is labelled as balance.
                String paymentMethod = paymentData.getMethodId() != null ? "Credit Card" : "Paybox Balance";
                props.put("Payment Method", paymentMethod);
                break;
            }
            case GroupsSelectPaymentMethod:
            {
                if (groupId != null) {
                    props.put("Group ID", groupId);
                }

                String paymentMethod = paymentData.getMethodId() != null ? "Credit Card" : "Paybox Balance";
                props.put("Payment Method", paymentMethod);
                break;
            }
            case GroupsPaymentSubmitted:
            {
                // The group id and the method label are added only when paymentData exists.
                if (paymentData != null) {
                    props.put("Group ID", groupId);

                    String paymentMethod = paymentData.getMethodId() != null ? "Credit Card" : "Paybox Balance";
                    props.put("Payment Method", paymentMethod);

                    props.put("Group Payment Amount", paymentData.getAmount());
                }

                if ((mGiftSelector == null) || ((mGiftSelector != null) && !mGiftSelector.isSelected())) {
                    boolean isCommentEmpty = getCardView() != null && getCardView().getCommentValue().length() > 0;
                    props.put("Comment", isCommentEmpty);
                }

                // Same amount-option rule as the group amount event, stored under Amount Option.
                String paymentMethod = payOption != null ? "Multiple Options" :
                        presetAmount == 0 ? "Any Amount" : "Specific Amount";
                props.put("Amount Option", paymentMethod);
                break;
            }
            case TransactionsPickFriend:
            {
                // Fixed properties for the pay-me-link pick-friend event tracked in initExtras.
                props.put("Transaction Type", "Pay");
                props.put("Contact Type", "Send Link");
                break;
            }
        }
        return props;
    }
}
