/*
 * A custom ConstraintLayout that inflates one home-page section and sets it up from XML
 * attributes: background, title, button label and section type. It then builds an adapter whose
 * item height comes from measuring hidden template cards filled with long filler text. The section
 * type, fixed at construction, decides which child views are visible. It also decides whether
 * items go into a ViewPager2 with an offset page transformer or into a horizontal RecyclerView.
 * setItems copies the caller's list into itemList and passes it either to the history view or to
 * the adapter. Every click source emits a ClickData on one SingleEventLiveData, and child views
 * are found through a lazily built id-to-view cache.
 */
package com.welbebex.core.ui.views.homepage;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.welbebex.core.DimenIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds;
import com.welbebex.core.StyleableIndices;
import com.welbebex.core.ColorRes;
import com.welbebex.core.DrawableIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.livedata.SingleEventLiveData;
import com.welbebex.core.types.home.HomeItem;
import com.welbebex.core.types.home.HomeScreenType;
import com.welbebex.core.ui.views.AmountTextView2;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.ui.views.animation.ViewHolderAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Implements the adapter's item listener because initView passes this view to every
 * HomepageAdapter it builds, so positive, negative and item clicks inside cards come back here.
 */
public final class HomeSectionView extends ConstraintLayout implements HomepageAdapter.HomeItemListener {

    /**
     * Filled by setItems, and this same instance is what setItems hands to the adapter;
     * setItemList swaps in another instance without touching the adapter or any view.
     */
    private ArrayList<HomeItem> itemList = new ArrayList<>();

    /**
     * Compared against HomeScreenType values with getValue(); it is assigned only in initView, so
     * a section never changes type after construction.
     */
    private int screenType;
    private int backgroundRes = ColorRes.home_section_default_background;
    private String titleText = "";
    private String buttonText = "";

    private HomepageAdapter adapter;

    /**
     * The single outlet for all clicks from this section; callers observe it through
     * getClickListenerObservable.
     */
    private final SingleEventLiveData<ClickData> clickListeners = new SingleEventLiveData<>();
    /**
     * Created only for the pager types and GROUPS, so it stays null for ASSOCIATIONS;
     * onDetachedFromWindow unregisters it and sets it to null.
     */
    private RecyclerView.AdapterDataObserver adapterDataObserver;

    /**
     * Raw map from boxed view id to child view, created on first lookup by getChildViewById.
     */
    private HashMap viewCache;


    /**
     * Kept in a field because initView reads it after the super constructor returns; when it is
     * null, the attribute block is skipped and screenType stays 0.
     */
    private AttributeSet attributeSet;

    public HomeSectionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Must be assigned before initView, which reads this field rather than the parameter.
        this.attributeSet = attributeSet;
        initView(context);
    }

    // Measures the pending item card filled with a long sample text.
    private int measurePendingItemsHeight() {
        // The string is only filler for measurement, and the same filler goes into all three text
        // views before their container is measured.
        final String title =
                "\u05e9\u05dd \u05d0\u05e8\u05d5\u05da \u05de\u05d0\u05d5\u05d3 \u05d1\u05d0\u05d5\u05e8\u05da \u05e9\u05ea\u05d9 \u05e9\u05d5\u05e8\u05d5\u05ea \u05d0\u05e8\u05d5\u05db\u05d5\u05ea \u05de\u05d0\u05d5\u05d3 \u05e1\u05ea\u05dd \u05db\u05d9 \u05d1\u05d0 \u05dc\u05d9";
        PbTextView pending_items_title = (PbTextView) getChildViewById(ViewIds.pending_items_title);
        pending_items_title.setText(title);

        final String subTitle =
                "\u05e9\u05dd \u05d0\u05e8\u05d5\u05da \u05de\u05d0\u05d5\u05d3 \u05d1\u05d0\u05d5\u05e8\u05da \u05e9\u05ea\u05d9 \u05e9\u05d5\u05e8\u05d5\u05ea \u05d0\u05e8\u05d5\u05db\u05d5\u05ea \u05de\u05d0\u05d5\u05d3 \u05e1\u05ea\u05dd \u05db\u05d9 \u05d1\u05d0 \u05dc\u05d9";
        PbTextView pending_items_sub_title = (PbTextView) getChildViewById(ViewIds.pending_items_sub_title);
        pending_items_sub_title.setText(subTitle);

        final String subTitle2 =
                "\u05e9\u05dd \u05d0\u05e8\u05d5\u05da \u05de\u05d0\u05d5\u05d3 \u05d1\u05d0\u05d5\u05e8\u05da \u05e9\u05ea\u05d9 \u05e9\u05d5\u05e8\u05d5\u05ea \u05d0\u05e8\u05d5\u05db\u05d5\u05ea \u05de\u05d0\u05d5\u05d3 \u05e1\u05ea\u05dd \u05db\u05d9 \u05d1\u05d0 \u05dc\u05d9";
        PbTextView pending_items_sub_title2 = (PbTextView) getChildViewById(ViewIds.pending_items_sub_title2);
        pending_items_sub_title2.setText(subTitle2);

        // Measured only after all three texts are set, so the container's height includes the
        // filled text views.
        ConstraintLayout pending_items_centered_container_ =
                (ConstraintLayout) getChildViewById(ViewIds.pending_items_centered_container);

        // Returns the bare container height; initView adds pending_item_vertical_padding twice
        // before giving it to the adapter.
        return measureViewHeight(pending_items_centered_container_);
    }

    /**
     * Passing 0 for both specs means MeasureSpec.UNSPECIFIED with size 0, so the view reports the
     * height it wants with no width or height limit from a parent.
     */
    private int measureViewHeight(View view) {
        view.measure(0, 0);
        return view.getMeasuredHeight();
    }

    private void initView(final Context context) {
        // Inflates the section layout into this view, so every later getChildViewById call finds
        // the children; lookups made before this would return null.
        View.inflate(context, LayoutIds.home_section_view, this);

        AttributeSet it = attributeSet;
        if (it != null) {
            // Reads the HomeSectionView styleable with no default style attribute or resource; the
            // array is recycled once every value has been read.
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(it, StyleableIndices.HomeSectionView, 0, 0);
            backgroundRes = typedArray.getResourceId(StyleableIndices.HomeSectionView_sectionBackground,
                    ColorRes.home_section_default_background);
            titleText = typedArray.getString(StyleableIndices.HomeSectionView_sectionTitle);
            // getString returns null when the attribute is absent, and the empty-string fallback
            // keeps the later setText calls uniform.
            if (titleText == null) titleText = "";

            buttonText = typedArray.getString(StyleableIndices.HomeSectionView_buttonText);
            if (buttonText == null) buttonText = "";
            // Defaults to 0, and the value must equal one of the HomeScreenType values for the
            // branches below to build an adapter.
            screenType = typedArray.getInt(StyleableIndices.HomeSectionView_sectionType, 0);

            // Runs while itemList is still empty, so a LAST_ACTIVITIES section starts with its
            // main button invisible until setItems fills the list.
            updateVisibility();

            // The adapter does not exist yet at this point, so setBackground only colours the
            // container and skips its GROUPS placeholder handling.
            setBackground(backgroundRes);

            PbTextView home_section_view_title = (PbTextView) getChildViewById(ViewIds.home_section_view_title);
            home_section_view_title.setText(titleText);

            PbTextView btn_to_main_page = (PbTextView) getChildViewById(ViewIds.btn_to_main_page);
            btn_to_main_page.setText(buttonText);

            PbTextView btn_to_main_page2 = (PbTextView) getChildViewById(ViewIds.btn_to_main_page);
            // The main button emits MAIN_BTN with no item attached.
            btn_to_main_page2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    getClickListenerObservable().emit(new HomeSectionView.ClickData
                            (HomeSectionView.ClickType.MAIN_BTN, null));
                }
            });

            HomeHistoryView home_section_view_history = (HomeHistoryView)
                    getChildViewById(ViewIds.home_section_view_history);
            // History clicks emit ITEM_CLICKED with a null item, unlike adapter item clicks, which
            // carry the clicked item.
            home_section_view_history.setListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    getClickListenerObservable().emit(new HomeSectionView.ClickData
                            (HomeSectionView.ClickType.ITEM_CLICKED, null));
                }
            });

            typedArray.recycle();
        }

        // This runs even without attributes; screenType is then 0, and only a type whose value is
        // 0 would get an adapter.
        if (screenType == HomeScreenType.PENDING_ITEMS.getValue() ||
                screenType == HomeScreenType.MARKETING.getValue()) {
            // The adapter gets the card height plus vertical padding on both sides; for example, a
            // card measuring 200 px with 16 px padding gives 232 px.
            final int pendingItemsHeight = measurePendingItemsHeight();
            // getDimension returns a float, and the cast drops the fraction, so 15.75 becomes 15.
            final int dimensionPixelOffset =
                    (int) getResources().getDimension(DimenIds.pending_item_vertical_padding);

            adapter = new HomepageAdapter(context, screenType, this,
                    pendingItemsHeight + 2 * dimensionPixelOffset);

            // For the pager types, only removals cause a reaction; inserts and changes are
            // deliberately empty.
            adapterDataObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int i, int i1) {

                }

                @Override
                public void onItemRangeChanged(
                        int i, int i1, Object o) {

                }

                // A one-pixel fake drag followed by endFakeDrag makes ViewPager2 scroll and settle
                // onto a page again after items are removed, which also runs the page transformer
                // again.
                @Override
                public void onItemRangeRemoved(
                        int i, int i1) {


                    ((ViewPager2) getChildViewById(ViewIds.home_section_view_vp)).beginFakeDrag();
                    ((ViewPager2) getChildViewById(ViewIds.home_section_view_vp)).fakeDragBy(1.0F);
                    ((ViewPager2) getChildViewById(ViewIds.home_section_view_vp)).endFakeDrag();
                }
            };

            RecyclerView.Adapter adapter =
                    this.adapter;
            // The adapter was created just above, so this registers the observer before the pager
            // receives the adapter.
            if (adapter != null)
                adapter.registerAdapterDataObserver(adapterDataObserver);

            // Note the argument order further down: the transformer receives pageMargin first and
            // then the offset read here.
            final int pagerWidth =
                    getResources().getDimensionPixelOffset(DimenIds.pager_page_offset);
            final int pageMargin =
                    getResources().getDimensionPixelOffset(DimenIds.pager_page_margin);

            ViewPager2 home_section_view_vp =
                    (ViewPager2) getChildViewById(ViewIds.home_section_view_vp);
            home_section_view_vp.setAdapter(this.adapter);

            ViewPager2 home_section_view_vp2 =
                    (ViewPager2) getChildViewById(ViewIds.home_section_view_vp);
            // With clipping off, pages moved by the transformer can draw past the pager's padding
            // and bounds, and an offscreen limit of 2 keeps two pages on each side laid out.
            home_section_view_vp2.setClipToPadding(false);
            home_section_view_vp2.setClipChildren(false);
            home_section_view_vp2.setOffscreenPageLimit(2);
            home_section_view_vp2.setPageTransformer(
                    new OffsetPageTransformer(pageMargin, pagerWidth));

        } else if (screenType == HomeScreenType.GROUPS.getValue()) {

            // The anonymous class reads the adapter field, not a captured local, so it sees
            // whatever adapter the field holds when a notification arrives, including one passed
            // to setAdapter later.
            adapterDataObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(
                        int i, int i1) {
                    RecyclerView home_section_view_recycler = (RecyclerView)
                            getChildViewById(ViewIds.home_section_view_recycler);
                    RecyclerView.LayoutManager layoutManager = home_section_view_recycler.getLayoutManager();
                    if (layoutManager != null) {
                        // Each insert returns the list to its first item.
                        layoutManager.scrollToPosition(0);
                    }

                    RecyclerView home_section_view_recycler2 = (RecyclerView)
                            getChildViewById(ViewIds.home_section_view_recycler);
                    // Layout is frozen while the adapter reports placeholders and unfrozen
                    // otherwise; a missing adapter counts as no placeholders.
                    home_section_view_recycler2.suppressLayout(adapter != null ?
                            adapter.getPlaceholdersAdded() : false);
                }

                @Override
                public void onItemRangeChanged(
                        int i, int i1, Object o) {
                    HomepageAdapter homeAdapter = adapter;
                    // On a change, the list scrolls back to the start only while placeholders are
                    // shown.
                    if (homeAdapter != null && homeAdapter.getPlaceholdersAdded()) {
                        ((RecyclerView) getChildViewById(ViewIds.home_section_view_recycler)).scrollToPosition(0);
                    }
                    RecyclerView home_section_view_recycler = (RecyclerView)
                            getChildViewById(ViewIds.home_section_view_recycler);
                    home_section_view_recycler.suppressLayout(adapter !=
                            null ? adapter.getPlaceholdersAdded() : false);
                }

                @Override
                public void onItemRangeRemoved(int i, int i1) {
                    RecyclerView home_section_view_recycler =
                            (RecyclerView) getChildViewById(ViewIds.home_section_view_recycler);
                    home_section_view_recycler.suppressLayout(adapter !=
                            null ? adapter.getPlaceholdersAdded() : false);
                }
            };

            // The adapter height is the measured card plus group_card_top_margin and
            // group_total_bottom_margin added again on top of the sum measureGroupsHeight returns;
            // for example, 300 with 12 and 8 gives 320.
            final int pendingItemsHeight =
                    measureGroupsHeight();
            final int pendingItemsTopMargin =
                    (int) getResources().getDimension(DimenIds.group_card_top_margin);
            final int pendingItemsBottomMargin =
                    (int) getResources().getDimension(DimenIds.group_total_bottom_margin);

            // Assigns the field and a local in one step; the local then registers the observer
            // that was created above.
            RecyclerView.Adapter adapter =
                    this.adapter = new HomepageAdapter(context, screenType,
                            this,
                            pendingItemsHeight + pendingItemsTopMargin +
                                    pendingItemsBottomMargin);
            if (adapter != null)
                adapter.registerAdapterDataObserver(adapterDataObserver);

            RecyclerView home_section_view_recycler =
                    (RecyclerView) getChildViewById(ViewIds.home_section_view_recycler);
            home_section_view_recycler.setAdapter(this.adapter);

            RecyclerView home_section_view_recycler2 =
                    (RecyclerView) getChildViewById(ViewIds.home_section_view_recycler);
            // Horizontal and not reversed, so position 0 is at the layout's start edge.
            home_section_view_recycler2.setLayoutManager(
                    new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            RecyclerView home_section_view_recycler3 =
                    (RecyclerView) getChildViewById(ViewIds.home_section_view_recycler);
            // Item spacing is the home_section_item_spacing dimension with its fraction dropped.
            home_section_view_recycler3.addItemDecoration(
                    new ItemSpacingDecoration((int) context.getResources().getDimension
                    (DimenIds.home_section_item_spacing)));


            RecyclerView home_section_view_recycler4 =
                    (RecyclerView) getChildViewById(ViewIds.home_section_view_recycler);
            home_section_view_recycler4.setItemAnimator(new ViewHolderAnimator());

        } else if (screenType == HomeScreenType.ASSOCIATIONS.getValue()) {
            // ASSOCIATIONS passes the measured height unchanged and registers no data observer, so
            // detaching has nothing to unregister for this type.
            final int pendingItemsHeight = measureAssociationsHeight();
            adapter = new HomepageAdapter(context, screenType, this, pendingItemsHeight);

            RecyclerView home_section_view_recycler =
                    (RecyclerView) getChildViewById(ViewIds.home_section_view_recycler);
            home_section_view_recycler.setAdapter(this.adapter);

            RecyclerView home_section_view_recycler2 =
                    (RecyclerView) getChildViewById(ViewIds.home_section_view_recycler);
            home_section_view_recycler2.setLayoutManager(
                    new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            RecyclerView home_section_view_recycler3 =
                    (RecyclerView) getChildViewById(ViewIds.home_section_view_recycler);
            home_section_view_recycler3.addItemDecoration(
                    new ItemSpacingDecoration((int) context.getResources().getDimension
                    (DimenIds.home_section_item_spacing)));

            RecyclerView home_section_view_recycler4 =
                    (RecyclerView) getChildViewById(ViewIds.home_section_view_recycler);
            home_section_view_recycler4.setItemAnimator(new ViewHolderAnimator());
        }
    }

    /**
     * Maps screenType to the visibility of the main button, the counter, the history view and the
     * recycler; the pager's visibility is never set here.
     */
    private void updateVisibility() {
        if (screenType == HomeScreenType.ASSOCIATIONS.getValue() ||
                screenType == HomeScreenType.GROUPS.getValue()) {
            PbTextView btn_to_main_page = (PbTextView) getChildViewById(ViewIds.btn_to_main_page);
            btn_to_main_page.setVisibility(View.VISIBLE);

            TextView home_section_view_counter_tv = (TextView) getChildViewById(ViewIds.home_section_view_counter_tv);
            home_section_view_counter_tv.setVisibility(View.GONE);

            HomeHistoryView home_section_view_history = (HomeHistoryView)
                    getChildViewById(ViewIds.home_section_view_history);
            home_section_view_history.setVisibility(View.GONE);

            RecyclerView home_section_view_recycler = (RecyclerView)
                    getChildViewById(ViewIds.home_section_view_recycler);
            home_section_view_recycler.setVisibility(View.VISIBLE);
        } else if (screenType == HomeScreenType.PENDING_ITEMS.getValue()) {
            PbTextView btn_to_main_page = (PbTextView) getChildViewById(ViewIds.btn_to_main_page);
            // INVISIBLE rather than GONE, so the hidden button still takes its space in the
            // header.
            btn_to_main_page.setVisibility(View.INVISIBLE);

            TextView home_section_view_counter_tv = (TextView) getChildViewById(ViewIds.home_section_view_counter_tv);
            home_section_view_counter_tv.setVisibility(View.VISIBLE);

            HomeHistoryView home_section_view_history = (HomeHistoryView)
                    getChildViewById(ViewIds.home_section_view_history);
            home_section_view_history.setVisibility(View.GONE);

            RecyclerView home_section_view_recycler = (RecyclerView)
                    getChildViewById(ViewIds.home_section_view_recycler);
            home_section_view_recycler.setVisibility(View.VISIBLE);
        } else if (screenType == HomeScreenType.LAST_ACTIVITIES.getValue()) {
            // LAST_ACTIVITIES forces the whole section visible, whatever an earlier call set.
            setVisibility(View.VISIBLE);
            // The button appears only once items exist, which is why setItems calls this again
            // after filling itemList.
            if (itemList.isEmpty()) {
                PbTextView btn_to_main_page = (PbTextView) getChildViewById(ViewIds.btn_to_main_page);
                btn_to_main_page.setVisibility(View.INVISIBLE);
            } else {
                PbTextView btn_to_main_page = (PbTextView) getChildViewById(ViewIds.btn_to_main_page);
                btn_to_main_page.setVisibility(View.VISIBLE);
            }

            TextView home_section_view_counter_tv = (TextView) getChildViewById(ViewIds.home_section_view_counter_tv);
            home_section_view_counter_tv.setVisibility(View.GONE);

            HomeHistoryView home_section_view_history = (HomeHistoryView)
                    getChildViewById(ViewIds.home_section_view_history);
            home_section_view_history.setVisibility(View.VISIBLE);

            RecyclerView home_section_view_recycler = (RecyclerView)
                    getChildViewById(ViewIds.home_section_view_recycler);
            home_section_view_recycler.setVisibility(View.GONE);
        } else {
            PbTextView btn_to_main_page = (PbTextView) getChildViewById(ViewIds.btn_to_main_page);
            btn_to_main_page.setVisibility(View.INVISIBLE);

            TextView home_section_view_counter_tv = (TextView) getChildViewById(ViewIds.home_section_view_counter_tv);
            home_section_view_counter_tv.setVisibility(View.GONE);

            HomeHistoryView home_section_view_history = (HomeHistoryView)
                    getChildViewById(ViewIds.home_section_view_history);
            home_section_view_history.setVisibility(View.GONE);

            RecyclerView home_section_view_recycler = (RecyclerView)
                    getChildViewById(ViewIds.home_section_view_recycler);
            home_section_view_recycler.setVisibility(View.VISIBLE);
        }
    }

    // Measures the association card filled with a long sample text.
    private int measureAssociationsHeight() {
        final String associationNameText =
                "\u05d5\u05e2\u05d5\u05d3 \u05e7\u05e6\u05ea \u05d8\u05e7\u05e1\u05d8 \u05e9\u05d9\u05d4\u05d9\u05d4 \u05d0\u05e8\u05d5\u05da \u05e9\u05dd \u05d0\u05e8\u05d5\u05da \u05de\u05d0\u05d5\u05d3 \u05d5\u05e2\u05d5\u05d3 \u05e7\u05e6\u05ea \u05d8\u05e7\u05e1\u05d8 \u05e9\u05d9\u05d4\u05d9\u05d4 \u05d0\u05e8\u05d5\u05da \u05e9\u05dd \u05d0\u05e8\u05d5\u05da \u05de\u05d0\u05d5\u05d3 \u05d1\u05d0\u05d5\u05e8\u05da \u05e9\u05ea\u05d9 \u05e9\u05d5\u05e8\u05d5\u05ea \u05d0\u05e8\u05d5\u05db\u05d5\u05ea \u05de\u05d0\u05d5\u05d3 \u05e1\u05ea\u05dd \u05db\u05d9 \u05d1\u05d0 \u05dc\u05d9";
        PbTextView association_name = (PbTextView) getChildViewById(ViewIds.association_name);
        association_name.setText(associationNameText);

        // Measured after the name is set, so the height reflects the filled name.
        ConstraintLayout association_main_container =
                (ConstraintLayout) getChildViewById(ViewIds.association_main_container);
        return measureViewHeight(association_main_container);
    }


    // Sums the group card's margins and the heights of its amount and long sample name.
    private int measureGroupsHeight() {
        final int pendingItemsTopMargin =
                (int) getResources().getDimension(DimenIds.group_card_top_margin);
        final int pendingItemsBottomMargin =
                (int) getResources().getDimension(DimenIds.group_card_bottom_margin);
        final int pendingItemsBoxMargin =
                (int) getResources().getDimension(DimenIds.group_card_box_margin);

        AmountTextView2 group_total_amount =
                (AmountTextView2) getChildViewById(ViewIds.group_total_amount);
        // Gives the amount view a value so it has content when it is measured.
        group_total_amount.setAmount("0");
        final int groupTotalAmountHeight =
                measureViewHeight(group_total_amount);

        final int groupTotalTopMargin =
                (int) getResources().getDimension(DimenIds.group_total_top_margin);
        final int groupTotalBottomMargin =
                (int) getResources().getDimension(DimenIds.group_total_bottom_margin);

        PbTextView group_name = (PbTextView) getChildViewById(ViewIds.group_name);
        group_name.setText(" \u05d5\u05e2\u05d5\u05d3 \u05e7\u05e6\u05ea \u05d8\u05e7\u05e1\u05d8 \u05e9\u05d9\u05d4\u05d9\u05d4 \u05d0\u05e8\u05d5\u05da \u05e9\u05dd \u05d0\u05e8\u05d5\u05da \u05de\u05d0\u05d5\u05d3 \u05d1\u05d0\u05d5\u05e8\u05da \u05e9\u05ea\u05d9 \u05e9\u05d5\u05e8\u05d5\u05ea \u05d0\u05e8\u05d5\u05db\u05d5\u05ea \u05de\u05d0\u05d5\u05d3 \u05e1\u05ea\u05dd \u05db\u05d9 \u05d1\u05d0 \u05dc\u05d9\u05d5\u05e2\u05d5\u05d3 \u05e7\u05e6\u05ea \u05d8\u05e7\u05e1\u05d8 \u05e9\u05d9\u05d4\u05d9\u05d4 \u05d0\u05e8\u05d5\u05da \u05e9\u05dd \u05d0\u05e8\u05d5\u05da \u05de\u05d0\u05d5\u05d3 \u05d1\u05d0\u05d5\u05e8\u05da \u05e9\u05ea\u05d9 \u05e9\u05d5\u05e8\u05d5\u05ea \u05d0\u05e8\u05d5\u05db\u05d5\u05ea \u05de\u05d0\u05d5\u05d3 \u05e1\u05ea\u05dd \u05db\u05d9 \u05d1\u05d0");

        // Looked up again after setText, and the cache returns the same view instance.
        PbTextView group_name2 = (PbTextView)getChildViewById(ViewIds.group_name);
        final int groupNameHeight =
                measureViewHeight(group_name2);

        // Adds seven parts; for example, margins of 12, 8, 6, 4 and 10 with an amount of 40 and a
        // name of 60 give 140.
        return pendingItemsTopMargin + groupTotalAmountHeight + groupTotalTopMargin +
                groupNameHeight + groupTotalBottomMargin + pendingItemsBoxMargin +
                pendingItemsBottomMargin;
    }

    /**
     * Shows the count and builds the title's accessibility text by replacing every "[X]" in the
     * string resource; a count of 3 turns each "[X]" into "3".
     */
    public final void setCounter(int count) {
        TextView home_section_view_counter_tv =
                (TextView) getChildViewById(ViewIds.home_section_view_counter_tv);
        home_section_view_counter_tv.setText(String.valueOf(count));

        PbTextView home_section_view_title =
                (PbTextView) getChildViewById(ViewIds.home_section_view_title);
        String it = getContext().getString(StringIds.hp_whats_new_access_lbl);

        home_section_view_title.setContentDescription(
                it.replace("[X]", String.valueOf(count)));
    }

    public final void setItems(List<? extends HomeItem> list) {
        itemList.clear();
        // A null list is treated as empty, so itemList is cleared and stays empty.
        itemList.addAll(list != null ? list : new ArrayList());

        if (screenType == HomeScreenType.LAST_ACTIVITIES.getValue()) {
            // instanceof is false only for null, so items ends up null exactly when the caller
            // passed null, and then nothing below changes.
            if (!(list instanceof List)) {
                list = null;
            }
            List<? extends HomeItem>
                    items = list;

            if (items != null) {
                setVisibility(View.VISIBLE);
                HomeHistoryView home_section_view_history =
                        (HomeHistoryView) getChildViewById(ViewIds.home_section_view_history);
                // The history view gets the caller's list rather than itemList.
                if (home_section_view_history != null)
                    home_section_view_history.setNotifications(items);
                // Runs after itemList is filled, so the main button reflects whether any items
                // exist.
                updateVisibility();
            }
        } else if (screenType == HomeScreenType.GROUPS.getValue()) {
            // For GROUPS, and likewise in the branches below, an empty list hides the whole
            // section.
            if (itemList.isEmpty()) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
            }

            RecyclerView home_section_view_recycler = (RecyclerView)
                    getChildViewById(ViewIds.home_section_view_recycler);
            // Layout is unfrozen before the adapter gets the items; the GROUPS observer applies
            // suppression again from the placeholder flag on later notifications.
            home_section_view_recycler.suppressLayout(false);

            HomepageAdapter adapter =
                    this.adapter;
            if (adapter != null) adapter.setItems(itemList);
        } else if (screenType == HomeScreenType.MARKETING.getValue()) {
            if (itemList.isEmpty()) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
            }

            HomepageAdapter adapter =
                    this.adapter;
            if (adapter != null) adapter.setItems(itemList);
        } else {

            // Reached by PENDING_ITEMS, ASSOCIATIONS and any unmatched type, and it behaves the
            // same as the MARKETING branch.
            if (itemList.isEmpty()) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
            }

            HomepageAdapter adapter =
                    this.adapter;
            if (adapter != null) adapter.setItems(itemList);
        }
    }

    /**
     * Adapter callbacks are turned into ClickData carrying the clicked item, each with its own
     * click type.
     */
    @Override
    public void onPositiveClick(Object item) {
        clickListeners.emit(new HomeSectionView.ClickData(HomeSectionView.ClickType.
                POSITIVE_BTN_CLICKED, item));
    }

    @Override
    public void onNegativeClick(Object item) {
        clickListeners.emit(new HomeSectionView.ClickData
                (HomeSectionView.ClickType.NEGATIVE_BTN_CLICKED, item));
    }

    @Override
    public void onItemClick(Object item) {
        clickListeners.emit(new HomeSectionView.ClickData
                (HomeSectionView.ClickType.ITEM_CLICKED, item));
    }

    public final HomepageAdapter getAdapter() {
        return this.adapter;
    }

    public final SingleEventLiveData<ClickData> getClickListenerObservable() {
        return this.clickListeners;
    }

    public final ArrayList<HomeItem> getItemList() {
        return this.itemList;
    }

    /**
     * Unregisters the observer from whatever adapter the field holds at detach time and then drops
     * it; nothing in this class registers it again.
     */
    @Override
    protected void onDetachedFromWindow() {
        RecyclerView.AdapterDataObserver adapterDataObserver =
                this.adapterDataObserver;
        if (adapterDataObserver != null) {
            final RecyclerView.AdapterDataObserver it = adapterDataObserver;
            RecyclerView.Adapter adapter =
                    this.adapter;
            if (adapter != null) adapter.unregisterAdapterDataObserver(it);
        }
        this.adapterDataObserver = null;
        super.onDetachedFromWindow();
    }

    /**
     * Replaces only the field: the pager or recycler keeps its current adapter and the observer is
     * not moved.
     */
    public final void setAdapter(HomepageAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The parameter is a resource id applied with setBackgroundResource; this is an overload
     * separate from View.setBackground(Drawable).
     */
    public final void setBackground(int color) {
        ConstraintLayout home_section_view_container =
                (ConstraintLayout) getChildViewById(ViewIds.home_section_view_container);
        home_section_view_container.setBackgroundResource(color);

        if (screenType == HomeScreenType.GROUPS.getValue()) {
            HomepageAdapter adapter =
                    this.adapter;
            if (adapter != null) {
                final HomepageAdapter it = adapter;
                Boolean placeholdersAdded =
                        it != null ? it.getPlaceholdersAdded() : null;
                if (placeholdersAdded != null) {
                    // Only while placeholders are shown is layout unfrozen, the placeholder
                    // drawable swapped, and layout frozen again.
                    if (placeholdersAdded) {
                        RecyclerView home_section_view_recycler = (RecyclerView)
                                getChildViewById(ViewIds.home_section_view_recycler);
                        home_section_view_recycler.suppressLayout(false);

                        // Only the alternate section background selects the alternate placeholder
                        // drawable; any other resource id selects the default one.
                        if (color == ColorRes.home_section_alternate_background) {
                            HomepageAdapter adapter2 =
                                    this.adapter;
                            if (adapter2 != null)
                            {
                                final HomepageAdapter it2 = adapter2;
                                final int imageId = DrawableIds.group_placeholder_alternate_background;
                                it2.setBackgroundRes(imageId);
                            }
                        } else {
                            HomepageAdapter adapter2 =
                                    this.adapter;
                            if (adapter2 != null)
                            {
                                final HomepageAdapter it2 = adapter2;
                                final int imageId = DrawableIds.group_placeholder_background;
                                it2.setBackgroundRes(imageId);
                            }
                        }

                        RecyclerView home_section_view_recycler2 = (RecyclerView)
                                getChildViewById(ViewIds.home_section_view_recycler);
                        home_section_view_recycler2.suppressLayout(true);
                    }
                }
            }
        }
    }

    public final void setItemList(ArrayList<HomeItem> itemList) {
        this.itemList = itemList;
    }

    /**
     * A null lookup result is stored too, but because a null from the map counts as a miss, that
     * id is looked up again on the next call; entries are never removed.
     */
    public View getChildViewById(int id) {
        if (this.viewCache == null)
        {
            this.viewCache = new HashMap();
        }

        // The int id is autoboxed to an Integer key.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public enum ClickType {
        MAIN_BTN, ITEM_CLICKED, POSITIVE_BTN_CLICKED, NEGATIVE_BTN_CLICKED
    }

    /**
     * Value type pairing a click type with an optional item; equality and hash code use both
     * fields.
     */
    public static final class ClickData {
        private final ClickType type;
        private final Object item;

        public ClickData(HomeSectionView.ClickType type,
                         Object item) {
            super();
            this.type = type;
            this.item = item;
        }

        public final Object getItem() {
            return this.item;
        }

        public final ClickType getType() {
            return this.type;
        }

        @Override
        public boolean equals(Object o) {
            // Identity is checked first; otherwise both fields must be equal, with two nulls
            // counting as equal.
            if (this != o) {
                if (o instanceof ClickData) {
                    ClickData other = (ClickData) o;
                    if (Objects.equals(this.type, other.type) && Objects.equals(this.item, other.item)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            ClickType type = this.type;
            // The result is 31 times the type's hash plus the item's hash, with null counting as
            // 0, so a null item gives 31 times the type's hash.
            int result = (type != null ? type.hashCode() : 0) * 31;
            Object item = this.item;
            return result + (item != null ? item.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "ClickData(type=" + this.type + ", item=" + this.item + ")";
        }
    }
}
