/*
 * Attaches click listeners to the pay and accept buttons found in `source`, forwarding taps to the
 * adapter's `onPayGroup` and `onAcceptPayment`. `unbind` removes both listeners and drops the
 * button references.
 */
package com.welbebex.core.ui.activities.main.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class PayGroupCursorRecyclerAdapter_ViewBinding implements Unbinder {
  private PayGroupCursorRecyclerAdapter adapter;

  private View payButton;

  private View acceptButton;

  public PayGroupCursorRecyclerAdapter_ViewBinding(final PayGroupCursorRecyclerAdapter adapter, View source) {
    payButton = Utils.findRequiredView(source, ViewIds.payButton, "method 'onPayGroup'");
    // `DebouncingOnClickListener` ignores further clicks until the main thread runs the reset
    // posted by the previous click, so a double tap is delivered once.
    payButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        adapter.onPayGroup();
      }
    });
    acceptButton = Utils.findRequiredView(source, ViewIds.acceptButton, "method 'onAcceptPayment'");
    acceptButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        adapter.onAcceptPayment();
      }
    });
  }

  @Override
  public void unbind() {
    if (adapter == null) throw new IllegalStateException("Bindings already cleared.");

    payButton.setOnClickListener(null);
    payButton = null;
    acceptButton.setOnClickListener(null);
    acceptButton = null;
  }
}
