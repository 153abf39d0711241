/*
 * Binds the two text views of a DropDownItem holder from its item view at construction and clears
 * them again on unbind. Binding fails with an exception naming the field if either view is missing
 * or has the wrong type. unbind may run only once per binding.
 */
package com.welbebex.core.ui.branches;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.branches.SearchableDropDownAdapter.DropDownItem;
import com.welbebex.core.ui.views.PbTextView;

public class SearchableDropDownAdapter$DropDownItem_ViewBinding implements Unbinder {

  private DropDownItem target;

  public SearchableDropDownAdapter$DropDownItem_ViewBinding(DropDownItem target, View source) {
    this.target = target;
    target.textView = Utils.findRequiredViewAsType(source, ViewIds.textView, "field 'textView'", PbTextView.class);
    target.noResultsView = Utils
        .findRequiredViewAsType(source, ViewIds.noResultsView, "field 'noResultsView'", PbTextView.class);
  }

  @Override
  public void unbind() {
    // The field is nulled before the views are cleared, so a second unbind call finds null and
    // throws.
    DropDownItem target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.textView = null;
    target.noResultsView = null;
  }
}
