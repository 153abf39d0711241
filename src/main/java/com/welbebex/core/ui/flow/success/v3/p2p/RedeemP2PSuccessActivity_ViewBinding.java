/*
 * Binds the P2P success layout to its activity. The constructor fills four view fields and
 * attaches debounced click listeners to the thanks and later views. Those two views have no field
 * in the activity and serve only as click targets. unbind clears the fields, removes both
 * listeners and then calls the base unbind; it may run only once per binding.
 */
package com.welbebex.core.ui.flow.success.v3.p2p;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

public class RedeemP2PSuccessActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RedeemP2PSuccessActivity target;

  private View thanksView;

  private View laterView;

  public RedeemP2PSuccessActivity_ViewBinding(final RedeemP2PSuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mGroupTitle = Utils.findRequiredViewAsType(source, ViewIds.groupTitle, "field 'mGroupTitle'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, ViewIds.title, "field 'mTitle'", TextView.class);
    target.mText = Utils.findRequiredViewAsType(source, ViewIds.text, "field 'mText'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, ViewIds.container, "field 'mContainer'", ViewGroup.class);
    // The description string goes into the error thrown when the layout lacks this id.
    thanksView = Utils.findRequiredView(source, ViewIds.thanks, "method 'onThanks'");
    thanksView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onThanks();
      }
    });
    laterView = Utils.findRequiredView(source, ViewIds.later, "method 'onLater'");
    laterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLater();
      }
    });
  }

  @Override
  public void unbind() {
    RedeemP2PSuccessActivity target = this.target;
    // Nulling target first makes any later unbind throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupTitle = null;
    target.mTitle = null;
    target.mText = null;
    target.mContainer = null;

    // Detaching the listeners releases the anonymous classes that capture the activity.
    thanksView.setOnClickListener(null);
    thanksView = null;
    laterView.setOnClickListener(null);
    laterView = null;

    super.unbind();
  }
}
