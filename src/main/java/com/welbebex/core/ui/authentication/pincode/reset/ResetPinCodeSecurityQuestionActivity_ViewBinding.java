/*
 * Binds the activity's view fields to views found by id in the inflated source and attaches
 * debounced click handlers for the forgot-answer and next buttons. unbind undoes this.
 */
package com.welbebex.core.ui.authentication.pincode.reset;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.welbebex.core.ui.views.AvatarView;
import com.welbebex.core.ui.views.PbEditText;

public class ResetPinCodeSecurityQuestionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ResetPinCodeSecurityQuestionActivity target;

  private View viewForgotAnswer;

  private View viewNext;

  /**
   * Each required lookup fails with the quoted description if the view is missing or has the wrong
   * type. The description names the field or method that needed it.
   */
  public ResetPinCodeSecurityQuestionActivity_ViewBinding(final ResetPinCodeSecurityQuestionActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mAvatarView = Utils.findRequiredViewAsType(source, ViewIds.avatar, "field 'mAvatarView'", AvatarView.class);
    target.mQuestion = Utils.findRequiredViewAsType(source, ViewIds.question, "field 'mQuestion'", TextView.class);
    target.mAnswer = Utils.findRequiredViewAsType(source, ViewIds.answer, "field 'mAnswer'", EditText.class);
    target.mId = Utils.findRequiredViewAsType(source, ViewIds.personId, "field 'mId'", PbEditText.class);
    target.mAttemptCont = Utils.findRequiredView(source, ViewIds.attemptContainer, "field 'mAttemptCont'");
    target.mAttemptCount = Utils.findRequiredViewAsType(source, ViewIds.attemptCount, "field 'mAttemptCount'", TextView.class);
    target.mForgotContainer = Utils.findRequiredView(source, ViewIds.forgotContainer, "field 'mForgotContainer'");
    // The forgot-answer view is both a field and a click target. It is kept in viewForgotAnswer so
    // that unbind can detach its listener.
    view = Utils.findRequiredView(source, ViewIds.forgotAnswerButton, "field 'mForgotAnswer' and method 'onForgotAnswer'");
    target.mForgotAnswer = Utils.castView(view, ViewIds.forgotAnswerButton, "field 'mForgotAnswer'", Button.class);
    viewForgotAnswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotAnswer();
      }
    });
    // The next button has no field and only routes clicks to onNext, but its view is kept so that
    // unbind can clear the listener.
    view = Utils.findRequiredView(source, ViewIds.nextButton, "method 'onNext'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
  }

  /**
   * A second call throws, because target is set to null on the first call. Fields and listeners
   * are cleared before the parent unbinds its own bindings.
   */
  @Override
  public void unbind() {
    ResetPinCodeSecurityQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarView = null;
    target.mQuestion = null;
    target.mAnswer = null;
    target.mId = null;
    target.mAttemptCont = null;
    target.mAttemptCount = null;
    target.mForgotContainer = null;
    target.mForgotAnswer = null;

    viewForgotAnswer.setOnClickListener(null);
    viewForgotAnswer = null;
    viewNext.setOnClickListener(null);
    viewNext = null;

    super.unbind();
  }
}
