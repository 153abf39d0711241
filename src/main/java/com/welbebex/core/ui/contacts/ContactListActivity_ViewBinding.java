/*
 * Connects ContactListActivity to its layout. The constructor looks up four required views by id,
 * stores them in the activity's fields and makes the done button call onDone through a debouncing
 * listener. unbind reverses this, nulling those fields and removing the click listener before the
 * base class unbinds. Binding must come before any use of those fields, and unbind may run only
 * once.
 */
package com.welbebex.core.ui.contacts;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.welbebex.core.ui.views.PayBoxSearchView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ContactListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ContactListActivity target;

  private View doneFabView;

  public ContactListActivity_ViewBinding(ContactListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mAppBarLayout = Utils.findRequiredViewAsType(source, ViewIds.C, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mContactSelected = Utils.findRequiredViewAsType(source, ViewIds.jj, "field 'mContactSelected'", TextView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, ViewIds.bh, "field 'mSearchView'", PayBoxSearchView.class);
    View view;
    // The done view is kept in doneFabView so unbind can still detach its listener after the
    // activity field has been cleared.
    view = Utils.findRequiredView(source, ViewIds.X6, "field 'mDoneFab' and method 'onDone'");
    target.mDoneFab = Utils.castView(view, ViewIds.X6, "field 'mDoneFab'", FloatingActionButton.class);
    doneFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDone();
      }
    });
  }

  @Override
  public void unbind() {
    ContactListActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.mContactSelected = null;
    target.mSearchView = null;
    target.mDoneFab = null;

    doneFabView.setOnClickListener(null);
    doneFabView = null;

    super.unbind();
  }
}
