/*
 * Shows the result of a group redeem: the balance before and after, the redeemed total, and one
 * row per transaction. The data comes from a TransactionsSummary passed in as a JSON string extra.
 * onCreated parses that summary, fills the balance texts and attaches a RedeemReviewAdapter whose
 * click callback shows a failed row's error text. It then logs analytics, queues a sync and picks
 * one of two layouts, depending on whether the signed-in user's phone number appears among the
 * transactions. The button handlers close the screen and may open the user's transactions or a
 * withdrawal, and startFromBankTransfer changes which.
 */
package com.welbebex.core.ui.transactions.redeem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.analytics.facebook.FacebookEventLogger;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.network.api2.routes.payment.TransactionsSummary;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.limits.Limits;
import com.welbebex.core.ui.apprating.AppRatingDialogActivity;
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.ui.transactions.withdraw.WithdrawalActivity;
import com.welbebex.core.ui.userbalance.UserTransactionsActivity;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.gson.GsonProvider;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.List;

/**
 * Display "Redeem Review" page.
 *
 */
@SuppressWarnings("UnusedDeclaration")
public class RedeemReviewActivity extends BaseGroupActivity {
  @BindView(ViewIds.preRedeemText) TextView mPreRedeemText;
  @BindView(ViewIds.postRedeemText) TextView mPostRedeemText;
  @BindView(ViewIds.redeemedText) TextView mRedeemedText;
  @BindView(ViewIds.listView) ListView mListView;
  @BindView(ViewIds.approval) TextView mApproval;
  @BindView(ViewIds.doneButton) TextView mDone;
  @BindView(ViewIds.sheet) View mSheet;

  /**
   * True when the screen is opened with the bank-transfer flag. loadResponse reads it from the
   * intent, and the Icicle delegate also saves and restores it. When set, it hides the later
   * button, and done and withdraw just finish.
   */
  protected boolean startFromBankTransfer;

  private RedeemReviewAdapter adapter;
  /**
   * Parsed summary. It is null until loadResponse runs, and each method below that reads it relies
   * on onCreated having run first.
   */
  private TransactionsSummary response;

  private String balanceText;
  private String postRedeemBalanceText;
  private String redeemedAmountText;
  private Limits limits;

  /**
   * response must be the JSON text of a TransactionsSummary, because loadResponse parses it back
   * with Gson. The response and startFromBankTransfer keys must match those read in loadResponse.
   */
  public static Intent newIntent(final Context context, final String paygroupId, final String response, final boolean fromBankTransfer) {
    Intent intent = new Intent(context, RedeemReviewActivity.class);
    intent.putExtra("groupId", paygroupId);
    intent.putExtra("response", response);
    intent.putExtra("startFromBankTransfer", fromBankTransfer);
    return intent;
  }

  // region Flow methods

  @Override
  protected int getLayoutId() {
    return LayoutIds.redeemReviewActivity;
  }

  @Override
  protected void onCreated(Bundle savedInstanceState) {
    super.onCreated(savedInstanceState);
    // Limits are loaded before loadResponse because loadResponse calls showRedeemLimitError, which
    // reads the maximum redeem amounts from them.
    limits = LimitsRepository.getLimits(this);
    loadResponse();
    // When the response reports failed transactions, the title uses the failed variant.
    final int title = response.hasFailedTrans() ? StringIds2.redeemReviewFailedTitle : StringIds2.redeemReviewTitle;
    setTitle(getString(title));
    balanceText = getPayGroup().getCurrentBalanceFormatted();
    postRedeemBalanceText = response.formatBalance(getPayGroup());
    redeemedAmountText = response.formatSuccessTotal(getPayGroup());
    double lastBalance = getPayGroup().getCurrentBalance();
    double postBalance = response.getBalance();
    double redeemedAmount = response.getSuccessTotal();

    // show balance details
    mPreRedeemText.setText(balanceText);
    mPostRedeemText.setText(postRedeemBalanceText);
    mRedeemedText.setText(redeemedAmountText);

    // create list adapter
    adapter = new RedeemReviewAdapter(this, response, getPayGroup());
    // Only rows the adapter treats as pending, meaning failed and not successful, reach this
    // callback through its onItemClick. The dialog shows that entry's errorText under the host
    // title.
    adapter.setListener(new RedeemReviewAdapter.ItemClickListener() {
      public void onItemClicked(TransactionsSummary.TransactionEntry transaction) {
        String errorText = transaction.errorText;
        ErrorDialog.showErrorDialog(RedeemReviewActivity.this, getString(WelbeBexAssets.getHostTitle()), errorText, 0);
      }
    });
    mListView.setAdapter(adapter);
    // track redeem
    AnalyticsTracker.track(this, AnalyticsEvent.RedeemGroupSuccess);

    // Logs the success total from the response, not the sum of all entries.
    FacebookEventLogger.logRedeem(this, getPayGroup(), response.getSuccessTotal());

    // The adapter is also the list's item click listener, and it filters clicks before forwarding
    // them to the callback above.
    mListView.setOnItemClickListener(adapter);

    // A sync is queued on every creation, including recreation, because this call sits outside the
    // savedInstanceState check.
    SyncTrigger.enqueueSync(mApp);

    // The rating prompt is considered only on first creation, not when the activity is restored
    // from saved state.
    if (savedInstanceState == null) {
      AppRatingDialogActivity.maybeShowRating(this);
    }

    // If the user is among the transactions, the sheet is shown and the done button's parent row
    // is hidden. Otherwise the approval text and the sheet are hidden and the done row is shown.
    if (isCurrentMemberIncluded()) {
      // show approval message
      if (startFromBankTransfer) {
        findViewById(ViewIds.laterButton).setVisibility(View.GONE);
      }
      mSheet.setVisibility(View.VISIBLE);
      ((View) mDone.getParent()).setVisibility(View.GONE);
      if (startFromBankTransfer) mDone.setText(StringIds2.redeemDoneBankTransfer);
      else mDone.setText(StringIds2.redeemDoneShowGroup);
    } else {
      // current member is not among the transactions
      mApproval.setVisibility(View.GONE);
      mSheet.setVisibility(View.GONE);
      ((View) mDone.getParent()).setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onUpClicked() {
    finish();
  }

  @Override
  public void updateUI() {
    // no op
  }

  @Override
  public boolean shouldPollInActivity() {
    return true;
  }

  @Override
  public boolean shouldBeLoggedInForActivity() {
    return true;
  }

  @OnClick(ViewIds.doneButton)
  public void onShowGroup(View v) {
    // finish comes first, and UserTransactionsActivity is still started from this context
    // afterwards. It opens only when the user is in the list and the bank-transfer flag is off.
    finish();
    if (isCurrentMemberIncluded()) {
      if (!startFromBankTransfer) {
        UserTransactionsActivity.start(this);
      }
    }
  }

  @OnClick(ViewIds.laterButton)
  public void onLater() {
    finish();
  }

  @OnClick(ViewIds.withdrawButton)
  public void onWithdraw() {
    // With the bank-transfer flag the withdraw button just finishes. Otherwise the withdrawal
    // screen opens with this user's amount from the summary.
    if (startFromBankTransfer) finish();
    else WithdrawalActivity.startWithdrawalWithAmount(this, getMemberAmount(), false);
  }

  /**
   * Returns the amount of the first transaction whose phone number matches the session's, or 0
   * when none matches. Example: entries for two other numbers and one for the user with 25.0 give
   * 25.0.
   */
  private double getMemberAmount() {
    double amount = 0;
    List<TransactionsSummary.TransactionEntry> trans = response.getAllTrans();
    for (TransactionsSummary.TransactionEntry tran : trans) {
      if (tran.phoneNum.contentEquals(SessionManager.getPhoneNum())) {
        amount = tran.amount;
        break;
      }
    }
    return amount;
  }

  /**
   * Method checks if an error should be displayed to user by calling showErrorDialog() method.
   * Checks if redeem limits are failing, if yes shows dialog.
   * Other errors should not be shown to users.
   */
  private void showRedeemLimitError() {
    // Only the first failed entry is inspected. Code 99901 appends the monthly maximum and 99902
    // the daily maximum, formatted in the group currency, to the entry's error text. Any other
    // code shows no dialog here.
    if (response.hasFailedTrans()) {
      TransactionsSummary.TransactionEntry entry = response.getFailedTrans().get(0);
      if (entry.errorCode == 99901) {
        String msg = entry.errorText + " " + getPayGroup().formatWithCurrency(limits.getMaxMonthRedeemAmount(), true);
        ErrorDialog.showErrorDialog(this, getString(WelbeBexAssets.getHostTitle()), msg, 0);
      } else if (entry.errorCode == 99902) {
        String msg = entry.errorText + " " + getPayGroup().formatWithCurrency(limits.getMaxDayRedeemAmount(), true);
        ErrorDialog.showErrorDialog(this, getString(WelbeBexAssets.getHostTitle()), msg, 0);
      }
    }
  }

  // endregion

  // region Internals

  private void loadResponse() {
    Gson gson = GsonProvider.getGson();
    String response = getExtras().getString("response");
    // The flag defaults to false when the extra is absent.
    startFromBankTransfer = getExtras().getBoolean("startFromBankTransfer", false);
    final JsonReader reader = new JsonReader(new StringReader(response));
    // Lenient mode lets Gson accept JSON input that strict parsing would reject.
    reader.setLenient(true);
    this.response = gson.fromJson(reader, TransactionsSummary.class);
    // The limit check runs right after parsing, so its dialog appears while onCreated is still
    // running.
    showRedeemLimitError();
  }

  /**
   * Compares each transaction's phone number with the session's phone number. The first match
   * returns true, and an empty list gives false.
   */
  private boolean isCurrentMemberIncluded() {
    return containsCurrentMember();
  }

  private boolean containsCurrentMember() {
    List<TransactionsSummary.TransactionEntry> trans = response.getAllTrans();
    for (TransactionsSummary.TransactionEntry tran : trans) {
      if (tran.phoneNum.contentEquals(SessionManager.getPhoneNum()))
        return true;
    }
    return false;
  }

  // endregion
}
