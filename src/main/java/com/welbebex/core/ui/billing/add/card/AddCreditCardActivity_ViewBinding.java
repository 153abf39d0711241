/*
 * Attaches the activity's WebView when constructed and detaches it on unbind, chaining to the base
 * binding each time. The binding keeps one target and clears it before detaching, so a second
 * unbind throws IllegalStateException.
 */
package com.welbebex.core.ui.billing.add.card;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

/** Helper for binding views for an activity. */
public class AddCreditCardActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddCreditCardActivity target;

  public AddCreditCardActivity_ViewBinding(AddCreditCardActivity target, View source) {
    super(target, source);
    this.target = target;

    // Throws if the layout lacks this view or it is not a WebView, so mWebView is non-null once
    // binding succeeds.
    target.mWebView = Utils.findRequiredViewAsType(source, ViewIds.web_view, "field 'mWebView'", WebView.class);
  }

  @Override public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    AddCreditCardActivity target = this.target;
    this.target = null;

    target.mWebView = null;

    super.unbind();
  }
}
