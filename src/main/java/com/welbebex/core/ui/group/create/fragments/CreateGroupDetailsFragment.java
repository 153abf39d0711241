/*
 * Backs the details step of group creation: it fills the title, description, date, category,
 * coupon, advanced-settings and cover views from the GroupDraft held by CreateGroupActivity, and
 * writes user edits back into that draft. The date and cover are written as soon as they are
 * picked or cleared. The title and description are trimmed, checked and stored only in onNext,
 * which then passes control on through getListener().onItemSelected(0). A text watcher and two
 * boolean flags work together so that a title highlighted after a rejected check returns to plain
 * text on the user's next edit. Views are looked up through a per-fragment cache that is emptied
 * whenever the view hierarchy is destroyed.
 */
package com.welbebex.core.ui.group.create.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.welbebex.core.ResourceIdsA;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.analytics.googleanalytics.GoogleAnalyticsTracker;
import com.welbebex.core.exception.exceptions.CategoriesNullException;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.image.ImageLoader;
import com.welbebex.core.image.ImageLoaderProvider;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.limits.GroupCategory;
import com.welbebex.core.types.limits.PbRegion;
import com.welbebex.core.types.user.PbUser;
import com.welbebex.core.ui.group.advanced.AdvancedGroupSettingsActivity;
import com.welbebex.core.ui.group.create.CreateGroupActivity;
import com.welbebex.core.ui.group.create.GroupDraft;
import com.welbebex.core.ui.group.create.categories.CategoryUtils;
import com.welbebex.core.ui.images.ImagePickerDialog;
import com.welbebex.core.ui.views.PbEditText;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.ui.views.datepicker.DatePickerFragment;
import com.welbebex.core.ui.views.group.GroupSettingsPreviewView;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.device.KeyboardUtils;
import com.welbebex.core.utils.misc2.DateUtils2;
import com.welbebex.core.utils.title.HighlightedTitle;
import com.welbebex.core.utils.title.ValidationUtils.InputChecks;
import com.welbebex.core.utils.title.TitleRejectionListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;

/**
 * Acts as the click listener for its own views, registered in registerClickListeners, and as the
 * date-set callback for the date picker.
 */
public final class CreateGroupDetailsFragment extends CreateGroupBaseFragment implements DatePickerDialog.OnDateSetListener, View.OnClickListener {

    /**
     * Shared entry point for building new instances of this fragment.
     */
    public static final Factory factory = new Factory(null);
    /**
     * Draft-format date string from the last onDateSet, or empty after clearDate; null until one
     * of them runs.
     */
    private String formattedDate;
    /**
     * Date the picker opens on; null until a date is picked or cleared, in which case
     * showDatePicker falls back to today.
     */
    private Calendar calendar;
    /**
     * Set just before the highlighted title is written, so the watcher skips that programmatic
     * change once.
     */
    private boolean ignoreTextChange;
    /**
     * Set together with ignoreTextChange; consumed on the next user edit of the title to replace
     * the highlighted spans with plain text.
     */
    private boolean syncPendingText;
    /**
     * Attached only between onResume and onPause, so text restored from the draft in onResume does
     * not trigger it.
     */
    private final TextWatcher titleWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // The first change after a rejection is the highlight itself; clearing the flag here
            // lets the following user edit reach the next branch.
            if (ignoreTextChange) {
                ignoreTextChange = false;
            } else if (syncPendingText) {
                syncPendingText = false;
                // Only a text still backed by a SpannableStringBuilder is rewritten, as a plain
                // String, which drops the highlight; the cursor is then placed at the end.
                if (s instanceof SpannableStringBuilder) {
                    String title = s.toString();
                    ((PbEditText) _$_findCachedViewById(ViewIds.create_group_details_title_et)).setText(title);
                    ((PbEditText) _$_findCachedViewById(ViewIds.create_group_details_title_et)).setSelection(title.length());
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Builds a spoken summary from the current text, its character count and two labels,
            // and announces it after every change so screen-reader users hear the running length.
            String announcement = s.toString()+' '+s.length() + ' ' + getString(StringIds2.title_characters_label) + " " + getString(StringIds2.title_max_length_label) + " 35";
            ((PbEditText) _$_findCachedViewById(ViewIds.create_group_details_title_et)).announceForAccessibility(announcement);
        }
    };
    /**
     * Maps view ids to found views; created lazily on first lookup.
     */
    private HashMap viewCache;

    /**
     * Called from onDestroyView so that views from a destroyed hierarchy are never returned after
     * the view is recreated.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for id i, or finds it under getView() and caches it; it returns null
     * when the fragment has no view yet or no longer has one.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A cached null also lands here, so a missing view is looked up again on each call instead
        // of staying null for good.
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    protected int getLayoutRes() {
        return LayoutIds.fragment_create_group_details;
    }

    @Override
    protected void onFragmentReady(Bundle savedInstanceState) {
        // Listeners are set once when the fragment is ready, not in onResume, so they are not
        // added again on each resume.
        registerClickListeners();
    }

    /**
     * Detaches the title watcher so the text set from the draft on the next onResume is not
     * announced or treated as a user edit.
     */
    @Override
    public void onPause() {
        ((PbEditText) _$_findCachedViewById(ViewIds.create_group_details_title_et)).removeTextChangedListener(titleWatcher);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each field is overwritten only when the draft holds a value, so a null draft or a null
        // field leaves whatever the view already shows.
        GroupDraft draft = getCreateGroupData();
        String str = null;
        if ((draft != null ? draft.getTitle() : null) != null) {
            ((PbEditText) _$_findCachedViewById(ViewIds.create_group_details_title_et)).setText(draft != null ? draft.getTitle() : null);
        }
        if ((draft != null ? draft.getDescription() : null) != null) {
            ((AppCompatEditText) _$_findCachedViewById(ViewIds.create_group_details_description_et)).setText(draft != null ? draft.getDescription() : null);
        }
        if ((draft != null ? draft.getDate() : null) != null) {
            ((AppCompatEditText) _$_findCachedViewById(ViewIds.create_group_details_date_et)).setText(draft != null ? draft.getDate() : str);
        }
        // A missing category list is turned into an unchecked exception, which ends the resume
        // with a crash rather than showing an empty step.
        try {
            showCategory();
        } catch (CategoriesNullException exception) {
            throw new RuntimeException(exception);
        }
        updateCouponVisibility();
        // The preview gets the draft first so that its text, read a few lines below, reflects the
        // current settings when the container's content description is built.
        int previewId = ViewIds.create_group_details_preview_advanced;
        ((GroupSettingsPreviewView) _$_findCachedViewById(previewId)).setGroupData(getCreateGroupData());
        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(ViewIds.create_group_details_advanced_settings_container);
        int labelId = StringIds2.advanced_settings_title;
        String label = getString(labelId);
        String settingsLabel = getString(StringIds2.advanced_settings_summary_label);
        AppCompatTextView view = (GroupSettingsPreviewView) _$_findCachedViewById(previewId);
        linearLayout.setContentDescription(label + ", " + settingsLabel + view.getText().toString());
        TextView pbTextView = (PbTextView) _$_findCachedViewById(ViewIds.create_group_details_advanced_tv);
        pbTextView.setContentDescription(getString(StringIds2.advanced_settings_button_prefix) + " " + getString(labelId));
        // The watcher is attached last, after all the fields above are set, for the reason given
        // on the titleWatcher field.
        loadCoverImage();
        ((PbEditText) _$_findCachedViewById(ViewIds.create_group_details_title_et)).addTextChangedListener(titleWatcher);
    }

    /**
     * Trims the title and description, checks the title and then the description, and only when
     * both pass stores them in the draft, hides the keyboard, tracks the event and moves on to the
     * next step.
     */
    @Override
    public void onNext() {
        AppCompatEditText pbEditText = (PbEditText) _$_findCachedViewById(ViewIds.create_group_details_title_et);
        String title = String.valueOf(pbEditText.getText());
        boolean rejected = false;
        int start = 0;
        // Trims every char up to and including a space (control chars too) from both ends: for "
        // ab " start stops at 2, length drops from 4 to 3, and the substring is "ab"; an empty or
        // all-blank title yields "".
        int length = title.length() - 1;

        // trim characters up to and including space from both ends
        boolean startFound = false;
        // Advances start until the first non-blank char; after that it only walks length back from
        // the end, so each end is scanned once.
        while (start <= length) {
            char titleChar = title.charAt(startFound ? length : start);
            boolean whitespace = titleChar <= ' ';
            if (startFound) {
                if (!whitespace) {
                    break;
                }
                length--;
            } else if (whitespace) {
                start += 1;
            } else {
                startFound = true;
            }
        }
        // The end index is length + 1 because length points at the last kept char.
        String titleText = title.subSequence(start, length + 1).toString();
        AppCompatEditText appCompatEditText = (AppCompatEditText) _$_findCachedViewById(ViewIds.create_group_details_description_et);
        String description = String.valueOf(appCompatEditText.getText());
        int descStart = 0;
        boolean descStartFound = false;
        int descEnd = description.length() - 1;
        while (descStart <= descEnd) {
            char descriptionChar = description.charAt(descStartFound ? descEnd : descStart);
            boolean descWhitespace = descriptionChar <= ' ';
            if (descStartFound) {
                if (!descWhitespace) {
                    break;
                }
                descEnd--;
            } else if (descWhitespace) {
                descStart += 1;
            } else {
                descStartFound = true;
            }
        }
        // Trimmed by the same two-ended scan as the title, so "  x  " gives "x".
        String trimmedDescription = description.subSequence(descStart, descEnd + 1).toString();
        // Invoked by the title check with a highlighted copy of the rejected title; both flags are
        // set before setText so the watcher can tell this change apart from user typing.
        TitleRejectionListener titleRejectionListener = new TitleRejectionListener() {
            @Override
            public void onTitleRejected(HighlightedTitle result) {
                Spannable title = result.highlight();
                CreateGroupDetailsFragment.this.ignoreTextChange = true;
                CreateGroupDetailsFragment.this.syncPendingText = true;
                ((PbEditText) CreateGroupDetailsFragment.this._$_findCachedViewById(ViewIds.create_group_details_title_et)).setText(title);
                ((PbEditText) CreateGroupDetailsFragment.this._$_findCachedViewById(ViewIds.create_group_details_title_et)).setSelection(title.length());
            }
        };
        // The description check runs only when this returns false, so a rejected title is the only
        // problem reported on that attempt.
        if (InputChecks.reportIllegalTitle(getBaseActivity(), titleText, titleRejectionListener)) {
            rejected = true;
        }
        if (!rejected) {
            // A true result from this check also stops the step, so nothing is written to the
            // draft.
            if (InputChecks.isHolderNameValid(getActivity(), trimmedDescription)) {
                rejected = true;
            }
            if (!rejected) {
                // The description goes to the draft from the activity directly and the title
                // through getCreateGroupData; both read the same getGroupData, and either write is
                // skipped when the draft is null.
                CreateGroupActivity createGroupActivity = getCreateGroupActivity();
                GroupDraft createGroupData = createGroupActivity.getGroupData();
                if (createGroupData != null) {
                    createGroupData.setDescription(trimmedDescription);
                }
                GroupDraft crGroup = getCreateGroupData();
                if (crGroup != null) {
                    crGroup.setTitle(titleText);
                }
                KeyboardUtils.hideKeyboard((AppCompatEditText) _$_findCachedViewById(ViewIds.create_group_details_date_et));
                KeyboardUtils.hideKeyboard((AppCompatEditText) _$_findCachedViewById(ViewIds.create_group_details_description_et));
                AnalyticsTracker.track(getBaseActivity(), AnalyticsEvent.GroupsEnterGroupDetails);
                // Hands control back to the listener with item 0 once the draft is updated.
                getListener().onItemSelected(0);
            }
        }
    }

    /**
     * Draft kept by the parent activity; may be null, which every caller here checks.
     */
    private final GroupDraft getCreateGroupData() {
        CreateGroupActivity createGroupActivity = getCreateGroupActivity();
        return createGroupActivity.getGroupData();
    }

    /**
     * Finds the draft's category by the string form of its id and shows its icon and title; if the
     * draft is null the looked-up id is the string "null".
     */
    private final void showCategory() throws CategoriesNullException {
        GroupDraft crGroup = getCreateGroupData();
        String categoryIdStr = String.valueOf(crGroup != null ? Integer.valueOf(crGroup.getCategory()) : null);
        GroupCategory category = CategoryUtils.findCategoryByIdString(getBaseActivity(), categoryIdStr);
        if (category != null) {
            int categoryImageId = ViewIds.imageView_category;
            // When the icon view is absent the method returns without setting the category title
            // either.
            if (((AppCompatImageView) _$_findCachedViewById(categoryImageId)) != null) {
                AppCompatImageView imageView = (AppCompatImageView) _$_findCachedViewById(categoryImageId);
                imageView.setVisibility(View.VISIBLE);
                ImageLoader instance = ImageLoaderProvider.getInstance();
                String iconURL = category.getIconURL();
                AppCompatImageView imageView2 = (AppCompatImageView) _$_findCachedViewById(categoryImageId);
                instance.loadIfNotEmpty(iconURL, imageView2);
                TextView textView = (PbTextView) _$_findCachedViewById(ViewIds.create_group_details_title_category_tv);
                textView.setText(category.getTitle());
                return;
            }
            return;
        }
        // An unknown category is logged, and an error dialog is shown whose action finishes the
        // activity, ending group creation.
        ErrorLogger.log(new PayBoxException("Category is null for id " + categoryIdStr));
        ErrorDialog.showErrorDialog(getBaseActivity(), WelbeBexAssets.getHostTitle(), StringIds2.category_missing_error, new Runnable() {
            @Override
            public final void run() {
                getBaseActivity().finish();
            }
        });
    }

    /**
     * Shows either the enrolled-promotion row or the coupon card, never both.
     */
    private final void updateCouponVisibility() {
        GroupDraft crGroup = getCreateGroupData();
        // A draft with an invite link hides the coupon card and shows the promotion row labelled
        // with the draft tag, or with an empty label when there is no tag.
        if (crGroup != null ? crGroup.hasInviteLink() : false) {
            CardView cardView = (CardView) _$_findCachedViewById(ViewIds.create_group_details_card_coupon_cv);
            cardView.setVisibility(View.GONE);
            TextView textView = (PbTextView) _$_findCachedViewById(ViewIds.textView_promotion);
            GroupDraft crGroup2 = getCreateGroupData();
            String tag;
            // Falls back to an empty label when either the draft or its tag is null.
            if (crGroup2 == null || (tag = crGroup2.getTag()) == null) {
                tag = "";
            }
            textView.setText(tag);
            RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(ViewIds.view_enrolled_promotion);
            relativeLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Without an invite link the coupon card stays visible (0 is View.VISIBLE) only when a
        // signed-in user's region allows promo buttons; no user or no region hides it.
        PbUser user = SessionManager.getUser();
        PbRegion pbRegion = null;
        int nVisibility = 0;
        if (user != null) {
            pbRegion = user.getRegion(getBaseActivity());
        }
        CardView cardView = (CardView) _$_findCachedViewById(ViewIds.create_group_details_card_coupon_cv);
        if (pbRegion == null || !pbRegion.isShowPromoButtons()) {
            nVisibility = View.GONE;
        }
        cardView.setVisibility(nVisibility);
        RelativeLayout relativeLayout2 = (RelativeLayout) _$_findCachedViewById(ViewIds.view_enrolled_promotion);
        relativeLayout2.setVisibility(View.GONE);
    }

    /**
     * The same five views are compared one by one in onClick, so a view added here needs a
     * matching branch there.
     */
    private final void registerClickListeners() {
        ((AppCompatEditText) _$_findCachedViewById(ViewIds.create_group_details_date_et)).setOnClickListener(this);
        ((CircleImageView) _$_findCachedViewById(ViewIds.imageView_cover)).setOnClickListener(this);
        ((PbTextView) _$_findCachedViewById(ViewIds.create_group_details_advanced_tv)).setOnClickListener(this);
        ((PbTextView) _$_findCachedViewById(ViewIds.create_group_details_add_coupon_tv)).setOnClickListener(this);
        ((AppCompatImageView) _$_findCachedViewById(ViewIds.create_group_details_clear_date)).setOnClickListener(this);
    }

    private final void addCoupon(View view) {
        getCreateGroupActivity().onAddCoupon(view);
    }

    /**
     * Dispatches by comparing v with each cached view; a click from any other view does nothing.
     */
    @Override
    public void onClick(View v) {
        if (Intrinsics.areEqual(v, (AppCompatEditText) _$_findCachedViewById(ViewIds.create_group_details_date_et))) {
            showDatePicker();
        } else if (Intrinsics.areEqual(v, (CircleImageView) _$_findCachedViewById(ViewIds.imageView_cover))) {
            pickCoverImage();
        } else if (Intrinsics.areEqual(v, (PbTextView) _$_findCachedViewById(ViewIds.create_group_details_advanced_tv))) {
            openAdvancedSettings();
        } else if (Intrinsics.areEqual(v, (PbTextView) _$_findCachedViewById(ViewIds.create_group_details_add_coupon_tv))) {
            addCoupon(v);
        } else if (Intrinsics.areEqual(v, (AppCompatImageView) _$_findCachedViewById(ViewIds.create_group_details_clear_date))) {
            clearDate();
        }
    }

    /**
     * Sends two analytics events, then opens advanced settings with the current draft, which may
     * be null.
     */
    private final void openAdvancedSettings() {
        GoogleAnalyticsTracker.sendEvent("CreateGroup", "Click", "CreateGroup1-ClickAdvancedIcon");
        GoogleAnalyticsTracker.sendEvent("UX", "Click", "CreateGroup1-ClickAdvancedIcon");

        GroupDraft groupData = getCreateGroupData();
        AdvancedGroupSettingsActivity.startForCreate(getBaseActivity(), groupData);
    }

    /**
     * Resets the picker to today, empties the field, hides the clear icon and stores "" as the
     * draft date.
     */
    private final void clearDate() {
        calendar = Calendar.getInstance();
        formattedDate = "";
        ((AppCompatEditText) _$_findCachedViewById(ViewIds.create_group_details_date_et)).setText("");
        ImageView imageView = (AppCompatImageView) _$_findCachedViewById(ViewIds.create_group_details_clear_date);
        imageView.setVisibility(View.GONE);
        CreateGroupActivity createGroupActivity = getCreateGroupActivity();
        GroupDraft data = createGroupActivity.getGroupData();
        if (data != null) {
            data.setDate("");
        }
    }

    /**
     * Opens the picker on the stored calendar or today, passing year, month and day (fields 1, 2
     * and 5 of Calendar) plus the full date.
     */
    private final void showDatePicker() {
        GoogleAnalyticsTracker.sendEvent("CreateGroup", "Click", "CreateGroup2-SetDate");
        Calendar calendar = this.calendar;
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        Bundle bundle = new Bundle();
        // The month from Calendar is zero-based, so January is sent as 0.
        bundle.putInt("Year", calendar.get(1));
        bundle.putInt("Month", calendar.get(2));
        bundle.putInt("Day", calendar.get(5));
        // The fragment is shown under the tag "datePicker" on the activity's support fragment
        // manager.
        DialogFragment instance = DatePickerFragment.newInstance(android.R.style.Theme_Holo_Light, bundle, calendar.getTime(), null);
        FragmentActivity baseActivity = getBaseActivity();
        instance.show(baseActivity.getSupportFragmentManager(), "datePicker");
    }

    @Override
    public void onDataChanged() {
    }

    private final void pickCoverImage() {
        CreateGroupActivity createGroupActivity = getCreateGroupActivity();
        ImagePickerDialog create = ImagePickerDialog.create(getBaseActivity(), false, false, true);
        createGroupActivity.setImagePicker(create);
        getCreateGroupActivity().showImagePicker();
    }

    /**
     * Receives the picked date with a zero-based month, as Calendar does, and saves it straight
     * into the draft instead of waiting for onNext.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // A fresh calendar is made first so that the time of day comes from now while the date
        // comes from the picker.
        calendar = Calendar.getInstance();
        Calendar calendar = this.calendar;
        if (calendar != null) {
            calendar.set(year, month, dayOfMonth);
        }
        DateTime date = DateUtils2.createDate(year, month, dayOfMonth);
        // Two formats are kept apart: the month-day-year string goes into formattedDate and the
        // draft, while the field shows day-month-year.
        formattedDate = DateUtils2.formatMonthDayYear(date);
        ((AppCompatEditText) _$_findCachedViewById(ViewIds.create_group_details_date_et)).setText(DateUtils2.formatDayMonthYear(date));
        ImageView imageView = (AppCompatImageView) _$_findCachedViewById(ViewIds.create_group_details_clear_date);
        imageView.setVisibility(View.VISIBLE);
        CreateGroupActivity createGroupActivity = getCreateGroupActivity();
        GroupDraft data = createGroupActivity.getGroupData();
        if (data != null) {
            data.setDate(formattedDate);
        }
    }

    /**
     * Shows the draft's cover image when it has a non-empty one, otherwise the default group
     * cover.
     */
    public final void loadCoverImage() {
        GroupDraft data = getCreateGroupData();
        String str = null;
        // The null-or-empty check and the load read the same draft, so str is set whenever the
        // load runs.
        if (!StringUtils.isEmptyOrNull(data != null ? data.getImage() : null)) {
            ImageLoader imageLoader = ImageLoaderProvider.getInstance();
            if (data != null) {
                str = data.getImage();
            }
            CircleImageView imageView = (CircleImageView) _$_findCachedViewById(ViewIds.imageView_cover);
            imageLoader.loadIfNotEmpty(str, imageView);
            return;
        }
        ((CircleImageView) _$_findCachedViewById(ViewIds.imageView_cover)).setImageResource(ResourceIdsA.default_group_cover);
    }

    /**
     * Factory that builds new fragments with no arguments; only the shared field above makes one.
     */
    public static final class Factory {
        private Factory() {
        }

        public final CreateGroupDetailsFragment create() {
            return new CreateGroupDetailsFragment();
        }

        /**
         * Public constructor whose marker argument is ignored, delegating to the private one.
         */
        public /* synthetic */ Factory(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Static read of syncPendingText for code outside the instance.
     */
    public static final /* synthetic */ boolean access$getSyncPendingText$p(CreateGroupDetailsFragment createGroupDetailsFragment) {
        return createGroupDetailsFragment.syncPendingText;
    }

    public static final /* synthetic */ boolean access$getIgnoreTextChange$p(CreateGroupDetailsFragment createGroupDetailsFragment) {
        return createGroupDetailsFragment.ignoreTextChange;
    }

    /**
     * Static write of syncPendingText; ignoreTextChange has the same pair of accessors.
     */
    public static final /* synthetic */ void access$setSyncPendingText$p(CreateGroupDetailsFragment createGroupDetailsFragment, boolean value) {
        createGroupDetailsFragment.syncPendingText = value;
    }

    public static final /* synthetic */ void access$setIgnoreTextChange$p(CreateGroupDetailsFragment createGroupDetailsFragment, boolean value) {
        createGroupDetailsFragment.ignoreTextChange = value;
    }
}
