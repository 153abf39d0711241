/*
 * A vertical LinearLayout that creates one HelpOptionView child per HelpOption, in list order, and
 * hides itself when the list is empty. Each child reports its clicks to this view, which forwards
 * them to the listener set from outside.
 */
package com.welbebex.core.ui.views.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OtherActionsView extends LinearLayout implements HelpOptionView.Listener {

    private ArrayList<HelpOption> pages = new ArrayList<>();
    private HelpOptionView.Listener listener;

    public final HelpOptionView.Listener getListener() {
        return this.listener;
    }

    public final void setListener(HelpOptionView.Listener listener) {
        this.listener = listener;
    }

    private final void initOrientation() {
        // 1 is LinearLayout.VERTICAL.
        this.setOrientation(1);
    }

    private final void addPageViews() {
            for(Iterator<HelpOption> iterator = this.pages.iterator(); iterator.hasNext(); ) {
                HelpOption page = iterator.next();
                Context context = this.getContext();
                HelpOptionView pageView =
                        new HelpOptionView(page, context, this);
                this.addView((View) pageView);
            }
    }

    @Override
    public void onOptionClicked(HelpOption page) {
        HelpOptionView.Listener listener = this.listener;
        // With no listener set, clicks are dropped.
        if (listener != null) {
            listener.onOptionClicked(page);
        }

    }

    public final void setPages(final List<? extends HelpOption> pages) {
        this.pages.clear();
        // A null list is treated as empty, which hides the view.
        this.pages.addAll(pages != null ? pages : new ArrayList<HelpOption>());
        if (this.pages.isEmpty()) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
        }

        // Appends new children after any views already present.
        this.addPageViews();
    }

    public OtherActionsView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        this.initOrientation();
    }
}
