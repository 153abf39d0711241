/*
 * Turns a layout id and its inflated root view into the matching data-binding class. A static
 * table first maps each supported layout id to a local case number from 1 to 14. getDataBinder
 * then checks that the view's tag names the expected layout and constructs the binding, throwing
 * when the tag is missing or differs. Layouts absent from the table yield null, and
 * collectDependencies supplies one further mapper from the library's base adapters.
 */
package com.welbebex.core;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welbebex.core.binding.AmountEntryBinding;
import com.welbebex.core.binding.CardRowBindingImpl;
import com.welbebex.core.binding.ChatScreenBindingImpl;
import com.welbebex.core.binding.CoordinatorAppBarBinding;
import com.welbebex.core.binding.ExtendedRowItemsBinding;
import com.welbebex.core.binding.ImageTextBindingImpl;
import com.welbebex.core.binding.LottieCardBindingImpl;
import com.welbebex.core.binding.PaymentFormBindingImpl;
import com.welbebex.core.binding.ScrollButtonBinding;
import com.welbebex.core.binding.ScrollFormBindingImpl;
import com.welbebex.core.binding.ScrollImageTextBinding;
import com.welbebex.core.binding.AppBarConstraintBinding;
import com.welbebex.core.binding.ToolbarCoordinatorBinding;
import com.welbebex.core.binding.ToolbarListBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout id to a case number; the initial capacity of 14 equals the number of entries
     * put in the static block.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(14);

    static {
        // Each case number must stay unique and match a case in getDataBinder; a number with no
        // matching case would fall through the switch and return null.
        layoutIdMap.put(LayoutIds.activity_app_bar, 1);
        layoutIdMap.put(LayoutIds.activityRefundTransaction, 2);
        layoutIdMap.put(LayoutIds.user_restrictions, 3);
        layoutIdMap.put(LayoutIds.user_banned, 4);
        layoutIdMap.put(LayoutIds.user_blocked, 5);
        layoutIdMap.put(LayoutIds.fragment_one_id_confirm, 6);
        layoutIdMap.put(LayoutIds.fragment_refund_transaction, 7);
        layoutIdMap.put(LayoutIds.item_gift_category, 8);
        layoutIdMap.put(LayoutIds.fragment_gift_category, 9);
        layoutIdMap.put(LayoutIds.fragment_gift_blessing, 10);
        layoutIdMap.put(LayoutIds.cardRow, 11);
        layoutIdMap.put(LayoutIds.fragment_gift_receiver, 12);
        layoutIdMap.put(LayoutIds.fragment_gift_success, 13);
        layoutIdMap.put(LayoutIds.rowItems, 14);
    }

    /**
     * Returns a fresh one-element list on each call, holding the library's base-adapters mapper as
     * this mapper's only dependency.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Single-root lookup. Example: a layoutId equal to LayoutIds.user_banned maps to 4, so a view
     * tagged "layout/fragment_banned_0" yields a ScrollImageTextBinding, and any other non-null
     * tag throws IllegalArgumentException naming fragment_banned.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, and no entry maps to 0, so unknown
        // layout ids skip the whole block and reach the final return null.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only for known layouts; for them a null tag is an error rather than
            // a null result.
            Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag string, compared with equals, so a tag of any
            // other value or type fails the check and reaches that case's exception.
            switch(localizedLayoutId) {
                case  1: {
                    if("layout/activity_one_id_0".equals(tag)) {
                        return new CoordinatorAppBarBinding(component, view);
                    }
                    // The message names the expected layout and echoes the received tag, which
                    // shows which layout file the view actually came from.
                    throw new IllegalArgumentException("The tag for activity_one_id is invalid. Received: " + tag);
                }
                case  2: {
                    if("layout/activity_refund_transaction_0".equals(tag)) {
                        return new ToolbarCoordinatorBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_refund_transaction is invalid. Received: " + tag);
                }
                case  3: {
                    if("layout/activity_restrictions_0".equals(tag)) {
                        return new AppBarConstraintBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_restrictions is invalid. Received: " + tag);
                }
                case  4: {
                    if("layout/fragment_banned_0".equals(tag)) {
                        return new ScrollImageTextBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_banned is invalid. Received: " + tag);
                }
                case  5: {
                    if("layout/fragment_blocked_old_0".equals(tag)) {
                        return new ScrollButtonBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_blocked_old is invalid. Received: " + tag);
                }
                case  6: {
                    if("layout/fragment_one_id_0".equals(tag)) {
                        return new PaymentFormBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_one_id is invalid. Received: " + tag);
                }
                case  7: {
                    if("layout/fragment_refund_transaction_0".equals(tag)) {
                        return new AmountEntryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_refund_transaction is invalid. Received: " + tag);
                }
                case  8: {
                    if("layout/gift_category_adapter_item_0".equals(tag)) {
                        return new ImageTextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for gift_category_adapter_item is invalid. Received: " + tag);
                }
                case  9: {
                    if("layout/gift_category_fragment_0".equals(tag)) {
                        return new ToolbarListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for gift_category_fragment is invalid. Received: " + tag);
                }
                case  10: {
                    if("layout/gift_greeting_fragment_0".equals(tag)) {
                        return new ChatScreenBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for gift_greeting_fragment is invalid. Received: " + tag);
                }
                case  11: {
                    if("layout/gift_greeting_viewholder_item_0".equals(tag)) {
                        return new CardRowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for gift_greeting_viewholder_item is invalid. Received: " + tag);
                }
                case  12: {
                    if("layout/gift_receiver_confirmation_fragment_0".equals(tag)) {
                        return new LottieCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for gift_receiver_confirmation_fragment is invalid. Received: " + tag);
                }
                case  13: {
                    if("layout/gift_success_screen_layout_0".equals(tag)) {
                        return new ScrollFormBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for gift_success_screen_layout is invalid. Received: " + tag);
                }
                case  14: {
                    if("layout/new_bottom_menu_0".equals(tag)) {
                        return new ExtendedRowItemsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for new_bottom_menu is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids missing from the table, because every mapped case either
        // returns a binding or throws.
        return null;
    }

    /**
     * Multi-root lookup. It returns null in every case: at once for a null or empty array,
     * otherwise after the tag check below, so no table entry produces a binding through this path.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        // Only views[0] is inspected; for a known layout whose first view has no tag, this throws
        // instead of returning null.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
}
