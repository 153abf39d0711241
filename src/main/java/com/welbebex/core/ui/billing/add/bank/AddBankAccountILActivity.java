/*
 * Screen for adding a bank account, built from fragments shown one at a time in a single container
 * and coordinated through a shared BankBranchViewModel. onCreated loads the banks, records the
 * start screen passed to start as the selected bank code, and shows the personal details fragment.
 * onBranchSelected then adds further fragments on the back stack. Back navigation first lets an
 * editing personal details fragment leave edit mode, then pops fragments and finishes at the last
 * one. A RESULT_OK for request code 8000 is passed back to the caller with normalized flags, while
 * a failed pincode result closes the screen.
 */
package com.welbebex.core.ui.billing.add.bank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.welbebex.core.AnimIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.analytics2.MixpanelTracker;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.branches.AddBankAccountBankDetailsFragment;
import com.welbebex.core.ui.branches.AddBankAccountPersonalDetailFragment;
import com.welbebex.core.ui.branches.BankBranchViewModel;
import com.welbebex.core.utils.payment.PaymentMethodRepository;

import org.json.JSONObject;
import org.michaelevans.aftermath.OnActivityResult;

public class AddBankAccountILActivity extends BaseActivity implements BankBranchViewModel.BranchSelectListener {
  /**
   * Holds the bank code chosen by the caller and the code of the fragment currently shown.
   */
  private BankBranchViewModel viewModel;

  public static void start(BaseActivity activity, String bank) {
    Intent intent = new Intent(activity, AddBankAccountILActivity.class);
    // This value becomes the view model's selected bank code, which analytics reads to tell the
    // menu entry point, "pay_methods", apart from the transaction flow.
    intent.putExtra("startScreen", bank);
    activity.startActivityForResult(intent, 8000);
  }

  @Override
  protected int getLayoutId() {
    return LayoutIds.activityAddBankAccount;
  }

  @Override
  protected int getPayBoxTheme() {
    return WelbeBexTheme.DefaultTheme;
  }

  @Override
  public JSONObject getPropertiesFor(AnalyticsEvent event) throws Exception {
    JSONObject properties = super.getPropertiesFor(event);
    // Events other than the two below get the base properties unchanged.
    switch(event) {
      case AddBankStart:
        if(viewModel.getSelectedBankCode() != null) {
          // For example, a start screen of "pay_methods" gives Entry Point Menu with no
          // Transaction Type, and any other code gives Transaction Flow plus a Transaction Type.
          boolean isMenuFlow = viewModel.getSelectedBankCode().equals("pay_methods");
          properties.put("Entry Point", isMenuFlow ? "Menu" : "Transaction Flow");
          if(!isMenuFlow) {
            properties.put("Transaction Type", MixpanelTracker.distinctId);
          }
        }
        break;
      case AddBankFinish:
        if(getMixPanel() != null) {
          // Records the current payment method count on the user profile. The returned properties
          // are not changed for this event.
          getMixPanel().getPeople().set(new JSONObject().put("# of Payment Methods", new PaymentMethodRepository().getPaymentMethodCount()));
        }
        break;
    }
    return properties;
  }

  private void showFragment(String bankCode) {
    // A fragment already held under this tag is reused, which also covers one restored after
    // recreation.
    Fragment f = getSupportFragmentManager().findFragmentByTag(bankCode);
    // Only the two known tags create a fragment. Any other code leaves f null and nothing is
    // shown, though the code is still recorded below.
    if (f == null) {
      if (AddBankAccountPersonalDetailFragment.FRAGMENT_TAG != null && AddBankAccountPersonalDetailFragment.FRAGMENT_TAG.equals(bankCode)) {
        f = AddBankAccountPersonalDetailFragment.newInstance(null);
      } else if (AddBankAccountBankDetailsFragment.TAG != null && AddBankAccountBankDetailsFragment.TAG.equals(bankCode)) {
        f = AddBankAccountBankDetailsFragment.newInstance(null);
      }
    }
    viewModel.setSelectedBranchCode(bankCode);

    // The isAdded check keeps a reused fragment from being added twice.
    if (f != null && !f.isAdded()) {
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

      // Every fragment, the first one included, goes on the back stack, which is why onBackPressed
      // finishes at a count of one instead of popping to an empty container.
      ft.addToBackStack(null);
      ft.add(ViewIds.fragmentContainer, f, bankCode);
      ft.commit();
    }
  }

  @Override public void onBranchSelected(String branchCode) {
    showFragment(branchCode);
  }

  @Override public void onBackPressed() {
    String pos = viewModel.getSelectedBranchCode();

    if (AddBankAccountPersonalDetailFragment.FRAGMENT_TAG.equals(pos)) {
      AddBankAccountPersonalDetailFragment f = (AddBankAccountPersonalDetailFragment) getSupportFragmentManager().findFragmentByTag(pos);
      // While the personal details form is in edit mode, back ends editing and stays on this
      // screen.
      if (f != null && f.isEditing()) {
        f.onEditOrDone();
        return;
      }
    }

    if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
      finish();
    } else {
      getSupportFragmentManager().popBackStack();
    }
  }

  @Override protected void onCreated(Bundle savedInstanceState) {
    setTitle(StringIds.addBankAccountTitle);
    viewModel = ViewModelProviders.of(this).get(BankBranchViewModel.class);
    viewModel.loadBanks(this);

    if (getExtras() != null && getExtras().containsKey("startScreen")) {
      viewModel.setSelectedBankCode(getExtras().getString("startScreen"));
    }
    // Runs on every creation. After recreation the existing fragment is found by its tag and is
    // not added again.
    showFragment(AddBankAccountPersonalDetailFragment.FRAGMENT_TAG);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar up arrow follows the same back logic, including leaving edit mode.
      case android.R.id.home:
        onBackPressed();
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override public boolean shouldBeLoggedInForActivity() {
    return true;
  }

  @Override public boolean shouldPollInActivity() {
    return true;
  }

  @Override protected void onPinCodeNotAdded() {
    super.onPinCodeNotAdded();
    // The screen closes after the base class handling runs.
    finish();
  }

  @OnActivityResult(16)
  public void onPincodeActivityResult(int resultCode, Intent data) {
    // Any result other than RESULT_OK, cancel included, closes the screen.
    if (resultCode != Activity.RESULT_OK) {
      finish();
    }
  }

  @OnActivityResult(8000)
  public void onBankAccountAdded(int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      viewModel.setEditable(true);
      AnalyticsTracker.track(this, AnalyticsEvent.AddBankFinish);
      // Rewrites both flags so the caller always finds them present, set to false when the sender
      // left them out.
      data.putExtra("payEnabled", data.getBooleanExtra("payEnabled", false));
      data.putExtra("redeemEnabled", data.getBooleanExtra("redeemEnabled", false));
      // The same Intent is forwarded, so any other extras the sender put in also reach the caller.
      setResult(Activity.RESULT_OK, data);
      finish();
    } else {
      // A failed add leaves the view model non-editable.
      viewModel.setEditable(false);
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);

    // Runs on each focus gain, so the animation replays, for example when this screen regains
    // focus after another activity closes.
    if (hasFocus) {
      Animation out = AnimationUtils.loadAnimation(this, AnimIds.windowFocusAnimation);

      View footer = findViewById(ViewIds.footer);
      View closeButton = findViewById(ViewIds.closeButton);

      // Both views share one Animation instance, so they start and run together.
      footer.startAnimation(out);
      closeButton.startAnimation(out);
    }
  }
}
