/*
 * Binds GroupDetailsHeaderViewHolder. The constructor resolves thirteen required views from the
 * header root into the holder's package-private fields. unbind clears them exactly once.
 */
package com.welbebex.core.ui.group.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.PbEditText;

public class GroupDetailsHeaderViewHolder_ViewBinding implements Unbinder {
    private GroupDetailsHeaderViewHolder target;

    /**
     * Every id below must be present under source with a compatible view type, or the matching
     * find call throws and names the field in its message. The holder is not bound at all in that
     * case.
     */
    public GroupDetailsHeaderViewHolder_ViewBinding(GroupDetailsHeaderViewHolder target, View source) {
        this.target = target;

        target.mInvitedTextView = Utils.findRequiredViewAsType(source, ViewIds.invited_text, "field 'mInvitedTextView'", TextView.class);
        target.mPromotionAdd = Utils.findRequiredView(source, ViewIds.promotion_add, "field 'mPromotionAdd'");
        target.mPromotionLoading = Utils.findRequiredView(source, ViewIds.promotion_loading, "field 'mPromotionLoading'");
        target.mPromotionEnrolled = Utils.findRequiredView(source, ViewIds.promotion_enrolled, "field 'mPromotionEnrolled'");
        target.mCoverImage = Utils.findRequiredViewAsType(source, ViewIds.cover_image, "field 'mCoverImage'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, ViewIds.title_input, "field 'mTitle'", PbEditText.class);
        target.mLocation = Utils.findRequiredViewAsType(source, ViewIds.location_input, "field 'mLocation'", PbEditText.class);
        target.mDate = Utils.findRequiredViewAsType(source, ViewIds.date_text, "field 'mDate'", TextView.class);
        // These are the two views the fragment binding lacks. A header layout without sum_input or
        // currency_text fails here.
        target.mSum = Utils.findRequiredViewAsType(source, ViewIds.sum_input, "field 'mSum'", PbEditText.class);
        target.mDescription = Utils.findRequiredViewAsType(source, ViewIds.description_input, "field 'mDescription'", PbEditText.class);
        target.mClearDate = Utils.findRequiredView(source, ViewIds.clear_date, "field 'mClearDate'");
        target.mCurrency = Utils.findRequiredViewAsType(source, ViewIds.currency_text, "field 'mCurrency'", TextView.class);
        target.mCategoryIcon = Utils.findRequiredViewAsType(source, ViewIds.category_icon, "field 'mCategoryIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        GroupDetailsHeaderViewHolder target = this.target;
        // A second unbind throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the holder reference is gone even though the view fields are nulled
        // one by one afterwards.
        this.target = null;

        target.mInvitedTextView = null;
        target.mPromotionAdd = null;
        target.mPromotionLoading = null;
        target.mPromotionEnrolled = null;
        target.mCoverImage = null;
        target.mTitle = null;
        target.mLocation = null;
        target.mDate = null;
        target.mSum = null;
        target.mDescription = null;
        target.mClearDate = null;
        target.mCurrency = null;
        target.mCategoryIcon = null;
    }
}
