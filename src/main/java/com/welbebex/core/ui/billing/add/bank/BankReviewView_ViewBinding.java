package com.welbebex.core.ui.billing.add.bank;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.R;

/**
 * Binds the review view's properties container from its layout, and clears it on unbind.
 */
public class BankReviewView_ViewBinding implements Unbinder {
  private BankReviewView target;

  public BankReviewView_ViewBinding(BankReviewView target, View source) {
    this.target = target;

    target.mProperties = Utils.findRequiredViewAsType(source, R.id.properties, "field 'mProperties'", LinearLayout.class);
  }

  /**
   * Calling unbind twice throws, because the target is cleared the first time.
   */
  @Override
  public void unbind() {
    BankReviewView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProperties = null;
  }
}
