/*
 * Callback that writes a payment-method label into a shared holder. The caller passes in a
 * Ref.ObjectRef and the notification's onMethodType dispatches to these methods. Whichever
 * callback runs overwrites the holder's element, and the caller reads that element afterwards.
 */
package com.welbebex.core.ui.transactions.details;

import android.content.Context;

import com.welbebex.core.R;
import com.welbebex.core.types.PbNotification;

import kotlin.jvm.internal.Ref;

final class MethodTypeLabelListener implements PbNotification.MethodTypeListener {

    final Context context;
    final PbNotification notification;
    /**
     * Shared with the creator; each callback stores its result here instead of returning it.
     */
    final Ref.ObjectRef labelHolder;

    MethodTypeLabelListener(Ref.ObjectRef labelHolder, Context context, PbNotification notification) {
        this.labelHolder = labelHolder;
        this.context = context;
        this.notification = notification;
    }

    @Override
    public void onBalance() {
        labelHolder.element = context.getString(R.string.scn_trns_details_pay_pb_lbl);
    }

    @Override
    public void onBank() {
        // Bank methods get an empty label, the same value getMethodLabel seeds the holder with.
        labelHolder.element = "";
    }

    @Override
    public void onCreditCard() {
        String ccDefault = context.getString(R.string.cc_method_title_cc_default);
        String methodDigits = notification.getMethodDigits() != null ?
                notification.getMethodDigits() : "";
        // Missing digits become an empty string so the placeholder is still removed; a template
        // "Card [C]" with digits "1234" gives "Card 1234".
        labelHolder.element = ccDefault.replace("[C]", methodDigits);
    }

    @Override
    public void onNone() {
        labelHolder.element = context.getString(R.string.rate_subtitle_backward_charged);
    }
}
