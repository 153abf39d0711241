/*
 * Declares the scrolling form binding, a ViewDataBinding that holds the following as public final
 * fields: two buttons, an animation view, header and footer layouts, the scroll view, the amount,
 * three text views and a content layout. A subclass finds the views and passes them all to the
 * constructor, which assigns each field once in parameter order.
 */
package com.welbebex.core.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.welbebex.core.ui.views.AmountTextView2;
import com.welbebex.core.ui.views.PbButton;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.ui.views.PboxLottieAnimationView;

public abstract class ScrollFormBinding extends ViewDataBinding {

    public final PbButton primaryButton;
    public final PboxLottieAnimationView animation;
    public final PbButton secondaryButton;
    public final ConstraintLayout headerLayout;
    public final ScrollView scroll;
    public final AmountTextView2 amount;
    public final ConstraintLayout footerLayout;
    public final PbTextView titleText;
    public final PbTextView subtitleText;
    public final PbTextView hintText;
    public final LinearLayout contentLayout;

    /**
     * primaryButton comes first here although its slot in ScrollFormBindingImpl is 9. This
     * parameter order, not the slot order, decides which view lands in which field.
     */
    protected ScrollFormBinding(Object _bindingComponent, View _root, int _localFieldCount, PbButton primaryButton, PboxLottieAnimationView animation, PbButton secondaryButton, ConstraintLayout headerLayout,
                                ScrollView scroll,
                                AmountTextView2 amount,
                                ConstraintLayout footerLayout,
                                PbTextView titleText, PbTextView subtitleText,
                                PbTextView hintText, LinearLayout contentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.animation = animation;
        this.secondaryButton = secondaryButton;
        this.headerLayout = headerLayout;
        this.scroll = scroll;
        this.amount = amount;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.contentLayout = contentLayout;

    }
}
