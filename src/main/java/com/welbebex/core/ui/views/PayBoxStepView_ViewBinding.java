/*
 * Fills the four view fields of a PayBoxStepView from its inflated layout and clears them again.
 * Each lookup throws an exception naming the field when the id is missing or the view has another
 * type. unbind may run once; a second call throws because target is already null.
 */
package com.welbebex.core.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class PayBoxStepView_ViewBinding implements Unbinder {
  private PayBoxStepView target;

  public PayBoxStepView_ViewBinding(PayBoxStepView target, View source) {
    this.target = target;

    target.mDone = Utils.findRequiredViewAsType(source, ViewIds.stepDoneIconId, "field 'mDone'", ImageView.class);
    target.mStepNum = Utils.findRequiredViewAsType(source, ViewIds.stepNumberId, "field 'mStepNum'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, ViewIds.stepTitleId, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, ViewIds.stepSubtitleId, "field 'mSubtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PayBoxStepView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mDone = null;
    target.mStepNum = null;
    target.mTitle = null;
    target.mSubtitle = null;
  }
}
