/*
 * Wires five views of GroupExportDialogActivity to its click handlers. The constructor finds each
 * view with findRequiredView, keeps it in a field and sets a DebouncingOnClickListener that
 * forwards to the matching method. unbind detaches those listeners, clears the fields and target,
 * then calls the superclass unbind; the fields exist so unbind can reach the views.
 */
package com.welbebex.core.ui.group.export;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

public class GroupExportDialogActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GroupExportDialogActivity target;

  private View view2131230806;

  private View view2131230813;

  private View view2131230816;

  private View view2131231819;

  private View view2131231821;

  public GroupExportDialogActivity_ViewBinding(final GroupExportDialogActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout; the string names the bound
    // method for that failure message.
    view = Utils.findRequiredView(source, ViewIds.cancelBg, "method 'onCancelBg'");
    view2131230806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelBg();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.cancel, "method 'onCancel'");
    view2131230813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.close, "method 'onClose'");
    view2131230816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.exportTransactions, "method 'onExportTransactions'");
    view2131231819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onExportTransactions();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.exportMembers, "method 'onExportMembers'");
    view2131231821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onExportMembers();
      }
    });
  }

  @Override
  public void unbind() {
    GroupExportDialogActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131230806.setOnClickListener(null);
    view2131230806 = null;
    view2131230813.setOnClickListener(null);
    view2131230813 = null;
    view2131230816.setOnClickListener(null);
    view2131230816 = null;
    view2131231819.setOnClickListener(null);
    view2131231819 = null;
    view2131231821.setOnClickListener(null);
    view2131231821 = null;

    // The base bindings are released after this class has cleared its own listeners.
    super.unbind();
  }
}
