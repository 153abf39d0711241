/*
 * The next button drives two steps: first it starts RedeemMemberActivity for this group and the
 * session phone number, then WithdrawalActivity with the amount the personal balance grew by. The
 * redeemDone and withdrawalDone flags track progress, and they are kept across recreation together
 * with the starting balance and the computed amount. After a successful redeem, a sync dialog
 * waits until the personal balance moves off its starting value, then derives the amount and marks
 * step one done. Pressing back between the two steps asks for confirmation.
 */
package com.welbebex.core.ui.group.withdraw;

import com.welbebex.core.ViewIds;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.limits.fees.BankWithdrawFee;
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.ui.transactions.redeem.RedeemMemberActivity;
import com.welbebex.core.ui.transactions.withdraw.WithdrawalActivity;
import com.welbebex.core.ui.userbalance.UserTransactionsActivity;
import com.welbebex.core.ui.views.PayBoxStepView;
import com.welbebex.core.utils.misc2.SyncDialogController;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.dimens.StringUtils;

import org.michaelevans.aftermath.OnActivityResult;

public class WithdrawFromGroupActivity extends BaseGroupActivity {

  @BindView(ViewIds.step_1) PayBoxStepView mStep1;
  @BindView(ViewIds.step_2) PayBoxStepView mStep2;
  @BindView(ViewIds.fee) TextView mFee;

  /**
   * Protected rather than private, so the state delegate in this package can read and write these
   * fields.
   */
  protected boolean redeemDone;
  protected boolean withdrawalDone;
  protected double amountToWithdraw;
  protected double initialBalance;

  @Override
  protected int getLayoutId() {
    return LayoutIds.activity_withdraw_from_group;
  }

  /**
   * Starts this screen for result under request code 9003, with the group id in the groupId extra.
   */
  public static void start(BaseGroupActivity activity, String groupId) {
    Intent starter = new Intent(activity, WithdrawFromGroupActivity.class);
    starter.putExtra("groupId", groupId);
    activity.startActivityForResult(starter, 9003);
  }

  @Override
  public void updateUI() {

  }

  @Override
  protected int getPayBoxTheme() {
    return WelbeBexTheme.DefaultThemeAccentNoActionBar;
  }

  @Override
  public void onBackPressed() {
    // Leaving after the redeem but before the withdrawal needs a confirmation
    if (redeemDone && !withdrawalDone) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(WelbeBexAssets.getHostTitle());
      builder.setMessage(StringIds.withdraw_leave_message);
      // Confirming finishes this screen and opens the user's transactions list; cancel only
      // dismisses the dialog.
      builder.setPositiveButton(StringIds.withdraw_leave_confirm, new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          WithdrawFromGroupActivity.this.finish();
          UserTransactionsActivity.start(WithdrawFromGroupActivity.this);
        }
      });
      builder.setNegativeButton(StringIds.cancel, new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
        }
      });
      builder.show();
    } else {
      // Before the redeem, or after the withdrawal, back behaves normally.
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreated(Bundle savedInstanceState) {
    super.onCreated(savedInstanceState);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    setTitle(StringIds.withdraw_from_group_title);
    // The starting balance is captured only on first creation. After recreation it is restored
    // from saved state, so later comparisons still use the balance from before the redeem.
    if (savedInstanceState == null) {
      initialBalance = WelbeBexKit.getUserFunds().getUserBalance();
    }
    // The region's fee list must be non-empty and its first entry must be a BankWithdrawFee, or
    // this throws.
    BankWithdrawFee bankWithdrawFee = (BankWithdrawFee) LimitsRepository.getLimits(this).getBankFeesForRegion().get(0);
    // Only a fee whose percentage and fixed parts are both exactly zero shows the no-fee text.
    // Otherwise the [P] tag is replaced with the fee's spanned text as a plain string: for
    // example, a format of "Fee: [P]" with fee text "1.5%" gives "Fee: 1.5%".
    if (bankWithdrawFee.getFeePerc() == 0f && bankWithdrawFee.getFeeFix() == 0f) {
      mFee.setText(StringIds.withdraw_no_fee);
    } else {
      String string = getString(StringIds.withdraw_fee_format);
      String feeData = bankWithdrawFee.getSpannedText().toString();
      mFee.setText(string.replace("[P]", feeData));
    }
  }

  @Override public boolean shouldBeLoggedInForActivity() {
    return true;
  }

  @Override public boolean shouldPollInActivity() {
    return true;
  }

  @OnClick(ViewIds.next) public void onNext() {
    // Each tap performs the next unfinished step, and does nothing once both flags are set. The
    // redeem result arrives in onRedeemDone (code 64) and the withdrawal result in onWithdrawDone
    // (code 61).
    if (!redeemDone) {
      RedeemMemberActivity.start(this, getGroupId(), SessionManager.getPhoneNum(),
              true, null, null, null);
    } else if (!withdrawalDone) {
      WithdrawalActivity.startWithdrawalWithAmount(this, amountToWithdraw, true);
    }
  }

  @OnActivityResult(64)
  public void onRedeemDone(int resultCode, Intent data) {

    if (resultCode == WithdrawalActivity.RESULT_OK) {
      // Set before the sync starts, so from now on back asks for confirmation and next goes to the
      // withdrawal.
      redeemDone = true;

      // mDialog and mSyncWaiter are base-class fields; the status dialog is handed to the
      // controller, which shows it while it waits.
      mDialog = DialogFactory.showStatusBarDialog(this, null);

      mSyncWaiter = new SyncDialogController();
      mSyncWaiter.show(mDialog, new SyncDialogController.SyncCallbacks() {

        // Keeps waiting while the personal balance has not changed yet
        @Override
        public boolean shouldSync() {
          // Exact double comparison, so any difference from the saved start, including a decrease,
          // counts as changed.
          return WelbeBexKit.getUserFunds().getUserBalance() == (initialBalance);
        }

        @Override
        public void onCancel() {

          // Derives the amount from the balance at this moment: a starting balance of 100.0 and a
          // current balance of 250.0 give 150.0 to withdraw.
          amountToWithdraw = WelbeBexKit.getUserFunds().getUserBalance() - initialBalance;

          // replaceTagX puts the group-formatted amount into the withdraw_amount_format string,
          // which becomes step one's subtitle before the step is shown as done.
          String sMsg = StringUtils.replaceTagX(getString(StringIds.withdraw_amount_format), getPayGroup().formatWithCurrency(amountToWithdraw, false));
          mStep1.setSubtitle(sMsg);
          mStep1.showDoneState();
        }

        @Override
        public void onFinish() {

          // Drops the controller reference once it finishes, so a later redeem result builds a
          // fresh one.
          mSyncWaiter = null;
        }

        @Override
        public Context getContext() {

          return WithdrawFromGroupActivity.this;
        }
      });
    }
  }

  @OnActivityResult(61)
  public void onWithdrawDone(int resultCode, Intent data) {

    // Success marks the withdrawal done and closes the screen. Cancel closes the screen and opens
    // the transactions list. Any other result leaves the screen open, so next can start the
    // withdrawal again.
    if (resultCode == WithdrawalActivity.RESULT_OK) {

      withdrawalDone = true;
      finish();
    } else if (resultCode == RESULT_CANCELED) {

      finish();
      UserTransactionsActivity.start(this);
    }
  }
}
