package com.welbebex.core.ui.group.view;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welbebex.core.ui.views.PbProgress;

/**
 * View holder for the chart
 */
class OptionsChartAdapter$ChartViewHolder extends RecyclerView.ViewHolder {

    /**
     * The Progress bar.
     */
    @BindView
    PbProgress pbProgressBar;
    /**
     * The Title.
     */
    @BindView
    TextView mTitle;
    /**
     * The Paid.
     */
    @BindView
    TextView mPaid;
    /**
     * The Total.
     */
    @BindView
    TextView mTotal;

    /**
     * Instantiates a new Chart view holder.
     *
     */
    protected OptionsChartAdapter$ChartViewHolder() {
        // No item view is passed here. The four fields are assigned by
        // OptionsChartAdapter$ChartViewHolder_ViewBinding.
        super(null);
    }
}
