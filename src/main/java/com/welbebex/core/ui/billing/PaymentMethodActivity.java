/*
 * Shows one saved payment method, looked up by the id in the launch Intent, and lets the user
 * remove it or make it the default for paying or redeeming. Navigator.launch puts the card id
 * under "id", initExtras copies it to methodId, and onCreated loads the card from
 * PaymentMethodRepository and fills the title, number, icon and the pay and redeem rows. Removal
 * runs through a confirm dialog and a PIN screen; the PIN arrives in onRequestRemoveResult,
 * removeCard sends the delete, and RemoveCardCallback sets finishOnRefresh so onRefreshActivity
 * closes the screen. Set-default clicks go through requestDefaultStatus, which marks the row and
 * then waits on a sync.
 */
package com.welbebex.core.ui.billing;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.googleanalytics.GoogleAnalyticsTracker;
import com.welbebex.core.exception.exceptions.PinEncryptionException;
import com.welbebex.core.feedback.DebouncedClickListener;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.network.api2.routes.CreditCardRoute;
import com.welbebex.core.network.api2.routes.UserRoute;
import com.welbebex.core.network.api2.routes.transaction.request.MethodPinRequest;
import com.welbebex.core.network.api2.routes.feedback.PaymentMethodRequest;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.CcData;
import com.welbebex.core.types.limits.Constants;
import com.welbebex.core.types.user.PbUser;
import com.welbebex.core.ui.authentication.pincode.transaction.TransactionPinCodeActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.utils.crypto.PinErrorHandler;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.ext.account.LanguageUtils;
import com.welbebex.core.utils.misc2.SyncDialogController;
import com.welbebex.core.utils.payment.PaymentMethodRepository;
import com.welbebex.core.utils.payment.PaymentMethodUi;

import java.security.SignatureException;
import java.util.HashMap;

import org.michaelevans.aftermath.OnActivityResult;

import retrofit2.Call;

public final class PaymentMethodActivity extends BaseActivity {

  /**
   * Shared launcher. Its constructor is private, so every launch goes through this single
   * instance.
   */
  public static final Navigator NAVIGATOR = new Navigator();

  /**
   * Read and written by PaymentMethodActivity$$Icicle under the key mMethodId. When it is null,
   * onCreated fills no card views.
   */
  public String methodId;

  /**
   * RemoveCardCallback sets this to true after a successful delete. onRefreshActivity then
   * dismisses mDialog and finishes.
   */
  private boolean finishOnRefresh;

  /**
   * Loaded in onCreated and loaded again in removeCard. It stays null if the repository has no
   * card for methodId.
   */
  private CcData cardData;

  /**
   * Created lazily in getViewById. It maps view ids to looked-up views.
   */
  private HashMap<Integer, View> viewCache;

  /**
   * Handles the PIN screen's result for removal. Only RESULT_OK with a non-null Intent carrying a
   * "pin" extra starts removeCard; a cancel or a missing PIN does nothing. Signature and PIN
   * encryption failures are shown through their reporters instead of being thrown.
   */
  @OnActivityResult(16) public final void onRequestRemoveResult(int result, Intent data) {
    if (result == Activity.RESULT_OK && data != null) {
      try {
        String pinCode = data.getStringExtra("pin");
        if (pinCode != null) {
          removeCard(pinCode);
        }
      } catch (SignatureException e) {
        SignatureErrorReporter.reportSignatureError(e, this);
      } catch (PinEncryptionException e) {
        PinErrorHandler.showPinError(e, this);
      }
    }
  }

  @Override protected int getLayoutId() {
    return LayoutIds.activityPaymentMethod;
  }

  @Override protected void initExtras(Bundle extras) {
    super.initExtras(extras);
    // The key "id" matches the extra that Navigator.launch writes. A missing key leaves methodId
    // null.
    methodId = extras.getString("id");
  }

  @Override protected void onCreated(Bundle savedInstanceState) {
    // With no id, or no card stored for it, no view is filled and only the screen title is set
    // below.
    if (methodId != null) {
      cardData = new PaymentMethodRepository().findById(methodId);
      if (cardData != null) {
        CcData ccData = cardData;
        // Bank accounts show the owner's name in the title and a number built from the bank list
        // in getConstants(). Cards show the company name and the long digits.
        if (ccData.isBank()) {
          final TextView cardTitleTextView = (PbTextView) getViewById(ViewIds.paymentMethodTitle);
          if (cardTitleTextView != null) {
            PbUser user = SessionManager.getUser();
            // The [M] placeholder in the title string is replaced with the owner name. When no
            // user is in the session, getOwnerName receives null.
            cardTitleTextView.setText(
                getString(StringIds.paymentMethodTitleBankDefault).replace("[M]",
                    ccData.getOwnerName(user != null ? user.getName() : null)));
          }

          final TextView cardNumberTextView = (PbTextView) getViewById(ViewIds.paymentMethodNumber);
          if (cardNumberTextView != null) {
            cardNumberTextView.setText(ccData.getBankAccountNumber(getConstants().getIsraeliBankList()));
          }

          // The title's text direction follows the layout direction, LTR or RTL.
          if (LanguageUtils.isLayoutLtr(this)) {
            if (cardTitleTextView != null) {
              cardTitleTextView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
          } else {
            if (cardTitleTextView != null) {
              cardTitleTextView.setTextDirection(View.TEXT_DIRECTION_RTL);
            }
          }
          if (cardNumberTextView != null) {
            Constants constants = getConstants();
            cardNumberTextView.setText(ccData.getBankAccountNumberOnly(constants.getIsraeliBankList()));
          }
        } else {
          final TextView cardTitleTextView = (PbTextView) getViewById(ViewIds.paymentMethodTitle);
          if (cardTitleTextView != null) {
            // The [C] placeholder is replaced with the card company's string resource.
            cardTitleTextView.setText(
                getString(StringIds.paymentMethodTitleCcDefault).replace("[C]", getString(ccData.getCompanyResourceId())));
          }

          final TextView cardNumberTextView = (PbTextView) getViewById(ViewIds.paymentMethodNumber);
          if (cardNumberTextView != null) {
            cardNumberTextView.setText(ccData.getDigitsLong(this));
          }
        }

        PaymentMethodUi.setLargeCardIcon(cardData, (AppCompatImageView) getViewById(ViewIds.paymentMethodIcon));

        // A method that cannot pay hides the whole pay row: divider, icon, label, status and
        // set-default button.
        if (!ccData.isPaymentAllowed()) {
          View view = getViewById(ViewIds.payDivider);
          if (view != null) {
            view.setVisibility(View.GONE);
          }
          ImageView imageView = (AppCompatImageView) getViewById(ViewIds.payIcon);
          if (imageView != null) {
            imageView.setVisibility(View.GONE);
          }
          TextView textView = (PbTextView) getViewById(ViewIds.payLabel);
          if (textView != null) {
            textView.setVisibility(View.GONE);
          }
          textView = (PbTextView) getViewById(ViewIds.payDefaultStatus);
          if (textView != null) {
            textView.setVisibility(View.GONE);
          }
          textView = (PbTextView) getViewById(ViewIds.paySetDefault);
          if (textView != null) {
            textView.setVisibility(View.GONE);
          }
        }
        // The redeem row is hidden the same way when withdrawal is not allowed.
        if (!ccData.isWithdrawalAllowed()) {
          View view = getViewById(ViewIds.redeemDivider);
          if (view != null) {
            view.setVisibility(View.GONE);
          }
          ImageView imageView = (AppCompatImageView) getViewById(ViewIds.redeemIcon);
          if (imageView != null) {
            imageView.setVisibility(View.GONE);
          }
          TextView textView = (PbTextView) getViewById(ViewIds.redeemLabel);
          if (textView != null) {
            textView.setVisibility(View.GONE);
          }
          textView = (PbTextView) getViewById(ViewIds.redeemDefaultStatus);
          if (textView != null) {
            textView.setVisibility(View.GONE);
          }
          textView = (PbTextView) getViewById(ViewIds.redeemSetDefault);
          if (textView != null) {
            textView.setVisibility(View.GONE);
          }
        }
        // Only a shown row that is already the default gets the default text, and its set-default
        // button is dropped.
        if (ccData.isDefaultForPayment() && ccData.isPaymentAllowed()) {
          TextView textView = (PbTextView) getViewById(ViewIds.payDefaultStatus);
          if (textView != null) {
            textView.setText(getString(StringIds.paymentMethodDefault));
          }
          textView = (PbTextView) getViewById(ViewIds.paySetDefault);
          if (textView != null) {
            textView.setVisibility(View.GONE);
          }
        }
        if (ccData.isDefaultForWithdrawal() && ccData.isWithdrawalAllowed()) {
          TextView textView = (PbTextView) getViewById(ViewIds.redeemDefaultStatus);
          if (textView != null) {
            textView.setText(getString(StringIds.paymentMethodDefault));
          }
          textView = (PbTextView) getViewById(ViewIds.redeemSetDefault);
          if (textView != null) {
            textView.setVisibility(View.GONE);
          }
        }
        // Remove asks for confirmation first, and the positive button opens the PIN screen. The
        // removal itself happens only once a PIN arrives in onRequestRemoveResult.
        TextView textView = (PbTextView) getViewById(ViewIds.removeMethod);
        if (textView != null) {
          textView.setOnClickListener(new DebouncedClickListener() {
            @Override public void onDebouncedClick() {
              AlertDialog.Builder builder = new AlertDialog.Builder(PaymentMethodActivity.this);
              builder.setTitle(StringIds.removeMethodTitle);
              builder.setMessage(StringIds.removeMethodMessage);
              builder.setPositiveButton(StringIds.removeConfirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                  TransactionPinCodeActivity.startRemoveMethod(PaymentMethodActivity.this);
                }
              });
              // Cancel only closes the dialog.
              builder.setNegativeButton(StringIds.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                }
              });
              builder.show();
            }
          });
        }
        // The set-default buttons send the card id with type "pay" or "redeem" through
        // requestDefaultStatus.
        textView = (PbTextView) getViewById(ViewIds.paySetDefault);
        if (textView != null) {
          textView.setOnClickListener(new PayMethodClickListener(ccData, this));
        }
        textView = (PbTextView) getViewById(ViewIds.redeemSetDefault);
        if (textView != null) {
          textView.setOnClickListener(new RedeemMethodClickListener(ccData, this));
        }
      }
    }

    // The title is set whether or not a card was found.
    setTitle(StringIds.paymentMethodScreenTitle);
  }

  @Override
  protected int getPayBoxTheme() {
    return WelbeBexTheme.DefaultTheme;
  }

  @Override public boolean shouldBeLoggedInForActivity() {
    return true;
  }

  @Override public boolean shouldPollInActivity() {
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * After a successful removal, the next refresh closes any open dialog and finishes the screen.
   * Otherwise only the base refresh runs.
   */
  @Override public void onRefreshActivity() {
    super.onRefreshActivity();
    if (finishOnRefresh) {
      if (mDialog != null) {
        mDialog.dismiss();
      }
      finish();
    }
  }

  /**
   * Reloads the card by methodId, then sends the PIN and card id to the delete route. A status bar
   * dialog shows while the call runs and is handed to RemoveCardCallback. No request is sent when
   * the id or the card is missing.
   */
  private void removeCard(String pinCode) throws SignatureException, PinEncryptionException {
    if (methodId != null) {
      PaymentMethodRepository repository = new PaymentMethodRepository();
      cardData = repository.findById(methodId);

      if (cardData != null) {
        MethodPinRequest request = new MethodPinRequest(mApp, pinCode, cardData.getId());
        // The event is sent before the request, so it counts every attempt, not only successful
        // removals.
        GoogleAnalyticsTracker.sendEvent("PaymentDevice", "Click", "PaymentDevice-Main-RemovePymentDevice");
        Dialog progressDialog = DialogFactory.showStatusBarDialog(this, null);

        ApiServiceFactory.create2(this, CreditCardRoute.class)
            .onDeleteCreditCard(request)
            .enqueue(new PayBoxCallback<>(this,
                new RemoveCardCallback(progressDialog, this, pinCode)));
      }
    }
  }

  /**
   * Asks the server to make cardId the default for type, "pay" or "redeem". The progress dialog is
   * stored in mDialog so the sync callbacks can dismiss it later. A SignatureException goes to the
   * caller, whose click listener reports it.
   */
  void requestDefaultStatus(String cardId, String type)
      throws SignatureException {
    mDialog = DialogFactory.showStatusBarDialog(this, null);
    PaymentMethodRequest request = new PaymentMethodRequest(mApp, cardId, type);

    ApiServiceFactory.create2(this, UserRoute.class)
        .setMethodDefaultStatus(request)
        .enqueue(
            new PayBoxCallback<>(this, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
              // Failures and server errors fall through to the default listener handling.
              @Override
              public void onFailure(Call<PayBoxResponse<ShareResponse>> call, Throwable t) {
                super.onFailure(call, t);
              }

              @Override
              public boolean onPayBoxError(PayBoxResponse<ShareResponse> response) {
                return super.onPayBoxError(response);
              }

              // Returns null rather than mDialog. mDialog is dismissed in onCancel, after
              // the sync.
              @Override public Dialog getDialog() {
                return null;
              }

              @Override public void onSuccess(final ShareResponse content) {
                super.onSuccess(content);
                // On a true result the matching row is marked default and its set-default button
                // is hidden. On false the views stay as they are and an error dialog is shown.
                if (content.result) {
                  // A type other than "redeem" or "pay" changes no views but still starts the sync
                  // wait.
                  if ("redeem".equals(type)) {
                    TextView textView = (PbTextView) getViewById(ViewIds.redeemDefaultStatus);
                    if (textView != null) {
                      textView.setText(getString(StringIds.paymentMethodDefault));
                    }
                    textView = (PbTextView) getViewById(ViewIds.redeemSetDefault);
                    if (textView != null) {
                      textView.setVisibility(View.GONE);
                    }
                  } else if ("pay".equals(type)) {
                    TextView textView = (PbTextView) getViewById(ViewIds.payDefaultStatus);
                    if (textView != null) {
                      textView.setText(getString(StringIds.paymentMethodDefault));
                    }
                    textView = (PbTextView) getViewById(ViewIds.paySetDefault);
                    if (textView != null) {
                      textView.setVisibility(View.GONE);
                    }
                  }

                  // The sync wait replaces any earlier controller and is cleared again in
                  // onFinish.
                  mSyncWaiter = new SyncDialogController();
                  // True only for the first check
                  final boolean[] initialSyncPending = {true};
                  // The anonymous class can't assign a local variable, so it uses a one-element
                  // array. shouldSync reads the flag and then sets it to false.
                  SyncDialogController.SyncCallbacks callbacks = new SyncDialogController.SyncCallbacks() {
                    @Override public boolean shouldSync() {
                      boolean pending = initialSyncPending[0];
                      initialSyncPending[0] = false;
                      return pending;
                    }

                    @Override public void onCancel() {
                      mDialog.dismiss();
                      // The toast confirms the update once the sync wait is cancelled.
                      Toast.makeText(PaymentMethodActivity.this, StringIds.defaultMethodUpdated,
                          Toast.LENGTH_LONG).show();
                    }

                    @Override public void onFinish() {
                      mSyncWaiter = null;
                    }

                    @Override public Context getContext() {
                      return PaymentMethodActivity.this;
                    }
                  };
                  mSyncWaiter.show(getDialog(), callbacks);
                } else {
                  ErrorDialog.showErrorDialog(PaymentMethodActivity.this, WelbeBexAssets.getHostTitle(),
                      StringIds.defaultUpdateFailed);
                }
              }
            }));
  }

  // Caches view lookups by id.
  public View getViewById(int id) {
    if (viewCache == null) {
      viewCache = new HashMap<>();
    }
    // Each view is looked up once and then reused from the map. A null lookup is stored, but since
    // a null entry reads as a miss, the next call searches again. Entries are never removed, so a
    // view replaced after its first lookup would stay stale.
    View view = viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  /**
   * Exposes mApp to RemoveCardCallback so it can enqueue a sync.
   */
  public Application getApp() {
    return mApp;
  }

  public void setFinishOnRefresh(boolean finishOnRefresh) {
    this.finishOnRefresh = finishOnRefresh;
  }

  /**
   * Static shortcut to NAVIGATOR.launch.
   */
  public static void launch(Activity activity, CcData data) {
    NAVIGATOR.launch(activity, data);
  }

  public static final class Navigator {
    private Navigator() {
    }

    /**
     * Only the card id travels in the Intent, and the screen reloads the full card from the
     * repository. ccData must not be null.
     */
    public void launch(Activity activity, CcData ccData) {
      Intent intent = new Intent(activity, PaymentMethodActivity.class);
      intent.putExtra("id", ccData.getId());
      activity.startActivity(intent);
    }

  }
}
