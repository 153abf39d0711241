/*
 * Wraps an inflated new_bottom_menu layout by looking up its views once, in the constructor, and
 * exposing them as final fields; inflate builds the view and the binding together. No variables or
 * observables are tracked, so the data-binding lifecycle methods do nothing.
 */
package com.welbebex.core.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ViewIds;

/**
 * Binding of layout new_bottom_menu (BottomMenu): the four menu items with their icon and label,
 * and the pay button. The layout has no variables, so there is nothing to bind.
 */
public class NewBottomMenuBinding extends ViewDataBinding {
    /**
     * Each field is set by findViewById on the root; if the layout lacks that id the field is
     * null.
     */
    public final LinearLayout newBottomMenuCard;
    public final ImageView newBottomMenuCardIcon;
    public final TextView newBottomMenuCardLabel;
    public final LinearLayout newBottomMenuRavkav;
    public final ImageView newBottomMenuRavkavIcon;
    public final TextView newBottomMenuRavkavLabel;
    public final LinearLayout newBottomMenuRequest;
    public final ImageView newBottomMenuRequestIcon;
    public final TextView newBottomMenuRequestLabel;
    public final LinearLayout newBottomMenuCreateGroup;
    public final ImageView newBottomMenuCreateGroupIcon;
    public final TextView newBottomMenuCreateGroupLabel;
    public final ImageView newBottomMenuPay;

    protected NewBottomMenuBinding(Object bindingComponent, View root) {
        // The 0 is the count of observed local fields, matching a layout with no variables.
        super(bindingComponent, root, 0);
        newBottomMenuCard = root.findViewById(ViewIds.new_bottom_menu_card);
        newBottomMenuCardIcon = root.findViewById(ViewIds.new_bottom_menu_card_icon);
        newBottomMenuCardLabel = root.findViewById(ViewIds.new_bottom_menu_card_label);
        newBottomMenuRavkav = root.findViewById(ViewIds.new_bottom_menu_ravkav);
        newBottomMenuRavkavIcon = root.findViewById(ViewIds.new_bottom_menu_ravkav_icon);
        newBottomMenuRavkavLabel = root.findViewById(ViewIds.new_bottom_menu_ravkav_label);
        newBottomMenuRequest = root.findViewById(ViewIds.new_bottom_menu_request);
        newBottomMenuRequestIcon = root.findViewById(ViewIds.new_bottom_menu_request_icon);
        newBottomMenuRequestLabel = root.findViewById(ViewIds.new_bottom_menu_request_label);
        newBottomMenuCreateGroup = root.findViewById(ViewIds.new_bottom_menu_create_group);
        newBottomMenuCreateGroupIcon = root.findViewById(ViewIds.new_bottom_menu_create_group_icon);
        newBottomMenuCreateGroupLabel = root.findViewById(ViewIds.new_bottom_menu_create_group_label);
        newBottomMenuPay = root.findViewById(ViewIds.new_bottom_menu_pay);
        // Tags the root with this binding, so DataBindingUtil.getBinding(root) can find it later.
        setRootTag(root);
    }

    public static NewBottomMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Always inflated unattached so the returned view is the layout itself; inflating with
        // attach true would return the parent instead.
        View view = inflater.inflate(LayoutIds.new_bottom_menu, root, false);
        // When attachToRoot is true, root must not be null.
        if (attachToRoot) {
            root.addView(view);
        }
        return new NewBottomMenuBinding(null, view);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // False means executePendingBindings never has work to do.
        return false;
    }
}
