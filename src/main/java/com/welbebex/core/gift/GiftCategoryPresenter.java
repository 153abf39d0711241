/*
 * Presents the gift category list and records the user's pick. Construction builds the adapter,
 * with this presenter as its click listener, and hands it to the view. A click stores the category
 * in the shared view model, sends an analytics update and finishes the view.
 */
package com.welbebex.core.gift;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.types.limits.GiftCategory;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.gifts.GiftCategoryAdapter;
import com.welbebex.core.viewmodel.GiftViewModel;

public class GiftCategoryPresenter extends BasePresenter implements GiftCategoryAdapter.OnCategoryClickListener {

    public interface CategoryView extends BasePresenter.View2 {
        void showGiftList(GiftCategoryAdapter adapter);
    }

    private GiftCategoryAdapter adapter;
    private CategoryView view;

    public GiftCategoryPresenter(GiftViewModel paymentData, CategoryView view, LifecycleOwner lifecycleOwner, Context context) {
        super(paymentData, lifecycleOwner, context);
        this.view = view;
        // Runs from the constructor, so the view must be ready to take the adapter before the
        // constructor returns.
        bindGifts();
    }

    @Override
    public void onCategoryClick(GiftCategory category) {
        paymentData.setCategory(category);
        AnalyticsEvent analyticsEvent = AnalyticsEvent.GiftCategory;
        String currentEvent = analyticsEvent.name() + category.getEng();
        // The context is cast to BaseActivity, so this presenter must be built with an activity of
        // that type or the click throws ClassCastException; the event string is the enum constant
        // name followed by the category's English label, e.g. "GiftCategory" plus that label.
        AnalyticsTracker.updateSuperProperties((BaseActivity) context, analyticsEvent, currentEvent);
        view.finish();
    }

    protected void bindGifts() {
        adapter = new GiftCategoryAdapter(context, this);
        view.showGiftList(adapter);
    }
}
