/*
 * RecyclerView row for one contact, shown either as a single-line layout or, for a contact with
 * several numbers, as an expandable block listing up to three numbers. bind() must run before any
 * click, because it stores the ContactSelection and ExpandListener that the click and checkbox
 * paths read. Clicks on the main area go through onMainClick, which toggles expansion for
 * multi-number contacts or dials the first number; number rows and checkbox changes all end in
 * ContactActions.onPhoneSelected. ContactSelection supplies selection mode plus the blocked and
 * checked state per number, and ExpandListener is told which contact id is expanded or collapsed.
 */
package com.welbebex.core.ui.contacts.adapter;

import com.welbebex.core.ViewIds;
import android.app.Application;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welbebex.core.AnimIds;
import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.DrawableIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.types.PbContact;
import com.welbebex.core.utils.ImageLoader;
import com.welbebex.core.utils.anim.AnimationEndListener;
import com.welbebex.core.utils.dimens.AccessibilityUtils;
import com.welbebex.core.utils.misc.AndroidVersion;

import java.util.ArrayList;
import java.util.List;

public class ContactViewHolder extends RecyclerView.ViewHolder {
    @BindView(ViewIds.title)
    TextView mTitle;

    @BindView(ViewIds.title_multi)
    TextView mTitleMulti;

    @BindView(ViewIds.phone_num_1)
    TextView mPhoneNum1;

    @BindView(ViewIds.phone_num_2)
    TextView mPhoneNum2;

    @BindView(ViewIds.phone_num_3)
    TextView mPhoneNum3;

    @BindView(ViewIds.avatar)
    ImageView mAvatar;

    @BindView(ViewIds.avatar_multi)
    ImageView mAvatarMulti;

    @BindView(ViewIds.member_icon)
    ImageView mPayboxIcon;

    @BindView(ViewIds.drop_down_user_image)
    ImageView mDropDownPbUserImageView;

    @BindView(ViewIds.divider)
    View mDivider;

    @BindView(ViewIds.contact_single)
    View mContactSingle;

    @BindView(ViewIds.contact_multiple)
    View mContactMultiple;

    @BindView(ViewIds.check_box_single)
    CheckBox mCheckBoxS;

    @BindView(ViewIds.check_box_1)
    CheckBox mCheckBox1;

    @BindView(ViewIds.check_box_2)
    CheckBox mCheckBox2;

    @BindView(ViewIds.check_box_3)
    CheckBox mCheckBox3;

    /**
     * The contact from the latest bind(); null before the first bind, in which case every click
     * path reports onNoContact.
     */
    PbContact contact;
    private ExpandListener expandListener;

    private final ContactActions actions;
    private ContactSelection selection;
    private Application application;

    /**
     * Every checkbox starts hidden; bindContactState reveals only those that match the bound
     * contact's numbers.
     */
    public ContactViewHolder(View view, ContactActions contactActions) {
        super(view);
        application = WelbeBexKit.getInstance(view.getContext());
        actions = contactActions;
        ButterKnife.bind(this, itemView);
        mCheckBoxS.setVisibility(View.GONE);
        mCheckBox1.setVisibility(View.GONE);
        mCheckBox2.setVisibility(View.GONE);
        mCheckBox3.setVisibility(View.GONE);
    }

    /**
     * Spoken description for a single-number row. With name N and label L it yields "N -  L "
     * followed by the checked or unchecked state string, and the checked string is used only when
     * not in selection mode and the number is checked. isProximityPhone does not affect the text.
     */
    private static String buildDescription(String paybox_user,
                                           Application mPbApp, PbContact contact,
                                           boolean selectionMode, boolean isChecked,
                                           boolean isProximityPhone) {
        String tts = contact.getName() + " - ";
        tts += " " + paybox_user;
        tts += " " + mPbApp.getString(
                !selectionMode && isChecked ? StringIds2.stateChecked : StringIds2.stateUnchecked);
        return tts;
    }

    /**
     * Picks the avatar of whichever layout is currently visible, so the view handed to
     * onPhoneSelected is the one on screen.
     */
    private ImageView getAvatarView() {
        return mContactSingle.getVisibility() == View.VISIBLE ? mAvatar : mAvatarMulti;
    }

    /**
     * Fills the expanded number rows. At least two numbers are required, because get(1) throws
     * IndexOutOfBoundsException for a shorter list.
     */
    private void bindPhoneNumbers(PbContact contact) {
        final List<? extends String> phones = new ArrayList<>(contact.getAllNumbers());
        final String phone1 = phones.get(0), phone2 = phones.get(1);

        mPhoneNum1.setText(phone1);
        // With RTL support the icon goes in the end slot, which follows layout direction;
        // otherwise it goes on the right. A resource id of 0 means no drawable, so only numbers
        // that pass isPayBoxUser get the icon.
        if (AndroidVersion.supportsRtl()) {
            mPhoneNum1.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    contact.isPayBoxUser(phone1) ? DrawableIds.payboxIcon : 0,
                    0);
        } else {
            mPhoneNum1.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    contact.isPayBoxUser(phone1) ? DrawableIds.payboxIcon : 0,
                    0);
        }

        mPhoneNum2.setText(phone2);
        if (AndroidVersion.supportsRtl()) {
            mPhoneNum2.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    contact.isPayBoxUser(phone2) ? DrawableIds.payboxIcon : 0,
                    0);
        } else {
            mPhoneNum2.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    contact.isPayBoxUser(phone2) ? DrawableIds.payboxIcon : 0,
                    0);
        }

        // A third number shows and fills the third row; exactly two hides it.
        switch (phones.size()) {
            case 3:
                String phone3 = phones.get(2);
                mPhoneNum3.setVisibility(View.VISIBLE);
                mPhoneNum3.setText(phone3);
                if (AndroidVersion.supportsRtl()) {
                    mPhoneNum3.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            contact.isPayBoxUser(phone3) ? DrawableIds.payboxIcon : 0, 0);
                } else {
                    mPhoneNum3.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            contact.isPayBoxUser(phone3) ? DrawableIds.payboxIcon : 0, 0);
                }
                break;

            case 2:
                mPhoneNum3.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sets up layouts, spoken descriptions and checkboxes for one bind. showSingle is true when
     * the contact has one number; isExpanded is true when this contact is the expanded one;
     * position goes to the checkbox listeners.
     */
    private void bindContactState(PbContact contact, boolean showSingle, boolean isExpanded,
                                  int position) {
        // The single layout is used for single-number contacts and for collapsed multi-number
        // contacts; only an expanded multi-number contact shows the multiple layout.
        if (showSingle || !isExpanded) {
            mContactSingle.setVisibility(View.VISIBLE);
            mContactMultiple.setVisibility(View.GONE);
            final String payBoxUser;
            if (contact.isPayBoxUser()) {
                payBoxUser = application.getString(
                        StringIds2.payboxUser);
            } else {
                payBoxUser = "";
            }
            if (showSingle) {
                final boolean isSelectionMode = selection.isSelectionMode();

                final boolean isChecked = selection.isChecked(contact.getId(),
                        contact.getNumber());

                final boolean isMatchingPhone = isExpanded;
                final String tts = buildDescription(payBoxUser, application, contact,
                        isSelectionMode, isChecked, isMatchingPhone);
                mContactSingle.setContentDescription(tts);
            } else {
                final String tts = contact.getName() + " " + payBoxUser + " - " +
                        application.getString(
                                StringIds2.multipleNumbersHint);
                mContactSingle.setContentDescription(tts);
            }
        } else {
            mContactSingle.setVisibility(View.GONE);
            mContactMultiple.setVisibility(View.VISIBLE);
            // With touch exploration on, the expanded block is announced and takes focus so the
            // screen reader moves into the newly shown numbers.
            if (AccessibilityUtils.isTouchExplorationActive(application)) {
                mContactMultiple.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                mContactMultiple.requestFocus();
                mContactMultiple.requestFocusFromTouch();
            }
        }

        // Checkboxes are configured only when isSelectionMode() returns false.
        if (!selection.isSelectionMode()) {
            final long contactId = contact.getId();

            // Listeners are removed before setChecked, because setChecked fires the change
            // listener when the state changes; without this, rebinding a recycled row would report
            // selections the user never made.
            mCheckBoxS.setOnCheckedChangeListener(null);
            mCheckBox1.setOnCheckedChangeListener(null);
            mCheckBox2.setOnCheckedChangeListener(null);
            mCheckBox3.setOnCheckedChangeListener(null);

            if (showSingle) {
                final String number = contact.getNumber();
                mCheckBoxS.setVisibility(View.VISIBLE);
                mCheckBoxS.setChecked(selection.isChecked(contactId, number));
                // A blocked number keeps its checkbox visible but disabled.
                mCheckBoxS.setEnabled(!selection.isBlocked(number));
            } else {
                mCheckBox1.setVisibility(View.GONE);
                mCheckBox2.setVisibility(View.GONE);
                mCheckBox3.setVisibility(View.GONE);
                mCheckBoxS.setVisibility(View.GONE);
                final List<? extends String> phones = new ArrayList<>(contact.getAllNumbers());
                // The missing breaks are deliberate fall-through: three numbers set checkboxes 3
                // and 2, two numbers set only checkbox 2, and checkbox 1 is always set after the
                // switch.
                switch (phones.size()) {
                    case 3:
                        mCheckBox3.setVisibility(View.VISIBLE);
                        mCheckBox3.setChecked(selection.isChecked(contactId,
                                phones.get(2)));
                        boolean isBlocked3 = selection.isBlocked(phones.get(2));
                        mCheckBox3.setEnabled(!isBlocked3);

                    case 2:
                        mCheckBox2.setVisibility(View.VISIBLE);
                        mCheckBox2.setChecked(selection.isChecked(contactId,
                                phones.get(1)));
                        boolean isBlocked2 = selection.isBlocked(phones.get(1));
                        mCheckBox2.setEnabled(!isBlocked2);
                }
                mCheckBox1.setVisibility(View.VISIBLE);
                mCheckBox1.setChecked(selection.isChecked(contactId,
                        phones.get(0)));
                boolean isBlocked1 = selection.isBlocked(phones.get(0));
                mCheckBox1.setEnabled(!isBlocked1);
            }

            // Listeners are attached with the same fall-through as above. Both the single checkbox
            // and checkbox 1 are tied to the first number, and only one of them is visible for a
            // given contact.
            final List<? extends String> phones = new ArrayList<>(contact.getAllNumbers());
            switch (phones.size()) {
                case 3:
                    mCheckBox3.setOnCheckedChangeListener(new PhoneCheckListener(
                            contactId, phones.get(2), actions, position,
                            contact.getOriginalId() != -1));

                case 2:
                    mCheckBox2.setOnCheckedChangeListener(new PhoneCheckListener(
                            contactId, phones.get(1), actions, position,
                            contact.getOriginalId() != -1));
            }
            mCheckBoxS.setOnCheckedChangeListener(new PhoneCheckListener(
                    contactId, phones.get(0), actions, position,
                    contact.getOriginalId() != -1));

            mCheckBox1.setOnCheckedChangeListener(new PhoneCheckListener(
                    contactId, phones.get(0), actions, position,
                    contact.getOriginalId() != -1));
        }
    }

    /**
     * A blocked number only shows a long toast. Otherwise the visible avatar and title go to
     * onPhoneSelected with getLayoutPosition(), the holder's current position at click time.
     */
    private void dialNumber(long id, String number, boolean isProximityPhone) {
        if (selection.isBlocked(number)) {
            Toast.makeText(application, StringIds2.numberBlocked,
                    Toast.LENGTH_LONG).show();
        } else {
            final ImageView imageView = getAvatarView();
            actions.onPhoneSelected(id, number, imageView, mTitle,
                    getLayoutPosition(), isProximityPhone);
        }
    }

    /**
     * Multi-number contacts toggle expansion; a single-number contact dials its only number
     * directly.
     */
    private void onMainClick() {
        if (contact != null) {
            if (contact.hasMultipleNumbers()) {
                animateToggle(expandListener);
            } else {
                onPhone1();
            }
        } else {
            actions.onNoContact();
        }
    }

    /**
     * The current state is read from the multiple layout: GONE means collapsed. Expanding shows
     * the multiple layout at once and hides the single one when the animation starts; collapsing
     * shows the single layout at once and hides the multiple one when the animation ends, so
     * neither change leaves an empty gap. The listener is told in both cases, so the adapter can
     * keep expandedId in step.
     */
    private void animateToggle(ExpandListener listener) {
        final Animation animation;
        mContactSingle.getVisibility();
        final boolean isClosed = mContactMultiple.getVisibility() == View.GONE;
        if (isClosed) {
            listener.expandItem(contact.getId());
            animation = AnimationUtils.loadAnimation(application, AnimIds.expand);
            animation.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    super.onAnimationStart(animation);
                    mContactSingle.setVisibility(View.GONE);
                }
            });
            mContactMultiple.setVisibility(View.VISIBLE);
            mContactMultiple.startAnimation(animation);
        } else {
            listener.collapseItem(contact.getId());
            mContactSingle.setVisibility(View.VISIBLE);
            animation = AnimationUtils.loadAnimation(application, AnimIds.collapse);
            mContactMultiple.startAnimation(animation);
            animation.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mContactMultiple.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Rebinds the row for a contact. showDivider toggles the divider line; expandedId is the id of
     * the currently expanded contact; the listener and selection are kept for later clicks.
     */
    public void bind(PbContact contact, boolean showDivider, long expandedId,
                     ExpandListener expandListener, ContactSelection selection,
                     int position) {
        this.expandListener = expandListener;
        this.selection = selection;
        mDivider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
        final boolean multipleNumbers = contact.hasMultipleNumbers();
        final boolean isExpanded = expandedId == contact.getId();
        // Called with the parameter before this.contact is reassigned, so it works only from its
        // arguments and the stored selection.
        bindContactState(contact, !multipleNumbers, isExpanded, position);
        this.contact = contact;
        final String name = contact.getName(), pictureURI = contact.getPhotoUri();
        mTitle.setText(name);
        ImageLoader.loadImage(itemView.getContext(), pictureURI, mAvatar);
        // Multi-number rows show the drop-down arrow and the number list, and their member icon
        // follows the contact-level isPayBoxUser().
        if (multipleNumbers) {
            mTitleMulti.setText(name);
            ImageLoader.loadImage(itemView.getContext(), pictureURI, mAvatarMulti);

            mDropDownPbUserImageView.setImageResource(DrawableIds.dropDownArrow);
            mDropDownPbUserImageView.setVisibility(View.VISIBLE);
            bindPhoneNumbers(contact);

            mPayboxIcon.setVisibility(
                    contact.isPayBoxUser() ? View.VISIBLE : View.GONE);
        } else {
            // Single-number rows have no arrow. INVISIBLE keeps its space so the row stays aligned
            // outside selection mode; in selection mode GONE gives that space up. Here the member
            // icon follows the single number.
            if (selection.isSelectionMode()) {
                mDropDownPbUserImageView.setVisibility(View.GONE);
            } else {
                mDropDownPbUserImageView.setVisibility(View.INVISIBLE);
            }
            final String phone1 = contact.getNumber();
            mPayboxIcon.setVisibility(
                    contact.isPayBoxUser(phone1) ? View.VISIBLE : View.GONE);
        }
    }

    public interface ExpandListener {
        void expandItem(long id);

        void collapseItem(long id);
    }

    public interface ContactActions {
        void onPhoneSelected(long id, String number, ImageView avatar, TextView title,
                             final int position, boolean isProximityPhone);

        void onItemClick();

        void onNoContact();
    }

    public interface ContactSelection {
        boolean isSelectionMode();

        boolean isBlocked(String number);

        boolean isChecked(long id, String number);

    }

    /**
     * The single layout and the main area of the expanded block share one click handler.
     */
    @OnClick(ViewIds.contact_single)
    public void onMainContactClickS() {
        onMainClick();
    }

    @OnClick(ViewIds.contact_multiple_main)
    public void onMainContactClickM() {
        onMainClick();
    }

    /**
     * The cast requires getAllNumbers() to return an ArrayList; the third row dials index 2, which
     * needs three numbers.
     */
    @OnClick(ViewIds.phone_3_row)
    public void onPhone3() {
        if (this.contact == null) {
            actions.onNoContact();
            return;
        }
        final ArrayList<? extends String> phones = (ArrayList<? extends String>)
                this.contact.getAllNumbers();
        dialNumber(this.contact.getId(), phones.get(2),
                contact.getOriginalId() != -1);
    }

    @OnClick(ViewIds.phone_2_row)
    public void onPhone2() {
        if (this.contact == null) {
            actions.onNoContact();
            return;
        }
        final ArrayList<? extends String> phones = (ArrayList<? extends String>)
                this.contact.getAllNumbers();
        dialNumber(this.contact.getId(), phones.get(1),
                contact.getOriginalId() != -1);
    }

    @OnClick(ViewIds.phone_num_1)
    public void onPhone1() {
        // The same handler serves the first number row and the click on a single-number row. A
        // null contact is reported instead of dialled.
        if (this.contact == null) {
            actions.onNoContact();
            return;
        }
        final ArrayList<? extends String> phones = (ArrayList<? extends String>)
                this.contact.getAllNumbers();
        dialNumber(this.contact.getId(), phones.get(0),
                contact.getOriginalId() != -1);
    }

    /**
     * Turns a checkbox change for one number into onPhoneSelected. original is true when the
     * contact's getOriginalId() is not -1, and it is passed as isProximityPhone.
     */
    public class PhoneCheckListener implements CompoundButton.OnCheckedChangeListener {
        private final String number;
        private final long contactId;
        private final ContactActions actions;
        private final boolean original;
        private int position;

        public PhoneCheckListener(long id, String number, ContactActions actions,
                                  int position, boolean original) {
            this.original = original;
            this.contactId = id;
            this.number = number;
            this.actions = actions;
            this.position = position;
        }

        @Override
        public void onCheckedChanged(final CompoundButton compoundButton, boolean isChecked) {
            // The call runs 150 ms later through the checkbox's own handler, with no avatar or
            // title; the new checked state itself is not passed on, so checking and unchecking
            // report the same call.
            compoundButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(actions != null) {
                        actions.onPhoneSelected(
                                contactId,
                                number,
                                null, null,
                                position,
                                original);
                    }
                }
            }, 150L);
        }
    }
}
