/*
 * ButterKnife binding for SplitBillKeyBoardView: it stores the three action buttons in the view's
 * fields and attaches debounced click listeners to all twenty clickable children. Action buttons
 * call their own handler, while the sixteen numbered keys and the cents key all call onClick with
 * the clicked view. Every clickable view is kept in its own field so unbind can detach each
 * listener.
 */
package com.welbebex.core.ui.transactions;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.PbTextView;

public class SplitBillKeyBoardView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as cleared.
   */
  private SplitBillKeyBoardView target;

  /**
   * viewSource to viewSource2 hold the three action buttons. viewSource3 to viewSource18 hold
   * keypadKey1 to keypadKey16, so key n is viewSource(n + 2): keypadKey10 is viewSource12.
   * viewSource19 holds the cents key.
   */
  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  private View viewSource5;

  private View viewSource6;

  private View viewSource7;

  private View viewSource8;

  private View viewSource9;

  private View viewSource10;

  private View viewSource11;

  private View viewSource12;

  private View viewSource13;

  private View viewSource14;

  private View viewSource15;

  private View viewSource16;

  private View viewSource17;

  private View viewSource18;

  private View viewSource19;

  /**
   * Every lookup throws if its id is missing from source, so the inflated layout must contain all
   * twenty views, the cents key included, even when hidden.
   */
  public SplitBillKeyBoardView_ViewBinding(SplitBillKeyBoardView target, View source) {
    this.target = target;

    View view;
    // The action buttons are each looked up once, then cast and checked as PbTextView before being
    // stored in the view's field.
    view = Utils.findRequiredView(source, ViewIds.firstAction, "field 'firstAction' and method 'onFirstActionClick'");
    target.firstAction = Utils.castView(view, ViewIds.firstAction, "field 'firstAction'", PbTextView.class);
    // Kept only so unbind can remove this button's listener.
    viewSource = view;
    // Debounced listeners drop repeated clicks that come in quick succession, so a double tap
    // reports one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFirstActionClick(v);
      }
    });
    // The second button follows the same steps and calls its own handler with index 1.
    view = Utils.findRequiredView(source, ViewIds.secondAction, "field 'secondAction' and method 'onSecondActionClick'");
    target.secondAction = Utils.castView(view, ViewIds.secondAction, "field 'secondAction'", PbTextView.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSecondActionClick(v);
      }
    });
    // The third button follows the same steps and calls its own handler with index 2.
    view = Utils.findRequiredView(source, ViewIds.thirdAction, "field 'thirdAction' and method 'onThirdActionClick'");
    target.thirdAction = Utils.castView(view, ViewIds.thirdAction, "field 'thirdAction'", PbTextView.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onThirdActionClick(v);
      }
    });
    // The numbered keys are not stored in any field of the view; only the listener is attached,
    // and onClick tells them apart by the view passed in.
    view = Utils.findRequiredView(source, ViewIds.keypadKey1, "method 'onClick'");
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view itself is passed on, which lets onClick read its id to move the pressed
        // mark.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keypadKey2, "method 'onClick'");
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keypadKey3, "method 'onClick'");
    viewSource5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keypadKey4, "method 'onClick'");
    viewSource6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keypadKey5, "method 'onClick'");
    viewSource7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keypadKey6, "method 'onClick'");
    viewSource8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keypadKey7, "method 'onClick'");
    viewSource9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keypadKey8, "method 'onClick'");
    viewSource10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keypadKey9, "method 'onClick'");
    viewSource11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Keys 10 to 16 follow the same pattern; their field number is always the key number plus two.
    view = Utils.findRequiredView(source, ViewIds.keypadKey10, "method 'onClick'");
    viewSource12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keypadKey11, "method 'onClick'");
    viewSource13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keypadKey12, "method 'onClick'");
    viewSource14 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keypadKey13, "method 'onClick'");
    viewSource15 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keypadKey14, "method 'onClick'");
    viewSource16 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keypadKey15, "method 'onClick'");
    viewSource17 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.keypadKey16, "method 'onClick'");
    viewSource18 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The cents key shares onClick with the numbered keys and is bound even when it is GONE.
    view = Utils.findRequiredView(source, ViewIds.centsKey, "method 'onClick'");
    viewSource19 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Undoes the constructor: nulls the three fields set on the view, then detaches and drops all
   * twenty listeners.
   */
  @Override
  public void unbind() {
    SplitBillKeyBoardView target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the action buttons were stored in the view, so only these three fields need clearing
    // there.
    target.firstAction = null;
    target.secondAction = null;
    target.thirdAction = null;

    // The order follows the constructor, first the actions and then keys 1 to 16 and cents;
    // removing each listener stops clicks reaching the view after unbind.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    // From here on each field holds a keypad key, so these lines only detach listeners.
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
    viewSource5.setOnClickListener(null);
    viewSource5 = null;
    viewSource6.setOnClickListener(null);
    viewSource6 = null;
    viewSource7.setOnClickListener(null);
    viewSource7 = null;
    viewSource8.setOnClickListener(null);
    viewSource8 = null;
    viewSource9.setOnClickListener(null);
    viewSource9 = null;
    viewSource10.setOnClickListener(null);
    viewSource10 = null;
    viewSource11.setOnClickListener(null);
    viewSource11 = null;
    viewSource12.setOnClickListener(null);
    viewSource12 = null;
    viewSource13.setOnClickListener(null);
    viewSource13 = null;
    viewSource14.setOnClickListener(null);
    viewSource14 = null;
    viewSource15.setOnClickListener(null);
    viewSource15 = null;
    viewSource16.setOnClickListener(null);
    viewSource16 = null;
    viewSource17.setOnClickListener(null);
    viewSource17 = null;
    viewSource18.setOnClickListener(null);
    viewSource18 = null;
    // The cents key is cleared last, as it was bound last.
    viewSource19.setOnClickListener(null);
    viewSource19 = null;
  }
}
