/*
 * Connects WithdrawalActivity's views to its fields and click handlers after the superclass
 * binding has bound the inherited ones. The constructor looks up each view by id, assigns the four
 * view fields, and attaches a debouncing click listener that forwards to the matching activity
 * method; all thirteen keypad keys forward to onKeyPadClicked with the tapped view so the activity
 * can tell them apart by id. unbind reverses this, clearing fields and listeners, and can run only
 * once per binding.
 */
package com.welbebex.core.ui.transactions.withdraw;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.transactions.TransactionInputActivity_ViewBinding;
import com.welbebex.core.ui.views.AmountTextView2;
import com.google.android.material.appbar.AppBarLayout;

public class WithdrawalActivity_ViewBinding extends TransactionInputActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private WithdrawalActivity target;

  /**
   * Each view reference is kept so unbind can remove its listener.
   */
  private View viewAmountContainer;

  private View viewWithdrawLocked;

  private View viewKey0;

  private View viewKey1;

  private View viewKey2;

  private View viewKey3;

  private View viewKey4;

  private View viewKey5;

  private View viewKey6;

  private View viewKey7;

  private View viewKey8;

  private View viewKey9;

  private View viewKeyDot;

  private View viewKeyDelete;

  private View viewKeyClear;

  private View viewWithdrawSheet;

  /**
   * findRequiredView and findRequiredViewAsType throw when the layout lacks the id or the view has
   * another type, so a layout that drops any of these ids fails here at bind time; the quoted text
   * names the field or method in that error.
   */
  public WithdrawalActivity_ViewBinding(WithdrawalActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mAppBarLayout = Utils.findRequiredViewAsType(source, ViewIds.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mBalanceRemaining = Utils.findRequiredViewAsType(source, ViewIds.balanceRemaining, "field 'mBalanceRemaining'", AmountTextView2.class);
    viewAmountContainer = Utils.findRequiredView(source, ViewIds.amountContainer, "field 'mAmountContainer' and method 'onAmountClicked'");
    target.mAmountContainer = viewAmountContainer;
    // The debouncing listener ignores clicks that follow one another too quickly, so a double tap
    // does not run onAmountClicked twice.
    viewAmountContainer.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAmountClicked();
      }
    });
    viewWithdrawLocked = Utils.findRequiredView(source, ViewIds.withdrawLocked, "field 'mWithdrawLocked' and method 'onWithdrawLocked'");
    target.mWithdrawLocked = viewWithdrawLocked;
    viewWithdrawLocked.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWithdrawLocked();
      }
    });
    // Keys are bound by method only; the activity holds no field for them.
    viewKey0 = Utils.findRequiredView(source, ViewIds.key0, "method 'onKeyPadClicked'");
    viewKey0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyPadClicked(p0);
      }
    });
    viewKey1 = Utils.findRequiredView(source, ViewIds.key1, "method 'onKeyPadClicked'");
    viewKey1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyPadClicked(p0);
      }
    });
    viewKey2 = Utils.findRequiredView(source, ViewIds.key2, "method 'onKeyPadClicked'");
    viewKey2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyPadClicked(p0);
      }
    });
    viewKey3 = Utils.findRequiredView(source, ViewIds.key3, "method 'onKeyPadClicked'");
    viewKey3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyPadClicked(p0);
      }
    });
    viewKey4 = Utils.findRequiredView(source, ViewIds.key4, "method 'onKeyPadClicked'");
    viewKey4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyPadClicked(p0);
      }
    });
    viewKey5 = Utils.findRequiredView(source, ViewIds.key5, "method 'onKeyPadClicked'");
    viewKey5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyPadClicked(p0);
      }
    });
    viewKey6 = Utils.findRequiredView(source, ViewIds.key6, "method 'onKeyPadClicked'");
    viewKey6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyPadClicked(p0);
      }
    });
    viewKey7 = Utils.findRequiredView(source, ViewIds.key7, "method 'onKeyPadClicked'");
    viewKey7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyPadClicked(p0);
      }
    });
    viewKey8 = Utils.findRequiredView(source, ViewIds.key8, "method 'onKeyPadClicked'");
    viewKey8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyPadClicked(p0);
      }
    });
    viewKey9 = Utils.findRequiredView(source, ViewIds.key9, "method 'onKeyPadClicked'");
    viewKey9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyPadClicked(p0);
      }
    });
    viewKeyDot = Utils.findRequiredView(source, ViewIds.keyDot, "method 'onKeyPadClicked'");
    viewKeyDot.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyPadClicked(p0);
      }
    });
    viewKeyDelete = Utils.findRequiredView(source, ViewIds.keyDelete, "method 'onKeyPadClicked'");
    viewKeyDelete.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyPadClicked(p0);
      }
    });
    viewKeyClear = Utils.findRequiredView(source, ViewIds.keyClear, "method 'onKeyPadClicked'");
    viewKeyClear.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyPadClicked(p0);
      }
    });
    // The sheet's withdraw button is also method-only and calls onWithdrawSheetClick, which
    // submits the withdrawal.
    viewWithdrawSheet = Utils.findRequiredView(source, ViewIds.withdrawSheetButton, "method 'onWithdrawSheetClick'");
    viewWithdrawSheet.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWithdrawSheetClick();
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawalActivity target = this.target;
    // A second unbind throws IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's bound fields so it holds no views after unbinding.
    target.mAppBarLayout = null;
    target.mBalanceRemaining = null;
    target.mAmountContainer = null;
    target.mWithdrawLocked = null;

    // Each stored view drops its listener, which holds the activity, before the view reference is
    // released.
    viewAmountContainer.setOnClickListener(null);
    viewAmountContainer = null;
    viewWithdrawLocked.setOnClickListener(null);
    viewWithdrawLocked = null;
    viewKey0.setOnClickListener(null);
    viewKey0 = null;
    viewKey1.setOnClickListener(null);
    viewKey1 = null;
    viewKey2.setOnClickListener(null);
    viewKey2 = null;
    viewKey3.setOnClickListener(null);
    viewKey3 = null;
    viewKey4.setOnClickListener(null);
    viewKey4 = null;
    viewKey5.setOnClickListener(null);
    viewKey5 = null;
    viewKey6.setOnClickListener(null);
    viewKey6 = null;
    viewKey7.setOnClickListener(null);
    viewKey7 = null;
    viewKey8.setOnClickListener(null);
    viewKey8 = null;
    viewKey9.setOnClickListener(null);
    viewKey9 = null;
    viewKeyDot.setOnClickListener(null);
    viewKeyDot = null;
    viewKeyDelete.setOnClickListener(null);
    viewKeyDelete = null;
    viewKeyClear.setOnClickListener(null);
    viewKeyClear = null;
    viewWithdrawSheet.setOnClickListener(null);
    viewWithdrawSheet = null;

    // The superclass unbinds the inherited views last.
    super.unbind();
  }
}
