/*
 * Form presenter for the confirm screen: supplies its title, hint and description string ids and,
 * after the common binding, fills the summary fields from the success view model and shows them.
 */
package com.welbebex.core.gift;

import android.content.Context;

import com.welbebex.core.StringIds2;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.viewmodel.data.GiftSuccessViewModel;

public class GiftConfirmPresenter extends GiftFormPresenter {

    public GiftConfirmPresenter(Context applicationContext, GiftFormPresenter.FormView view, GiftSuccessViewModel giftSuccessViewModel) {
        super(applicationContext, view, giftSuccessViewModel);
    }

    @Override
    public int getTitleRes() {
        return StringIds2.gift_confirm_title;
    }

    @Override
    public int getHintRes() {
        return StringIds2.gift_confirm_hint;
    }

    @Override
    public int getDescriptionRes() {
        return StringIds2.gift_confirm_description;
    }

    @Override
    protected void bind() {
        super.bind();
        // String.valueOf turns a double title such as 100.0 into "100.0" before StringUtils trims
        // it.
        amountText = StringUtils.stripTrailingZeroDecimal(String.valueOf(data.getTitle()));
        currency = data.getSenderName();
        message = data.getButtonText();
        // Arguments go in the order currency, amountText, message, matching showSummary's name,
        // amount, message parameters.
        view.showSummary(currency, amountText, message);
    }
}
