/*
 * Butter Knife-style binder for GroupDetailsFragment. The constructor looks up fourteen required
 * views by id under the given root and writes them into the fragment's fields. unbind nulls those
 * same fields and may run only once.
 */
package com.welbebex.core.ui.group.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.PbEditText;
import com.welbebex.core.ui.views.group.GroupSettingsPreviewView;

public class GroupDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Clearing it is what makes a second unbind fail.
     */
    private GroupDetailsFragment target;

    /**
     * source must be the inflated root that contains every id below. findRequiredView throws if an
     * id is absent. The AsType variants also fail if the view is not of the given class, and the
     * quoted field name is used in that error message.
     */
    public GroupDetailsFragment_ViewBinding(final GroupDetailsFragment target, View source) {
        this.target = target;

        target.mInvitedTextView = Utils.findRequiredViewAsType(source, ViewIds.invited_text, "field 'mInvitedTextView'", TextView.class);
        target.mPromotionAdd = Utils.findRequiredView(source, ViewIds.promotion_add, "field 'mPromotionAdd'");
        target.mPromotionLoading = Utils.findRequiredView(source, ViewIds.promotion_loading, "field 'mPromotionLoading'");
        target.mPromotionEnrolled = Utils.findRequiredView(source, ViewIds.promotion_enrolled, "field 'mPromotionEnrolled'");
        target.mCoverImage = Utils.findRequiredViewAsType(source, ViewIds.cover_image, "field 'mCoverImage'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, ViewIds.title_input, "field 'mTitle'", PbEditText.class);
        target.mLocation = Utils.findRequiredViewAsType(source, ViewIds.location_input, "field 'mLocation'", PbEditText.class);
        target.mDate = Utils.findRequiredViewAsType(source, ViewIds.date_text, "field 'mDate'", TextView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, ViewIds.description_input, "field 'mDescription'", PbEditText.class);
        target.mClearDate = Utils.findRequiredView(source, ViewIds.clear_date, "field 'mClearDate'");
        target.mCategoryIcon = Utils.findRequiredViewAsType(source, ViewIds.category_icon, "field 'mCategoryIcon'", ImageView.class);
        // Bound as the RequestAmountView type from this package, so the layout must use that
        // custom view for request_amount_view.
        target.mRequestAmountView = Utils.findRequiredViewAsType(source, ViewIds.request_amount_view, "field 'mRequestAmountView'", RequestAmountView.class);
        target.mAdvancedContainer = Utils.findRequiredView(source, ViewIds.advanced_container, "field 'mAdvancedContainer'");
        target.mAdvancedPreview = Utils.findRequiredViewAsType(source, ViewIds.advanced_preview, "field 'mAdvancedPreview'", GroupSettingsPreviewView.class);
    }

    @Override
    public void unbind() {
        GroupDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, so a repeated unbind is caught by the check above
        // rather than clearing the fields again.
        this.target = null;

        // Dropping these references lets the views be collected while the fragment object itself
        // lives on.
        target.mInvitedTextView = null;
        target.mPromotionAdd = null;
        target.mPromotionLoading = null;
        target.mPromotionEnrolled = null;
        target.mCoverImage = null;
        target.mTitle = null;
        target.mLocation = null;
        target.mDate = null;
        target.mDescription = null;
        target.mClearDate = null;
        target.mCategoryIcon = null;
        target.mRequestAmountView = null;
        target.mAdvancedContainer = null;
        target.mAdvancedPreview = null;
    }
}
