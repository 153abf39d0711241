/*
 * Wires a ContactViewHolder to the views of one inflated contact row. Each required view is looked
 * up by id and stored on a holder field, and five views get click listeners that call back into
 * the holder. Every lookup fails at once with the quoted field description if the view is absent
 * from the layout. unbind reverses this a single time: it clears the holder's fields and every
 * listener that was set, and a second call throws.
 */
package com.welbebex.core.ui.contacts.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class ContactViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks a binding that has already been released.
     */
    private ContactViewHolder target;
    
    /**
     * This field and the four View fields below keep each view that got a listener, so unbind can
     * detach it later.
     */
    private View contactSingleView;
    
    private View phone1View;
    
    private View phone2View;
    
    private View phone3View;
    
    private View contactMultipleView;

    public ContactViewHolder_ViewBinding(final ContactViewHolder target, View source) {
        this.target = target;

        View view;
        // The row view is both stored on the holder and kept locally. Its debouncing listener from
        // the binding library calls onMainContactClickS.
        target.mContactSingle = view = Utils.findRequiredView(source, ViewIds.contact_single, "field 'mContactSingle' and method 'onMainContactClickS'");
        contactSingleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMainContactClickS();
            }
        });
        // No listener is set on this view; clicks for the multiple-number layout go to the
        // separate contact_multiple_main view bound at the end.
        target.mContactMultiple = Utils.findRequiredView(source, ViewIds.contact_multiple, "field 'mContactMultiple'");
        target.mAvatarMulti = Utils.findRequiredViewAsType(source, ViewIds.avatar_multi, "field 'mAvatarMulti'", ImageView.class);
        target.mAvatar = Utils.findRequiredViewAsType(source, ViewIds.avatar, "field 'mAvatar'", ImageView.class);
        target.mTitleMulti = Utils.findRequiredViewAsType(source, ViewIds.title_multi, "field 'mTitleMulti'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, ViewIds.title, "field 'mTitle'", TextView.class);
        target.mPayboxIcon = Utils.findRequiredViewAsType(source, ViewIds.member_icon, "field 'mPayboxIcon'", ImageView.class);
        target.mCheckBoxS = Utils.findRequiredViewAsType(source, ViewIds.check_box_single, "field 'mCheckBoxS'", CheckBox.class);
        target.mCheckBox1 = Utils.findRequiredViewAsType(source, ViewIds.check_box_1, "field 'mCheckBox1'", CheckBox.class);
        target.mCheckBox2 = Utils.findRequiredViewAsType(source, ViewIds.check_box_2, "field 'mCheckBox2'", CheckBox.class);
        target.mCheckBox3 = Utils.findRequiredViewAsType(source, ViewIds.check_box_3, "field 'mCheckBox3'", CheckBox.class);

        // Found first as a plain View so the same instance can get a listener, then cast to
        // TextView. The cast fails with the field description if the view has another type.
        target.mPhoneNum1 = Utils.castView(view = Utils.findRequiredView(source, ViewIds.phone_num_1, "field 'mPhoneNum1' and method 'onPhone1'"),
                ViewIds.phone_num_1, "field 'mPhoneNum1'", TextView.class);
        phone1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPhone1();
            }
        });
        // Only the first number's text view is clickable itself; numbers two and three receive
        // clicks through their enclosing rows below.
        target.mPhoneNum2 = Utils.findRequiredViewAsType(source, ViewIds.phone_num_2, "field 'mPhoneNum2'", TextView.class);
        target.mPhoneNum3 = Utils.findRequiredViewAsType(source, ViewIds.phone_num_3, "field 'mPhoneNum3'", TextView.class);
        target.mDropDownPbUserImageView = Utils.findRequiredViewAsType(source, ViewIds.drop_down_user_image, "field 'mDropDownPbUserImageView'", ImageView.class);
        target.mDivider = Utils.findRequiredView(source, ViewIds.divider, "field 'mDivider'");
        // The row views are not stored on the holder; they are kept here only so their listeners
        // can be removed.
        view = Utils.findRequiredView(source, ViewIds.phone_2_row, "method 'onPhone2'");
        phone2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPhone2();
            }
        });
        view = Utils.findRequiredView(source, ViewIds.phone_3_row, "method 'onPhone3'");
        phone3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPhone3();
            }
        });
        view = Utils.findRequiredView(source, ViewIds.contact_multiple_main, "method 'onMainContactClickM'");
        contactMultipleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMainContactClickM();
            }
        });
    }

    @Override
    public void unbind() {
        ContactViewHolder target = this.target;
        // Guards against a second unbind, which would otherwise reach listener fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the holder from keeping the row's views after release.
        target.mContactSingle = null;
        target.mContactMultiple = null;
        target.mAvatarMulti = null;
        target.mAvatar = null;
        target.mTitleMulti = null;
        target.mTitle = null;
        target.mPayboxIcon = null;
        target.mCheckBoxS = null;
        target.mCheckBox1 = null;
        target.mCheckBox2 = null;
        target.mCheckBox3 = null;
        target.mPhoneNum1 = null;
        target.mPhoneNum2 = null;
        target.mPhoneNum3 = null;
        target.mDropDownPbUserImageView = null;
        target.mDivider = null;

        // Removing the listeners drops the views' references to the holder, which the anonymous
        // listeners capture.
        contactSingleView.setOnClickListener(null);
        contactSingleView = null;
        phone1View.setOnClickListener(null);
        phone1View = null;
        phone2View.setOnClickListener(null);
        phone2View = null;
        phone3View.setOnClickListener(null);
        phone3View = null;
        contactMultipleView.setOnClickListener(null);
        contactMultipleView = null;
    }
}
