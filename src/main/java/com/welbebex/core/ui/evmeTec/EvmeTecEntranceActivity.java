/*
 * Hosts the entrance fragment in a right-to-left screen that requires a logged-in user and
 * polling. The fragment's payment handler asks for a payment through the listener interface, and
 * startPayment opens the payment activity. Results under request code 67 come back to
 * onPaymentResult, which hands success back to the fragment, sets the pre-order flag on the shared
 * view model for result 256, and closes the screen on cancel. onResume clears the SDK's static
 * back-to-host flag each time the screen comes to the front.
 */
package com.welbebex.core.ui.evmeTec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import co.evmetec.sdk.HORavKavSdk;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.MenuIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics2.MixpanelTracker;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.transactions.payment.EvmeTecPaymentActivityNew;
import com.welbebex.core.ui.transactions.payment.mvp.activities.BaseNewPayActivity;

import org.json.JSONObject;
import org.michaelevans.aftermath.OnActivityResult;

public class EvmeTecEntranceActivity extends BaseActivity implements EvmeTecEntranceFragment.EvmeTecPaymentListener {
  EvmeTecEntranceFragment entranceFragment;
  @BindView(ViewIds.toolbar) Toolbar mToolbar;

  /**
   * Starts this screen for result under request code 12000. With CLEAR_TOP and SINGLE_TOP
   * together, an instance already in the task has the activities above it closed and receives the
   * intent, instead of a second copy being stacked.
   */
  public static void start(BaseActivity activity) {
    Intent intent = new Intent(activity, EvmeTecEntranceActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    activity.startActivityForResult(intent, 12000);
  }

  /**
   * Only EvmeTecStart gets the extra transaction-type property; every other event returns the base
   * class properties unchanged.
   */
  @Override public JSONObject getPropertiesFor(AnalyticsEvent event) throws Exception {
    JSONObject eventData = super.getPropertiesFor(event);
    switch (event) {
      case EvmeTecStart:
        // This sets a static id, so events tracked after EvmeTecStart also carry it.
        MixpanelTracker.distinctId = "RavKav";
        eventData.put("Transaction Type", "RavKav");
        break;
    }
    return eventData;
  }

  @Override protected int getLayoutId() {
    return LayoutIds.activity_hop_on_entrance;
  }

  @Override public boolean shouldBeLoggedInForActivity() {
    return true;
  }

  @Override public boolean shouldPollInActivity() {
    return true;
  }

  /**
   * Called by the entrance fragment through EvmeTecPaymentListener. It forwards the fields unchanged
   * to the payment screen.
   */
  @Override public void startPayment(double amount, String number, String comment, boolean usesWelbeBex, String groupId) {
    // The argument order differs from the listener: number comes before amount here.
    // StartScreen.OTHER and a null are passed as fixed values.
    EvmeTecPaymentActivityNew.launch(this, number, amount, BaseNewPayActivity.StartScreen.OTHER, null, comment, usesWelbeBex, groupId);
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(MenuIds.menu_hop_on, menu);
    return true;
  }

  @Override protected void onCreated(Bundle savedInstanceState) {
    // Forces right-to-left layout on the whole window, whatever the device locale.
    getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

    // The SDK is started by the fragment's EvmeTecPaymentHandler, its callback.
    // The fragment reference is kept so onPaymentResult can forward successful payments to it.
    entranceFragment = EvmeTecEntranceFragment.newInstance();
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.add(ViewIds.fragment_container, entranceFragment);
    transaction.commit();

    // Shows the up arrow and blanks the title; selecting the up arrow falls through to the base
    // onOptionsItemSelected.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    setTitle("");
    // ViewModelProviders.of(this) creates or returns the activity-scoped EvmeTecViewModel, which
    // is the same instance the fragment obtains through getActivity().
    EvmeTecViewModel viewModel = ViewModelProviders.of(this).get(EvmeTecViewModel.class);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // The close action finishes the activity but still passes the item to the base class, and the
    // base class's return value is what is returned.
    if (item.getItemId() == ViewIds.action_close) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @OnActivityResult(67)
  public void onPaymentResult(int resultCode, Intent data) {
    // RESULT_OK (-1) forwards to the fragment so it completes the order. 256 sets pre-order on the
    // shared view model without closing the screen. RESULT_CANCELED (0) closes the screen, and any
    // other code does nothing.
    switch (resultCode) {
      case Activity.RESULT_OK:
        // entranceFragment is the instance added to the container in onCreated.
        entranceFragment.handlePaymentResult(resultCode, data);
        break;

      case 256:
        ViewModelProviders.of(this).get(EvmeTecViewModel.class).setPreOrder(true);
        break;

      case Activity.RESULT_CANCELED:
        finish();
        break;

      default:
        break;
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // Reset on every resume, so the flag is false whenever this screen is in front, including
    // after returning from the payment screen.
    HORavKavSdk.isBackToHostAppPaymentScreen = false;
  }
}
