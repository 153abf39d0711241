/*
 * Looks up the activity's four required views in the given root and stores them in its fields,
 * then clears those fields on unbind. The binding keeps its own reference to the activity, and
 * nulling that reference before the fields are cleared lets a second unbind be detected.
 */
package com.welbebex.core.ui.transactions.withdraw;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

public class WithdrawalMethodsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private WithdrawalMethodsActivity activity;

    public WithdrawalMethodsActivity_ViewBinding(WithdrawalMethodsActivity activity, View view) {
        super(activity, view);
        this.activity = activity;

        // Each required lookup fails at once if its id is absent from the layout, instead of
        // leaving a null field.
        activity.mCardView = Utils.findRequiredView(view, ViewIds.card_view, "field 'mCardView'");
        activity.mProgressBar = Utils.findRequiredViewAsType(view, ViewIds.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        activity.mRecyclerView = Utils.findRequiredViewAsType(view, ViewIds.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        activity.mEmptyAssetView = Utils.findRequiredViewAsType(view, ViewIds.empty_asset_view, "field 'mEmptyAssetView'", ImageView.class);
    }

    @Override
    public void unbind() {
        WithdrawalMethodsActivity activity = this.activity;
        // A null reference means unbind already ran, so a second call throws instead of clearing
        // the fields again.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.mCardView = null;
        activity.mProgressBar = null;
        activity.mRecyclerView = null;
        activity.mEmptyAssetView = null;

        super.unbind();
    }
}
