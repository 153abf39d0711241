/*
 * Custom layout that shows a titled panel of help options and reports which option the user taps.
 * The constructor inflates the layout, and when XML attributes are present it reads the background
 * and title from them and wires the nested OtherActionsView so each click is emitted on
 * menuClickObservable. Later, setActions replaces the stored options, hides the panel when there
 * are none and passes the list on as pages. Child views are fetched through a lazily built cache
 * keyed by view id.
 */
package com.welbebex.core.ui.views.homepage;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welbebex.core.ColorRes;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StyleableIndices;
import com.welbebex.core.ViewIds;
import com.welbebex.core.livedata.SingleEventLiveData;
import com.welbebex.core.ui.views.PbTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class HomeOtherActionsView extends ConstraintLayout {
    private AttributeSet attributeSet;
    /**
     * setActions clears and refills this list in place, so a list handed to setActionsList is
     * itself changed by the next setActions call.
     */
    private ArrayList<Object> actionsList = new ArrayList();
    private int backgroundResId = ColorRes.default_actions_background;
    private String title = "";
    private SingleEventLiveData<HelpOption> menuClickObservable = new SingleEventLiveData();

    public HomeOtherActionsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.attributeSet = attributeSet;
        setupViews(context);
    }

    private final void setupViews(Context context) {
        inflate(context, LayoutIds.view_home_other_actions, this);
        // Without an AttributeSet the title stays empty, the background is not applied and no
        // click listener is attached, so menuClickObservable never emits.
        if (this.attributeSet != null) {
            TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(this.attributeSet, StyleableIndices.HomeOtherActionsView, 0, 0);
            this.backgroundResId = styledAttributes.getResourceId(StyleableIndices.HomeOtherActionsView_actionsBackground, ColorRes.default_actions_background);
            String string = styledAttributes.getString(StyleableIndices.HomeOtherActionsView_actionsTitle);
            if (string == null) {
                string = "";
            }
            this.title = string;
            setBackground(this.backgroundResId);
            TextView pbTextView = (PbTextView) getChildView(ViewIds.home_other_actions_view_title);
            pbTextView.setText(this.title);
            ((OtherActionsView) getChildView(ViewIds.home_other_actions_view_actions)).setListener(new HelpOptionView.Listener() {
                @Override
                public void onOptionClicked(HelpOption helpOption) {
                    // Going through the getter at click time means an observable swapped in by
                    // setMenuClickObservable still receives later clicks.
                    getMenuClickObservable().emit(helpOption);
                }
            });
            // The TypedArray is returned to the theme's pool only after every attribute has been
            // read from it.
            styledAttributes.recycle();
        }
    }

    public final ArrayList<Object> getActionsList() {
        return this.actionsList;
    }

    public final SingleEventLiveData<HelpOption> getMenuClickObservable() {
        return this.menuClickObservable;
    }

    public final void setActionsList(ArrayList<Object> arrayList) {
        this.actionsList = arrayList;
    }

    public final void setBackground(int i) {
        ((ConstraintLayout) getChildView(ViewIds.home_other_actions_view_container)).setBackgroundResource(i);
    }

    public final void setMenuClickObservable(SingleEventLiveData<HelpOption> singleEventLiveData) {
        this.menuClickObservable = singleEventLiveData;
    }

    public final void setActions(List<? extends HelpOption> list) {
        this.actionsList.clear();
        // A null list is treated as empty, which hides the whole view.
        this.actionsList.addAll(list != null ? list : new ArrayList());
        if (this.actionsList.isEmpty()) {
            // 8 is View.GONE, so the empty panel takes no layout space; 0 is View.VISIBLE.
            setVisibility(8);
        } else {
            setVisibility(0);
        }
        OtherActionsView otherActionsView = (OtherActionsView) getChildView(ViewIds.home_other_actions_view_actions);
        if (otherActionsView != null) {
            otherActionsView.setPages(list);
        }
    }

    // Lazily filled cache of child views looked up by id
    private HashMap viewCache;

    public View getChildView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        // An id that findViewById cannot resolve caches null, so that lookup is repeated on every
        // call.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
