/*
 * Click handler for the redeem set-default button. After debouncing, it sends this card's id with
 * type "redeem" to requestDefaultStatus. A SignatureException from that request is reported
 * through the activity.
 */
package com.welbebex.core.ui.billing;

import com.welbebex.core.feedback.DebouncedClickListener;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.types.CcData;

import java.security.SignatureException;

final class RedeemMethodClickListener extends DebouncedClickListener {
  final CcData data;
  final PaymentMethodActivity activity;

  RedeemMethodClickListener(CcData data, PaymentMethodActivity activity) {
    this.data = data;
    this.activity = activity;
  }

  @Override public void onDebouncedClick() {
    try {
      activity.requestDefaultStatus(data.getId(), "redeem");
    } catch (SignatureException e) {
      SignatureErrorReporter.reportSignatureError(e, activity);
    }
  }
}
