/*
 * Row that shows how a payment will be funded: either the account balance or a specific card. The
 * constructor inflates the layout into this view and binds mIcon and mTitle, and setData then
 * fills them from a PayGroupData.
 */
package com.welbebex.core.ui.transactions.payment.mvp.activities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ResourceIdsA;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.types.CcData;
import com.welbebex.core.ui.transactions.data.PayGroupData;
import com.welbebex.core.utils.payment.PaymentMethodUi;
import com.welbebex.core.utils.payment.PaymentMethodRepository;

public class PaymentMethodView extends FrameLayout {

    @BindView(ViewIds.paymentMethodIcon)
    ImageView mIcon;
    @BindView(ViewIds.paymentMethodTitle)
    TextView mTitle;

    public PaymentMethodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateAndBind();
    }

    private void inflateAndBind() {
        inflate(getContext(), LayoutIds.paymentMethodView, this);
        // Binding must follow inflation, because the bound views come from the inflated layout.
        ButterKnife.bind(this);
    }

    public void setData(PayGroupData lastPayGroup) {
        // When the balance is ignored, the method id selects a card; otherwise the balance entry
        // is shown.
        if (lastPayGroup.shouldIgnoreBalance()) {
            String cardId = lastPayGroup.getMethodId();
            if (cardId != null) {
                // The literal "missing" id shows the missing-card title and icon without any
                // lookup.
                if (cardId.contentEquals("missing")) {
                    mTitle.setText(StringIds2.missingCardTitle);
                    mIcon.setImageResource(ResourceIdsA.missingCardIcon);
                } else {
                    PaymentMethodRepository paymentMethodRepository = new PaymentMethodRepository();
                    CcData selectedCard = paymentMethodRepository.findById(cardId);
                    // A null method id or an unknown card leaves the views as they were.
                    if (selectedCard != null) {
                        String displayString = selectedCard.getDigitsLong(getContext());
                        mTitle.setText(displayString);
                        PaymentMethodUi.setCardIcon(selectedCard, mIcon);
                    }
                }
            }
        } else {
            mIcon.setImageResource(ResourceIdsA.balanceIcon);
            mTitle.setText(StringIds2.balanceTitle);
        }

    }
}
