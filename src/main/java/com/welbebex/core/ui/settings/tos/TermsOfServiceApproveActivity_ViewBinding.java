/*
 * Binds TermsOfServiceApproveActivity's check boxes, marketing layout, terms text and done button
 * into its fields. It also routes done-button taps to onDone through a debouncing listener. Every
 * view is required and type-checked, so a missing or wrongly typed view fails at bind time rather
 * than later. unbind nulls the fields, detaches the listener and may be called only once.
 */
package com.welbebex.core.ui.settings.tos;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.welbebex.core.ui.views.PbButton;
import com.welbebex.core.ui.views.PbTextView;

public class TermsOfServiceApproveActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TermsOfServiceApproveActivity target;

  private View viewDone;

  public TermsOfServiceApproveActivity_ViewBinding(final TermsOfServiceApproveActivity target,
      View source) {
      super(target, source);

    this.target = target;

    View view;
    target.mTOSCheckBox = Utils.findRequiredViewAsType(source, ViewIds.tos_check_box, "field 'mTOSCheckBox'", CheckBox.class);
    target.mMarketingCheckBox = Utils.findRequiredViewAsType(source, ViewIds.marketing_check_box, "field 'mMarketingCheckBox'", CheckBox.class);
    target.mMarketingLayout = Utils.findRequiredViewAsType(source, ViewIds.marketing_layout, "field 'mMarketingLayout'", LinearLayout.class);
    target.mTOSTextView = Utils.findRequiredViewAsType(source, ViewIds.tos_text_view, "field 'mTOSTextView'", PbTextView.class);
    // The done button is looked up once and serves both the field, after a cast, and the click
    // listener.
    view = Utils.findRequiredView(source, ViewIds.done_button, "field 'mDoneButton' and method 'onDone'");
    target.mDoneButton = Utils.castView(view, ViewIds.done_button, "field 'mDoneButton'", PbButton.class);
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDone();
      }
    });
  }

  @Override
  public void unbind() {
    TermsOfServiceApproveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once the bindings end.
    target.mTOSCheckBox = null;
    target.mMarketingCheckBox = null;
    target.mMarketingLayout = null;
    target.mTOSTextView = null;
    target.mDoneButton = null;

    // viewDone is kept only so its listener can be removed here.
    viewDone.setOnClickListener(null);
    viewDone = null;

    super.unbind();
  }
}
