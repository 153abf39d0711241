/*
 * Lets the user type a withdrawal amount on a numeric bottom-sheet keypad, shows the balance that
 * would remain, and passes the amount on to method selection and a pre-check before opening a bank
 * or card success screen. The inherited int state drives the UI: setState stores it and
 * applyStateUi reacts, while keypad presses update amountHolder and then updateBalanceDisplay.
 * withdrawalData carries the chosen amount and method; it is built from the saved Bundle, replaced
 * by the method-selection result on request 62, and read by onResult on request 61 to pick the
 * success screen.
 */
package com.welbebex.core.ui.transactions.withdraw;

import timber.log.Timber;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.ColorRes;
import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.DrawableIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.analytics.events.TrackingEvent;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.network.api2.routes.payment.FeeDetails;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.CcData;
import com.welbebex.core.types.limits.Limits;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.flow.success.v3.withdraw.BankWithdrawalSuccessActivity;
import com.welbebex.core.ui.flow.success.v3.withdraw.CcWithdrawalSuccessActivity;
import com.welbebex.core.ui.flow.success.v3.withdraw.WithdrawalErrors;
import com.welbebex.core.ui.transactions.TransactionInputActivity;
import com.welbebex.core.ui.transactions.TransactionInputCardView;
import com.welbebex.core.ui.transactions.data.PaymentData;
import com.welbebex.core.ui.transactions.data.WithdrawalData;
import com.welbebex.core.ui.transactions.redeem.RedeemReviewActivity;
import com.welbebex.core.ui.views.AmountTextView2;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.ext.actions.CentsFeatureChecker;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;
import com.welbebex.core.utils.misc.ColorUtils;
import com.welbebex.core.utils.payment.PaymentMethodRepository;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.HashMap;

import org.michaelevans.aftermath.OnActivityResult;

public class WithdrawalActivity extends TransactionInputActivity implements WithdrawalHost {

  @BindView(ViewIds.appBarLayout) AppBarLayout mAppBarLayout;
  protected @BindView(ViewIds.balanceRemaining) AmountTextView2 mBalanceRemaining;
  @BindView(ViewIds.amountContainer) View mAmountContainer;
  @BindView(ViewIds.withdrawLocked) View mWithdrawLocked;

  /**
   * Loaded once at construction; onMethodResult reloads it, and onResult searches this list rather
   * than the repository's current contents.
   */
  private ArrayList<CcData> ccDataList = new ArrayList<>(new PaymentMethodRepository().getPaymentMethods());

  protected boolean startedFromBankTransfer;
  private WithdrawalData withdrawalData;
  protected double preFillAmount;
  protected int lightTextColor;
  protected double feeAmount;
  protected int tempBizDays;
  protected int redTextColor;
  /**
   * False when the screen opened with a non-zero prefilled amount; keypad presses are then ignored
   * and the locked overlay is shown.
   */
  protected boolean keyboardEnabled;

  /**
   * Hides the keypad sheet entirely in state 3; otherwise lets the keyboard choose its sheet state
   * from whether an amount above zero is entered.
   */
  private void updateKeyboardState(boolean initiallyShown) {
    if (state == 3) {
      mNumericKeyboard.hideSheet();
    } else {
      mNumericKeyboard.updateSheetState(initiallyShown);
    }
  }

  final private static int STATE_PAYMENT_DEFAULT = 0;
  final private static int STATE_PAYMENT_KEYBOARD = 1;
  /**
   * Rejects amounts above the limits' maximum withdrawal with an error dialog whose message has
   * its "[X] [C]" placeholder replaced by the formatted maximum; the replacement happens only if
   * the string holds that exact text. No lower bound is checked here.
   */
  private boolean validateAmount(double amount) {
    final String title = mApp.getString(StringIds.withdrawLimitTitle);
    Limits limits = getLimits();
    if (amount > limits.getMaxWithdrawAmount()) {
      String message = mApp.getString(StringIds.withdrawLimitMessage).replace("[X] [C]", CurrencyFormatter.formatAmountWithCurrency(limits.getMaxWithdrawAmount(), null));
      ErrorDialog.showErrorDialog(this, title, message, 0);
      return false;
    }

    return true;
  }

  /**
   * Returns true after dropping state 1, 2 or 3 back to the default state, so back and up presses
   * close the keypad first; only from state 0 does it return false and let the caller navigate
   * away.
   */
  private boolean closeKeyboardIfOpen() {
    if (state == 3) {
      setState(STATE_PAYMENT_DEFAULT);
      return true;
    }
    if (state == 2) {
      setState(STATE_PAYMENT_DEFAULT);
      return true;
    }
    if (state == STATE_PAYMENT_KEYBOARD) {
      setState(STATE_PAYMENT_DEFAULT);
      return true;
    }
    return false;
  }

  /**
   * Only states 0 and 1 change the UI; any other value falls through with no effect.
   */
  private void applyStateUi() {
    switch (state) {
      case STATE_PAYMENT_DEFAULT:
        Timber.d("WithdrawalActivity STATE_PAYMENT_DEFAULT");
        setHomeUpEnabled(false);
        boolean fullCommentVisible = getCardView().isFullCommentVisible();
        getCardView().collapseComment();
        // Both delayed tasks re-check that the state is still default and the activity not paused,
        // since the user may reopen the keypad or leave within the delay.
        mHandler.postDelayed(new Runnable() {
          @Override public void run() {
            if ((state == STATE_PAYMENT_DEFAULT) && (!isPaused())) {
              getCardView().hideCommentKeyboard();
            }
          }
        }, 400L);
        // Waits 800 ms when the full comment was visible, giving the collapse time to finish, and
        // runs at once otherwise; the balance refresh's result also decides the sheet state.
        mHandler.postDelayed(new Runnable() {
          @Override public void run() {
            if ((state == STATE_PAYMENT_DEFAULT) && (!isPaused())) {
              updateKeyboardState(updateBalanceDisplay());
            }
          }
        }, fullCommentVisible ? 800L : 0L);
        break;
      case STATE_PAYMENT_KEYBOARD:
        Timber.d("WithdrawalActivity STATE_PAYMENT_KEYBOARD");
        setHomeUpEnabled(false);
        mNumericKeyboard.expand();
        break;

    }
  }

  /**
   * State changes go through here so the UI always follows; onResume reapplies the current state
   * without changing it.
   */
  private void setState(int newState) {
    state = newState;
    applyStateUi();
  }

  /**
   * Opens the screen with no prefilled amount, which leaves the keypad enabled.
   */
  public static void startWithdrawal(BaseActivity activity) {
    startWithdrawalWithAmount(activity, 0d, false);
  }

  /**
   * Launches only when the user balance is above zero, otherwise shows the no-balance dialog. The
   * two extras are read back in initExtras under the same keys, and a RedeemReviewActivity caller
   * is finished right after the launch.
   */
  public static void startWithdrawalWithAmount(BaseActivity activity, double amount, boolean fromBankTransfer) {
    if (WelbeBexKit.getUserFunds().getUserBalance() > 0) {
      Intent intent = new Intent(activity, WithdrawalActivity.class);
      intent.putExtra("amount", amount);
      intent.putExtra("startFromBankTransfer", fromBankTransfer);
      activity.startActivityForResult(intent, 61);

      if (activity instanceof RedeemReviewActivity) {
        activity.finish();
      }
    } else {
      ErrorDialog.showErrorDialog(activity, WelbeBexAssets.getHostTitle(), StringIds.noBalanceToWithdraw);
    }
  }

  public @Override void updateUI() {
  }

  /**
   * Mirrors the keypad sheet into the amount field's focus: expanded focuses it, collapsed or
   * hidden clears it, and dragging or settling is skipped until the sheet comes to rest.
   */
  private void syncCardEditing() {
    if (mNumericKeyboard != null) {
      int newBottomSheetState = mNumericKeyboard.getBottomSheetState();
      switch (newBottomSheetState) {
        case BottomSheetBehavior.STATE_DRAGGING:
        case BottomSheetBehavior.STATE_SETTLING:
          break;
        case BottomSheetBehavior.STATE_COLLAPSED:
        case BottomSheetBehavior.STATE_HIDDEN:
          getCardView().setAmountFieldFocused(false);
          break;
        case BottomSheetBehavior.STATE_EXPANDED:
          getCardView().setAmountFieldFocused(true);
          break;
      }
    }
  }

  protected TransactionInputCardView getCardView() {
    return (TransactionInputCardView) mCardView;
  }

  /**
   * The amount is stored in withdrawalData before the zero check, so a zero amount still
   * overwrites a previous value but goes no further.
   */
  public void submitWithdrawal() {
    double amount = amountHolder.toDouble();
    withdrawalData.setAmount(amount);

    if (amount == 0) {
      return;
    }

    // Worked cases: a remainder of 3 makes the first clause true, so validateAmount is skipped and
    // method selection opens; a remainder of 10 or of 0 runs validateAmount, which blocks amounts
    // over the maximum.
    double remainingAfterWithdrawal = WelbeBexKit.getUserFunds().getRemainingAfterWithdrawal(amount);
    // the maximum-amount check only runs when at least 5 or exactly nothing would remain
    if ((!(remainingAfterWithdrawal >= 5.0) && (remainingAfterWithdrawal != 0)) || validateAmount(amount))
    {
      WithdrawalMethodTypeActivity.launch(this, mAppBarLayout, getCardView(),
          withdrawalData, startedFromBankTransfer);
    }
  }

  protected void setupCardText() {
    getCardView().setCommentEnabled(false);
    getCardView().getTitleTextView().setText(StringIds.withdrawCardTitle);
    getCardView().setSubtitleText(StringIds.withdrawCardSubtitle);
  }

  protected void setCurrencies(String currentCurrency, String currentBalanceCurrency) {
    getCardView().setCurrency(currentCurrency);
    mBalanceRemaining.setCurrency(currentBalanceCurrency);
  }

  @Override public PaymentData getPaymentData() {
    return withdrawalData;
  }

  @Override protected int getLayoutId() {
    return LayoutIds.activityWithdrawal;
  }

  /**
   * For WithdrawSuccess, reports the balance plus amount and currency from withdrawalData;
   * pay_company is added only when the method id is found in the repository. Other events defer to
   * the superclass.
   */
  @Override public HashMap<String, Object> getPropertiesFor(TrackingEvent event) throws Exception {
    switch (event) {
      case WithdrawSuccess: {
        double userBalance = WelbeBexKit.getUserFunds().getUserBalance();
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_balance_before", userBalance);
        map.put("amount", withdrawalData.getAmount());
        map.put("currency", withdrawalData.getCurrency());
        PaymentMethodRepository repository = new PaymentMethodRepository();
        CcData ccData = repository.findById(withdrawalData.getMethodId());
        if (ccData != null) {
          map.put("pay_company", ccData.getCompName());
        }
        return map;
      }

      default: {
        return super.getPropertiesFor(event);
      }
    }
  }

  /**
   * Refreshes the amount and remaining-balance views from amountHolder and returns true only for
   * an amount above zero. Example: a remainder of -2 colours the remainder red, keeps the action
   * button off and announces balanceExceeded; a remainder of 0 keeps the light colour and enables
   * the button when the amount is positive.
   */
  protected boolean updateBalanceDisplay() {
    final String amountText = amountHolder.getAmount();
    final double newAmount = amountHolder.toDouble();
    getCardView().setAmount(amountText);

    final boolean withdrawAllowed = newAmount > 0;
    mNumericKeyboard.applyPeekHeight(withdrawAllowed);

    final double remainingAfterWithdrawal = WelbeBexKit.getUserFunds().getRemainingAfterWithdrawal(newAmount);

    // State 3 leaves the action button as it is.
    if (state != 3) {
      mNumericKeyboard.animateActionButton(withdrawAllowed && (remainingAfterWithdrawal >= 0.0d));
    }
    mBalanceRemaining.setAmount(remainingAfterWithdrawal);
    mBalanceRemaining.setTextColor(remainingAfterWithdrawal >= 0 ? lightTextColor : redTextColor);
    // The locked overlay covers the amount when the keypad is disabled; tapping it submits the
    // prefilled amount directly.
    if (keyboardEnabled) {
      mWithdrawLocked.setVisibility(View.GONE);
    } else {
      mWithdrawLocked.setVisibility(View.VISIBLE);
    }

    getCardView().announceForAccessibility(getString(StringIds.withdrawAmountLabel) + " " + getCardView().getAmountTextView().getText() + " " + getCardView().getLeftInBalanceTitle().getText().toString() + " " + mBalanceRemaining.getText());
    if (remainingAfterWithdrawal < 0.0) {
      getCardView().getAmountContainer().announceForAccessibility(getString(StringIds.balanceExceeded));
    }

    return withdrawAllowed;
  }

  /**
   * preFillAmount changes only when the amount extra is present; startedFromBankTransfer defaults
   * to false.
   */
  @Override protected void initExtras(Bundle extras) {
    super.initExtras(extras);
    if (extras.containsKey("amount")) {
      preFillAmount = extras.getDouble("amount", 0d);
    }
    startedFromBankTransfer = extras.getBoolean("startFromBankTransfer", false);
  }

  @OnClick(ViewIds.amountContainer) public void onAmountClicked() {
    setState(STATE_PAYMENT_KEYBOARD);
  }

  @Override public void onBackPressed() {
    if (!closeKeyboardIfOpen()) {
      super.onBackPressed();
    }
  }

  /**
   * Order matters: colours are read before updateBalanceDisplay uses them, the sheet callback is
   * registered before the first setState, and the content description is built last from the
   * filled-in views. On a restore, the amount, state and first balance refresh are left to the
   * restored state and onResume's applyStateUi.
   */
  @Override protected void onCreated(Bundle savedInstanceState) {
    super.onCreated(savedInstanceState);
    withdrawalData = new WithdrawalData(savedInstanceState);

    lightTextColor = ColorUtils.getColor(this, ColorRes.lightText);
    redTextColor = ColorUtils.getColor(this, ColorRes.redText);

    View fixedWeightContainers = findViewById(ViewIds.fixedWeightContainers);
    fixedWeightContainers.setVisibility(View.VISIBLE);

    String currentCurrency = WelbeBexKit.getUserFunds().getCurrency();
    String currentBalanceCurrency = currentCurrency;
    setCurrencies(currentCurrency, currentBalanceCurrency);

    setupCardText();
    if (startedFromBankTransfer) {
      getCardView().prepareAmountField();
    }

    // Only a fresh start seeds the amount, so a restored amount is not overwritten by the extra.
    if (savedInstanceState == null) {
      amountHolder.setAmount(preFillAmount);
    }

    // Any non-zero prefilled amount locks the keypad: an extra of 50 gives keyboardEnabled false,
    // while 0 leaves it editable.
    keyboardEnabled = preFillAmount == 0;
    getCardView().setKeyboardEnabled(keyboardEnabled);

    mNumericKeyboard.setActionButtonContent(DrawableIds.withdrawButtonIcon, StringIds.withdrawButton);
    boolean withdrawCentsEnabled = CentsFeatureChecker.isCentsEnabled(this, CentsFeatureChecker.CentsFeature.CentsWithdraw);
    mNumericKeyboard.initBottomSheet(this, keyboardEnabled, withdrawCentsEnabled, new BottomSheetBehavior.BottomSheetCallback() {
      // On expansion the comment's soft keyboard is also hidden, so only the numeric keypad is
      // open.
      @Override public void onStateChanged(View bottomSheet, int newBottomSheetState) {
        switch (newBottomSheetState) {
          case BottomSheetBehavior.STATE_DRAGGING:
          case BottomSheetBehavior.STATE_SETTLING:
            break;
          case BottomSheetBehavior.STATE_COLLAPSED:
          case BottomSheetBehavior.STATE_HIDDEN:
            syncCardEditing();
            break;
          case BottomSheetBehavior.STATE_EXPANDED:
            syncCardEditing();
            getCardView().hideCommentKeyboard();
            break;
        }
      }

      @Override public void onSlide(View bottomSheet, float slideOffset) {
        //do nothing here
      }
    });

    // A fresh start opens the keypad, then draws the balance and syncs focus with the sheet's
    // resulting state.
    if (savedInstanceState == null) {
      setState(STATE_PAYMENT_KEYBOARD);
      updateBalanceDisplay();
      syncCardEditing();
    }

    String contentDescription = getCardView().getTitleTextView().getText().toString() + ". " + getCardView().getSubTitleText().getText().toString() + " " + getString(StringIds.withdrawAmountLabel) + " " + getCardView().getAmountTextView().getText() + " " + getCardView().getLeftInBalanceTitle().getText().toString() + " " + mBalanceRemaining.getText();
    getCardView().setContentDescription(contentDescription);
  }

  @Override protected void onDestroy() {
    // Removes the keyboard's callbacks before teardown so none fire against a destroyed activity.
    mNumericKeyboard.clearCallbacks();

    super.onDestroy();
  }

  /**
   * Ignored while the keypad is locked. After a delete the sheet state is re-evaluated: removing
   * the last digit leaves amount 0, so updateKeyboardState receives false.
   */
  @OnClick(value = { ViewIds.key0, ViewIds.key1, ViewIds.key2, ViewIds.key3, ViewIds.key4, ViewIds.key5, ViewIds.key6, ViewIds.key7, ViewIds.key8, ViewIds.key9, ViewIds.keyDot, ViewIds.keyDelete, ViewIds.keyClear }) public void onKeyPadClicked(View view) {
    if (keyboardEnabled) {
      amountHolder.onKeyPressed(view);
      boolean initiallyShown = updateBalanceDisplay();
      if (view.getId() == ViewIds.keyDelete) {
        updateKeyboardState(initiallyShown);
      }
    }
  }

  
  /**
   * Handles request 62. A successful result replaces withdrawalData with the customData bundle and
   * reloads ccDataList so the pre-check and onResult see the newly chosen method; a zero amount in
   * that bundle raises PayBoxException before the pre-check runs.
   */
  @OnActivityResult(62)
  public void onMethodResult(int resultCode, Intent data) {
    if (resultCode == RESULT_OK) {
      // save selected data
      withdrawalData = new WithdrawalData(data.getExtras().getBundle("customData"));
      ccDataList = new ArrayList<>(new PaymentMethodRepository().getPaymentMethods());

      if (withdrawalData.getAmount() == 0) {
        throw new PayBoxException("Withdrawal Amount can't be 0");
      }

      WithdrawalCheckCallback callback = new WithdrawalCheckCallback() {
        @Override public void onPreCheckResult(FeeDetails feeDetails) {
        }
      };
      WithdrawalPreCheck.submitPreCheck(this, callback, ccDataList);
    }
  }

  /**
   * Once a PIN is added, the withdrawal is submitted again with the current keypad amount.
   */
  @Override protected void onPinCodeAdded(Intent data) {
    super.onPinCodeAdded(data);
    submitWithdrawal();
  }

  @Override protected void onPinCodeNotAdded() {
    super.onPinCodeNotAdded();
  }

  /**
   * Rebuilds withdrawalData from the restored Bundle after onCreated already built one from the
   * same Bundle; this later copy is the one kept.
   */
  @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    withdrawalData = WithdrawalData.onRestoreInstanceState(savedInstanceState);
  }

  
  /**
   * Handles request 61. The method is looked up in ccDataList; a missing id or method reports an
   * error and returns without finishing. A result without feeAmount counts as a fee of 0. Bank
   * methods get the net amount: amount 100 with fee 2.5 passes 97.5 and 2.5 plus business days and
   * raw digits; card methods get the gross 100 with 2.5 and short digits. Both paths then track
   * WithdrawSuccess and finish.
   */
  @OnActivityResult(61)
  public void onResult(int resultCode, Intent data) {
    if (resultCode == RESULT_OK) {
      SessionManager.getUser();
      final String methodId = withdrawalData.getMethodId();
      PaymentMethodRepository repository = new PaymentMethodRepository();
      final CcData ccData = repository.findInList(methodId, ccDataList);

      
      if ((methodId == null) || (ccData == null)) {
        final WithdrawalData withdrawData = withdrawalData;
        WithdrawalErrors.submitAndReportError(this, withdrawData, ccData, new Runnable() {
          @Override public void run() {
          }
        });
        return;
      }

      // Success
      
      feeAmount = data.getDoubleExtra("feeAmount", 0d);

      if (ccData.isBank()) {

        String lastDigits = ccData.getDigitsRaw();

        BankWithdrawalSuccessActivity.start(this,
            withdrawalData.getAmount() - feeAmount, feeAmount,
            withdrawalData.getCurrency(), methodId,
            withdrawalData.getBizDays(),
            lastDigits);
      } else {
        CcWithdrawalSuccessActivity.start(this, withdrawalData.getAmount(),
            feeAmount,
            withdrawalData.getCurrency(), methodId,
            ccData.getDigitsShort(this));
      }

      AnalyticsTracker.track(this, AnalyticsEvent.WithdrawSuccess);

      finish();
    }
  }

  /**
   * Reapplies the current state on each resume, rescheduling the delayed keyboard work that
   * applyStateUi skips while paused.
   */
  @Override protected void onResume() {
    super.onResume();

    getCardView().setAmount(amountHolder.toDouble());
    applyStateUi();
  }

  /**
   * withdrawalData writes its fields into outState, and the returned Bundle is what the superclass
   * saves.
   */
  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(withdrawalData.onSaveInstanceState(outState));
  }

  @Override protected void onUpClicked() {
    if (!closeKeyboardIfOpen()) {
      super.onUpClicked();
    }
  }

  /**
   * Each regain of window focus reopens the keypad state.
   */
  @Override public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      setState(STATE_PAYMENT_KEYBOARD);
    }
  }

  /**
   * The locked overlay and the sheet's withdraw button both lead to the same submission.
   */
  @OnClick(ViewIds.withdrawLocked) public void onWithdrawLocked() {
    submitWithdrawal();
  }

  @OnClick(ViewIds.withdrawSheetButton) public void onWithdrawSheetClick() {
    submitWithdrawal();
  }

  public @Override BaseActivity getBaseActivity() {
    return this;
  }

}
