/*
 * Binds UpdateAppActivity's later button and body text to its fields. It sends clicks on later and
 * updateNow to onUpdateLater and onUpdateNow, passing the clicked view. The updateNow view gets a
 * listener but no field, because the activity only handles its clicks. unbind clears the fields
 * and both listeners and refuses to run twice.
 */
package com.welbebex.core.ui.update;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

public class UpdateAppActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UpdateAppActivity target;

  private View laterView;

  /**
   * Kept only so unbind can detach its listener, since the activity has no field for it.
   */
  private View updateNowView;

  public UpdateAppActivity_ViewBinding(final UpdateAppActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves as both the mLater field and the click source for onUpdateLater.
    view = Utils.findRequiredView(source, ViewIds.later, "field 'mLater' and method 'onUpdateLater'");
    target.mLater = Utils.castView(view, ViewIds.later, "field 'mLater'", TextView.class);
    laterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the dialog bindings, the clicked view is forwarded, matching the handlers' View
        // parameter.
        target.onUpdateLater(p0);
      }
    });
    target.mTextView = Utils.findRequiredViewAsType(source, ViewIds.body, "field 'mTextView'", TextView.class);
    view = Utils.findRequiredView(source, ViewIds.updateNow, "method 'onUpdateNow'");
    updateNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateNow(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateAppActivity target = this.target;
    // Guards against unbinding twice; target is nulled immediately after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLater = null;
    target.mTextView = null;

    // Listeners are detached before the stored views are nulled, otherwise they could not be
    // reached any more.
    laterView.setOnClickListener(null);
    laterView = null;
    updateNowView.setOnClickListener(null);
    updateNowView = null;

    super.unbind();
  }
}
