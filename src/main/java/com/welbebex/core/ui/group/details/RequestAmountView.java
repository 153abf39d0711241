/*
 * Compound view that inflates view_request_amount and shows a pay group's required amount. It
 * forwards clicks on its change button to an OnChangeListener.
 */
package com.welbebex.core.ui.group.details;

import com.welbebex.core.ViewIds;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.paygroup.PayGroup;

public class RequestAmountView extends FrameLayout {

    @BindView(ViewIds.change_button)
    Button mChange;
    @BindView(ViewIds.value_text)
    TextView mValue;

    private Unbinder unbinder;
    private OnChangeListener changeListener;

    public RequestAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), LayoutIds.view_request_amount, this);
        unbinder = ButterKnife.bind(this);
    }

    public void setChangeListener(OnChangeListener listener) {
        changeListener = listener;
    }

    /**
     * Payment options take precedence over any amount. Otherwise only an amount above zero is
     * formatted with currency, so zero and negative values show the no-amount text. The change
     * button is visible only to the session user when that user is a manager and the group is not
     * a split bill.
     */
    public void showAmount(PayGroup group) {
        if (group.isPaymentOptionsEnabled()) {
            mValue.setText(StringIds2.payment_options_amount);
        } else if (group.getMeta().getRequiredAmount() > 0) {
            mValue.setText(group.formatWithCurrency(group.getMeta().getRequiredAmount(), false));
        } else {
            mValue.setText(StringIds2.no_required_amount);
        }
        mChange.setVisibility(group.isManager(SessionManager.getPhoneNum()) && !group.isSplitBill()? VISIBLE : GONE);
    }

    @OnClick(ViewIds.change_button)
    public void onChangeClicked() {
        // setChangeListener must have been called before the button can be clicked, since
        // changeListener is used without a null check.
        changeListener.onChange();
    }

    public interface OnChangeListener {
        void onChange();
    }
}
