/*
 * Wires the two buttons of TermsOfServiceApproveActivityV2 to its onTosWeb and onDone methods
 * through debouncing click listeners that drop rapid repeat taps. The views are kept so unbind can
 * detach the listeners. unbind may run once; a second call throws.
 */
package com.welbebex.core.ui.settings.tos;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

public class TermsOfServiceApproveActivityV2_ViewBinding extends BaseActivity_ViewBinding {
  private TermsOfServiceApproveActivityV2 target;

  private View viewTosWeb;

  private View viewDone;

  public TermsOfServiceApproveActivityV2_ViewBinding(
      final TermsOfServiceApproveActivityV2 target, View source) {
      super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks the view.
    view = Utils.findRequiredView(source, ViewIds.tos_web_button, "method 'onTosWeb'");
    viewTosWeb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTosWeb();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.done_button, "method 'onDone'");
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
    TermsOfServiceApproveActivityV2 target = this.target;
    // target is cleared on the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewTosWeb.setOnClickListener(null);
    viewTosWeb = null;
    viewDone.setOnClickListener(null);
    viewDone = null;

    super.unbind();
  }
}
