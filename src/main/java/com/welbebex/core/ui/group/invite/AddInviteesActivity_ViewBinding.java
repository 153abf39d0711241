/*
 * Connects AddInviteesActivity to its layout. It fills the contact list and done button fields
 * from the source view and wires clicks on the done button to onDone and on the add-invitees
 * button to onAddInvitees. It keeps those two views so that unbind can remove their listeners.
 */
package com.welbebex.core.ui.group.invite;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class AddInviteesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddInviteesActivity target;

  private View fabDoneView;

  private View addInviteesView;

  public AddInviteesActivity_ViewBinding(final AddInviteesActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mContactsListView = Utils.findRequiredViewAsType(source, ViewIds.contactsList, "field 'mContactsListView'", ListView.class);
    View view;
    // The same view serves as the mFabDone field and as the click source for onDone.
    target.mFabDone = Utils.castView(view = Utils.findRequiredView(source, ViewIds.fabDone, "field 'mFabDone' and method 'onDone'"), ViewIds.fabDone, "field 'mFabDone'", FloatingActionButton.class);
    fabDoneView = view;
    // DebouncingOnClickListener guards against rapid repeated clicks, so a double tap does not
    // start two invite requests or open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDone(p0);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.addInviteesButton, "method 'onAddInvitees'");
    addInviteesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddInvitees(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddInviteesActivity target = this.target;
    // A second unbind call throws; the target is cleared first, then its fields and the listeners,
    // and only then the base class bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactsListView = null;
    target.mFabDone = null;

    fabDoneView.setOnClickListener(null);
    fabDoneView = null;
    addInviteesView.setOnClickListener(null);
    addInviteesView = null;

    super.unbind();
  }
}
