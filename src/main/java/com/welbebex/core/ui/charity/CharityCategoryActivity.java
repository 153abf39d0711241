/*
 * Lets the user pick a donation category and then starts a donation payment for it. The screen
 * reuses the category selector, swapping in a CharityCategoryAdapter, its own title, a background
 * colour and a footer that shows only for short lists. A click records analytics properties and an
 * event, then opens the payment screen with the category's phone number, title and id. When a
 * result with request code 68 comes back OK, the delegate class routes it to
 * onCharityDonateResult, which closes this screen. Back and up both log a close event.
 */
package com.welbebex.core.ui.charity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.welbebex.core.ColorRes;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.types.limits.DonationCategory;
import com.welbebex.core.types.limits.GroupCategory;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.create.categories.CategoryRecyclerAdapter;
import com.welbebex.core.ui.group.create.categories.CategorySelectorActivity;
import com.welbebex.core.ui.transactions.payment.merchant.DonationPaymentActivity;
import com.welbebex.core.ui.transactions.payment.mvp.activities.BaseNewPayActivity;
import com.welbebex.core.utils.ext.account.LanguageUtils;

import java.util.HashMap;

import org.json.JSONObject;
import org.michaelevans.aftermath.OnActivityResult;

public final class CharityCategoryActivity extends CategorySelectorActivity {

    @Override
    protected CategoryRecyclerAdapter createAdapter() {
        // The activity serves as both the context and the click listener, so clicks reach
        // onCategoryClick.
        return new CharityCategoryAdapter(this, this);
    }

    @Override
    protected void applyTitle() {
        setTitle(StringIds2.charity_category_title);
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setSubtitle(StringIds2.charity_category_subtitle);
        }
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        RelativeLayout background = (RelativeLayout) findCachedView(ViewIds.charity_category_root);
        if (null != background) {
            background.setBackgroundColor(
                    ContextCompat.getColor(this, ColorRes.charity_category_background));
        }
        // the footer is only shown while the category list is short
        CategoryRecyclerAdapter categoryAdapter = getCategoryAdapter();
        if (null != categoryAdapter) {
            FrameLayout layout = (FrameLayout) findCachedView(ViewIds.charity_category_footer);
            if (null != layout) {
                // Uses the adapter's count as reported, so with 7 items the footer is visible and
                // with 8 it is gone.
                layout.setVisibility(categoryAdapter.getItemCount() <= 7 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onCategoryClick(GroupCategory data, ImageView icon, int position) {
        // Casts to DonationCategory, so every clicked item must be one; the phone number and title
        // feed the payment screen.
        String phoneNumber = ((DonationCategory) data).getPhoneNumber();
        String merchantDescription = data.getTitle();

        trackCategorySelected(data, position);

        // Passes an amount of 0.0, the home start screen and the category id.
        DonationPaymentActivity.startDonation(this, phoneNumber, 0.0,
                BaseNewPayActivity.StartScreen.HOME, null,
                false, merchantDescription, data.getId());
    }

    private final void trackCategorySelected(GroupCategory data, int position) {
        // The index property value is the enum name, the position and the ISO-3 language code run
        // together, so position 3 gives the name, then "3", then the code.
        try {
            // track the index of the category which was clicked
            AnalyticsTracker.updateSuperProperties(CharityCategoryActivity.this,
                    AnalyticsEvent.DonateCategoryIndex,
                    AnalyticsEvent.DonateCategoryIndex.name()
                            + position + ""
                            + LanguageUtils.getIso3LanguageCode());

            // track which donation category the user selected
            AnalyticsTracker.updateSuperProperties(CharityCategoryActivity.this,
                    AnalyticsEvent.DonateCategoryId,
                    AnalyticsEvent.DonateCategoryId.name() + data.getId());

            // track the association name
            JSONObject json = new JSONObject();
            json.put("Entry Point", "Association Lobby");
            String eng = data.getEng();
            // A missing English name is sent as an empty string rather than null.
            json.put("Association Name", eng == null ? "" : eng);
            AnalyticsTracker.trackEvent(this, json, AnalyticsEvent.NewHpViewSpecificAssociation);
        } catch (Throwable e) {
            // rethrown unchecked, without declaring it
            throw sneakyThrow(e);
        }
    }

    @Override
    public void onBackPressed() {
        // The close event is sent after the superclass handles back, including when that finishes
        // the screen.
        super.onBackPressed();
        AnalyticsTracker.track(this, AnalyticsEvent.DonateClose);
    }

    public static final class CharityCategoryLauncher {

        private CharityCategoryLauncher() {}

        /**
         * Starts the screen without asking for a result.
         */
        public final void start(BaseActivity activity) {
            activity.startActivity(new Intent(activity, CharityCategoryActivity.class));
        }
    }

    @OnActivityResult(68)
    public final void onCharityDonateResult(int resultCode, Intent data) {
        // Any result other than RESULT_OK leaves the category list open so another category can be
        // picked.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onUpClicked() {
        super.onUpClicked();
        AnalyticsTracker.track(this, AnalyticsEvent.DonateClose);
    }

    /**
     * A single shared launcher; launch simply forwards to it.
     */
    public static final CharityCategoryLauncher launcher = new CharityCategoryLauncher();

    private HashMap _$_cachedViews;

    public static final void launch(BaseActivity activity) {
        launcher.start(activity);
    }

    /**
     * Lazily creates the map, then looks up by the boxed id. A null lookup is stored too, but
     * because get returns null for it, the view is searched again on the next call.
     */
    public View findCachedView(int i) {
        if (this._$_cachedViews == null) {
            this._$_cachedViews = new HashMap<>();
        }
        View cachedView = (View) this._$_cachedViews.get(i);
        if (cachedView == null) {
            cachedView = findViewById(i);
            this._$_cachedViews.put(i, cachedView);
        }
        return cachedView;
    }

    /**
     * The unchecked cast is erased at run time, so the original throwable, checked or not,
     * propagates unchanged. The RuntimeException return type only lets callers write throw, so the
     * compiler treats the path as ending.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
