/*
 * Copies the chart_progress, chart_title, chart_paid and chart_total child views of a source view
 * into the four fields of a chart view holder, and clears those fields again on unbind. Binding
 * happens in the constructor. A second unbind throws because the target reference is already gone.
 */
package com.welbebex.core.ui.group.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.PbProgress;

/**
 * Class acts Options ChartView ViewBinding.
 *
 */
public class OptionsChartAdapter$ChartViewHolder_ViewBinding implements Unbinder {
    private OptionsChartAdapter$ChartViewHolder target;

    public OptionsChartAdapter$ChartViewHolder_ViewBinding(OptionsChartAdapter$ChartViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has a different type.
        target.pbProgressBar = Utils.findRequiredViewAsType(source, ViewIds.chart_progress, "field 'pbProgressBar'", PbProgress.class);
        target.mTitle = Utils.findRequiredViewAsType(source, ViewIds.chart_title, "field 'mTitle'", TextView.class);
        target.mPaid = Utils.findRequiredViewAsType(source, ViewIds.chart_paid, "field 'mPaid'", TextView.class);
        target.mTotal = Utils.findRequiredViewAsType(source, ViewIds.chart_total, "field 'mTotal'", TextView.class);
    }

    @Override
    public void unbind() {
        OptionsChartAdapter$ChartViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target before nulling fields makes a repeated unbind fail at the null check
        // above.
        this.target = null;

        target.pbProgressBar = null;
        target.mTitle = null;
        target.mPaid = null;
        target.mTotal = null;
    }
}
