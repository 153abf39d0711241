/*
 * Butter Knife binding that first runs the base activity binding, then looks up the list and the
 * search view by id and assigns them to the activity. It throws if either view is missing or has
 * the wrong type. unbind nulls both fields before calling the base unbind, and it throws if called
 * twice.
 */
package com.welbebex.core.ui.transactions.redeem.selection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class SelectMemberToRedeemActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SelectMemberToRedeemActivity target;

    public SelectMemberToRedeemActivity_ViewBinding(SelectMemberToRedeemActivity target, View source) {
        // The base bindings are made first, before this class's fields are assigned.
        super(target, source);
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, ViewIds.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSearchView = Utils.findRequiredViewAsType(source, ViewIds.searchView, "field 'mSearchView'", MaterialSearchView.class);
    }

    @Override
    public void unbind() {
        SelectMemberToRedeemActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSearchView = null;
        // The base unbind runs last, the reverse of the constructor's order.
        super.unbind();
    }
}
