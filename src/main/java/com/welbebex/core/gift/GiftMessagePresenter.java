/*
 * Form presenter for the gift message screen; it only supplies the message title, hint and
 * description string ids and keeps the common binding unchanged.
 */
package com.welbebex.core.gift;

import android.content.Context;

import com.welbebex.core.StringIds2;
import com.welbebex.core.viewmodel.data.GiftSuccessViewModel;

public class GiftMessagePresenter extends GiftFormPresenter {

    public GiftMessagePresenter(Context appContext, GiftFormPresenter.FormView view, GiftSuccessViewModel data) {
        super(appContext, view, data);
    }

    @Override
    public int getTitleRes() {
        return StringIds2.gift_message_title;
    }

    @Override
    public int getHintRes() {
        return StringIds2.gift_message_hint;
    }

    @Override
    public int getDescriptionRes() {
        return StringIds2.gift_message_description;
    }

    @Override
    protected void bind() {
        super.bind();
    }
}
