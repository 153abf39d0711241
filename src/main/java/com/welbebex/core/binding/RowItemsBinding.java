/*
 * Abstract binding base for the row-items layout, storing the root plus icon, label and container
 * views of five items as public fields. Its constructor receives every view in a fixed order and
 * keeps only some of them; the static inflate methods build the binding for LayoutIds.rowItems
 * through ViewDataBinding.inflateInternal and cast the result to this type.
 */
package com.welbebex.core.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ui.views.PbTextView;

public abstract class RowItemsBinding extends ViewDataBinding {
    public final LinearLayout fifthContainer;
    public final ImageView fifthIcon;
    public final PbTextView fifthLabel;
    public final LinearLayout firstContainer;
    public final ImageView firstIcon;
    public final PbTextView firstLabel;
    public final ImageView fourthIcon;
    public final PbTextView fourthLabel;
    public final ConstraintLayout rootLayout;
    public final LinearLayout secondContainer;
    public final ImageView secondIcon;
    public final PbTextView secondLabel;
    public final LinearLayout thirdContainer;
    public final ImageView thirdIcon;

    /**
     * Kept: the root, all five icons, the labels of items one, two, four and five, and containers
     * one, two, three and five, with thirdContainer taken from linearLayout3; both guidelines, the
     * second and third ConstraintLayouts and pbTextView3 are dropped.
     */
    protected RowItemsBinding(Object obj, View view, int i, ConstraintLayout constraintLayout, LinearLayout linearLayout, ImageView imageView, PbTextView pbTextView, LinearLayout linearLayout2, ImageView imageView2, PbTextView pbTextView2, Guideline guideline, ConstraintLayout constraintLayout2, ImageView imageView3, PbTextView pbTextView3, LinearLayout linearLayout3, ImageView imageView4, PbTextView pbTextView4, LinearLayout linearLayout4, ImageView imageView5, PbTextView pbTextView5, Guideline guideline2, ConstraintLayout constraintLayout3) {
        super(obj, view, i);
        this.rootLayout = constraintLayout;
        this.firstContainer = linearLayout;
        this.firstIcon = imageView;
        this.firstLabel = pbTextView;
        this.secondContainer = linearLayout2;
        this.secondIcon = imageView2;
        this.secondLabel = pbTextView2;
        this.thirdIcon = imageView3;
        this.thirdContainer = linearLayout3;
        this.fourthIcon = imageView4;
        this.fourthLabel = pbTextView4;
        this.fifthContainer = linearLayout4;
        this.fifthIcon = imageView5;
        this.fifthLabel = pbTextView5;
    }

    public static RowItemsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component as the binding component.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowItemsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot, Object obj) {
        // attachToRoot decides whether the inflated view is added to viewGroup; the cast fails if
        // the binding produced for this layout is not a RowItemsBinding.
        return (RowItemsBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.rowItems, viewGroup, attachToRoot, obj);
    }
}
