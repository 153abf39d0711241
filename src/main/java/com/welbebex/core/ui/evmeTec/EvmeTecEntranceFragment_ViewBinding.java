/*
 * Finds the fragment's five views in the inflated layout, casts each one to its field type and
 * stores it on the fragment, and wires four of them to click methods. Each clickable view is also
 * kept here so unbind can detach its listener later. Clicks go through DebouncingOnClickListener,
 * which ignores repeat clicks until it re-enables itself on the next main-thread message. Unbind
 * nulls the fragment's view fields, removes the listeners and marks this binding as cleared.
 */
package com.welbebex.core.ui.evmeTec;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.PbTextView;

public class EvmeTecEntranceFragment_ViewBinding implements Unbinder {
  private EvmeTecEntranceFragment target;

  private View startRavKavView;
  private View evmeTecTermsView;
  private View discountTermsView;
  private View evmeTecPhoneView;

  public EvmeTecEntranceFragment_ViewBinding(final EvmeTecEntranceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error. castView then throws if the view is not a Button.
    view = Utils.findRequiredView(source, ViewIds.start_rav_kav, "field 'startRavKav' and method 'onStartClicked'");
    target.startRavKav = Utils.castView(view, ViewIds.start_rav_kav, "field 'startRavKav'", Button.class);
    startRavKavView = view;
    // onStartClicked uses presenter, which the fragment creates in onFragmentReady.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.hop_on_terms, "field 'evmeTecTerms' and method 'onEvmeTecTermsClicked'");
    target.evmeTecTerms = Utils.castView(view, ViewIds.hop_on_terms, "field 'evmeTecTerms'", PbTextView.class);
    evmeTecTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvmeTecTermsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.discount_terms, "field 'discountTerms' and method 'onDiscountTermsClicked'");
    target.discountTerms = Utils.castView(view, ViewIds.discount_terms, "field 'discountTerms'", PbTextView.class);
    discountTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiscountTermsClicked(p0);
      }
    });
    // mainText has no click method, so it is only bound and is not kept for unbind.
    target.mainText = Utils.findRequiredViewAsType(source, ViewIds.main_text, "field 'mainText'", PbTextView.class);
    view = Utils.findRequiredView(source, ViewIds.hop_on_phone, "field 'evmeTecPhone' and method 'onEvmeTecPhoneClicked'");
    target.evmeTecPhone = Utils.castView(view, ViewIds.hop_on_phone, "field 'evmeTecPhone'", PbTextView.class);
    evmeTecPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvmeTecPhoneClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EvmeTecEntranceFragment target = this.target;
    // target is nulled on the first unbind, so calling unbind twice throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clears the fragment's fields and removes the listeners from the kept views, so neither
    // object holds the other once the views are gone.
    target.startRavKav = null;
    target.evmeTecTerms = null;
    target.discountTerms = null;
    target.mainText = null;
    target.evmeTecPhone = null;

    startRavKavView.setOnClickListener(null);
    startRavKavView = null;
    evmeTecTermsView.setOnClickListener(null);
    evmeTecTermsView = null;
    discountTermsView.setOnClickListener(null);
    discountTermsView = null;
    evmeTecPhoneView.setOnClickListener(null);
    evmeTecPhoneView = null;
  }
}
