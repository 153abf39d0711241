/*
 * Collects a security question and answer after PIN creation and sends them to the server with the
 * encrypted PIN received from AddPinCodeActivity. onCreated shows a progress dialog and loads the
 * questions, which onQuestionsReceived puts into the spinner. Typing updates answerState, and
 * onDone validates the answer and calls submitAnswer. A successful request only sets answerSaved
 * and enqueues a sync. The result carrying the pin extra is returned later, in onRefreshActivity,
 * to AddPinCodeActivity under request code 7001.
 */
package com.welbebex.core.ui.authentication.pincode.create;

import com.welbebex.core.ViewIds;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.enums.PinStatus;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.exception.exceptions.PinEncryptionException;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.kit.WelbeBexLibs;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.network.api2.routes.UserRoute;
import com.welbebex.core.network.api2.routes.feedback.SecurityQuestionRequest;
import com.welbebex.core.network.api2.routes.auth.SecurityQuestion;
import com.welbebex.core.network.api2.routes.session.GroupList;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.ui.views.validation.StringTextWatcher;
import com.welbebex.core.utils.crypto.PinErrorHandler;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.ext.SecurityQuestionsLoader;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.title.ValidationUtils;
import com.uxcam.UXCam;

import java.security.SignatureException;

import org.json.JSONObject;

import retrofit2.Call;

public class AddSecurityQuestionActivity extends BaseActivity implements SecurityQuestionsLoader.SecurityQuestionsCallback {

  @BindView(ViewIds.questions_spinner) Spinner mQuestions;
  @BindView(ViewIds.answer_input) EditText mAnswer;

  DropDownItemAdapter questionAdapter;
  private boolean answerSaved;
  /**
   * Request body built up in steps: the pin is fixed at creation, the question id comes from the
   * spinner and the answer comes from the text watcher.
   */
  SecurityQuestionState answerState;
  /**
   * Localized text of the chosen question, kept only for the analytics property added in
   * getPropertiesFor.
   */
  String selectedQuestion = null;

  protected PinStartScreen startScreen;

  /**
   * Request code 7001 must match the code AddPinCodeActivity dispatches to onComplete, or the
   * result would not be relayed.
   */
  public static void start2(AddPinCodeActivity activity, String pin, PinStartScreen startFrom) {
    Intent intent = new Intent(activity, AddSecurityQuestionActivity.class);
    intent.putExtra("pin", pin);
    intent.putExtra("startScreen", startFrom);
    activity.startActivityForResult(intent, 7001);
  }

  public class SecurityQuestionState {
    public String answer;
    public String question;
    public final String pin;

    public SecurityQuestionState(String pin, int pinLength) {
      this.pin = pin;
    }

    public void setAnswer(String answer) {
      this.answer = answer;
    }

    /**
     * Stores the question's id, not its localized text.
     */
    public void setQuestion(SecurityQuestion securityQuestion) {
      this.question = securityQuestion.getId();
    }
  }

  public void submitAnswer() throws SignatureException, PinEncryptionException {
    SecurityQuestionRequest answerRequest = new SecurityQuestionRequest(
        mApp,
        answerState
    );

    // On success this progress dialog stays up until onRefreshActivity dismisses it; the failure
    // and server-error paths dismiss it at once.
    mDialog = DialogFactory.showStatusBarDialog(this, null);
    ApiServiceFactory.create2(this, UserRoute.class).onAddPinCode(answerRequest)
        .enqueue(new PayBoxCallback<>(this, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
          @Override public void onFailure(Call<PayBoxResponse<ShareResponse>> call, Throwable t) {
            super.onFailure(call, t);
            mDialog.dismiss();
          }

          @Override public boolean onPayBoxError(PayBoxResponse<ShareResponse> response) {
            mDialog.dismiss();
            return false;
          }

          @Override
          public void onSuccess(ShareResponse response) {
            super.onSuccess(response);

            // The two analytics events fire only when the session user still reports
            // MustAddPincode at the moment of success.
            if ((SessionManager.getUser().getPinStatus() == PinStatus.MustAddPincode)) {
              AnalyticsTracker.track(AddSecurityQuestionActivity.this, AnalyticsEvent.TransactionsAddSecurityPIN);
              AnalyticsTracker.track(AddSecurityQuestionActivity.this, AnalyticsEvent.TransactionsAddSecurityQuestion);
            }

            answerSaved = true;
            // The screen is not closed here; onRefreshActivity checks answerSaved on its next call
            // and returns the result then.
            SyncTrigger.enqueueSync(mApp);
          }
        }));
  }

  public void returnPinResult() {
    Intent intent = new Intent();
    // Passes back the pin extra this activity was started with, which is the encrypted PIN from
    // AddPinCodeActivity.
    intent.putExtra("pin", getExtras().getString("pin"));
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  @Override protected int getLayoutId() {
    return LayoutIds.activity_add_security_question;
  }

  @Override public JSONObject getPropertiesFor(AnalyticsEvent event) throws Exception {
    JSONObject properties = super.getPropertiesFor(event);
    switch (event) {
      case TransactionsAddSecurityQuestion:
        properties.put("Security Question", selectedQuestion);
        break;
    }
    return properties;
  }

  @Override protected void initExtras(Bundle extras) {
    super.initExtras(extras);

    startScreen = (PinStartScreen) extras.getSerializable("startScreen");
  }

  @Override
  protected int getPayBoxTheme() {
    return WelbeBexTheme.DefaultThemeAccentNoActionBar;
  }

  @Override
  protected void onCreated(Bundle bundle) {
    setTitle(StringIds2.security_question_title);
    // The dialog shown here is also handed to the loader, and onQuestionsReceived dismisses it on
    // every outcome it receives.
    mDialog = DialogFactory.showStatusBarDialog(this, null);

    try {
      SecurityQuestionsLoader.loadSecurityQuestions(mApp, this, this, mDialog);
    } catch (SignatureException e) {
      SignatureErrorReporter.showSignatureError(e, this, true);
    }

    // Holds the pin extra for the whole screen; the text watcher below and the spinner callbacks
    // write into it.
    answerState = new SecurityQuestionState(getExtras().getString("pin"), SessionManager.getUser().getPinCodeLength());

    mAnswer.addTextChangedListener(new StringTextWatcher() {
      @Override
      public void onTextChanged(String string) {
        // Each change replaces the stored answer with the trimWhitespace result in lower case, so
        // the value sent never differs from another only by letter case.
        answerState.setAnswer(StringUtils.trimWhitespace(string).toLowerCase());
      }
    });

    // The answer field is masked in UXCam session recordings only when that library reports ready.
    if(WelbeBexLibs.UXCam.isReady()) {
      UXCam.occludeSensitiveView(mAnswer);
    }
  }

  @Override
  public boolean shouldBeLoggedInForActivity() {
    return true;
  }

  @Override
  public boolean shouldPollInActivity() {
    return true;
  }

  /**
   * An answer failing isAlternateFormatValid stops with a warning dialog, and nothing is sent.
   * Signature and PIN-encryption failures raised while building the request get their own error
   * screens.
   */
  @OnClick(ViewIds.done_button)
  public void onDone(View v) {
    if (!ValidationUtils.ContactChecks.isAlternateFormatValid(answerState.answer)) {
      ErrorDialog.showErrorDialog(AddSecurityQuestionActivity.this, StringIds2.warning_title, StringIds2.invalid_answer);
      return;
    }

    try {
      submitAnswer();
    } catch (SignatureException e) {
      SignatureErrorReporter.showSignatureError(e, this, true);
    } catch (PinEncryptionException e) {
      PinErrorHandler.showPinError(e, this);
    }
  }

  @Override
  public void onRefreshActivity() {
    super.onRefreshActivity();
    // Resetting answerSaved first means a later refresh cannot return the result twice.
    if (answerSaved) {
      answerSaved = false;
      mDialog.dismiss();
      returnPinResult();
    }
  }

  @Override
  public void onQuestionsReceived(GroupList questions) {
    mDialog.dismiss();

    // With no questions, the spinner stays empty, the error is logged and answerState keeps no
    // question.
    if (questions == null || questions.isEmpty()) {
      ErrorDialog.showErrorDialog(this, WelbeBexAssets.getHostTitle(), StringIds2.questions_fetch_failed);
      ErrorLogger.log(new PayBoxException("Couldn't fetch questions from server"));
      return;
    }

    questionAdapter = new DropDownItemAdapter(this, questions);
    mQuestions.setAdapter(questionAdapter);
    // The first question is preselected so answerState has one even if the user never touches the
    // spinner.
    selectedQuestion = questionAdapter.getItem(0).getLocalizedQuestion();
    answerState.setQuestion(questionAdapter.getItem(0));
    mQuestions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedQuestion = questionAdapter.getItem(position).getLocalizedQuestion();
        answerState.setQuestion(questionAdapter.getItem(position));
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });
  }
}
