/*
 * Shows the group categories in a three-column grid and sends the user on to the next step of
 * group creation. A category click builds a GroupDraft and opens either SplitBillContactsActivity
 * or CreateGroupActivity; the one-click button, which onResume shows only when the limits enable
 * it, builds a draft from the limits' one-click category and then finishes this screen.
 * onCategoryClick stores the category's English name before tracking GroupsChooseGroupCategory, so
 * getPropertiesFor can attach it to that event. Views are looked up through findCachedViewById,
 * which fills its map lazily.
 */
package com.welbebex.core.ui.group.create.categories;

import timber.log.Timber;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.analytics.googleanalytics.GoogleAnalyticsTracker;
import com.welbebex.core.types.limits.GroupCategory;
import com.welbebex.core.types.limits.Limits;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.charity.CharityCategoryActivity;
import com.welbebex.core.ui.group.create.CreateGroupActivity;
import com.welbebex.core.ui.group.create.GroupDraft;
import com.welbebex.core.ui.splitBill.SplitBillContactsActivity;
import com.welbebex.core.ui.views.PbButton;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Activity in group creation wizard involving selection of a category for the future group. Some categories launches other activities too.
 */
public class CategorySelectorActivity extends BaseActivity implements CategoryRecyclerAdapter.CategoryClickListener, View.OnClickListener {

    /**
     * Single Launcher instance; the static launch method delegates to it.
     */
    public static final Launcher Companion = new Launcher();
    /**
     * Assigned in setupRecyclerView before the span lookup can run, because that lookup reads this
     * field at layout time.
     */
    private CategoryRecyclerAdapter categoryAdapter;
    /**
     * Overwritten only by clicks on categories that have an English name, so otherwise it keeps
     * the last such value.
     */
    private String categoryEnglishName;
    /**
     * Created on the first findCachedViewById call, not at construction.
     */
    private HashMap<Integer, View> viewCache;

    public static final class Launcher {
        /**
         * The intent carries no extras; the screen builds everything from the limits and the
         * category list.
         */
        public final void start(BaseActivity activity) {
            Intent intent = new Intent(activity, CategorySelectorActivity.class);
            activity.startActivity(intent);
        }

        /**
         * A private constructor keeps Companion the only Launcher.
         */
        private Launcher() {
        }

    }
    /**
     * Creates a 1-click group using the one-click category from the limits.
     */
    private void startOneClickGroup() {
        Limits limits = getLimits();
        // findCategoryById returns null when no loaded category has the one-click id, which leads
        // to the NullPointerException below.
        GroupCategory category = CategoryUtils.findCategoryById(this, limits.getOneClickCategory());
        if (category != null) {
            GroupDraft groupDraft = new GroupDraft(this, category.getId());
            CreateGroupActivity.Companion.start(this, null, groupDraft);
            // Finishing removes the selector from the back stack, so Back from the created group
            // does not return here.
            finish();
        } else {
            throw new NullPointerException();
        }
    }

    private void setupRecyclerView() {
        categoryAdapter = createAdapter();
        // Three columns per row; the span lookup below widens only the last item.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (categoryAdapter == null) {
                    throw new NullPointerException();
                } else
                    return position == categoryAdapter.getItemCount() - 1 ? layoutManager.getSpanCount() : 1;
            }
        });
        RecyclerView categoriesView = (RecyclerView) findCachedViewById(ViewIds.category_selector_categories_rv);
        categoriesView.setLayoutManager(layoutManager);
        categoriesView.setAdapter(categoryAdapter);
    }

    @Override
    public void onCategoryClick(GroupCategory cat, ImageView icon, int position) {
        // Sent for every click, before any of the branching below.
        GoogleAnalyticsTracker.sendEvent("CreateGroup", "Click", "Category-" + cat.getId());
        // The category has been selected
        GroupDraft groupDraft = new GroupDraft(this, cat.getId());
        // Tracking happens after the assignment so that getPropertiesFor reads the name of this
        // click.
        if(cat.getEng() != null) {
            categoryEnglishName = cat.getEng();
            AnalyticsTracker.track(this, AnalyticsEvent.GroupsChooseGroupCategory);
        }

        // The split-bill category is recognised by its title resource id, not by its category id.
        if (cat.getTitleRes() == StringIds2.str_split_bills) {
            AnalyticsTracker.track(this, AnalyticsEvent.SplitBillCategoryClicked);
            // This path does not finish the activity, so Back returns to the category grid.
            SplitBillContactsActivity.start(this, groupDraft);
        } else {
            CreateGroupActivity.Companion.start(this, icon, groupDraft);
        }
        // The null check guards the equals call; ClassMoneyBox is recognised by comparing English
        // titles.
        if (cat.getTitleEnglish() != null && cat.getTitleEnglish().equals(GroupCategory.CategoryType.ClassMoneyBox.getCategoryName())) {
            Timber.tag("CatTitleEnglish").d(cat.getTitleEnglish());
            AnalyticsTracker.track(this, AnalyticsEvent.CreateGroupStartClassMoneyBox);
        }
    }

    /**
     * Overridable factory, so subclasses can supply their own adapter.
     */
    protected CategoryRecyclerAdapter createAdapter() {
        return new CategoryRecyclerAdapter(this, this);
    }

    protected final CategoryRecyclerAdapter getCategoryAdapter() {
        return categoryAdapter;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_category;
    }

    @Override
    public JSONObject getPropertiesFor(AnalyticsEvent event) throws Exception {
        // Extends the base properties; only GroupsChooseGroupCategory gets an extra key.
        JSONObject json = super.getPropertiesFor(event);

        if (event != null) {
            switch (event) {
                case GroupsChooseGroupCategory:
                    // The key is left out when no English name has been stored yet.
                    if(categoryEnglishName != null)
                        json.put("Group Category", categoryEnglishName);
                    break;
                default:
                    break;
            }
        }

        return json;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Compares identity against the cached button, the only view this activity registers
        // itself for.
        if (v == findCachedViewById(ViewIds.category_selector_one_click_btn)) {
            startOneClickGroup();
        }
    }

    /**
     * Set title and configure the RecyclerView for categories.
     *
     * @param savedInstanceState Save instance state for recreating the object.
     */
    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // applyTitle is overridable, so subclasses can set their own title here.
        applyTitle();
        RecyclerView categoriesView = (RecyclerView) findCachedViewById(ViewIds.category_selector_categories_rv);
        categoriesView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        categoriesView.setFocusableInTouchMode(true);
        // setupRecyclerView fetches the same RecyclerView through the cache, so it gets the
        // instance configured above.
        setupRecyclerView();

        findCachedViewById(ViewIds.category_selector_one_click_btn).setOnClickListener(this);

        // Subclass CharityCategoryActivity skips the start-create-group event.
        if(!(this instanceof CharityCategoryActivity))
            AnalyticsTracker.track(this, AnalyticsEvent.GroupsStartCreateGroup);
    }

    protected void applyTitle() {
        setTitle(StringIds2.lbl_create_group);
    }

    /**
     * Shows or hides the 1-click groups button based on the limits.
     */
    @Override
    protected void onResume() {
        // Visibility is checked again on every resume, so the button follows the current limits
        // each time the screen returns.
        super.onResume();
        // Setup one click
        Limits limits = getLimits();
        PbButton oneClickButton = (PbButton) findCachedViewById(ViewIds.category_selector_one_click_btn);
        if (limits.isOneClickEnable()) {
            oneClickButton.setVisibility(View.VISIBLE);
        } else {
            oneClickButton.setVisibility(View.GONE);
        }
    }

    public static void launch(BaseActivity activity) {
        Companion.start(activity);
    }

    // Looks up views by id once and caches them
    public View findCachedViewById(int id) {
        // A null findViewById result is stored, but get then returns null, so that id is looked up
        // again on the next call.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }

}
