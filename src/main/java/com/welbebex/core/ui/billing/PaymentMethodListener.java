/*
 * Receives row clicks: either a chosen saved entry or an add-method header's type.
 */
package com.welbebex.core.ui.billing;

import com.welbebex.core.types.CcData;

public interface PaymentMethodListener {
    void onCardSelected(CcData ccData);
    void onTypeClicked(int type);
}
