/*
 * Holds view references for the group details header, filled in by
 * GroupDetailsHeaderViewHolder_ViewBinding.
 */
package com.welbebex.core.ui.group.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welbebex.core.ui.views.PbEditText;

public class GroupDetailsHeaderViewHolder {

    @BindView() PbEditText mTitle;
    @BindView() PbEditText mLocation;
    @BindView() TextView mDate;
    @BindView() View mClearDate;

    @BindView() View mPromotionAdd;
    @BindView() View mPromotionLoading;
    @BindView() View mPromotionEnrolled;

    @BindView() TextView mInvitedTextView;

    @BindView() ImageView mCoverImage;

    /**
     * mSum and mCurrency exist here but not in GroupDetailsFragment's binding, so only this holder
     * needs sum_input and currency_text.
     */
    @BindView() PbEditText mSum;
    @BindView() PbEditText mDescription;

    @BindView() TextView mCurrency;
    @BindView() ImageView mCategoryIcon;

}
