/*
 * Looks up the views of a HomeFabDrawerContainer by id under a source view, stores them in the
 * container's fields, and routes clicks on nine views (the main fab plus the row and fab of each
 * of four items) to the container's handlers. Each click-bound view is also kept in a field of its
 * own so unbind can take its listener off again. unbind clears the container's fields and those
 * listeners, and a second call throws IllegalStateException.
 */
package com.welbebex.core.ui.activities.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class HomeFabDrawerContainer_ViewBinding implements Unbinder {

    /**
     * Non-null until unbind; unbind treats null as meaning the bindings are already cleared.
     */
    private com.welbebex.core.ui.activities.main.HomeFabDrawerContainer target;

    /**
     * Views that got click listeners, held only so unbind can detach them.
     */
    private View mainFabView;

    private View withdrawViewRef;

    private View withdrawFabView;

    private View requestP2PViewRef;

    private View requestP2PFabView;

    private View sendP2PViewRef;

    private View sendP2PFabView;

    private View createGroupViewRef;

    private View groupFabView;

    /**
     * findRequiredView fails when an id is missing under source, using the description text in its
     * message, and castView fails when the view has the wrong type; fields are assigned before
     * listeners are attached to the same view.
     */
    public HomeFabDrawerContainer_ViewBinding(com.welbebex.core.ui.activities.main.HomeFabDrawerContainer target, View source) {
        this.target = target;

        View view;
        target.mContainer = Utils.findRequiredViewAsType(source, ViewIds.container, "field 'mContainer'", FrameLayout.class);
        // The description names both the field and the click method, so an error about a missing
        // view points to both.
        view = Utils.findRequiredView(source, ViewIds.mainFab, "field 'mMainFAB' and method 'onFabClicked'");
        target.mMainFAB = Utils.castView(view, ViewIds.mainFab, "field 'mMainFAB'", FloatingActionButton.class);
        mainFabView = view;
        // DebouncingOnClickListener filters back-to-back clicks before calling doClick, so a
        // double tap starts only one toggle.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFabClicked();
            }
        });
        target.mMenuContent = Utils.findRequiredViewAsType(source, ViewIds.menuContent, "field 'mMenuContent'", ViewGroup.class);
        // Rows are stored as plain View and need no cast; only the fabs are cast to
        // FloatingActionButton.
        view = Utils.findRequiredView(source, ViewIds.withdrawView, "field 'mWithdrawView' and method 'onWithdraw'");
        target.mWithdrawView = view;
        withdrawViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWithdraw();
            }
        });
        view = Utils.findRequiredView(source, ViewIds.withdrawFab, "field 'mWithdrawFab' and method 'onWithdrawFab'");
        target.mWithdrawFab = Utils.castView(view, ViewIds.withdrawFab, "field 'mWithdrawFab'", FloatingActionButton.class);
        withdrawFabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWithdrawFab();
            }
        });
        target.mWithdrawText = Utils.findRequiredViewAsType(source, ViewIds.withdrawText, "field 'mWithdrawText'", TextView.class);
        view = Utils.findRequiredView(source, ViewIds.requestP2PView, "field 'mRequestP2PView' and method 'onDirectTransferReq'");
        target.mRequestP2PView = view;
        requestP2PViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDirectTransferReq();
            }
        });
        view = Utils.findRequiredView(source, ViewIds.requestP2PFab, "field 'mRequestP2PFab' and method 'onDirectTransferReqFab'");
        target.mRequestP2PFab = Utils.castView(view, ViewIds.requestP2PFab, "field 'mRequestP2PFab'", FloatingActionButton.class);
        requestP2PFabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDirectTransferReqFab();
            }
        });
        target.mRequestP2PText = Utils.findRequiredViewAsType(source, ViewIds.requestP2PText, "field 'mRequestP2PText'", TextView.class);
        view = Utils.findRequiredView(source, ViewIds.sendP2PView, "field 'mSendP2PView' and method 'onDirectTransfer'");
        target.mSendP2PView = view;
        sendP2PViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDirectTransfer();
            }
        });
        view = Utils.findRequiredView(source, ViewIds.sendP2PFab, "field 'mSendP2PFab' and method 'onDirectTransferFab'");
        target.mSendP2PFab = Utils.castView(view, ViewIds.sendP2PFab, "field 'mSendP2PFab'", FloatingActionButton.class);
        sendP2PFabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDirectTransferFab();
            }
        });
        target.mSendP2PText = Utils.findRequiredViewAsType(source, ViewIds.sendP2PText, "field 'mSendP2PText'", TextView.class);
        view = Utils.findRequiredView(source, ViewIds.createGroupView, "field 'mCreateGroupView' and method 'onCreateGroup'");
        target.mCreateGroupView = view;
        createGroupViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCreateGroup();
            }
        });
        view = Utils.findRequiredView(source, ViewIds.groupFab, "field 'mGroupFAB' and method 'onCreateGroupFab'");
        target.mGroupFAB = Utils.castView(view, ViewIds.groupFab, "field 'mGroupFAB'", FloatingActionButton.class);
        groupFabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCreateGroupFab();
            }
        });
        target.mGroupText = Utils.findRequiredViewAsType(source, ViewIds.groupText, "field 'mGroupText'", TextView.class);
        // The overlay gets no click handler, so no listener reference is kept for it.
        target.mOverlay = view = Utils.findRequiredView(source, ViewIds.overlay, "field 'mOverlay'");
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is nulled, so the rest of this call can
        // still clear it and any later call throws.
        HomeFabDrawerContainer target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        // Cleared fields are what the container's delayed runnables check before touching the
        // panel and overlay.
        target.mContainer = null;
        target.mMainFAB = null;
        target.mMenuContent = null;
        target.mWithdrawView = null;
        target.mWithdrawFab = null;
        target.mWithdrawText = null;
        target.mRequestP2PView = null;
        target.mRequestP2PFab = null;
        target.mRequestP2PText = null;
        target.mSendP2PView = null;
        target.mSendP2PFab = null;
        target.mSendP2PText = null;
        target.mCreateGroupView = null;
        target.mGroupFAB = null;
        target.mGroupText = null;
        target.mOverlay = null;

        // Taking the listeners off stops these views from holding references to the container
        // through the click callbacks.
        this.mainFabView.setOnClickListener(null);
        this.mainFabView = null;

        this.withdrawViewRef.setOnClickListener(null);
        this.withdrawViewRef = null;

        this.withdrawFabView.setOnClickListener(null);
        this.withdrawFabView = null;

        this.requestP2PViewRef.setOnClickListener(null);
        this.requestP2PViewRef = null;

        this.requestP2PFabView.setOnClickListener(null);
        this.requestP2PFabView = null;

        this.sendP2PViewRef.setOnClickListener(null);
        this.sendP2PViewRef = null;

        this.sendP2PFabView.setOnClickListener(null);
        this.sendP2PFabView = null;

        this.createGroupViewRef.setOnClickListener(null);
        this.createGroupViewRef = null;

        this.groupFabView.setOnClickListener(null);
        this.groupFabView = null;
    }
}
