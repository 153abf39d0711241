/*
 * Declares the animated card binding, which holds the button, caption, card, animation view, row,
 * amount, title and avatar as public final fields. A subclass supplies all the views in
 * constructor order, and this class only stores them. Any behaviour on those views belongs to the
 * code that reads these fields.
 */
package com.welbebex.core.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.welbebex.core.ui.views.AmountTextView2;
import com.welbebex.core.ui.views.AvatarView;
import com.welbebex.core.ui.views.PbButton;
import com.welbebex.core.ui.views.PbTextView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class LottieCardBinding extends ViewDataBinding {
    public final PbButton button;
    public final PbTextView caption;
    public final CardView card;
    public final LottieAnimationView animation;
    public final RelativeLayout row;
    public final AmountTextView2 amount;
    public final PbTextView title;
    public final com.welbebex.core.ui.views.AvatarView avatar;


    /**
     * Thirteen views follow the three standard arguments. LottieCardBindingImpl passes them by
     * position, so any change to this list must be matched in its casts.
     */
    protected LottieCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout container
            , AppBarLayout appBarLayout
            , PbButton button

            , PbTextView caption

            , CardView card
            , LottieAnimationView animation
            , RelativeLayout row
            , View shadowView
            , AmountTextView2 amount
            , PbTextView subtitle
            , Toolbar toolbar
            , PbTextView title
                               , com.welbebex.core.ui.views.AvatarView avatar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.caption = caption;
        this.card = card;
        this.animation = animation;
        this.row = row;
        this.amount = amount;
        this.title = title;
        this.avatar = avatar;
    }
}
