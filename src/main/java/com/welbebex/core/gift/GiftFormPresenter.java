/*
 * Shared logic for the gift text-input screens. The constructor immediately shows the gift name or
 * an empty state, then binds the hint from the success view model and the subclass's title, hint
 * and description string ids. Input changes switch the view between empty and value display.
 */
package com.welbebex.core.gift;

import android.content.Context;

import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.viewmodel.data.GiftSuccessViewModel;

public abstract class GiftFormPresenter {

    public interface FormView {
        void showEmpty();
        void showFallback(String name);
        void showValue(String amount);
        void setTitle(int hintRes);
        void setHint(String s);
        void setResources(int s, int description);
        void showSummary(String name, String amount, String message);
    }

    protected FormView view;
    protected Context context;
    protected GiftSuccessViewModel data;
    protected String amountText;
    protected String currency;
    protected String message;

    GiftFormPresenter(Context applicationContext, FormView view, GiftSuccessViewModel data) {
        this.view = view;
        this.context = applicationContext;
        this.data = data;
        // Because init runs inside this constructor, subclass overrides of bind and the get*Res
        // methods execute before the subclass constructor body, so they must not rely on subclass
        // fields.
        init();
    }

    private void showMessage() {
        String data = this.data.getGiftName();
        // A non-null gift name, even an empty one, is shown through showFallback; only null gives
        // the empty state.
        if (data != null) {
            view.showFallback(data);
        } else {
            view.showEmpty();
        }
    }

    private void init() {
        showMessage();
        bind();
    }

    public void onInputChanged(String text) {
        // Null or empty text shows the empty state; anything else is echoed to the view as is.
        if (StringUtils.isEmptyOrNull(text)) {
            view.showEmpty();
        } else {
            view.showValue(text);
        }
    }

    /**
     * Subclasses that override this call super first so the hint, title and resources are set
     * before their own fields.
     */
    protected void bind() {
        String hint = data.getMessage();
        view.setHint(hint);
        view.setTitle(getTitleRes());
        view.setResources(getHintRes(), getDescriptionRes());
    }

    public abstract int getTitleRes();

    public abstract int getHintRes();

    public abstract int getDescriptionRes();
}
