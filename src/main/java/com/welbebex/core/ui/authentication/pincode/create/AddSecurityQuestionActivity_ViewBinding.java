/*
 * Wires AddSecurityQuestionActivity to its layout. The constructor looks up the questions spinner
 * and answer field by id, stores them in the activity's fields, and forwards done-button taps to
 * onDone. unbind clears those fields and the click listener before calling super.unbind.
 */
package com.welbebex.core.ui.authentication.pincode.create;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

public class AddSecurityQuestionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddSecurityQuestionActivity target;

  private View doneView;

  public AddSecurityQuestionActivity_ViewBinding(final AddSecurityQuestionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mQuestions = Utils.findRequiredViewAsType(source, ViewIds.questions_spinner, "field 'mQuestions'", Spinner.class);
    target.mAnswer = Utils.findRequiredViewAsType(source, ViewIds.answer_input, "field 'mAnswer'", EditText.class);
    view = Utils.findRequiredView(source, ViewIds.done_button, "method 'onDone'");
    doneView = view;
    // DebouncingOnClickListener ignores taps in quick succession, so a double tap does not submit
    // the answer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDone(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddSecurityQuestionActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuestions = null;
    target.mAnswer = null;

    doneView.setOnClickListener(null);
    doneView = null;

    super.unbind();
  }
}
