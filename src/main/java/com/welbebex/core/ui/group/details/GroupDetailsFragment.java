/*
 * Displays and edits a group's details: category icon, title, location, due date, description,
 * cover image, a pending invite, the required amount, an advanced-settings summary and promotion
 * status. User edits from the text watchers, the date picker and the clear-date button go into the
 * GroupDetailsState model through applyValue with USER_CHANGE. saveGroupChanges validates that
 * model into a PayGroupParcel, overlays any pay options held in editRequest, and sends it to the
 * edit-group route. refreshForm copies model values back into the views, and editing is allowed
 * only for a manager of an active group. A local broadcast, live between onResume and onPause,
 * brings in a new cover image, and invite answers share the progress dialog kept in mDialog.
 */
package com.welbebex.core.ui.group.details;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.analytics.googleanalytics.GoogleAnalyticsTracker;
import com.welbebex.core.ui.view.ContactNameBinder;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.exception.exceptions.CategoriesNullException;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.image.ImageLoaderProvider;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.network.api2.routes.GroupRoute;
import com.welbebex.core.network.api2.routes.feedback.requests.PayGroupParcel;
import com.welbebex.core.network.api2.routes.feedback.requests.RespondInvite;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.limits.GroupCategory;
import com.welbebex.core.types.paygroup.GroupPromotion;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.GroupDetailsActivity;
import com.welbebex.core.ui.group.advanced.AdvancedGroupSettingsActivity;
import com.welbebex.core.ui.group.base.BaseGroupFragment;
import com.welbebex.core.ui.group.create.categories.CategoryUtils;
import com.welbebex.core.ui.promotion.PromotionInputDialogActivity;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.ui.views.PbEditText;
import com.welbebex.core.ui.views.datepicker.DatePickerFragment;
import com.welbebex.core.ui.views.validation.StringTextWatcher;
import com.welbebex.core.ui.views.group.GroupSettingsPreviewView;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.ext.actions.GroupRepository;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.title.HighlightedTitle;
import com.welbebex.core.utils.title.TitleRejectionListener;
import com.welbebex.core.utils.device.KeyboardUtils;

import java.security.SignatureException;
import java.util.Calendar;

import retrofit2.Call;

/**
 * Receives date picks through onDateSet, and handles clicks on mAdvancedContainer, which
 * onFragmentReady wires to this fragment.
 */
public class GroupDetailsFragment extends BaseGroupFragment implements DatePickerDialog.OnDateSetListener, View.OnClickListener {

    @BindView(ViewIds.category_icon) ImageView mCategoryIcon;
    @BindView(ViewIds.advanced_container) View mAdvancedContainer;
    @BindView(ViewIds.advanced_preview) GroupSettingsPreviewView mAdvancedPreview;
    @BindView(ViewIds.title_input) PbEditText mTitle;
    @BindView(ViewIds.location_input) PbEditText mLocation;
    @BindView(ViewIds.date_text) TextView mDate;
    @BindView(ViewIds.clear_date) View mClearDate;
    @BindView(ViewIds.description_input) PbEditText mDescription;
    @BindView(ViewIds.cover_image) ImageView mCoverImage;
    @BindView(ViewIds.invited_text) TextView mInvitedTextView;
    @BindView(ViewIds.request_amount_view) RequestAmountView mRequestAmountView;
    @BindView(ViewIds.promotion_add) View mPromotionAdd;
    @BindView(ViewIds.promotion_enrolled) View mPromotionEnrolled;
    @BindView(ViewIds.promotion_loading) View mPromotionLoading;

    /**
     * Set together with ignoreTitleChange when a rejected title is shown highlighted. The next
     * beforeTextChanged after that clears it and replaces the highlighted text with plain text of
     * the same characters.
     */
    private boolean pendingTitleSync;
    /**
     * Lets the title watcher skip exactly one beforeTextChanged call: the one fired by setting the
     * highlighted title. Without it, that call would consume pendingTitleSync and strip the
     * highlight at once.
     */
    private boolean ignoreTitleChange;
    /**
     * Holds the editable values. It is created in onActivityCreated and onFragmentReady from the
     * group and any saved state, and is read by refreshForm, hasUnsavedChanges, saveGroupChanges
     * and onSaveInstanceState.
     */
    private GroupDetailsState model;
    /**
     * Optional host listener. Every use checks it for null, so events are dropped when none has
     * been set.
     */
    private GroupDetailsCallbacks callbacks;
    /**
     * Set by setEditRequest. When present, saveGroupChanges copies its pay options, other-amount
     * flag and amount into the outgoing parcel.
     */
    private PayGroupParcel editRequest;
    private boolean focusDescription;
    /**
     * True from showPromotionLoading until the next onSyncDone. While it is set, updatePromotionUi
     * leaves the loading indicator as it is for a group with no promotion, instead of hiding it.
     */
    private boolean promotionLoading;

    /**
     * Registered for the update_data action only between onResume and onPause. It passes the
     * customData extra to updateCustomData, which stores it as the image value and redraws the
     * form.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String customData = intent.getStringExtra("customData");
            updateCustomData(customData);

        }
    };

    /**
     * Scans the loaded categories for the first id equal to the group's meta category id, then
     * shows the icon view and loads that category's icon URL into it. If no id matches, the icon
     * view is left untouched. Duplicate ids resolve to the earlier category. The checked exception
     * from loading the categories is rethrown unchecked by setupDateAndCategory.
     */
    private void updateCategoryIcon() throws CategoriesNullException{
        int cId = getPayGroup().getMeta().getCategoryId();
        for (GroupCategory category : CategoryUtils.loadCategories(mApp)) {
            if(category.getId() == cId) {
                if(mCategoryIcon != null) {
                    mCategoryIcon.setVisibility(View.VISIBLE);
                    ImageLoaderProvider.getInstance().loadImage(
                            category.getIconURL(), mCategoryIcon);
                }
                break;
            }
        }
    }

    /**
     * Redraws the whole form from the model and decides editability. It runs from updateCustomData
     * and updateUI, so it must tolerate running many times.
     */
    private void refreshForm() {
        setupDateAndCategory();
        GroupRepository.getAttendingMembers2(getPayGroup().getId()).size();
        GroupRepository.getMemberCount2(getPayGroup().getId());

        // The watchers come off before the setText calls below, so those writes are not fed back
        // into the model as USER_CHANGE edits. They are added back at the end only in edit mode,
        // so a read-only form has no watchers attached.
        try {
            mTitle.removeTextChangedListener(titleWatcher);
            mLocation.removeTextChangedListener(locationWatcher);
            mDescription.removeTextChangedListener(descriptionWatcher);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The image value is the cover URL. showCoverAndInvite may load a blurred variant of it
        // when an invite is pending.
        showCoverAndInvite(model.getImage().get());
        mTitle.setTextPreservingSelection(model.getTitle().get());
        mLocation.setTextPreservingSelection(model.getLocation().get());
        mDate.setText(model.getDate().get());

        boolean isAdmin = isManager2(SessionManager.getPhoneNum());
        boolean hasDueDate = !StringUtils.isEmptyOrNull(model.getDate().get());
        boolean hasDueDateAndAdmin = hasDueDate && isAdmin;
        // The clear button needs all three: a non-empty date, a managing user and an active group.
        // For example, a manager of an inactive group that has a date sees no clear button.
        mClearDate.setVisibility(hasDueDateAndAdmin && getPayGroup().isActive() ? View.VISIBLE : View.GONE);

        mDescription.setTextPreservingSelection(model.getDescription().get());

        // Uses a non-short-circuit OR. Both sides are plain booleans, so the result matches ||:
        // the form is read-only unless the user is a manager and the group is active.
        boolean isReadOnly = !isAdmin | !getPayGroup().isActive();
        getPayGroup().isMaybe(SessionManager.getPhoneNum());
        if (isReadOnly) {
            mTitle.setEnabled(false);
            mLocation.setEnabled(false);
            mDate.setEnabled(false);
            mDescription.setEnabled(false);
            findViewById(ViewIds.updatePhotoLayout).setVisibility(View.GONE);
        }
        // In edit mode the photo button, the date field and the watchers are wired again on every
        // refresh. setOnClickListener replaces the earlier listener, and the watchers were removed
        // above, so repeated refreshes do not stack them.
        boolean updateEnabled = !isReadOnly;
        if (updateEnabled) {
            findViewById(ViewIds.updatePhotoLayout).setVisibility(View.VISIBLE);
            findViewById(ViewIds.updatePhotoButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getGroupActivity().onUpdatePhoto(view);
                }
            });
            mDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker starts on today's date. Calendar.MONTH is zero-based, the same
                    // convention onDateSet later corrects with month + 1. The group's creation
                    // date is passed to the picker as a Date alongside the bundle.
                    Calendar calendar = Calendar.getInstance();
                    org.joda.time.DateTime creationDate = getPayGroup().getCreationDate();
                    Bundle bundle = new Bundle();
                    bundle.putInt("Year", calendar.get(Calendar.YEAR));
                    bundle.putInt("Month", calendar.get(Calendar.MONTH));
                    bundle.putInt("Day", calendar.get(Calendar.DATE));
                    DatePickerFragment datePickerFragment = DatePickerFragment.newInstance(android.R.style.Theme_Holo_Light, bundle, creationDate.toDate(), null);
                    datePickerFragment.show(getBaseActivity().getSupportFragmentManager(), "datePicker");
                }
            });

            mTitle.addTextChangedListener(titleWatcher);
            mLocation.addTextChangedListener(locationWatcher);
            mDescription.addTextChangedListener(descriptionWatcher);
        }
        // Promotion controls follow the same edit flag, so only an editing user can see the add
        // button.
        updatePromotionUi(updateEnabled);
    }

    /**
     * When isMaybe is true for the current phone number, shows the invited-by text with the first
     * manager's name, loads a blurred cover, and wires the accept and reject buttons. Otherwise it
     * hides the invite views and loads the cover URL unchanged. It returns early when there is no
     * view, because the buttons are looked up through getView().
     */
    private void showCoverAndInvite(String customData) {
        if (getView() == null) return;
        View acceptButton = getView().findViewById(ViewIds.acceptInviteButton);
        View rejectButton = getView().findViewById(ViewIds.rejectInviteButton);
        View inviteLayout = getView().findViewById(ViewIds.inviteLayout);
        // Every occurrence of "upload/" gets the blur segment appended. For example,
        // ".../upload/x.jpg" becomes ".../upload/t_info-blur/x.jpg". A URL without that segment
        // stays as it is.
        String blurredUrl = customData.replace("upload/", "upload/t_info-blur/");

        // Looks up the member record of the first listed manager, so getManagers() must not be
        // empty. If no member matches, an error is shown and logged, and the cover and invite
        // views keep their previous state.
        PayGroupMember manager = getPayGroup().getMember(null, getPayGroup().getManagers().get(0).phoneNum);
        if(manager == null){
            ErrorDialog.showErrorDialog(getBaseActivity(), WelbeBexAssets.getHostTitle(), StringIds2.generalError);
            ErrorLogger.reportException(new PayBoxException("manager is null"));

            return;
        }

        // Built with the default contact name string and the app limits, then loaded with the
        // group id and the manager's number. Its getName fills the invitedBy text below.
        ContactNameBinder nameBinder = new ContactNameBinder(mApp.getString(StringIds2.defaultContactName), LimitsRepository.getLimits(mApp));
        nameBinder.load(getGroupId2(), null, manager.getPhoneNum());
        if (getPayGroup().isMaybe(SessionManager.getPhoneNum())) {
            String inviteText = StringUtils.replaceTagM(getString(StringIds2.invitedBy), nameBinder.getName());
            mInvitedTextView.setText(inviteText);
            ImageLoaderProvider.getInstance().loadImage(blurredUrl, mCoverImage);
            // Both buttons share one listener, and onInviteButtonClick tells them apart by view
            // id.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onInviteButtonClick(view);
                }
            };
            acceptButton.setOnClickListener(clickListener);
            rejectButton.setOnClickListener(clickListener);
            mInvitedTextView.setVisibility(View.VISIBLE);
            inviteLayout.setVisibility(View.VISIBLE);
        } else {
            mInvitedTextView.setVisibility(View.GONE);
            inviteLayout.setVisibility(View.GONE);
            ImageLoaderProvider.getInstance().loadImage(customData, mCoverImage);
        }
    }

    /**
     * Promotion views appear only when the user's region enables promo buttons. An enrolled group,
     * meaning a non-null and non-empty promotions array, shows the first promotion's title and
     * hides the add and loading views. An unenrolled group shows the add button only when
     * updateEnabled is set.
     */
    private void updatePromotionUi(boolean updateEnabled) {
        boolean isEnabled = SessionManager.getUser().getRegion(getGroupActivity()).isShowPromoButtons();
        if (isEnabled) {
            GroupPromotion [] promotions = getPayGroup().getGroupPromotions();
            boolean isEnrolled = promotions != null && promotions.length > 0;
            if (isEnrolled) {
                mPromotionEnrolled.setVisibility(View.VISIBLE);
                ((TextView) mPromotionEnrolled.findViewById(ViewIds.promotionTitle))
                        .setText(promotions[0].getTitle());
                mPromotionAdd.setVisibility(View.GONE);
                mPromotionLoading.setVisibility(View.GONE);
            } else {
                mPromotionEnrolled.setVisibility(View.GONE);
                if (updateEnabled) {
                    mPromotionAdd.setVisibility(View.VISIBLE);
                    mPromotionAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PromotionInputDialogActivity.start30(getGroupActivity());
                        }
                    });
                } else {
                    mPromotionAdd.setVisibility(View.GONE);
                }

                // This method only ever hides the loading view and never shows it. Only
                // showPromotionLoading makes it visible, so an in-flight request keeps the spinner
                // on screen through refreshes.
                if (!promotionLoading) {
                    mPromotionLoading.setVisibility(View.GONE);
                }
            }
        } else {
            mPromotionAdd.setVisibility(View.GONE);
            mPromotionEnrolled.setVisibility(View.GONE);
            mPromotionLoading.setVisibility(View.GONE);
        }
    }

    /**
     * The focusDesc argument is read in onActivityCreated, where it opens the keyboard on the
     * description on first creation.
     */
    public static GroupDetailsFragment newInstance(boolean focusDesc) {
        GroupDetailsFragment groupDetailsFragment = new GroupDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("focusDesc", focusDesc);
        groupDetailsFragment.setArguments(bundle);
        return groupDetailsFragment;
    }

    /**
     * Sends a REJECT answer. The caller must have stored a dialog in mDialog first, because the
     * callback returns it and the signature-error path dismisses it. On a successful response the
     * host activity finishes. A sync is queued whenever onSuccess runs, successful or not.
     */
    private void rejectInvite() {
        try {
            RespondInvite respondInvite = new RespondInvite(mApp, getGroupId2(),
                    RespondInvite.UserResponse.REJECT);
            GroupRoute groupRoute2 = ApiServiceFactory.create2(getContext(), GroupRoute.class);
            Call<PayBoxResponse<ShareResponse>> call = groupRoute2.setInviteeResponse(respondInvite);
            call.enqueue(new PayBoxCallback<>(getContext(), new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
                @Override
                public Dialog getDialog() {
                    return mDialog;
                }

                @Override
                public void onSuccess(ShareResponse response) {
                    super.onSuccess(response);
                    if (response.isSuccessful()) {
                        getBaseActivity().finish();
                    }
                    SyncTrigger.enqueueSync(mApp);
                }
            }));
        } catch (SignatureException e1) {
            SignatureErrorReporter.reportSignatureError(e1, getBaseActivity());
            mDialog.dismiss();
        }
    }

    /**
     * Sends an ACCEPT answer. On success it marks the current user's member record as attending,
     * saves it through the group, queues a sync and calls onGroupJoined. It relies on the current
     * user having a member record in this group.
     */
    private void acceptInvite() {
        try {
            RespondInvite respondInvite = new RespondInvite(mApp, getGroupId2(),
                    RespondInvite.UserResponse.ACCEPT);
            GroupRoute  groupRoute2 = ApiServiceFactory.create2(getContext(), GroupRoute.class);
            Call<PayBoxResponse<ShareResponse>> call = groupRoute2.setInviteeResponse(respondInvite);
            call.enqueue(new PayBoxCallback<>(getContext(), new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
                @Override
                public Dialog getDialog() {
                    return mDialog;
                }

                @Override
                public void onSuccess(ShareResponse response) {
                    super.onSuccess(response);
                    if (response.isSuccessful()) {
                        PayGroup payGroup = getPayGroup();
                        PayGroupMember me = payGroup.getMember(null, SessionManager.getPhoneNum());
                        me.setPartiStatus("attending");
                        payGroup.updateMemberAndSave(me);
                        SyncTrigger.enqueueSync(mApp);
                        if (callbacks != null) {
                            callbacks.onGroupJoined();
                        }
                    }
                }
            }));
        } catch (SignatureException e1) {
            SignatureErrorReporter.reportSignatureError(e1, getBaseActivity());
            mDialog.dismiss();
        }
    }

    /**
     * An inactive group gets a toast, and no dialog or request is made. Otherwise the progress
     * dialog goes into mDialog before dispatch, because both request methods read it in their
     * callbacks.
     */
    private void onInviteButtonClick(View view) {
        if (!getPayGroup().isActive()) {
            Toast.makeText(mApp, StringIds2.groupNotActive, Toast.LENGTH_LONG).show();
            return;
        }
        mDialog = DialogFactory.showStatusBarDialog(getBaseActivity(), null);

        int id = view.getId();
        if (id == ViewIds.acceptInviteButton) {
            acceptInvite();
        } else if (id == ViewIds.rejectInviteButton) {
            rejectInvite();
        }
    }

    /**
     * Clearing stores an empty date in the model as a user change and hides the button. The empty
     * date then makes hasDueDate false on the next refreshForm. This method runs from
     * onFragmentReady and from every refreshForm, and each run replaces the listener.
     */
    private void setupDateAndCategory() {
        mClearDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                model.applyValue(model.getDate(), "", GroupDetailsState.UpdateSource.USER_CHANGE);
                mClearDate.setVisibility(View.GONE);
                mDate.setText("");
            }
        });

        try {
            updateCategoryIcon();
        } catch (CategoriesNullException ce) {
            throw new RuntimeException(ce);
        }
    }

    /**
     * Reads the group from PayGroupProvider by id, sets the parcel's amount as that instance's
     * required amount, and redraws the amount view from it.
     */
    private void applyRequiredAmount(PayGroupParcel payGroupParcel) {
        PayGroup group = PayGroupProvider.getPayGroup(getGroupId2());
        group.getMeta().setRequiredAmount(payGroupParcel.getAmount());
        mRequestAmountView.showAmount(group);
    }

    /**
     * Stores each title edit in the model and handles the one-time cleanup after a rejected title
     * has been highlighted.
     */
    private TextWatcher titleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (ignoreTitleChange) {
                ignoreTitleChange = false;
            } else if (pendingTitleSync) {
                pendingTitleSync = false;
                // Replaces the spans with plain text of the same characters and puts the cursor at
                // the end. Both flags are already false, so the nested change fired by this
                // setText does not enter this branch again. When s is not a
                // SpannableStringBuilder, the flag is still cleared and nothing is replaced.
                if (s instanceof SpannableStringBuilder) {
                    SpannableStringBuilder builder = (SpannableStringBuilder) s;
                    String title = builder.toString();
                    mTitle.setText(title);
                    mTitle.setSelection(title.length());
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every change is stored trimmed, including the setText of a highlighted rejected
            // title, because ignoreTitleChange only affects beforeTextChanged.
            String trimmed = StringUtils.trimWhitespace(s.toString());
            model.applyValue(model.getTitle(), trimmed, GroupDetailsState.UpdateSource.USER_CHANGE);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Location and description edits are stored trimmed in the model as user changes, in the same
     * way as the title but without any highlight handling.
     */
    private TextWatcher locationWatcher = new StringTextWatcher() {
        @Override
        public void onTextChanged(String s) {
            s = StringUtils.trimWhitespace(s);
            model.applyValue(model.getLocation(), s, GroupDetailsState.UpdateSource.USER_CHANGE);
        }
    };

    private StringTextWatcher descriptionWatcher = new StringTextWatcher() {
        @Override
        public void onTextChanged(String s) {
            s = StringUtils.trimWhitespace(s);
            model.applyValue(model.getDescription(), s, GroupDetailsState.UpdateSource.USER_CHANGE);
        }
    };

    /**
     * After the base class refreshes the group, the model reloads its values from the refreshed
     * group.
     */
    @Override
    protected void onGroupRefreshed() {
        super.onGroupRefreshed();
        model.refreshValues(getPayGroup());
    }

    public GroupDetailsActivity getGroupActivity() {
        return (GroupDetailsActivity) getBaseActivity();
    }

    /**
     * Reports unsaved changes whenever the model's hasAnyValue is true.
     */
    public boolean hasUnsavedChanges() {
        return model.hasAnyValue();
    }

    /**
     * Save runs saveGroupChanges, which leaves the screen only when the server confirms. Discard
     * finishes the activity without sending anything.
     */
    public void showExitConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(WelbeBexAssets.getHostTitle());
        builder.setMessage(StringIds2.saveChangesMessage);
        builder.setPositiveButton(StringIds2.save, new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {

                saveGroupChanges();
            }
        });
        builder.setNegativeButton(StringIds2.discard, new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getBaseActivity().finish();
            }
        });
        builder.show();
    }


    @Override
    protected int getLayoutRes() {
        return LayoutIds.fragmentGroupDetails;
    }

    /**
     * Shows the spinner in place of the add button. The flag stays set until onSyncDone, so
     * refreshes of an unenrolled group keep the spinner visible.
     */
    public void showPromotionLoading() {
        mPromotionLoading.setVisibility(View.VISIBLE);
        mPromotionAdd.setVisibility(View.GONE);
        promotionLoading = true;
    }

    /**
     * Builds a parcel from the current group and validates the model into it. When validation
     * fails, it returns before any dialog is shown, and a rejected title is shown highlighted
     * through the listener. On success it shows a progress dialog, applies any editRequest
     * overrides, converts the due date and sends the edit.
     */
    public void saveGroupChanges() {
        TitleRejectionListener listener = new TitleRejectionListener() {
            @Override
            public void onTitleRejected(HighlightedTitle title) {
                Spannable spannable = title.highlight();
                // Both flags are set before setText. ignoreTitleChange absorbs the
                // beforeTextChanged of this setText, which leaves pendingTitleSync for the user's
                // next edit; that edit swaps the highlight for plain text.
                ignoreTitleChange = true;
                pendingTitleSync = true;
                mTitle.setText(spannable);
                mTitle.setSelection(spannable.length());
            }
        };

        try {
            PayGroupParcel payGroupParcel = new PayGroupParcel(mApp, getPayGroup());
            boolean valid =
                    payGroupParcel.validateAndSet(getBaseActivity(), model, listener);
            if (!valid) {
                return;
            }

            final Dialog dialog = DialogFactory.showStatusBarDialog(getBaseActivity(), null);

            // Without an edit request, the parcel's pay options and amount stay as validateAndSet
            // and the constructor left them.
            if (editRequest != null) {
                payGroupParcel.setPayOptions(editRequest.getPayOptions());
                payGroupParcel.setPayOptionsOtherAmount(editRequest.isPayOptionsOtherAmount());
                payGroupParcel.setAmount(editRequest.getAmount());
            }
            payGroupParcel.convertDueDate();

            GroupRoute groupRoute2 = ApiServiceFactory.create2(getContext(), GroupRoute.class);
            Call<PayBoxResponse<ShareResponse>> call = groupRoute2.onEditGroup(payGroupParcel);
            call.enqueue(new PayBoxCallback<>(getContext(), new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
                @Override
                public Dialog getDialog() {
                    return dialog;
                }

                @Override
                public void onFailure(Call<PayBoxResponse<ShareResponse>> call, Throwable t) {
                    super.onFailure(call, t);
                }

                @Override
                public boolean onPayBoxError(PayBoxResponse<ShareResponse> response) {
                    return super.onPayBoxError(response);
                }

                @Override
                public void onSuccess(ShareResponse response) {
                    super.onSuccess(response);
                    // Success is judged here by response.result, not by isSuccessful as in the
                    // invite callbacks. On success it tracks analytics, queues a sync, refreshes
                    // the model and then leaves through back press. Otherwise a toast appears and
                    // the screen stays open with its edits.
                    if (response.result) {
                        if (getBaseActivity() != null) {
                            AnalyticsTracker.track(getBaseActivity(), AnalyticsEvent.GroupsEnterGroupDetails);
                        }
                        SyncTrigger.enqueueSync(mApp);
                        model.refresh(getPayGroup());
                        getActivity().onBackPressed();
                    } else {
                        Toast.makeText(getBaseActivity(), StringIds2.generalError,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }));
        } catch (SignatureException e) {
            SignatureErrorReporter.reportSignatureError(e, getBaseActivity());
        }
    }

    /**
     * Builds the settings summary text from six flags. onFragmentReady calls it with the group's
     * meta values and the mute state.
     */
    public void updateAdvancedPreview(boolean isPublic, boolean webPayments, boolean hiddenPayAmounts, boolean hideAmounts, boolean hiddenMembers, boolean isEveryoneMuted) {
        String status = mAdvancedPreview.buildSettingsSummary(
                isPublic, webPayments, hiddenPayAmounts, hideAmounts, hiddenMembers, isEveryoneMuted);
        mAdvancedPreview.setText(status);
    }

    public void setCallbacks(GroupDetailsCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Creates the model, or finishes the activity when there is no group. Only on first creation,
     * with focusDesc set, it posts a keyboard request for the description 300 ms later. That
     * delayed runnable checks the bound view before using it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getPayGroup() != null) {
            model = GroupDetailsState.create(getPayGroup(), savedInstanceState);
        } else {
            getActivity().finish();
        }

        Bundle args = getArguments();
        focusDescription = args.getBoolean("focusDesc", false);
        if (savedInstanceState == null && focusDescription) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mDescription != null) {
                        KeyboardUtils.showKeyboard(mDescription);
                    }
                }
            }, 300);
        }
    }

    /**
     * The host is notified only when setCallbacks ran before attachment.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (callbacks != null) {
            callbacks.onFragmentAttached();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mAdvancedContainer) {
            AdvancedGroupSettingsActivity.startForEdit((BaseActivity) getActivity(), getGroupId2());
        }
    }

    /**
     * Builds day/month/year with padTwoDigits on the day and on the month. The picker's month is
     * zero-based, so index 11 is written as 12, and the year is appended unpadded. Picking a date
     * also re-shows the clear button.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        String date = "";
        date += StringUtils.padTwoDigits(day) + "/" + StringUtils.padTwoDigits(month + 1) + "/" + year;
        model.applyValue(model.getDate(), date,
                GroupDetailsState.UpdateSource.USER_CHANGE);
        mDate.setText(date);
        mClearDate.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (callbacks != null) {
            callbacks.onFragmentDetached();
        }
    }

    /**
     * With no group, it logs the problem, shows an error dialog that finishes the activity, and
     * returns before anything else. Otherwise it builds the model, sets up the date and category,
     * and records a manager or member screen view.
     */
    @Override
    protected void onFragmentReady(Bundle savedInstanceState) {
        if (getPayGroup() == null){
            ErrorLogger.reportException(new PayBoxException("PayGroup is null where it shouldn't be."));
            ErrorDialog.showErrorDialogFinish(getBaseActivity(), WelbeBexAssets.getHostTitle(), StringIds2.generalError);

            return;
        }
        model = GroupDetailsState.create(getPayGroup(), savedInstanceState);
        setupDateAndCategory();
        if (isManager2(SessionManager.getPhoneNum())) {
            GoogleAnalyticsTracker
                    .trackScreenView("SpecificGroup-Info-ForManager-01");
        } else {
            GoogleAnalyticsTracker.trackScreenView("SpecificGroup-Info-01");
        }

        Bundle args = getArguments();
        args.getBoolean("scrollToMembers", false);

        // Five flags come from the group's meta. The mute flag is read from the provider's copy,
        // looked up by the same group id.
        updateAdvancedPreview(
                getPayGroup().getMeta().isPublic(),
                getPayGroup().getMeta().isWebPaymentsEnabled(),
                getPayGroup().getMeta().isHiddenPayAmounts(),
                getPayGroup().getMeta().isHideBalance(),
                getPayGroup().getMeta().isHiddenMembers(),
                PayGroupProvider.getPayGroup(getPayGroup().getId()).isEveryoneMuted());
        mAdvancedContainer.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        // Unregistered here to match the registration in onResume, so broadcasts are handled only
        // while the fragment is resumed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(updateReceiver,
                        new IntentFilter("update_data"));

        // Tapping the amount opens RequiredAmountActivity for this group.
        mRequestAmountView.setChangeListener(new RequestAmountView.OnChangeListener() {
            @Override
            public void onChange() {
                RequiredAmountActivity.start(getBaseActivity(), getGroupId2());
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The model writes its values into outState, and GroupDetailsState.create reads them back
        // when the fragment is rebuilt.
        model.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSyncDone() {
        super.onSyncDone();
        // Only clears the flag; the spinner is hidden by the next updatePromotionUi.
        promotionLoading = false;
    }

    /**
     * Keeps the result for the next saveGroupChanges and shows its amount right away.
     */
    public void setEditRequest(PayGroupParcel result) {
        this.editRequest = result;
        applyRequiredAmount(result);
    }

    /**
     * Stores the new cover URL as a user change and redraws the form, so showCoverAndInvite loads
     * the new image.
     */
    public void updateCustomData(String customData) {
        model.applyValue(model.getImage(), customData, GroupDetailsState.UpdateSource.USER_CHANGE);

        refreshForm();
    }

    @Override
    public void updateUI() {
        isManager2(SessionManager.getPhoneNum());
        getPayGroup().isActive();
        // Redraws the form first, then the required amount from the current group.
        refreshForm();
        mRequestAmountView.showAmount(getPayGroup());
    }

    /**
     * Host hooks. onFragmentAttached and onFragmentDetached fire from onAttach and onDetach, and
     * onGroupJoined fires after a successful invite acceptance.
     */
    public interface GroupDetailsCallbacks {
        void onFragmentAttached();

        void onFragmentDetached();

        void onGroupJoined();
    }

}
