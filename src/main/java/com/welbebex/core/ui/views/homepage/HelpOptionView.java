/*
 * Builds one clickable help row for a given HelpOption. The constructor inflates the row layout
 * into this view, fills the title and icon from the option's resource ids, and forwards taps on
 * the container to the listener together with that option. Child views are found through an
 * id-keyed cache.
 */
package com.welbebex.core.ui.views.homepage;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.PbTextView;

import java.util.HashMap;

public final class HelpOptionView extends ConstraintLayout {
    /**
     * Created on first lookup; maps Integer view ids to child views.
     */
    private HashMap viewCache;

    public interface Listener {
        void onOptionClicked(HelpOption helpOption);
    }

    public HelpOptionView(HelpOption helpOption, Context context, Listener listener) {
        super(context);
        bindView(helpOption, context, listener);
    }

    private final void bindView(final HelpOption helpOption, Context context, final Listener listener) {
        // Inflation has to come before the lookups below, because the title, icon and container
        // exist only once the layout is attached to this view.
        View.inflate(context, LayoutIds.help_option_view, this);
        ((PbTextView) _$_findCachedViewById(ViewIds.help_option_title)).setText(helpOption.getTitleRes());
        ((AppCompatImageView) _$_findCachedViewById(ViewIds.help_option_icon)).setImageResource(helpOption.getIconRes());
        ((ConstraintLayout) _$_findCachedViewById(ViewIds.help_option_container)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The option is captured at bind time, so each row reports the option it was built
                // for.
                listener.onOptionClicked(helpOption);
            }
        });
    }

    /**
     * Finds a child view by id, caching the result.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        // A missing id yields null. It is stored, but a cached null counts as a miss, so the
        // search runs again on every call.
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
