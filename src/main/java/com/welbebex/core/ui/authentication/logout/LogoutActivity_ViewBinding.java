/*
 * Attaches LogoutActivity's handlers. The logout button gets a debounced click listener for
 * onLogout and a long-click listener that returns onLogoutLongClick's result; the support button
 * calls onSupport. unbind removes both listeners from the logout button and the one from the
 * support button, and refuses a second call.
 */
package com.welbebex.core.ui.authentication.logout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

public class LogoutActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LogoutActivity target;

  private View viewLogout;

  private View viewSupport;

  public LogoutActivity_ViewBinding(final LogoutActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, ViewIds.btn_logout, "method 'onLogout' and method 'onLogoutLongClick'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLogout();
      }
    });
    // The long-click listener is not debounced. When onLogoutLongClick returns false, as it does
    // in production builds, Android treats the long press as not consumed and delivers the normal
    // click on release, which starts onLogout.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clicked) {
        return target.onLogoutLongClick();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.btn_support, "method 'onSupport'");
    viewSupport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSupport();
      }
    });
  }

  @Override
  public void unbind() {
    LogoutActivity target = this.target;
    // A null target means unbind has already run. Failing here avoids calling methods on view
    // fields that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    viewLogout.setOnClickListener(null);
    viewLogout.setOnLongClickListener(null);
    viewLogout = null;
    viewSupport.setOnClickListener(null);
    viewSupport = null;

    super.unbind();
  }
}
