/*
 * Holds the views of one item in the horizontal member list. Its package-private fields stay null
 * until the matching _ViewBinding class fills them from an inflated item view, and unbind sets
 * them back to null.
 */
package com.welbebex.core.ui.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welbebex.core.ui.views.group.PaymentStatusIconView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views of one member item.
 */
public class HorizontalMemberAdapter$HorizMemberViewHolder extends RecyclerView.ViewHolder {
    @BindView
    View mItem;
    /**
     * Bound to the memberAvatar id.
     */
    @BindView
    CircleImageView mAvatar;
    /**
     * Bound to the paymentStatusIcon id, the same id the PofMember row uses for mShouldPay.
     */
    @BindView
    PaymentStatusIconView mStatusIcon;
    /** Member's name */
    @BindView
    TextView mName;
    /**
     * Bound to the memberSubtitle id, not to a separate status id.
     */
    @BindView
    TextView mStatus;
    /**
     * Bound to the moreMembers id.
     */
    @BindView
    TextView mMoreMembers;
    /**
     * Bound to the avatarCircle id, separate from the avatar image itself.
     */
    @BindView
    ImageView mCircle;

    protected HorizontalMemberAdapter$HorizMemberViewHolder() {
        super(null);
    }
}
