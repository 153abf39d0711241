/*
 * Hosts the add-card screen. It first makes sure the user has passed a pin step and, when an
 * identification test requires it, an identification step. It then fetches card-entry HTML from
 * the server and shows it in a WebView. Page starts inside the WebView are checked for /cc/saved,
 * /cc/badCCEnter, /cc/cancelCCEnter, /cc/expiredCCSession and /cc/failedToSaveCC, and these end
 * the page flow. A saved card starts a wait that polls until the stored payment method count
 * differs from the count taken at open, then returns RESULT_OK with the pay and redeem flags;
 * results from the pin, identification and failure screens re-enter continueFlow.
 */
package com.welbebex.core.ui.billing.add.card;

import com.welbebex.core.analytics.properties.TransactionTypeValues;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.analytics2.MixpanelTracker;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.db.room.DbPrefHelper;
import com.welbebex.core.enums.AfterCCEnter;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.exception.exceptions.PinEncryptionException;
import com.welbebex.core.exception.exceptions.WebViewException;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.kit.WelbeBexLibs;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.network.api2.routes.CreditCardRoute;
import com.welbebex.core.network.api2.routes.transaction.request.PinRequest;
import com.welbebex.core.network.api2.routes.payment.HtmlResponse;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.CcData;
import com.welbebex.core.types.limits.UserTest;
import com.welbebex.core.ui.authentication.pincode.PinStatusListener;
import com.welbebex.core.ui.authentication.pincode.PinStatusRouter;
import com.welbebex.core.ui.authentication.pincode.create.PinStartScreen;
import com.welbebex.core.ui.authentication.pincode.transaction.TransactionPinCodeActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.billing.PaymentMethodActivity;
import com.welbebex.core.ui.billing.PaymentMethodsListActivity;
import com.welbebex.core.ui.billing.add.AddIdentificationNumberActivity;
import com.welbebex.core.ui.flow.error.v2.AddPaymentMethodErrorActivity;
import com.welbebex.core.ui.group.base.BaseGroupLocationAwareActivity;
import com.welbebex.core.ui.transactions.PinMustBeAddedDialog;
import com.welbebex.core.utils.crypto.PinErrorHandler;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.dimens.QueryParams;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.misc.AndroidVersion;
import com.welbebex.core.utils.misc2.SyncDialogController;
import com.welbebex.core.utils.payment.PaymentMethodRepository;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.uxcam.UXCam;

import java.io.Serializable;
import java.security.SignatureException;
import java.util.List;

import javax.net.ssl.SSLException;

import logging.core.Logger;

import org.json.JSONObject;
import org.michaelevans.aftermath.OnActivityResult;

import retrofit2.Call;

public class AddCreditCardActivity extends BaseGroupLocationAwareActivity {

  /**
   * Built by createWebViewClient just before setupWebView attaches it; it holds the URL
   * interception and the error logging.
   */
  WebViewClient webViewClient;

  /**
   * Card type taken from the saved-card URL's type parameter and passed to the result analytics.
   */
  String cardType;

  @BindView(ViewIds.web_view)
  WebView mWebView;

  /**
   * True once the identification preference flag is set or a payment method already exists. When
   * false and the user is enrolled in variant b of the payment-method-id test, continueFlow sends
   * the user to identification before the card form.
   */
  protected boolean idProvided;

  /** User agent of the web view. */
  String userAgent;

  /**
   * Parsed from the saved-card URL; onDone returns it in the result intent, and it is also sent
   * with the result analytics.
   */
  private boolean payEnabled;
  private boolean redeemEnabled;
  /**
   * Raw card digits from the saved-card URL, used to find and open the matching stored method when
   * the screen was started from the methods list.
   */
  String digits;
  /**
   * Set from an extra that start adds only when the caller is the methods list; it drives both the
   * post-save navigation and the analytics entry point.
   */
  private boolean fromMethodsList;
  /**
   * Optional follow-up step supplied by the caller; onDone echoes it back in the result together
   * with the group id.
   */
  private AfterCCEnter afterCreditCard;
  /**
   * Pin read from a returning activity's extras and sent with the HTML request; it is kept across
   * recreation under the key pin.
   */
  private String pinCode;

  /**
   * Makes the saved-card handling run once even if the saved URL starts again;
   * onCreditCardAddFailed clears it for a retry.
   */
  private boolean resultHandled;
  /**
   * Limits the bad-card dialog to one per displayed page; displayHtml clears it.
   */
  private boolean errorHandled;
  /**
   * Set by displayHtml so that the next page start, which is the loaded HTML itself, is not
   * matched against the /cc/ paths.
   */
  private boolean expectingHtmlPage;
  private boolean fromDeepLink;

  /** Count of payment methods when the screen was opened */
  int paymentMethodCount;

  /**
   * True once the pin step is satisfied; continueFlow reads it to skip pin routing and go straight
   * to the id check.
   */
  boolean pinCodeProvided;

  @Override
  protected void onCreated(Bundle savedInstanceState) {
    super.onCreated(savedInstanceState);
    if (WelbeBexLibs.UXCam.isReady()) {
      // Masks the card form in session recordings, but only when that library reports it is ready.
      UXCam.occludeSensitiveView(mWebView);
    }

    // Extras are read before the start events are tracked, because getPropertiesFor uses the entry
    // flags for CardAddStart.
    readExtras();
    setupWebView();

    if (savedInstanceState == null) {
      AnalyticsTracker.trackAddPaymentInfo(this, "init");
      AnalyticsTracker.track(this, AnalyticsEvent.CardAddStart);
      // Baseline count for the post-save wait: the save counts as synced once the stored count
      // changes. It is taken only on first creation; after recreation it comes back from saved
      // state.
      paymentMethodCount = new PaymentMethodRepository().getPaymentMethods().size();
    }

    if (savedInstanceState == null) {
      boolean variant = false;
      // An id counts as provided if the preference flag is set or at least one method is already
      // stored. For example, a user with two stored cards skips the identification step.
      idProvided = DbPrefHelper.getBoolean("fake_id_inserted", variant) ||
        (new PaymentMethodRepository().getPaymentMethods().size() > 0);
      // Runs only on first creation; after recreation, the pin or id screen that is still open
      // delivers its result to the handlers instead.
      continueFlow();
      AnalyticsTracker.track(this, AnalyticsEvent.ABTest);
    }
  }

  @Override protected int getLayoutId() {
    return LayoutIds.activity_add_credit_card;
  }

  @Override public boolean shouldPollInActivity() {
    return true;
  }

  @Override public void updateUI() {

  }

  @Override protected int getPayBoxTheme() {
    return WelbeBexTheme.DefaultTheme;
  }

  /**
   * Requests the card-entry HTML with the current pin and opens a status dialog, which the
   * callback takes over through getDialog. On success the page is displayed. A network failure, or
   * either of the two token secCodes, opens the error screen. Signature and pin encryption
   * failures raised while building the request are shown through their own handlers.
   */
  private void loadCreditCardHtml(final boolean htmlLoaded) {
    try {
      final PinRequest pinRequest = new PinRequest(this, pinCode);
      CreditCardRoute route = ApiServiceFactory.create2(this, CreditCardRoute.class);
      mDialog = DialogFactory.showStatusBarDialog(this, null);
      route.getCreditCardHTML(pinRequest).enqueue(new PayBoxCallback<>(this, new PayBoxCallback.Listener.DefaultListener<HtmlResponse>() {
        @Override public void onSuccess(HtmlResponse response) {
          super.onSuccess(response);
          AnalyticsTracker.track(AddCreditCardActivity.this, AnalyticsEvent.CardAddLoad);

          displayHtml(response);
          // continueFlow, the only caller, passes true, so onHtmlLoaded runs after each display.
          if (htmlLoaded) {
            onHtmlLoaded();
          }
        }

        @Override public Dialog getDialog() {
          return mDialog;
        }

        @Override public void onFailure(Call<PayBoxResponse<HtmlResponse>> call, Throwable e) {
          super.onFailure(call, e);
          showAddCardError(StringIds2.add_card_failed);
        }

        // The page is hidden for any server error. Returning true marks the two token failures as
        // handled here; other secCodes return false.
        @Override public boolean onPayBoxError(PayBoxResponse<HtmlResponse> r) {
          mWebView.setVisibility(View.INVISIBLE);
          boolean failedToSaveToken = r.isSecCode("FAILED_TO_SAVE_TOKEN");
          boolean failedToSetHasCard = r.isSecCode("FAILED_TO_SET_HASCARD");

          if (failedToSaveToken | failedToSetHasCard) {
            showAddCardError(StringIds2.add_card_failed);
            return true;
          }
          return false;
        }
      }));
    } catch (SignatureException e) {
      SignatureErrorReporter.showSignatureError(e, this, true);
    } catch (PinEncryptionException e) {
      PinErrorHandler.showPinError(e, this);
    }
  }

  /** Called when the HTML loaded */
  private void onHtmlLoaded() {

  }

  private void readExtras() {
    Bundle bundle = getExtras();
    // Missing boolean extras read as false, so a plain start with no flags counts as the
    // transaction-flow entry point.
    if (bundle != null) {
      fromMethodsList = bundle.getBoolean("extra_from_methods_list_activity");
      fromDeepLink = bundle.getBoolean("is_from_deep_link");
      // afterCreditCard stays null when the caller did not supply it, and onDone then adds no
      // follow-up extras.
      if (bundle.containsKey("after_credit_card")) {
        afterCreditCard = (AfterCCEnter) bundle.getSerializable("after_credit_card");
      }
    }
  }

  /**
   * The client must exist before it is attached, which is why createWebViewClient runs first.
   * JavaScript is enabled for the card form, and the default user agent is captured here for saved
   * state.
   */
  private void setupWebView() {
    enableDebugging();
    createWebViewClient();
    mWebView.setWebViewClient(webViewClient);

    final WebSettings settings = mWebView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setBuiltInZoomControls(true);
    // Keeps pinch zoom but hides the on-screen zoom buttons.
    if (AndroidVersion.isAtLeastHoneycomb()) {
      settings.setDisplayZoomControls(false);
    }
    userAgent = settings.getUserAgentString();
  }

  private void createWebViewClient() {
    webViewClient = new WebViewClient() {

      // Gives the page focus and asks for it again on each touch down or up, so form fields can
      // take keyboard input. Returning false lets the WebView still handle the touch itself. The
      // listener is set again after every finished page.
      private void requestFocusOnTouch(WebView view) {
        view.requestFocus(View.FOCUS_DOWN);

        view.setOnTouchListener(new View.OnTouchListener() {
          @Override public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
              case MotionEvent.ACTION_DOWN:
              case MotionEvent.ACTION_UP:
                if (!v.hasFocus()) {
                  v.requestFocus();
                }

                break;
            }

            return false;
          }
        });
      }

      @Override public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        requestFocusOnTouch(view);
      }

      @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.debug("AddCC url: " + url);
        handlePageStarted(view, url, favicon);
      }

      // The first start after displayHtml is the loaded HTML, so it is passed through once and the
      // flag is cleared; a URL containing a doctype marker is also treated as page content. Every
      // other URL goes to handleUrl, and the default start runs only if handleUrl did not consume
      // it.
      private void handlePageStarted(WebView view, String url, final Bitmap favicon) {
        if (expectingHtmlPage || url.contains("<!DOCTYPE")) {
          super.onPageStarted(view, url, favicon);
          expectingHtmlPage = false;
        } else {
          boolean urlHandled = AddCreditCardActivity.this.handleUrl(url);
          if (!urlHandled) {
            super.onPageStarted(view, url, favicon);
          }
        }
      }

      // Loads every link inside this WebView instead of handing it to another app, so the new load
      // also passes through onPageStarted and handleUrl.
      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
      }

      @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancel default behaviour
        handler.cancel();

        // Stays empty when the WebView is gone, so the version check fails and the generic error
        // dialog is shown.
        String userAgentString = "";
        if (mWebView != null) {
          userAgentString = StringUtils.trimWhitespace(mWebView.getSettings().getUserAgentString()).toLowerCase();
        }

        // If there's an SSL error with chrome 53, prompt to update via Google Play
        if (userAgentString.contains("chrome/53.")) {
          AlertDialog.Builder builder = new AlertDialog.Builder(AddCreditCardActivity.this);

          builder.setTitle(StringIds2.ssl_error_title);
          // Closing the prompt by either button or by back finishes the screen, since the blocked
          // page cannot load.
          builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialog) {
              finish();
            }
          });
          builder.setMessage(StringIds2.update_chrome_message);
          builder.setPositiveButton(StringIds2.update_chrome, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.android.chrome&hl=en"));
              startActivity(intent);
            }
          });
          builder.setNegativeButton(StringIds2.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              // Do nothing
            }
          });

          builder.show();
        } else {
          // If version doesn't match chrome 53, just log error and show message
          logSslError(error);

          // The certificate details are logged before the dialog finishes the screen.
          ErrorDialog.showErrorDialogFinish(AddCreditCardActivity.this, StringIds2.ssl_error_title, StringIds2.ssl_error_message);
        }
      }

      @Override public void onReceivedError(WebView view, WebResourceRequest request, final WebResourceError error) {
        super.onReceivedError(view, request, error);

        // The WebResourceError description and code accessors need API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          final CharSequence description = error.getDescription();
          ErrorLogger.log(new WebViewException("onReceivedError " + error.getErrorCode() + " - " + description + ".  at " + request.getUrl()));
        }
      }

      @Override public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse error) {
        super.onReceivedHttpError(view, request, error);

        // WebResourceResponse status and reason accessors need API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          ErrorLogger.log(new WebViewException("onReceivedHttpError " + error.getStatusCode() + " - " + error.getReasonPhrase() + ".  at " + request.getUrl()));
        }
      }

      // Older form of the error callback; it logs the same code, description and URL from plain
      // arguments.
      @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        ErrorLogger.log(new WebViewException("onReceivedError " + errorCode + " - " + description + " at " + failingUrl));
      }
    };
  }

  private void enableDebugging() {
    // Remote inspection of the page is turned on only for debuggable builds that are not
    // production builds.
    if (AndroidVersion.isDebuggable() && !WelbeBexKit.BuildInfo.isProductionBuild()) {
      WebView.setWebContentsDebuggingEnabled(true);
    }
  }

  /** Handle the bad credit card response from the server. Return true if the error was handled. */
  private boolean handleBadCCEnter(String url) {
    // Parses the text after the first ? and shows a dialog with its reasonText. It returns false
    // without a dialog when the URL has no query, the query has no result parameter, or a dialog
    // was already shown for this page. For example, with
    // /cc/badCCEnter?result=1&reasonText=Declined the page is hidden, the dialog shows Declined,
    // and OK or cancel then opens the error screen.
    String queryString;
    QueryParams queryParams;
    queryString = url.substring(url.indexOf("?") + 1);
    queryParams = new QueryParams(queryString);
    if (!url.contains("?") || queryParams.get("result") == null || errorHandled) {
      return false;
    }

    mWebView.setVisibility(View.INVISIBLE);
    errorHandled = true;
    String reason = queryParams.get("reasonText");
    AlertDialog.Builder builder = new AlertDialog.Builder(AddCreditCardActivity.this);
    builder.setTitle(getString(StringIds2.add_card_error));
    builder.setMessage(reason);
    builder.setPositiveButton(StringIds2.ok, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        showAddCardError(StringIds2.add_card_failed);
      }
    });
    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override public void onCancel(DialogInterface dialog) {
        showAddCardError(StringIds2.add_card_failed);
      }
    });
    builder.show();
    return true;
  }

  /**
   * Opens the error screen at most once, because several failure paths can call it for the same
   * attempt. A retry in onCreditCardAddFailed clears errorShown.
   */
  private void showAddCardError(int reason) {
    if (!errorShown) {
      errorShown = true;
      final String messageHeader = getString(StringIds2.add_payment_method_error_title);
      String messageBody = getString(reason);
      AddPaymentMethodErrorActivity.start(this, messageHeader, messageBody);
    }
  }

  private boolean errorShown;

  /**
   * Runs the save handling only once per attempt. The WebView is checked for null before it is
   * hidden.
   */
  private void handleSavedCard(QueryParams queryParams) {
    if (!resultHandled) {
      if (mWebView != null) {
        mWebView.setVisibility(View.INVISIBLE);
      }
      onCardSaved(queryParams);
      resultHandled = true;
    }
  }

  /**
   * A flag missing from the URL parses as false. After tracking success, it shows a progress
   * dialog and lets SyncDialogController poll until the stored count differs from
   * paymentMethodCount, and then calls onDone. For example, when the screen opened with 2 methods,
   * shouldSync keeps returning true while the repository still reports 2 and stops once it reports
   * 3.
   */
  private void onCardSaved(QueryParams queryParams) {
    payEnabled = Boolean.parseBoolean(queryParams.get("payEnabled"));
    redeemEnabled = Boolean.parseBoolean(queryParams.get("redeemEnabled"));
    String newDigits = queryParams.get("digits");
    cardType = queryParams.get("type");
    digits = newDigits;

    AnalyticsTracker.trackAddPaymentInfo(this, "success");
    trackCardAdd(true);

    Dialog progressModal = DialogFactory.showProgressDialog(this);
    mSyncWaiter = new SyncDialogController();
    mSyncWaiter.show(progressModal, new SyncDialogController.SyncCallbacks() {
      @Override public boolean shouldSync() {

        // Keep waiting while the payment method count has not changed
        boolean result = paymentMethodCount == new PaymentMethodRepository().getPaymentMethods().size();
        return result;
      }

      @Override public void onFinish() {
        AnalyticsTracker.track(AddCreditCardActivity.this, AnalyticsEvent.CardAddFinish);
        onDone();
      }

      // Cancelling the wait neither calls onDone nor finishes the screen.
      @Override public void onCancel() {
        // Release this waiter
        mSyncWaiter = null;
      }

      @Override public Context getContext() {
        return AddCreditCardActivity.this;
      }
    });
  }

  /**
   * Sets the RESULT_OK result before finishing. The follow-up step and group id are added only
   * when a follow-up was requested; if that fails, the failure is logged and the result is still
   * set. The method list is read again here so that the new card can be matched.
   */
  private void onDone() {
    Intent intent = new Intent();
    intent.putExtra("payEnabled", payEnabled);
    intent.putExtra("redeemEnabled", redeemEnabled);
    try {
      if (afterCreditCard != null) {
        intent.putExtra("after_credit_card", afterCreditCard);
        intent.putExtra("groupId", getGroupId());
      }
    } catch (Exception e) {
      ErrorLogger.log(new PayBoxException("Couldn't handle transferring user to correct screen", e));
    }
    setResult(Activity.RESULT_OK, intent);

    selectPaymentMethod(new PaymentMethodRepository().getPaymentMethods());

    finish();
  }

  /**
   * Acts only when the screen was opened from the methods list and the digits are known. It scans
   * from the end, so the last stored method with matching digits is opened. For example, with
   * stored digits 1111, 2222 and 1111 and digits 1111, the third method is launched.
   */
  private void selectPaymentMethod(List<CcData> paymentMethods) {
    if (fromMethodsList && (digits != null)) {
      for (int i = paymentMethods.size() - 1; i >= 0; i--) {
        CcData paymentMethod = paymentMethods.get(i);
        if (paymentMethod.getDigitsRaw() != null && paymentMethod.getDigitsRaw().equals(digits)) {
          PaymentMethodActivity.launch(this, paymentMethod);
          break;
        }
      }
    }
  }

  private void trackCardAdd(boolean success) {
    AnalyticsTracker.trackCreditCardResult(this, success, payEnabled, redeemEnabled, cardType);
  }

  @Override public boolean shouldBeLoggedInForActivity() {
    return true;
  }

  /**
   * Saves the follow-up step and the pin, which the icicle helper does not cover.
   */
  @Override protected void onSaveInstanceState(Bundle outState) {
    if (afterCreditCard != null) {
      outState.putSerializable("after_credit_card", afterCreditCard);
    }
    outState.putString("pin", pinCode);

    super.onSaveInstanceState(outState);
  }

  @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);

    // Guard against a null serialized value being restored
    Serializable aftercc = savedInstanceState.getSerializable("after_credit_card");
    if (aftercc != null) {
      afterCreditCard = (AfterCCEnter) aftercc;
    }

    // When no pin was saved, pinCode becomes null.
    pinCode = savedInstanceState.getString("pin");
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The pin extra is read before super dispatches to the request-code handlers, so a handler
    // that calls continueFlow already sees the new pin. A pin extra updates pinCode whatever the
    // request code.
    readPinFromIntent(data);

    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Picks the next step from the current state. Without a pin it routes by the user's pin status:
   * to the pin entry screen, to the must-add-pin dialog, or straight back here with
   * pinCodeProvided set. With a pin, the HTML loads unless the user has no id and is enrolled in
   * variant b of the payment-method-id test, in which case the identification screen opens. The
   * result of each screen re-enters here.
   */
  private void continueFlow() {
    if (!pinCodeProvided) {
      PinStatusRouter.routePinStatus(this, SessionManager.getUser().getPinStatus(), false, PinStartScreen.AddPaymentMethod, new PinStatusListener() {
        @Override public void onHasPinCode() {
          TransactionPinCodeActivity.startAddMethod(AddCreditCardActivity.this, StringIds2.pin_add_payment_method_title, StringIds2.pin_add_payment_method_subtitle);
        }

        @Override public void onMustAddPinCode() {
          PinMustBeAddedDialog.start32(AddCreditCardActivity.this, getString(StringIds2.pin_required_for_payment_method), PinStartScreen.AddPaymentMethod);
        }

        @Override public void onNoPinCodeNeeded() {
          pinCodeProvided = true;
          continueFlow();
        }
      });
    } else {
      UserTest idLimitTest = getLimits().getNewTest("payment-method-id");
      // A missing test counts as not enrolled, so the card form loads directly.
      if (idProvided || idLimitTest == null || !idLimitTest.isEnrolled("b")) {
        loadCreditCardHtml(true);
      } else {
        AddIdentificationNumberActivity.start(this);
      }
    }
  }

  @OnActivityResult(16)
  public void onPincodeActivityResult(int resultCode, Intent data) {
    // Any result other than OK from the pin screen closes the add-card screen.
    if (resultCode == RESULT_OK) {
      pinCodeProvided = true;
      continueFlow();
    } else {
      finish();
    }
  }

  /**
   * A pin created through the pin-creation path also counts as the pin step being satisfied.
   */
  @Override protected void onPinCodeAdded(Intent data) {
    super.onPinCodeAdded(data);

    pinCodeProvided = true;
    continueFlow();
  }

  @Override protected void onPinCodeNotAdded() {
    super.onPinCodeNotAdded();

    finish();
  }

  private void readPinFromIntent(Intent data) {
    boolean hasData = data != null;
    if (hasData && data.hasExtra("pin")) {
      pinCode = data.getStringExtra("pin");
    }
  }

  @OnActivityResult(8001)
  public void onCreditCardScanResult(int resultCode, Intent data) {

  }

  @OnActivityResult(4097)
  public void onCreditCardAddFailed(final int resultCode, Intent data) {
    // Result code 32 is treated as a retry: the once-only guards are cleared and the flow
    // restarts, which loads fresh HTML. Any other code finishes the screen.
    boolean retry = resultCode == 32;
    if (retry) {
      errorShown = false;
      resultHandled = false;
      continueFlow();
    } else {
      finish();
    }
  }

  /** Called when result of identification is ready for processing */
  @OnActivityResult(9013)
  public void onIdResult(int resultCode, Intent data) {
    if (resultCode == RESULT_OK) {
      idProvided = true;
      continueFlow();
    } else {
      finish();
    }
  }

  /**
   * Returns true when it consumes the URL. The good-entry path and unknown URLs return false so
   * the WebView proceeds, and a bad-entry URL also returns false when handleBadCCEnter declines
   * it. The checks run in order, so a URL containing /cc/goodCCEnter is never treated as another
   * path. For example, /cc/saved?digits=4242&type=debit goes to handleSavedCard with those two
   * parameters.
   */
  private boolean handleUrl(String url) {
    String queryString;
    QueryParams queryParams;

    String goodCCUrl = "/cc/goodCCEnter";

    if (url.contains(goodCCUrl)) {
      return false;
    } else if (url.contains("/cc/badCCEnter") && url.contains("?")) {
      if (handleBadCCEnter(url)) {
        return true;
      }
    } else if (url.contains("/cc/saved") && url.contains("?")) {
      queryString = url.substring(url.indexOf("?") + 1);
      queryParams = new QueryParams(queryString);
      handleSavedCard(queryParams);
      return true;
    } else {
      // Cancel finishes without setting a result, while session expiry and save failure both open
      // the same error screen.
      boolean cancelled = url.contains("/cc/cancelCCEnter");
      boolean sessionExpired = url.contains("/cc/expiredCCSession");
      boolean savingError = url.contains("/cc/failedToSaveCC");
      if (cancelled) {
        finish();
        return true;
      } else if (sessionExpired) {
        showAddCardError(StringIds2.add_card_failed);
        return true;
      } else if (savingError) {
        showAddCardError(StringIds2.add_card_failed);
        return true;
      }
    }

    return false;
  }

  // Entry
  public static void start(BaseActivity activity, boolean fromDeepLink) {
    // A caller that is the methods list is flagged so the saved card is opened afterwards. The
    // result returns to the caller under request code 9005.
    Intent intent = new Intent(activity, AddCreditCardActivity.class);
    if (activity instanceof PaymentMethodsListActivity) {
      intent.putExtra("extra_from_methods_list_activity", true);
    }

    intent.putExtra("is_from_deep_link", fromDeepLink);
    activity.startActivityForResult(intent, 9005);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar home button behaves like back.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Clearing the bad-card flag lets each newly displayed form show its own error dialog. The HTML
   * is loaded as UTF-8 with no base URL, and handlePageStarted clears the expectation flag on the
   * first start.
   */
  public void displayHtml(HtmlResponse htmlResponse) {
    if (mWebView == null) {
      ErrorLogger.log(new PayBoxException("Critical Exception - WebView is null when trying to add credit card"));

      ErrorDialog.showErrorDialogFinish(this, WelbeBexAssets.getHostTitle(), StringIds2.add_card_error);
    }

    // When displaying the HTML, the next page result should be the HTML response
    expectingHtmlPage = true;
    // Reset the bad card handling flag
    errorHandled = false;
    mWebView.setVisibility(View.VISIBLE);
    mWebView.loadDataWithBaseURL(null, htmlResponse.getHtml(), "text/html", "UTF-8", null);
  }

  /**
   * Adds event-specific properties to the base set. For CardAddStart a deep link takes precedence,
   * so a deep-link start from the methods list reports Deeplink, and only transaction-flow starts
   * get a transaction type. For CardAddFinish the current method count is set as a people property
   * instead of being added to json.
   */
  @Override public JSONObject getPropertiesFor(AnalyticsEvent event) throws Exception {
    final JSONObject json = super.getPropertiesFor(event);

    switch (event) {
      case CardAddStart:
        String entryPoint = fromDeepLink ? "Deeplink" : (fromMethodsList ? "Menu" : "Transaction Flow");
        json.put("Entry Point", entryPoint);
        if (!fromMethodsList && !fromDeepLink) {
          json.put("Transaction Type", TransactionTypeValues.ADD_PAYMENT_METHOD);
        }

        break;

      case CardAddFinish:
        MixpanelAPI mixPanel = getMixPanel();
        if (mixPanel != null) {
          mixPanel.getPeople().set(new JSONObject()
            .put("# of Payment Methods", new PaymentMethodRepository().getPaymentMethodCount())
          );
        }

        break;

      default:
        break;
    }

    return json;
  }

  /**
   * Maps the primary error to its constant name, leaving null for any code not listed. It then
   * logs the name, the code, the URL and the certificate text as an SSLException.
   */
  public void logSslError(SslError error) {
    int code = error.getPrimaryError();

    String errorDescription = null;
    switch (code) {
      case SslError.SSL_EXPIRED:
        errorDescription = "SSL_EXPIRED";
        break;

      case SslError.SSL_IDMISMATCH:
        errorDescription = "SSL_IDMISMATCH";
        break;

      case SslError.SSL_NOTYETVALID:
        errorDescription = "SSL_NOTYETVALID";
        break;

      case SslError.SSL_UNTRUSTED:
        errorDescription = "SSL_UNTRUSTED";
        break;

      case SslError.SSL_DATE_INVALID:
        errorDescription = "SSL_DATE_INVALID";
        break;

      case SslError.SSL_INVALID:
        errorDescription = "SSL_INVALID";
        break;
    }

    final String url = error.getUrl();
    String message = error.getCertificate()
      .toString();
    String logMessage = String.format("onReceivedSslError %s(%d)  at '%s', certificate: %s", errorDescription, code, url, message);
    ErrorLogger.log(new SSLException(logMessage));
  }

}
