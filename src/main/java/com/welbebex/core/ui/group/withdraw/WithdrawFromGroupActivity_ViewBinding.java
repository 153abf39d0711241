/*
 * Binds the two step views and the fee text into the activity after the base binding runs, and
 * wires the next button to onNext through a debouncing listener that drops repeat taps until it
 * re-enables. Unbind clears those fields and the button's listener before handing over to the base
 * unbind. A second unbind throws because the target is already null.
 */
package com.welbebex.core.ui.group.withdraw;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.welbebex.core.ui.views.PayBoxStepView;

public class WithdrawFromGroupActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WithdrawFromGroupActivity target;

  private View nextView;

  public WithdrawFromGroupActivity_ViewBinding(final WithdrawFromGroupActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mStep1 = Utils.findRequiredViewAsType(source, ViewIds.step_1, "field 'mStep1'", PayBoxStepView.class);
    target.mStep2 = Utils.findRequiredViewAsType(source, ViewIds.step_2, "field 'mStep2'", PayBoxStepView.class);
    target.mFee = Utils.findRequiredViewAsType(source, ViewIds.fee, "field 'mFee'", TextView.class);
    // The next button has no field on the activity; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, ViewIds.next, "method 'onNext'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {

        target.onNext();
      }
    });
  }

    @Override
  public void unbind() {
    WithdrawFromGroupActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mStep1 = null;
    target.mStep2 = null;
    target.mFee = null;

    nextView.setOnClickListener(null);
    nextView = null;

    super.unbind();
  }
}
