/*
 * Hosts the refund transaction screen on top of the transaction PIN code activity. start puts the
 * feed, merchant, form and group ids into the intent and launches the screen for a result.
 * onCreated inflates the layout with data binding, gets the view model, adds
 * RefundTransactionFragment with those extras to the back stack and installs the toolbar. The
 * fragment reports user actions through onAction, which stores merchant, amount, date and
 * action-specific values in fields before tracking an analytics event; getPropertiesFor reads
 * those fields back. Back, close and home share one path that finishes the screen once only the
 * first fragment's entry is left.
 */
package com.welbebex.core.ui.transactions.refund;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.MenuIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.binding.ConstraintToolbarBinding;
import com.welbebex.core.ui.authentication.pincode.transaction.TransactionPinCodeActivity;
import com.welbebex.core.ui.base.BaseActivity;

import org.joda.time.DateTime;
import org.json.JSONObject;

public class RefundTransactionActivity extends TransactionPinCodeActivity implements
      RefundTransactionFragment.RefundFragmentCallback {
  private ConstraintToolbarBinding binding;
  private RefundTransactionViewModel viewModel;

  private RefundTransactionFragment refundTransactionFragment;

  /**
   * These fields are kept between calls, so a value set by one action stays until a later action
   * overwrites it.
   */
  private String mAmount, mAttempts, mMerchantName;
  /**
   * Stays false until a reject arrives with a non-null confirmed value.
   */
  private boolean mConfirmed;
  private DateTime mSentDate;

  @Override protected int getLayoutId() {
    return LayoutIds.activityRefundTransaction;
  }

  /**
   * Adds the refund data to the analytics properties.
   * @param event, the analytic event
   * @return The Json object with all the necessary data
   * @throws Exception
   */
  @Override public JSONObject getPropertiesFor(AnalyticsEvent event) throws Exception {
    // Base properties come first; the three refund events add their fields, and every other event
    // passes through unchanged.
    JSONObject properties = super.getPropertiesFor(event);
    switch (event) {
      case RefundsIncorrectValidationForRefund:
        properties.put("Merchant Name (or ID)", mMerchantName);
        properties.put("Refund Amount", mAmount);
        properties.put("Refund Sent Date", mSentDate);
        properties.put("Attempt Number", mAttempts);
        break;
      case RefundsClickToRejectRefund:
        properties.put("Merchant Name (or ID)", mMerchantName);
        properties.put("Refund Amount", mAmount);
        properties.put("Refund Sent Date", mSentDate);
        properties.put("Confirmed?", mConfirmed);
        break;
      case RefundsAcceptRefund:
        properties.put("Merchant Name (or ID)", mMerchantName);
        properties.put("Refund Amount", mAmount);
        properties.put("Refund Sent Date", mSentDate);
        break;
    }
    return properties;
  }

  @Override public void onAction(String merchantName, String amount, DateTime sentDate, String attempts,
                                 Boolean confirmed, String description, RefundTransactionFragment.RefundAction refundAction) {
    // Stored before any track call below, since the event's properties are read from these fields.
    mMerchantName = merchantName;
    mAmount = amount;
    mSentDate = sentDate;

    switch (refundAction) {
      case VALIDATION_FAILED:
        // The attempt count is updated only for failed validations.
        mAttempts = attempts;
        AnalyticsTracker.track(this, AnalyticsEvent.RefundsIncorrectValidationForRefund);
        break;
      case ACCEPT:
        AnalyticsTracker.track(this, AnalyticsEvent.RefundsAcceptRefund);
        break;
      case REJECT:
        // A null confirmed value keeps the previous one.
        if (confirmed != null) {
          mConfirmed = confirmed;
        }
        AnalyticsTracker.track(this, AnalyticsEvent.RefundsClickToRejectRefund);
        break;
      default:
        break;
    }
  }

  public static void start(BaseActivity activity, String feedId, String merchantId,
                           String refundTransactionFormId, String groupId) {
    Intent intent = new Intent(activity, RefundTransactionActivity.class);
    intent.putExtra("feedId", feedId);
    intent.putExtra("merchantId", merchantId);
    intent.putExtra("refundTransactionFormId", refundTransactionFormId);
    intent.putExtra("groupId", groupId);
    // Request code 69 identifies this result in the caller's onActivityResult.
    activity.startActivityForResult(intent, 69);
  }

  private void setFragmentToView(Bundle extras) {
    refundTransactionFragment = RefundTransactionFragment.newInstance(extras);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // Added to the back stack so that onBackPressed counts this first fragment; a count of one
    // means only it is showing.
    transaction.addToBackStack(null);
    transaction.add(ViewIds.fragmentContainer, refundTransactionFragment,
          RefundTransactionFragment.TAG);
    transaction.commit();
  }

  @Override public void onBackPressed() {
    // More than one entry means another fragment is on top, so pop back to the one beneath it.
    if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
      getSupportFragmentManager().popBackStack();
    } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
      // With only the first fragment left, the keyboard is hidden and finish runs 50 ms later
      // instead of popping the entry.
      refundTransactionFragment.hideSoftInputbeforeFinish();
      Handler mHandler = this.mHandler;
      if (mHandler != null) {
        // Lets the keyboard close before the activity finishes
        mHandler.postDelayed(new Runnable() {
          @Override public void run() {
            finish();
          }
        }, 50);
      }
    } else {
      // With no entries, the default back handling applies.
      super.onBackPressed();
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(MenuIds.menuRefundTransaction, menu);
    return true;
  }

  @Override protected void onCreated(Bundle savedInstanceState) {
    // Data binding sets the content view, so binding.toolbar is ready for setSupportActionBar
    // below.
    binding = DataBindingUtil.setContentView(this, getLayoutId());
    viewModel = ViewModelProviders.of(this).get(RefundTransactionViewModel.class);
    // The activity's extras become the fragment's arguments.
    setFragmentToView(getExtras());
    setSupportActionBar(binding.toolbar);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    // Close and home both go through onBackPressed, so they pop or finish the same way the back
    // button does.
    if (itemId != ViewIds.actionClose && itemId != android.R.id.home) {
      return super.onOptionsItemSelected(item);
    }
    onBackPressed();
    return true;
  }

  @Override public void setSupportActionBar(Toolbar toolbar) {
    super.setSupportActionBar(toolbar);
    // Shows an up arrow and no title; tapping the arrow arrives as android.R.id.home in
    // onOptionsItemSelected.
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
  }

  /**
   * Returns true to the base activity's login check.
   */
  @Override public boolean shouldBeLoggedInForActivity() {
    return true;
  }

  /**
   * Returns true to the base activity's polling check.
   */
  @Override public boolean shouldPollInActivity() {
    return true;
  }

}
