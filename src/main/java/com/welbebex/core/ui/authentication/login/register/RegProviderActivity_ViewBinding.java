/*
 * Connects RegProviderActivity to its layout. It looks up the container and the two buttons in the
 * source view, assigns mContainer, and routes clicks to onFacebook and onEmail through debouncing
 * listeners. unbind undoes each of these steps.
 */
package com.welbebex.core.ui.authentication.login.register;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

public class RegProviderActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegProviderActivity target;

  private View viewFacebook;

  private View viewEmail;

  public RegProviderActivity_ViewBinding(final RegProviderActivity target, View source) {
    super(target, source);

    this.target = target;

    // The findRequired lookups throw when an id is missing, so the layout must contain container,
    // btn_facebook and btn_email.
    target.mContainer = Utils.findRequiredViewAsType(source, ViewIds.container, "field 'mContainer'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, ViewIds.btn_facebook, "method 'onFacebook'");
    viewFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFacebook();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.btn_email, "method 'onEmail'");
    viewEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEmail();
      }
    });
  }

  @Override
  public void unbind() {
    RegProviderActivity target = this.target;
    // Clearing target first makes a second unbind fail at once. Removing the listeners stops the
    // buttons from keeping a reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;

    viewFacebook.setOnClickListener(null);
    viewFacebook = null;
    viewEmail.setOnClickListener(null);
    viewEmail = null;

    super.unbind();
  }
}
