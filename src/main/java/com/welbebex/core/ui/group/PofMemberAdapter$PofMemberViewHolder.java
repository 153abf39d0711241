/*
 * Holds the views of one member row in the PofMember list. Its package-private fields stay null
 * until the matching _ViewBinding class fills them from the row view, and unbind clears them
 * again.
 */
package com.welbebex.core.ui.group;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welbebex.core.ui.views.MemberBalanceTextView;
import com.welbebex.core.ui.views.group.PaymentStatusIconView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views of one member row.
 */
public class PofMemberAdapter$PofMemberViewHolder extends RecyclerView.ViewHolder {
    /** Name of the member in the row */
    @BindView
    TextView mName;
    /**
     * Bound to the memberSubtitle id.
     */
    @BindView
    TextView mManager;
    /**
     * Bound to the memberBalance id.
     */
    @BindView
    MemberBalanceTextView mMoney;
    @BindView
    TextView mInvite;
    /**
     * Bound to the inviteCard id, separate from the mInvite text.
     */
    @BindView
    CardView mInviteCard;
    @BindView
    CircleImageView mImage;
    /**
     * Bound to the memberBackground id.
     */
    @BindView
    ViewGroup mBackground;
    /**
     * Bound to the paymentStatusIcon id.
     */
    @BindView
    PaymentStatusIconView mShouldPay;
    /**
     * Bound to the footer id as a plain View.
     */
    @BindView
    View mFooter;

    protected PofMemberAdapter$PofMemberViewHolder() {
        super(null);
    }
}
