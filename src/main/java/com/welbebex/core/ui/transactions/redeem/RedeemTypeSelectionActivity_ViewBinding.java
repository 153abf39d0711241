/*
 * Connects RedeemTypeSelectionActivity's fields to the layout's views and wires four buttons to
 * the choice handlers: member, bank, split and transfer-to-me. The constructor finds each required
 * view by id, failing if one is missing or of the wrong type. It keeps each clickable view so that
 * unbind can detach its listener. The custom button is only bound as a field here; its click
 * listener and visibility are set in the activity's onCreated. unbind clears the target, every
 * view field and listener, and then the base binding.
 */
package com.welbebex.core.ui.transactions.redeem;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.welbebex.core.ui.views.AvatarView;
import com.welbebex.core.ui.views.PbButton;
import com.welbebex.core.ui.views.PbTextView;

public class RedeemTypeSelectionActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null only between construction and unbind; unbind checks it first, so a second call
     * throws.
     */
    private RedeemTypeSelectionActivity target;

    private View viewRedeemMember;

    private View viewRedeemBank;

    private View viewRedeemSplit;

    private View viewTransferToMe;

    public RedeemTypeSelectionActivity_ViewBinding(final RedeemTypeSelectionActivity target, View source) {
        super(target, source);

        this.target = target;

        // Reused for each clickable view in turn; the per-button fields keep each reference for
        // unbind.
        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, ViewIds.tvTitle, "field 'mTvTitle'", PbTextView.class);
        target.mAvatarView = Utils.findRequiredViewAsType(source, ViewIds.avatarView, "field 'mAvatarView'", AvatarView.class);
        view = Utils.findRequiredView(source, ViewIds.btnRedeemMember, "field 'mRedeemMember' and method 'onTransferToMember'");
        // The same view serves as both the button field and the click source, and castView checks
        // that it is a PbButton.
        target.mRedeemMember = Utils.castView(view, ViewIds.btnRedeemMember, "field 'mRedeemMember'", PbButton.class);
        viewRedeemMember = view;
        // Debouncing drops rapid repeat taps, so a burst of taps starts the member picker only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTransferToMember();
            }
        });
        view = Utils.findRequiredView(source, ViewIds.btnRedeemBank, "field 'mRedeemBank' and method 'onRedeemToBank'");
        target.mRedeemBank = Utils.castView(view, ViewIds.btnRedeemBank, "field 'mRedeemBank'", PbButton.class);
        viewRedeemBank = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRedeemToBank();
            }
        });
        view = Utils.findRequiredView(source, ViewIds.btnRedeemSplit, "field 'mRedeemSplit' and method 'onSplitToAll'");
        target.mRedeemSplit = Utils.castView(view, ViewIds.btnRedeemSplit, "field 'mRedeemSplit'", PbButton.class);
        viewRedeemSplit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSplitToAll();
            }
        });
        // Bound without a click listener here; the activity attaches one only when the host-link
        // feature is enabled.
        target.mCustom = Utils.findRequiredViewAsType(source, ViewIds.btnCustom, "field 'mCustom'", PbButton.class);
        // The transfer-to-me button has no field in the activity, only this click handler.
        view = Utils.findRequiredView(source, ViewIds.btnTransferToMe, "method 'onTransferToMe'");
        viewTransferToMe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTransferToMe();
            }
        });
    }

    @Override
    public void unbind() {
        RedeemTypeSelectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvTitle = null;
        target.mAvatarView = null;
        target.mRedeemMember = null;
        target.mRedeemBank = null;
        target.mRedeemSplit = null;
        target.mCustom = null;
        // Listeners are detached so the views no longer call into the activity after unbind.
        viewRedeemMember.setOnClickListener(null);
        viewRedeemMember = null;
        viewRedeemBank.setOnClickListener(null);
        viewRedeemBank = null;
        viewRedeemSplit.setOnClickListener(null);
        viewRedeemSplit = null;
        viewTransferToMe.setOnClickListener(null);
        viewTransferToMe = null;
        // The base binding is released last, after this class's own views and listeners.
        super.unbind();

    }
}
