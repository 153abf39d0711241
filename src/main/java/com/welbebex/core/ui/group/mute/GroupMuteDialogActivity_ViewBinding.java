/*
 * Binds the mute dialog's views from a source view into the target activity: the summary checkbox,
 * the four mute options in fixed order, and debounced click listeners that forward to onCancelBg,
 * onCancel and onConfirm. The clickable views are kept in fields so that unbind can detach their
 * listeners, clear the target's view fields and then let the base binding release its own. unbind
 * may run once; a second call throws IllegalStateException.
 */
package com.welbebex.core.ui.group.mute;

import android.view.View;
import android.widget.CheckBox;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

public class GroupMuteDialogActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GroupMuteDialogActivity target;

  private View cancelBgView;

  private View cancelView;

  private View confirmView;

  public GroupMuteDialogActivity_ViewBinding(GroupMuteDialogActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mSummarize = Utils.findRequiredViewAsType(source, ViewIds.summarizeCheckbox, "field 'mSummarize'", CheckBox.class);
    // The description string appears only in the error raised when a required view is missing from
    // the layout.
    view = Utils.findRequiredView(source, ViewIds.cancelBackground, "method 'onCancelBg'");
    cancelBgView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so rapid taps do not reach the target twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelBg();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.cancelButton, "method 'onCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.confirmButton, "method 'onConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm(p0);
      }
    });
    // The array order must match the index-to-hours mapping in onResume; arrayFilteringNull drops
    // nulls, though every lookup here is required.
    target.mOptions = Utils.arrayFilteringNull(new View[]{
        Utils.findRequiredView(source, ViewIds.muteOptionHour, "field 'mOptions'"),
        Utils.findRequiredView(source, ViewIds.muteOptionDay, "field 'mOptions'"),
        Utils.findRequiredView(source, ViewIds.muteOptionWeek, "field 'mOptions'"),
        Utils.findRequiredView(source, ViewIds.muteOptionForever, "field 'mOptions'")});
  }

  @Override
  public void unbind() {
    GroupMuteDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast.
    this.target = null;

    target.mSummarize = null;
    target.mOptions = null;

    cancelBgView.setOnClickListener(null);
    cancelBgView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    super.unbind();
  }
}
