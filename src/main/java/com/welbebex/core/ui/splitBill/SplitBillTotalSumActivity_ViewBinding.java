/*
 * Looks up each required view of the split bill total screen in the inflated source, assigns it to
 * the activity's field, and wires the next button to the activity's click handler; unbind later
 * clears all of it. The constructor needs the activity's layout in place, since every lookup is
 * required and throws when its id is not found. The activity is held in target only between the
 * constructor and unbind, and the base binding is set up first and torn down last.
 */
package com.welbebex.core.ui.splitBill;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.welbebex.core.ui.transactions.SplitBillKeyBoardView;
import com.welbebex.core.ui.views.AmountTextView2;

/**
 * Binds the views of SplitBillTotalSumActivity (as its @BindView / @OnClick name them) and its next button.
 */
public class SplitBillTotalSumActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SplitBillTotalSumActivity target;

  /**
   * Kept so unbind can remove the click listener without looking the view up again.
   */
  private View nextButtonView;

  public SplitBillTotalSumActivity_ViewBinding(final SplitBillTotalSumActivity target, View source) {
    super(target, source);
    this.target = target;
    target.mNumericKeyboard = Utils.findRequiredViewAsType(source, ViewIds.split_bill_keyboard, "field 'mNumericKeyboard'", SplitBillKeyBoardView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, ViewIds.split_bill_card, "field 'mCardView'", SplitBillTransactionInputCardView.class);
    target.mBalanceRemaining = Utils.findRequiredViewAsType(source, ViewIds.split_bill_balance_remaining, "field 'mBalanceRemaining'", AmountTextView2.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // the error thrown when the id is not found.
    View view = Utils.findRequiredView(source, ViewIds.split_bill_next, "field 'nextButton' and method 'onNextButtonClicked'");
    target.nextButton = Utils.castView(view, ViewIds.split_bill_next, "field 'nextButton'", FrameLayout.class);
    nextButtonView = view;
    // The debouncing listener ignores taps that land before the main thread has finished with the
    // first one, so a quick double tap calls onNextButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, ViewIds.split_bill_scroll, "field 'scrollView'", ScrollView.class);
    target.space = Utils.findRequiredView(source, ViewIds.split_bill_space, "field 'space'");
    target.linearLayout = Utils.findRequiredViewAsType(source, ViewIds.split_bill_container, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SplitBillTotalSumActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumericKeyboard = null;
    target.mCardView = null;
    target.mBalanceRemaining = null;
    target.nextButton = null;
    target.scrollView = null;
    target.space = null;
    target.linearLayout = null;

    // Removing the listener drops the anonymous class's hold on target, so the view no longer
    // reaches the activity after unbinding.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;

    // The base binding is cleared last, the reverse of the constructor, where super ran first.
    super.unbind();
  }
}
