/*
 * Connects ResetPinCodeSMSActivity to its layout. The constructor looks up each required view by
 * id, stores it in the activity's fields, and attaches debouncing click listeners that forward to
 * onSupport, to onKeyPadClick for the twelve keypad buttons, and to onNext. unbind reverses this
 * by nulling the activity fields and detaching every listener before calling the base unbind. It
 * may run only once per instance.
 */
package com.welbebex.core.ui.authentication.pincode.reset;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.authentication.pincode.SmsCodeView;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.welbebex.core.ui.transactions.NumericKeyboardBottomSheetView;
import com.welbebex.core.ui.views.AvatarView;

public class ResetPinCodeSMSActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Target activity; unbind sets it to null, which is how a second unbind is detected.
   */
  private ResetPinCodeSMSActivity activity;

  private View supportView;

  /**
   * Kept only so that unbind can detach their listeners, because the activity has no fields for
   * the keypad buttons.
   */
  private View keyPadView1, keyPadView2, keyPadView3, keyPadView4, keyPadView5, keyPadView6, keyPadView7,
          keyPadView8, keyPadView9, keyPadView10, keyPadView11, keyPadView12;

  private View nextButton;

  public ResetPinCodeSMSActivity_ViewBinding(ResetPinCodeSMSActivity activity, View view) {
    // The base binding runs first, so the views bound there are in place before these.
    super(activity, view);

    this.activity = activity;

    // Each required lookup fails if the id is missing from the layout, and the description string
    // names the field or method in that failure.
    activity.mAvatarView = Utils.findRequiredViewAsType(view, ViewIds.avatar_view, "field 'mAvatarView'", AvatarView.class);
    activity.mPinCodeView = Utils.findRequiredViewAsType(view, ViewIds.pin_code_view, "field 'mPinCodeView'", SmsCodeView.class);
    activity.mNumericKeyboard = Utils.findRequiredViewAsType(view, ViewIds.numeric_keyboard, "field 'mNumericKeyboard'", NumericKeyboardBottomSheetView.class);
    activity.mAttempts = Utils.findRequiredView(view, ViewIds.attempts_layout, "field 'mAttempts'");
    activity.mAttemptCount = Utils.findRequiredViewAsType(view, ViewIds.attempt_count, "field 'mAttemptCount'", TextView.class);
    activity.mAttemptMessage = Utils.findRequiredViewAsType(view, ViewIds.attempt_message, "field 'mAttemptMessage'", TextView.class);

    // The support view is both a field and a click target, so one lookup serves both.
    supportView = Utils.findRequiredView(view, ViewIds.support_button, "field 'mSupport' and method 'onSupport'");
    activity.mSupport = supportView;
    // DebouncingOnClickListener ignores a tap that arrives right after another, so a double tap
    // doesn't run onSupport twice.
    supportView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onSupport(v);
      }
    });

    // All twelve keypad buttons share onKeyPadClick, and the activity tells them apart by each
    // view's tag, not by its id.
    keyPadView1 = Utils.findRequiredView(view, ViewIds.keypad_button_1, "method 'onKeyPadClick'");
    keyPadView1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onKeyPadClick(v);
      }
    });
    keyPadView2 = Utils.findRequiredView(view, ViewIds.keypad_button_2, "method 'onKeyPadClick'");
    keyPadView2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onKeyPadClick(v);
      }
    });
    keyPadView3 = Utils.findRequiredView(view, ViewIds.keypad_button_3, "method 'onKeyPadClick'");
    keyPadView3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onKeyPadClick(v);
      }
    });
    keyPadView4 = Utils.findRequiredView(view, ViewIds.keypad_button_4, "method 'onKeyPadClick'");
    keyPadView4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onKeyPadClick(v);
      }
    });
    keyPadView5 = Utils.findRequiredView(view, ViewIds.keypad_button_5, "method 'onKeyPadClick'");
    keyPadView5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onKeyPadClick(v);
      }
    });
    keyPadView6 = Utils.findRequiredView(view, ViewIds.keypad_button_6, "method 'onKeyPadClick'");
    keyPadView6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onKeyPadClick(v);
      }
    });
    keyPadView7 = Utils.findRequiredView(view, ViewIds.keypad_button_7, "method 'onKeyPadClick'");
    keyPadView7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onKeyPadClick(v);
      }
    });
    keyPadView8 = Utils.findRequiredView(view, ViewIds.keypad_button_8, "method 'onKeyPadClick'");
    keyPadView8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onKeyPadClick(v);
      }
    });
    keyPadView9 = Utils.findRequiredView(view, ViewIds.keypad_button_9, "method 'onKeyPadClick'");
    keyPadView9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onKeyPadClick(v);
      }
    });
    keyPadView10 = Utils.findRequiredView(view, ViewIds.keypad_button_10, "method 'onKeyPadClick'");
    keyPadView10.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onKeyPadClick(v);
      }
    });
    keyPadView11 = Utils.findRequiredView(view, ViewIds.keypad_button_11, "method 'onKeyPadClick'");
    keyPadView11.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onKeyPadClick(v);
      }
    });
    keyPadView12 = Utils.findRequiredView(view, ViewIds.keypad_button_12, "method 'onKeyPadClick'");
    keyPadView12.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onKeyPadClick(v);
      }
    });

    // next_button has no field, only the onNext listener.
    nextButton = Utils.findRequiredView(view, ViewIds.next_button, "method 'onNext'");
    nextButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onNext();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPinCodeSMSActivity target = activity;
    // Guards against a second unbind: activity is nulled at once, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    // Clearing these fields drops the activity's references to its views.
    target.mAvatarView = null;
    target.mPinCodeView = null;
    target.mNumericKeyboard = null;
    target.mAttempts = null;
    target.mAttemptCount = null;
    target.mAttemptMessage = null;
    target.mSupport = null;

    // Each listener is removed before its reference is dropped, so no view keeps calling into the
    // activity.
    supportView.setOnClickListener(null);
    supportView = null;

    keyPadView1.setOnClickListener(null);
    keyPadView1 = null;
    keyPadView2.setOnClickListener(null);
    keyPadView2 = null;
    keyPadView3.setOnClickListener(null);
    keyPadView3 = null;
    keyPadView4.setOnClickListener(null);
    keyPadView4 = null;
    keyPadView5.setOnClickListener(null);
    keyPadView5 = null;
    keyPadView6.setOnClickListener(null);
    keyPadView6 = null;
    keyPadView7.setOnClickListener(null);
    keyPadView7 = null;
    keyPadView8.setOnClickListener(null);
    keyPadView8 = null;
    keyPadView9.setOnClickListener(null);
    keyPadView9 = null;
    keyPadView10.setOnClickListener(null);
    keyPadView10 = null;
    keyPadView11.setOnClickListener(null);
    keyPadView11 = null;
    keyPadView12.setOnClickListener(null);
    keyPadView12 = null;

    nextButton.setOnClickListener(null);
    nextButton = null;

    // The base unbind runs last, after this class's bindings are cleared.
    super.unbind();
  }
}
