/*
 * Builds an EvmeTecPaymentHandler once the fragment is ready and routes every button and text
 * click to it. The handler reports back through an anonymous view that writes messages into
 * mainText and forwards payment requests to the host. When a payment succeeds, the host calls
 * handlePaymentResult, which asks the handler to complete the order. The listener is taken from
 * the context at attach time, so the host activity must implement the interface.
 */
package com.welbebex.core.ui.evmeTec;

import com.welbebex.core.ViewIds;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ui.base.BaseFragment;
import com.welbebex.core.ui.views.PbTextView;

/**
 * Shows the entrance texts and start button, and hands payments to the hosting activity through
 * EvmeTecPaymentListener.
 */
public class EvmeTecEntranceFragment extends BaseFragment {


  @BindView(ViewIds.start_rav_kav) Button startRavKav;
  @BindView(ViewIds.hop_on_terms) PbTextView evmeTecTerms;
  @BindView(ViewIds.discount_terms) PbTextView discountTerms;
  @BindView(ViewIds.main_text) PbTextView mainText;
  @BindView(ViewIds.hop_on_phone) PbTextView evmeTecPhone;

  private EvmeTecViewModel viewModel;
  private EvmeTecPaymentHandler presenter;
  private EvmeTecEntranceFragment.EvmeTecPaymentListener listener;

  /**
   * Package-private, so only hosts in this package can implement it. The host receives the amount,
   * number, comment, WelbeBex flag and group id exactly as the handler supplies them.
   */
  interface EvmeTecPaymentListener {
    void startPayment(double amount, String number, String comment, boolean usesWelbeBex, String groupId);
  }

  @Override protected int getLayoutRes() {
    return LayoutIds.fragment_hop_on_entrance;
  }

  public static EvmeTecEntranceFragment newInstance() {
    return new EvmeTecEntranceFragment();
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // Fails fast at attach time with a RuntimeException if the host does not implement the
    // listener, rather than failing on the first payment.
    if (!(context instanceof EvmeTecEntranceFragment.EvmeTecPaymentListener)) {
      throw new RuntimeException(context.toString() + "must implement EvmeTecMainFragmentListener");
    }
    listener = (EvmeTecEntranceFragment.EvmeTecPaymentListener) context;
  }

  @Override public void onDetach() {
    super.onDetach();
    // Cleared on detach to drop the reference to the host activity.
    listener = null;
  }

  @OnClick public void onDiscountTermsClicked(View view) {
    presenter.openTerms();
  }

  @Override protected void onFragmentReady(Bundle savedInstanceState) {
    // Scoped to the activity, so this is the same EvmeTecViewModel instance the host activity gets
    // in onCreated and onPaymentResult.
    viewModel = ViewModelProviders.of(getActivity()).get(EvmeTecViewModel.class);
    // presenter exists only after onFragmentReady; the click handlers and handlePaymentResult all
    // rely on it being set.
    presenter = new EvmeTecPaymentHandler(viewModel, new EvmeTecPaymentHandler.EvmeTecView() {
      @Override public void showMessage(CharSequence message) {
        mainText.setText(message);
      }

      @Override public void processPayment(double amount, String number, String comment, boolean usesWelbeBex, String groupId) {
        listener.startPayment(amount, number, comment, usesWelbeBex, groupId);
      }
    }, getActivity(), getContext(), getActivity().getApplication());
  }

  @OnClick public void onEvmeTecPhoneClicked(View view) {
    // Passes the displayed text of the clicked view as the number to dial, so the view must be a
    // PbTextView or the cast throws.
    presenter.dialPhone(((PbTextView) view).getText());
  }

  @OnClick public void onEvmeTecTermsClicked(View view) {
    presenter.openLegal();
  }

  @OnClick public void onStartClicked(View view) {
    presenter.startOrder();
  }


  public void handlePaymentResult(int resultCode, Intent data) {
    // resultCode and data are not passed on, because completeOrder takes no arguments; the host
    // calls this only for RESULT_OK.
    presenter.completeOrder();
  }

}
