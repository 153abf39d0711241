/*
 * Copies the activity's editing state into a Bundle and copies it back on recreation, one key per
 * field. freeze and thaw must use the same key strings. A key renamed in only one of them reads
 * back as null, or false for the booleans, so the activity would treat the screen as never seeded.
 */
package com.welbebex.core.ui.group.details;

import android.os.Bundle;

import com.welbebex.core.enums.PaymentState;
import com.welbebex.core.types.paygroup.PayOption;
import com.welbebex.core.types.paygroup.RemotePayOptionIdentifiable;
import com.segunfamisa.icicle.IIcicleDelegate;

import java.util.ArrayList;

public class RequiredAmountActivity$$Icicle<T extends RequiredAmountActivity> implements IIcicleDelegate<T> {

    @Override
    public void freeze(T target, Bundle outState) {
        outState.putSerializable("mLastState", target.lastState);
        outState.putBoolean("mAnythingChanged", target.anythingChanged);
        outState.putString("mAmountString", target.amountString);
        outState.putParcelable("mCustomPaymentOption", target.customPaymentOption);
        outState.putSerializable("mCurrentState", target.currentState);
        outState.putSerializable("mPayOptions", target.payOptions);
        outState.putBoolean("mMultiplePaymentOptionsClicked", target.multiplePaymentOptionsClicked);
    }

    @Override
    public void thaw(T target, Bundle savedState) {
        target.lastState = (PaymentState) savedState.getSerializable("mLastState");
        target.anythingChanged = savedState.getBoolean("mAnythingChanged");
        target.amountString = savedState.getString("mAmountString");
        // Class.cast returns null for a missing key but throws ClassCastException if the stored
        // parcelable is of another type.
        target.customPaymentOption = RemotePayOptionIdentifiable.class.cast(savedState.getParcelable("mCustomPaymentOption"));
        target.currentState = (PaymentState) savedState.getSerializable("mCurrentState");
        // The cast is unchecked, so the element type of the list is not verified when it is read
        // back.
        target.payOptions = (ArrayList<PayOption>) savedState.getSerializable("mPayOptions");
        target.multiplePaymentOptionsClicked = savedState.getBoolean("mMultiplePaymentOptionsClicked");
    }
}
