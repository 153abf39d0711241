/*
 * Screen where the user types an amount on an on-screen keypad to redeem from a pay group to one
 * member, who is identified by phone number and may be the signed-in user. Keypad presses edit an
 * amount string, Done opens a note dialog, and confirming checks the amount against bounds that
 * onResume computes from the group balance. A valid request is serialised as RedeemGroupData JSON.
 * Internal transactions then go through the PIN flow; external ones first get a transaction hash
 * from the server for the kit. Redeem results arrive under codes 66 and 8237 and open a review
 * under 130, and a review result other than 32 finishes this screen.
 */
package com.welbebex.core.ui.transactions.redeem;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.AnimIds;
import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.DrawableIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.enums.PinStatus;
import com.welbebex.core.image.ImageLoaderProvider;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.kit.sdk.SdkTransactionPayload;
import com.welbebex.core.analytics.googleanalytics.GoogleAnalyticsTracker;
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
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.ui.transactions.PinMustBeAddedDialog;
import com.welbebex.core.ui.transactions.TransactionTypeDispatcher;
import com.welbebex.core.ui.transactions.data.RedeemGroupData;
import com.welbebex.core.ui.view.ContactNameBinder;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.ui.views.validation.StringTextWatcher;
import com.welbebex.core.utils.BundleExtras;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;
import com.welbebex.core.utils.ext.actions.GroupRepository;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.gson.GsonProvider;
import com.welbebex.core.utils.device.KeyboardUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.security.SignatureException;

import org.michaelevans.aftermath.OnActivityResult;

import retrofit2.Call;

public class RedeemSingleMemberActivity extends BaseGroupActivity {

  @BindView(ViewIds.imageViewGroup) CircleImageView mImageViewGroup;
  @BindView(ViewIds.textViewGroupTitle) PbTextView mTextViewGroupTitle;
  @BindView(ViewIds.balance) TextView mBalance;

  @BindView(ViewIds.currency)
  PbTextView mCurrency;
  @BindView(ViewIds.amount) PbTextView mAmount;
  @BindView(ViewIds.caret) View mCaret;
  @BindView(ViewIds.imageViewMember) CircleImageView mImageViewMember;
  @BindView(ViewIds.textViewName) PbTextView mTextViewName;

  /**
   * Recipient's phone number, taken from the launch extras and restored from saved state under
   * "phoneNum". It is also the key of the amount inside RedeemGroupData.
   */
  String phoneNumber;

  /**
   * True when the flow started from a bank transfer; read from extras, persisted by the Icicle
   * delegate and passed to the PIN screen.
   */
  protected boolean startFromBankTransfer;

  /**
   * Amount as typed text, such as "12.5"; it starts as "0" and is only parsed to a number for
   * display and at confirm time.
   */
  String amount;
  Limits limits;

  /**
   * Set when the group balance is at or below the minimum group balance; validateAmount then
   * accepts only 0 or exactly the whole balance.
   */
  boolean atMinBalance;
  double minAmount;
  double maxAmount;

  /**
   * Note dialog kept as a field so the text watcher can relabel its positive button.
   */
  AlertDialog dialog;
  /**
   * Note entered in the dialog; it is prefilled when the dialog reopens and added to the redeem
   * data only when non-empty.
   */
  String note;

  @Override
  protected int getLayoutId() {
    return LayoutIds.activityRedeemSingleMember;
  }

  @Override
  protected void initExtras(Bundle extras) {
    super.initExtras(extras);
    phoneNumber = BundleExtras.getPhoneNumber(extras);
    startFromBankTransfer = extras.getBoolean("startFromBankTransfer");
  }

  @Override
  protected void onCreated(Bundle savedInstanceState) {
    super.onCreated(savedInstanceState);
    amount = String.valueOf(0);
    limits = LimitsRepository.getLimits(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The balance may have changed while the screen was away, so the bounds are recomputed each
    // time it returns to the foreground.
    checkBalanceLimits();
  }

  @Override
  public void updateUI() {
    updateTitle();
    updateGroupHeader();
    updateAmountDisplay();
  }

  @Override
  public boolean shouldPollInActivity() {
    return true;
  }

  private void updateGroupHeader() {
    ImageLoaderProvider.getInstance().loadImage(getPayGroup().getMeta().getIconURL(), mImageViewGroup);
    mTextViewGroupTitle.setText(GroupRepository.getGroupTitleById(this, getGroupId()));
    mBalance.setText(getPayGroup().getCurrentBalanceFormatted());
  }

  private void updateTitle() {
    String title;
    ContactNameBinder contactNameBinder = new ContactNameBinder(mApp.getString(StringIds.memberNameFallback), LimitsRepository.getLimits(mApp));
    contactNameBinder.bind(getGroupId(), null, phoneNumber, mTextViewName, mImageViewMember, DrawableIds.defaultAvatar);
    // A number equal to the session's own phone number shows the self label and self title instead
    // of the contact's name.
    boolean samePhoneNumber = phoneNumber.contentEquals(SessionManager.getPhoneNum());
    if (samePhoneNumber) {
      mTextViewName.setText(StringIds.selfMemberName);
      setTitle(StringIds.redeemToSelfTitle);
    } else {
      title = getString(StringIds.redeemToMemberTitle);
      setTitle(StringUtils.replaceTagM(title, contactNameBinder.getName()));
    }
  }

  @OnActivityResult(66)
  public void onExternalRedeemResult(int resultCode, Intent data) {
    handleRedeemResult(resultCode, data);
  }

  @OnActivityResult(8237)
  public void onInternalRedeemResult(int resultCode, Intent data) {
    handleRedeemResult(resultCode, data);
  }

  /**
   * Serves both redeem result codes. On RESULT_OK it logs analytics, takes the "response" extra
   * and the bank-transfer flag (false when missing) and opens RedeemReviewActivity under request
   * code 130. Any other result code leaves the screen as it is.
   */
  private void handleRedeemResult(int resultCode, Intent data) {
    if (resultCode == RESULT_OK) {
      GoogleAnalyticsTracker.trackScreenView("Redeem-ToOthers-Step6-AfterRedeemSummery-01");
      GoogleAnalyticsTracker.sendEvent("Redeem", "Result", "Redeem-ToOthers-Succes");
      String response = data.getStringExtra("response");
      boolean startFromBankTransfer = data.getExtras().getBoolean("startFromBankTransfer", false);
      Intent intent = RedeemReviewActivity.newIntent(this, getGroupId(), response, startFromBankTransfer);
      startActivityForResult(intent, 130);
    }
  }

  @OnClick({ViewIds.keypadKey0, ViewIds.keypadKey1, ViewIds.keypadKey2, ViewIds.keypadKey3, ViewIds.keypadKey4, ViewIds.keypadKey5, ViewIds.keypadKey6, ViewIds.keypadKey7, ViewIds.keypadKey8, ViewIds.keypadKey9, ViewIds.keypadDelete, ViewIds.keypadPoint})
  public void onKeyPadClick(View view) {
    // Keys are told apart by their view tag: "point", "del" or a digit string. A view without a
    // tag only refreshes the display.
    String keyName = (String) view.getTag();
    if (keyName != null) {
      if (keyName.contentEquals("point")) {
        // Allows at most one decimal point, so "12" becomes "12." and a second press does nothing.
        if (!amount.contains(".")) {
          amount = amount + ".";
        }
      } else if (keyName.contentEquals("del")) {

        // Deleting never leaves the field empty: "5" becomes "0" and "12." becomes "12".
        if (amount == null || (amount.length() < 1)) {
          //if empty nothing to delete;
        } else if (amount.length() == 1) {
          amount = "0";
        } else {
          amount = amount.substring(0, amount.length() - 1);
        }
      } else {
        if (TextUtils.isDigitsOnly(keyName)) {
          appendDigit(keyName);
        }
      }
    }
    updateAmountDisplay();
  }

  /**
   * A leading "0" that is not "0." is replaced, so "0" then 7 gives "7". Otherwise at most five
   * characters are kept. After a point only one digit may follow, and any non-zero digit becomes
   * 5: "0." then 3 gives "0.5", while "0.5" then 1 stays "0.5".
   */
  private void appendDigit(String pos) {
    Integer selectedDigit = Integer.parseInt(pos);
    if (selectedDigit != null) {

      if (amount == null) {
        amount = "";
      }
      if (amount.startsWith("0") && (!amount.startsWith("0."))) {
        amount = String.valueOf(selectedDigit);
      } else {
        // The point counts toward the limit, so "1234." cannot take another digit.
        int maxAmountLength = 5;
        // only a single digit is allowed after the decimal point, and any non-zero one becomes 5
        if (amount.contains(".")) {
          if (amount.indexOf(".") != amount.length() - 1) {
            return;
          } else if (selectedDigit != 0) {
            selectedDigit = 5;
          }
        }
        int currentLength = amount.length();
        if (currentLength < maxAmountLength) {
          amount = amount + (selectedDigit);
        }
      }
    }
  }

  private void updateAmountDisplay() {
    int length = amount == null ? 0 : amount.length();
    // Finding the delete key shows whether the keypad views exist yet. If it is not found, the
    // refresh is retried every 100 ms until it is found or the activity is paused.
    View done = findViewById(ViewIds.keypadDelete);
    if (done != null) {
      done.setEnabled(length > 0);
      mAmount.setText(amount);
      mCurrency.setText(getPayGroup().getCurrencySymbol());
    } else if (!isPaused()) {
      mHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          updateAmountDisplay();
        }
      }, 100);
    }

    // Double.parseDouble accepts a trailing point, so "12." is read as 12.0 for the accessibility
    // description.
    double floatAmount = length == 0 ? 0 : Double.parseDouble(amount);
    findViewById(ViewIds.amountContainer).setContentDescription(getString(StringIds.amountContentDescription).replace("[X]", CurrencyFormatter.formatAmountWithCurrency(floatAmount, getPayGroup().getCurrency())));
  }

  @OnClick(ViewIds.doneButton)
  public void onDone(View v) {
    // An empty amount becomes "0" so that the later parseDouble in proceedWithPinStatus does not
    // throw NumberFormatException.
    if (StringUtils.isEmptyOrNull(amount)) amount = "0";
    showAmountDialog();
  }

  /**
   * Collects an optional note for the redeem. The positive button always continues to
   * onRedeemConfirm, and cancelling just hides the keyboard.
   */
  private void showAmountDialog() {
    View textEntryView = LayoutInflater.from(this).inflate(LayoutIds.dialogNoteInput, null);
    final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
    alertBuilder.setTitle(StringIds.noteDialogTitle);
    alertBuilder.setView(textEntryView);
    final EditText amountInput = textEntryView.findViewById(ViewIds.noteInput);
    amountInput.setHint(getPayGroup().isP2PGroup() ? StringIds.noteHintP2P : StringIds.noteHintGroup);
    amountInput.addTextChangedListener(new StringTextWatcher() {
      @Override
      public void onTextChanged(String input) {
        // The positive button switches between its empty and filled labels as the note text
        // changes.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(StringUtils.isEmptyOrNull(input) ? StringIds.noteButtonEmpty : StringIds.noteButtonFilled);
      }
    });
    alertBuilder.setPositiveButton(StringIds.noteButtonEmpty, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        KeyboardUtils.hideKeyboard(amountInput);
        // A blank entry leaves any earlier note unchanged, and both branches go on to confirm.
        String input = StringUtils.trimWhitespace(amountInput.getText().toString());
        if (!StringUtils.isEmptyOrNull(input)) {
          note = input;
          //noinspection ConstantConditions
          onRedeemConfirm();
        } else {
          //noinspection ConstantConditions
          onRedeemConfirm();
        }
      }
    });
    alertBuilder.setCancelable(true);
    // show() must run before the setText calls below, because setting the text fires the watcher
    // and the watcher reads dialog to relabel its button.
    dialog = alertBuilder.show();

    if (!StringUtils.isEmptyOrNull(note)) {
      amountInput.setText(note);
    } else {
      amountInput.setText("");
    }

    amountInput.setSelection(amountInput.getText().toString().length());

    KeyboardUtils.showKeyboard(amountInput);
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialogInterface) {
        KeyboardUtils.hideKeyboard(amountInput);
      }
    });

    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialogInterface) {
        KeyboardUtils.hideKeyboard(amountInput);
      }
    });
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      // The caret animation restarts whenever the window regains focus, for example after a dialog
      // closes.
      mCaret.startAnimation(AnimationUtils.loadAnimation(mApp, AnimIds.AnimationResources));
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    amount = savedInstanceState.getString("amount");
    phoneNumber = savedInstanceState.getString("phoneNum");
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putString("phoneNum", phoneNumber);
    outState.putString("amount", amount);
    super.onSaveInstanceState(outState);
  }

  @Override
  public boolean shouldBeLoggedInForActivity() {
    return true;
  }

  private void checkBalanceLimits() {
    atMinBalance = getPayGroup().getCurrentBalance() <= limits.getMinGroupBalance();
    computeLimits();
  }

  /**
   * Derives the bounds from the balance. For example, with minimum group balance 10 and minimum
   * redeem 5, a balance of 100 gives a range of 5 to 100, while a balance of 8 is at the minimum
   * and both bounds become 8.
   */
  protected void computeLimits() {
    PayGroup cGroup = getPayGroup();
    double currentBalance = cGroup.getCurrentBalance();
    atMinBalance = currentBalance <= limits.getMinGroupBalance();
    if (atMinBalance) {
      minAmount = currentBalance;
      maxAmount = currentBalance;
    } else {
      minAmount = limits.getMinRedeemAmount();
      maxAmount = currentBalance;
    }
  }

  /**
   * Returns true when the amount is rejected, after showing an error dialog, and false when the
   * redeem may go ahead; the caller stops on true.
   */
  private boolean validateAmount(double wantedAmount) {
    PayGroup cGroup = getPayGroup();
    double currentBalance = cGroup.getCurrentBalance();

    String currencySign = cGroup.getCurrency();
    String min;
    String max;
    String text;

    // At the minimum balance, any amount other than 0 or the exact balance gets the full-balance
    // error, with the formatted balance in place of "[X] [C]".
    if (atMinBalance) {
      if ((wantedAmount != currentBalance) && (wantedAmount != 0)) {
        String currentBalanceString = CurrencyFormatter.formatAmountWithCurrency(currentBalance, currencySign);
        String nsf_2 = mApp.getString(StringIds.fullBalanceRedeemError).replace("[X] [C]", currentBalanceString);
        ErrorDialog.showErrorDialog(this, getString(WelbeBexAssets.getHostTitle()), nsf_2, 0);
        return true;
      }
    } else {
      String minRedeemAmount = CurrencyFormatter.formatAmountWithCurrency(limits.getMinRedeemAmount(), currencySign);
      // Grouped as ((non-zero, below the minimum redeem and within the balance) or zero), and this
      // shows the range error. With minimum 5 and balance 100, amounts of 3 or 0 are rejected and
      // 50 passes.
      if ((wantedAmount < limits.getMinRedeemAmount() && wantedAmount != 0) && (currentBalance - wantedAmount) >= 0 || (wantedAmount == 0)) {
        min = CurrencyFormatter.formatAmountWithCurrency(minAmount, currencySign);
        max = CurrencyFormatter.formatAmountWithCurrency(maxAmount, currencySign);
        text = getString(StringIds.redeemAmountRangeError);
        text = text.replace("[MIN]", min);
        text = text.replace("[MAX]", max);
        ErrorDialog.showErrorDialog(this, getString(WelbeBexAssets.getHostTitle()), text, 0);
        return true;
      } else if ((currentBalance - wantedAmount) < 0) {
        text = getString(StringIds.insufficientBalanceError) + ". ";
        String nsf = text;
        if (currentBalance <= limits.getMinRedeemAmount()) {
          nsf += getString(StringIds.minRedeemAmountError);
          nsf += " ";
          nsf += minRedeemAmount;
        } else {
          min = CurrencyFormatter.formatAmountWithCurrency(minAmount, currencySign);
          max = CurrencyFormatter.formatAmountWithCurrency(maxAmount, currencySign);
          text = getString(StringIds.redeemAmountRangeError);
          text = text.replace("[MIN]", min);
          text = text.replace("[MAX]", max);
          nsf += text;
        }
        ErrorDialog.showErrorDialog(this, getString(WelbeBexAssets.getHostTitle()), nsf, 0);
        return true;
      }
    }
    return false;
  }

  private void onRedeemConfirm() {
    // The PIN status comes from the signed-in user; onPinCodeAdded re-enters the same path with
    // HasPincode.
    PinStatus pinStatus = SessionManager.getUser().getPinStatus();
    proceedWithPinStatus(pinStatus);
  }

  /**
   * The first parameter receives the result code. Code 32 keeps this screen open; every other
   * code, including a cancel, reports RESULT_OK to the caller and finishes.
   */
  @OnActivityResult(130)
  public void onReviewDone(int requestCode, Intent data) {
    if (32 == requestCode) {
    } else {
      setResult(RESULT_OK);
      finish();
    }
  }

  @Override
  protected void onPinCodeAdded(Intent intent) {
    super.onPinCodeAdded(intent);
    proceedWithPinStatus(PinStatus.HasPincode);
  }

  /**
   * Validates again on every attempt, then builds RedeemGroupData with the group id, the amount
   * keyed by the recipient's phone number and the note when present. TransactionTypeDispatcher
   * picks the route: internal transactions go through the PIN flow with the JSON, and external
   * ones first request a transaction hash.
   */
  private void proceedWithPinStatus(final PinStatus pinStatus) {
    final double wantedAmount = Double.parseDouble(amount);
    // Check if amount is valid
    if (validateAmount(wantedAmount)) {
      return;
    } else {
      RedeemGroupData redeemData = new RedeemGroupData(getGroupId());
      boolean isNoteAvailable = !StringUtils.isEmptyOrNull(note);
      if (isNoteAvailable) redeemData.setText(note);
      redeemData.setAmount(phoneNumber, wantedAmount);
      final String redeemJson = GsonProvider.getGson().toJson(redeemData);
      TransactionTypeDispatcher.dispatchByTransactionType(new TransactionTypeDispatcher.TransactionTypeListener() {
        @Override
        public void onInternalTransaction() {
          startRedeemWithPin(pinStatus, redeemJson);
        }

        @Override
        public void onExternalTransaction() {
          requestTransactionHash(redeemData);
        }
      });
    }
  }

  /**
   * Both an existing PIN and the no-PIN-needed case open the PIN screen for the redeem; only a
   * required but missing PIN shows the prompt to create one.
   */
  private void startRedeemWithPin(final PinStatus pinStatus, String redeemJson) {
    PinStatusRouter.routePinStatus(this, pinStatus, false, null, new PinStatusListener() {
      @Override
      public void onHasPinCode() {
        TransactionPinCodeActivity.startRedeem(RedeemSingleMemberActivity.this, getPayGroup(), pinStatus, redeemJson, startFromBankTransfer);
      }

      @Override
      public void onMustAddPinCode() {
        PinMustBeAddedDialog.start32(RedeemSingleMemberActivity.this, getString(StringIds.pinRequiredForRedeem), PinStartScreen.RedeemGroup);
      }

      @Override
      public void onNoPinCodeNeeded() {
        TransactionPinCodeActivity.startRedeem(RedeemSingleMemberActivity.this, getPayGroup(), pinStatus, redeemJson, startFromBankTransfer);
      }
    });
  }

  /**
   * Shows a progress dialog that the callback gets through getDialog and builds a redeem Payment
   * for the group and amount. On success it wraps the hash, the server's parameters and the redeem
   * JSON into an SDK payload of type "redeem" and hands it to the kit.
   */
  private void requestTransactionHash(final RedeemGroupData redeemData) {
    mDialog = DialogFactory.showProgressDialog(this);

    //noinspection ConstantConditions
    final SdkRoute sdkRoute = ApiServiceFactory.create2(this, SdkRoute.class);
    try {
      Payment payment = Payment.forRedeem(this, redeemData.getGroupId(), redeemData.getAmount(phoneNumber));
      sdkRoute.generateTransactionHash(payment).enqueue(new PayBoxCallback<PaymentResult>(this, new PayBoxCallback.Listener<PaymentResult>() {
        @Override
        public Dialog getDialog() {
          return mDialog;
        }

        @Override
        public void onSuccess(PaymentResult result) {
          final String hash = result.getHash();
          final String redeemJson = GsonProvider.getGson().toJson(redeemData);
          SdkTransactionPayload payload = new SdkTransactionPayload(hash, getGroupId(), redeemJson, "redeem", null);
          payload.setParamX(result.getParameters());
          WelbeBexKit.onTransactionHashAcquired(RedeemSingleMemberActivity.this, payload);
        }

        @Override
        public void onFailure(Call<PayBoxResponse<PaymentResult>> call, Throwable t) {
        }

        @Override
        public boolean onPayBoxError(PayBoxResponse<PaymentResult> response) {
          return false;
        }
      }));
    } catch (SignatureException e) {
      // Payment.forRedeem declares SignatureException; it is rethrown unchecked, so it propagates
      // to the caller.
      throw new RuntimeException(e);
    }
  }
}
