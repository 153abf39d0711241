/*
 * A clickable card that shows one pay option: its title, amount with currency, paid count,
 * progress and description. The constructor inflates the layout and binds its views with Butter
 * Knife. bind() stores the option, paid count and currency and then redraws the views. A click
 * passes the current option to whichever PaymentListener is set at that moment. The views are
 * unbound when the card leaves the window.
 */
package com.welbebex.core.ui.group.view;

import com.welbebex.core.ViewIds;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.types.paygroup.PayOption;
import com.welbebex.core.ui.views.AmountTextView2;
import com.welbebex.core.ui.views.PbProgress;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.utils.FormatUtils;
import com.welbebex.core.utils.misc.ViewUtils;

public class PayOptionCardView extends FrameLayout {


    @BindView(ViewIds.pay_option_description)
    PbTextView mDescription;
    @BindView(ViewIds.pay_option_action)
    PbTextView mAction;
    @BindView(ViewIds.pay_option_payment_progress)
    PbProgress mPaymentProgress;
    @BindView(ViewIds.pay_option_amount)
    AmountTextView2 mAmount;
    @BindView(ViewIds.pay_option_subtitle)
    TextView mSubtitle;
    @BindView(ViewIds.pay_option_title)
    TextView mTitle;
    /**
     * Stays null until bind is called. updateViews does nothing while it is null, and a click
     * passes null to the listener.
     */
    private PayOption option = null;
    private Unbinder unbinder;
    private int paid = 0;
    private String currency;

    /**
     * Instantiates a Pay option card view.
     *
     * @param context the context
     */
    public PayOptionCardView(Context context) {
        super(context);
        initView(null, 0);
    }

    /**
     * Init view.
     *
     * @param attrs      the attrs
     * @param defStyle   the def style
     */
    private void initView(AttributeSet attrs, int defStyle) {
        inflate(getContext(), LayoutIds.pay_option_card_view, this);
        // This must follow inflate, because the bound views only exist after the layout is added
        // to this view.
        unbinder = ButterKnife.bind(this);
        setClickable(true);
        setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is read at click time, so a listener set after construction still
                // receives clicks.
                if (listener != null)
                    listener.onPaymentInvoked(option);
            }

        });
    }

    /**
     * Updates the views from the current pay option, if any.
     */
    private void updateViews() {
        if (option == null) return;
        {
            mTitle.setText(option.getTitle());
            String subtitleText;
            // A quantity of -100 shows only the paid count. Any other quantity shows "paid of
            // quantity".
            if (option.getQuantity() == -100)
                subtitleText = FormatUtils.replaceWithInt(getContext().getString(StringIds2.pay_option_paid_count), paid);
            else
                subtitleText = FormatUtils.replaceXY(getContext().getString(StringIds2.pay_option_paid_of_quantity), paid, option.getQuantity());
            mAmount.setAmountWithCurrency(option.getAmount(), currency);
            mSubtitle.setText(subtitleText);
            // For example, paid 3 of quantity 4 gives 0.75. With quantity -100 and paid 5 the
            // ratio is -0.05, which the clamp below raises to 0.
            float progress = (float) paid / (float) option.getQuantity();
            if (progress < 0) {
                progress = 0.0f;
            }
            mPaymentProgress.setProgress(progress);
            mDescription.setText(option.getDescription());
        }
    }

    /**
     * Bind.
     *
     * @param op       the pay option
     * @param paid     the paid
     * @param currency the currency
     */
    public void bind(PayOption op, int paid, String currency) {
        this.option = op;
        this.paid = paid;
        this.currency = currency;
        // Each bind redraws the views at once, so calling bind again with a new paid value
        // refreshes the card.
        updateViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        // This clears every bound view field, so view access is only valid while the card is
        // attached.
        unbinder.unbind();
        super.onDetachedFromWindow();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling the card hides the action label and passes the enabled state to the whole view
        // tree.
        mAction.setVisibility(enabled ? VISIBLE : GONE);
        ViewUtils.setEnabledRecursive(enabled, this);
    }

    private PaymentListener listener;

    /**
     * Replaces any earlier listener. Passing null stops click callbacks.
     */
    public void setOnPaymentInvokedListner(PaymentListener listener) {
        this.listener = listener;
    }

    public interface PaymentListener {
        void onPaymentInvoked(PayOption op);
    }
}
