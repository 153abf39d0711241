/*
 * Screen that collects bank account details for one account type, shows only the fields that type
 * needs and submits them to the server. The static start method passes the selection screen's bank
 * data as a JSON extra. loadBankDetails parses that extra and wraps it in a subclass chosen by its
 * type, and initPresenter hides every field before a new BankFieldBinder binds the views for that
 * type. onDone submits only while the shared errors list is empty, with a review dialog first in
 * the IL branch. submitBankAccount posts the details and, on success, returns the payEnabled and
 * redeemEnabled flags to the caller. bankDetails, errors and spinnerPosition are kept across
 * recreation through the instance-state bundle.
 */
package com.welbebex.core.ui.billing.add.bank;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.enums.FieldErrors;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.network.api2.routes.UserRoute;
import com.welbebex.core.network.api2.routes.feedback.BankStatus;
import com.welbebex.core.network.api2.routes.misc.setup.bank.BankAccountBody;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.billing.add.bank.binding.BankFieldBinder;
import com.welbebex.core.ui.billing.add.bank.model.BankDetails;
import com.welbebex.core.ui.billing.add.bank.model.BusinessBankDetails;
import com.welbebex.core.ui.billing.add.bank.model.IsraeliBankDetails;
import com.welbebex.core.ui.billing.add.bank.model.PersonalBankDetails;
import com.welbebex.core.ui.flow.error.v2.AddPaymentMethodErrorActivity;
import com.welbebex.core.ui.views.PbEditText;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.gson.GsonProvider;
import com.welbebex.core.utils.backevent.RegionDispatcher;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.security.SignatureException;
import java.util.ArrayList;
import java.util.List;

import org.michaelevans.aftermath.OnActivityResult;

import retrofit2.Call;

public class AddBankDetailsActivity extends BaseActivity {

  /**
   * Starts as the plain object parsed from the "json" extra or the bundle, then is replaced by the
   * subclass for its type, so getBankDetails, the review dialog and submitBankAccount all read
   * that subclass.
   */
  private BankDetails bankDetails;
  /**
   * onDone submits and updateDoneButton enables the button only while this list is empty.
   * getErrors returns this same list, not a copy, so its holders can add and remove entries, and
   * it is saved under "errors".
   */
  private ArrayList<FieldErrors> errors = new ArrayList();

  @BindView(ViewIds.done_fab)
  FloatingActionButton mFab;
  @BindView(ViewIds.bank_details_caption)
  TextView mCaption;
  /**
   * initPresenter picks views by index in this list. IBAN and GB pass indexes 0 and 1 of this list
   * and of mPersonalFields, while IL passes spinner 0, bank fields 0 and 1, and personal fields 0
   * to 2.
   */
  @BindViews({ViewIds.bank_field_first, ViewIds.bank_field_second, ViewIds.bank_field_third})
  List<PbEditText> mBankFields;
  @BindViews({ViewIds.personal_field_first, ViewIds.personal_field_second, ViewIds.personal_field_third})
  List<PbEditText> mPersonalFields;
  @BindViews({ViewIds.bank_spinner_first, ViewIds.bank_spinner_second})
  List<AppCompatSpinner> mBankSpinners;

  /**
   * Set only on a fresh creation and cleared in onResume right after it schedules the spinner
   * click. This makes the first spinner open by itself once per fresh launch and never after
   * recreation.
   */
  private boolean autoOpenSpinner;
  private BankFieldBinder presenter;
  /**
   * Selection index of the first spinner, recorded by updateDoneButton, saved under "index" and
   * reapplied in onResume after the binder is rebuilt.
   */
  private int spinnerPosition;

  /**
   * Serializes the selection screen's bank data to JSON under "json" and uses request code 8000.
   * On success the caller receives RESULT_OK with payEnabled and redeemEnabled extras.
   */
  public static void start(final AddBankSelectionActivity activity, String pin) {
    Intent intent = new Intent(activity, AddBankDetailsActivity.class);
    intent.putExtra("json", GsonProvider.getGson().toJson(activity.getBankData()));
    intent.putExtra("pin", pin);
    activity.startActivityForResult(intent, 8000);
  }

  @Override
  protected int getPayBoxTheme() {
    return WelbeBexTheme.DefaultTheme;
  }

  @Override
  protected void onCreated(Bundle savedInstanceState) {
    setTitle(StringIds2.add_bank_details_title);
    loadBankDetails();
    if (savedInstanceState == null) {
      initPresenter(true);
    }
    if (savedInstanceState == null) {
      autoOpenSpinner = true;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    initPresenter(false);
  }

  @Override
  protected int getLayoutId() {
    return LayoutIds.activity_add_bank_details;
  }

  /**
   * Each branch wraps the parsed object in the subclass for its type and sets the matching
   * caption. This needs mCaption already bound, because the caption is written here.
   */
  private void loadBankDetails() {
    String json = getExtras().getString("json");
    this.bankDetails = GsonProvider.getGson().fromJson(json, BankDetails.class);

    com.welbebex.core.utils.payment.RegionDispatcher.dispatch(this.bankDetails.getType(),
        new com.welbebex.core.utils.payment.RegionDispatcher.RegionActionHandler() {
          @Override
          public void onIBAN() {
            AddBankDetailsActivity.this.bankDetails =
                new BusinessBankDetails(AddBankDetailsActivity.this.bankDetails);
            AddBankDetailsActivity.this.mCaption.setText(StringIds2.bank_details_caption_iban);
          }

          @Override
          public void onIL() {
            AddBankDetailsActivity.this.bankDetails =
                new IsraeliBankDetails(AddBankDetailsActivity.this.bankDetails);
            AddBankDetailsActivity.this.mCaption.setText(StringIds2.bank_details_caption_il);
          }

          @Override
          public void onGB() {
            AddBankDetailsActivity.this.bankDetails =
                new PersonalBankDetails(AddBankDetailsActivity.this.bankDetails);
            AddBankDetailsActivity.this.mCaption.setText(StringIds2.bank_details_caption_gb);
          }
        });
  }

  /**
   * Every field is hidden first so that no view from another type's layout stays visible, and the
   * binder then receives only the views for the current type. Each call creates a fresh
   * BankFieldBinder, which replaces the previous one.
   */
  private void initPresenter(boolean firstOpening) {
    hideAllFields();

    presenter = new BankFieldBinder(this, firstOpening);

    com.welbebex.core.utils.payment.RegionDispatcher.dispatch(bankDetails.getType(),
        new com.welbebex.core.utils.payment.RegionDispatcher.RegionActionHandler() {
          @Override
          public void onIBAN() {
            presenter.bindAccountAndBic(mBankFields.get(0), mBankFields.get(1), mPersonalFields.get(0),
                mPersonalFields.get(1));
          }

          @Override
          public void onIL() {
            presenter.bindIsraeliFields(mBankSpinners.get(0), mBankFields.get(0), mBankFields.get(1),
                mPersonalFields.get(0), mPersonalFields.get(1), mPersonalFields.get(2));
          }

          @Override
          public void onGB() {
            presenter.bindAccountAndSortCode(mBankFields.get(0), mBankFields.get(1), mPersonalFields.get(0),
                mPersonalFields.get(1));
          }
        });

  }

  @OnClick(ViewIds.done_fab)
  public void onDone() {
    if (this.errors.isEmpty()) {
      RegionDispatcher.dispatchRegion(new RegionDispatcher.RegionCallback() {
        @Override
        public void onRO() {
          onEU1();
        }

        @Override
        public void onEU1() {
          AddBankDetailsActivity.this.submitBankAccount();
        }

        @Override
        public void onIL() {
          AlertDialog.Builder builder = new AlertDialog.Builder(AddBankDetailsActivity.this);
          builder.setTitle(StringIds2.bank_review_title);
          builder.setView(new BankReviewView(AddBankDetailsActivity.this, AddBankDetailsActivity.this.bankDetails));
          builder.setNegativeButton(StringIds2.bank_review_back, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
          });
          builder.setPositiveButton(StringIds2.bank_review_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              AddBankDetailsActivity.this.submitBankAccount();
            }
          });
          // With cancelling off, only the Back or Confirm button can close the review.
          builder.setCancelable(false);
          builder.show();
        }
      });
    }
  }

  // A result code of 33 from the error screen closes this screen as well
  @OnActivityResult(4097)
  public void onErrorScreenResult(int resultCode, Intent data) {
    if (resultCode == 33) {
      finish();
    }
  }

  public BankDetails getBankDetails() {
    return this.bankDetails;
  }

  public void updateDoneButton() {
    // Also records the first spinner's selection, so the index saved in onSaveInstanceState
    // follows the latest change.
    this.spinnerPosition = mBankSpinners.get(0).getSelectedItemPosition();
    if (getErrors().isEmpty()) {
      mFab.setEnabled(true);
    } else {
      mFab.setEnabled(false);
    }
  }

  public ArrayList<FieldErrors> getErrors() {
    return errors;
  }

  public void hideField(AppCompatEditText editText) {
    // Hides the whole enclosing TextInputLayout found by the helper, so the field's hint and error
    // text disappear along with the field.
    PbEditText.TextInputLayoutHelper.findTextInputLayout(editText).setVisibility(View.GONE);
  }

  /**
   * Display the input layout of the field in question.
   */
  public void showField(AppCompatEditText editText) {
    PbEditText.TextInputLayoutHelper.findTextInputLayout(editText).setVisibility(View.VISIBLE);
  }

  private void hideAllFields() {
    for (final AppCompatEditText e : mBankFields) {
      hideField(e);
    }
    for (final AppCompatSpinner e : mBankSpinners) {
      e.setVisibility(View.GONE);
    }
    for (final AppCompatEditText e : mPersonalFields) {
      hideField(e);
    }
  }

  /**
   * Opens the error screen with the fixed title; showErrorMessage does the same with text from the
   * server instead of a string resource.
   */
  private void showError(int messageResId) {
    AddPaymentMethodErrorActivity.start(this, getString(StringIds2.add_payment_method_error_title),
        getString(messageResId));
  }

  private void showErrorMessage(String message) {
    AddPaymentMethodErrorActivity.start(this, getString(StringIds2.add_payment_method_error_title), message);
  }

  @Override
  protected void onPause() {
    super.onPause();
    clearFieldErrors();
  }

  private void clearFieldErrors() {
    for (final PbEditText pbEditText : mBankFields) {
      pbEditText.removeLastTextWatcher();
    }
    for (final PbEditText pbEditText : mPersonalFields) {
      pbEditText.removeLastTextWatcher();
    }
  }

  private void submitBankAccount() {
    // temp keeps the object being submitted, so the region branches read the same instance even if
    // bankDetails is replaced later.
    final BankDetails temp = bankDetails;
    String type = temp.getType();
    final BankAccountBody body;
    try {
      // A SignatureException from the body constructor is reported and ends the submit before any
      // dialog is shown or request is sent.
      body = new BankAccountBody(mApp, type);
    } catch (SignatureException e) {
      SignatureErrorReporter.reportSignatureError(e, this);
      return;
    }

    // The dialog is stored in mDialog and handed to the callback through getDialog.
    mDialog = DialogFactory.showStatusBarDialog(AddBankDetailsActivity.this, null);

    // Copies the type-specific fields into the body through the matching asBusiness, asIsraeli or
    // asPersonal view of temp.
    com.welbebex.core.utils.payment.RegionDispatcher.dispatch(type,
        new com.welbebex.core.utils.payment.RegionDispatcher.RegionActionHandler() {
          @Override
          public void onIBAN() {
            body.applyIbanDetails(temp.asBusiness());
          }

          @Override
          public void onIL() {
            body.applyLocalDetails(temp.asIsraeli());
          }

          @Override
          public void onGB() {
            body.applyUkDetails(temp.asPersonal());
          }
        });

    ApiServiceFactory.create2(this, UserRoute.class)
        .onAddBankAccount(body)
        .enqueue(new PayBoxCallback<>(this, new PayBoxCallback.Listener.DefaultListener<BankStatus>() {
          @Override
          public void onSuccess(BankStatus result) {
            super.onSuccess(result);
            // A response flagged as not successful keeps this screen open and shows the generic
            // failure screen.
            if (result.result) {
              Intent intent = new Intent();
              intent.putExtra("payEnabled", result.isPayEnabled());
              intent.putExtra("redeemEnabled", result.isRedeemEnabled());
              setResult(RESULT_OK, intent);
              finish();
            } else {
              showError(StringIds2.add_bank_account_failed);
            }
          }

          @Override
          public boolean onPayBoxError(PayBoxResponse<BankStatus> response) {
            if (response.isSecCode("FAILED_TO_SAVE_TOKEN") || response.isSecCode("FAILED_TO_SET_HASCARD")) {
              showError(StringIds2.add_bank_account_failed);
              return true;
            } else if (response.isSecCode("BANK_ADD_FAILURE")) {
              showErrorMessage(response.getMessage().getRejectText());
              return true;
            }

            return false;
          }

          @Override
          public void onFailure(Call<PayBoxResponse<BankStatus>> call, Throwable t) {
            // On a transport failure the base handling runs first, then the generic failure screen
            // opens.
            super.onFailure(call, t);
            showError(StringIds2.add_bank_account_failed);
          }

          @Override
          public Dialog getDialog() {
            return mDialog;
          }
        }));
  }

  @Override
  public boolean shouldPollInActivity() {
    return true;
  }

  @Override
  protected void onResume() {
    super.onResume();
    initPresenter(false);
    List<AppCompatSpinner> spinners = this.mBankSpinners;
    if (spinners != null) {
      AppCompatSpinner firstSpinner = spinners.get(0);
      if (firstSpinner != null) {
        firstSpinner.setSelection(this.spinnerPosition);
        // Open the spinner once on first display
        if (autoOpenSpinner) {
          firstSpinner.postDelayed(new Runnable() {
            @Override
            public void run() {
              if (firstSpinner != null) {
                firstSpinner.performClick();
              }
            }
          }, 200L);
          autoOpenSpinner = false;
        }
      }
    }
  }

  @Override
  protected void onSaveInstanceState(final Bundle bundle) {
    // bankDetails writes its own values into the bundle; onRestoreInstanceState reads them back
    // through the BankDetails bundle constructor, along with the "index" and "errors" keys.
    this.bankDetails.writeToBundle(bundle);
    bundle.putInt("index", this.spinnerPosition);
    bundle.putSerializable("errors", this.errors);
    super.onSaveInstanceState(bundle);
  }

  @Override
  protected void onRestoreInstanceState(final Bundle bundle) {
    super.onRestoreInstanceState(bundle);
    this.spinnerPosition = bundle.getInt("index");
    // Rebuilds the plain object from the bundle and then wraps it by type, as loadBankDetails
    // does, but does not set the caption here.
    this.bankDetails = new BankDetails(bundle);
    com.welbebex.core.utils.payment.RegionDispatcher.dispatch(this.bankDetails.getType(),
        new com.welbebex.core.utils.payment.RegionDispatcher.RegionActionHandler() {
          @Override
          public void onIBAN() {
            AddBankDetailsActivity.this.bankDetails = new BusinessBankDetails(
                AddBankDetailsActivity.this.bankDetails);
          }

          @Override
          public void onIL() {
            AddBankDetailsActivity.this.bankDetails = new IsraeliBankDetails(
                AddBankDetailsActivity.this.bankDetails);
          }

          @Override
          public void onGB() {
            AddBankDetailsActivity.this.bankDetails = new PersonalBankDetails(
                AddBankDetailsActivity.this.bankDetails);
          }
        });
    // Replaces the errors list with the saved one, so getErrors then returns the restored
    // instance.
    this.errors = (ArrayList) bundle.getSerializable("errors");
  }

  @Override
  public boolean shouldBeLoggedInForActivity() {
    return true;
  }
}
