/*
 * Fills the gift header from a payment view model as soon as it is constructed. The title gets the
 * group name in place of "[X]", and the amount is shown. When a currency value is present, it is
 * looked up in PayGroupProvider for the avatar; otherwise a placeholder is shown.
 */
package com.welbebex.core.gift.header;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.welbebex.core.StringIds2;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.viewmodel.PaymentViewModel;

public class GiftHeaderPresenter {

    public interface HeaderView {
        void setAmount(double amount);

        void setTitle(String s);

        void setAvatar(PayGroup payGroupByRecipientGroupId);

        void showNoAvatar();
    }

    private HeaderView view;
    protected PaymentViewModel paymentData;
    protected LifecycleOwner lifecycleOwner;
    protected Context context;

    public GiftHeaderPresenter(PaymentViewModel paymentData, HeaderView view, LifecycleOwner lifecycleOwner, Context context) {
        this.view = view;
        this.paymentData = paymentData;
        this.lifecycleOwner = lifecycleOwner;
        this.context = context;
        init();
    }

    protected void init() {
        view.setTitle(context.getString(StringIds2.gift_header_title).replace("[X]", paymentData.getGroupName()));
        view.setAmount(paymentData.getAmount());

        String currency = paymentData.getCurrency();
        // The currency value doubles as the PayGroupProvider lookup key; with none, no lookup is
        // made and showNoAvatar is called instead.
        if (currency != null) {
            view.setAvatar(PayGroupProvider.getPayGroup(currency));
        } else {
            view.showNoAvatar();
        }
    }

    public String getCurrency() {
        // Looks up the pay group again on every call, using the same currency key, and returns
        // that group's own currency.
        return PayGroupProvider.getPayGroup(paymentData.getCurrency()).getCurrency();
    }
}
