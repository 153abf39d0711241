/*
 * Looks up the required WebView for TermsOfServiceViewActivity and fails at bind time if it is
 * missing or of another type; unbind clears the field and may run only once.
 */
package com.welbebex.core.ui.settings.tos;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

public class TermsOfServiceViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TermsOfServiceViewActivity target;

  public TermsOfServiceViewActivity_ViewBinding(TermsOfServiceViewActivity target, View source) {
      super(target, source);

    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, ViewIds.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    TermsOfServiceViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

      super.unbind();
  }
}
