/*
 * Declares the chat screen binding, a ViewDataBinding that exposes the amount, avatar, content
 * container, coordinator, message list, composer and toolbar as public final fields. A subclass
 * passes every view from the inflated layout to the constructor, which assigns the fields once.
 * Nothing here looks up or changes views.
 */
package com.welbebex.core.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.core.ui.group.chat.ChatComposeView;
import com.welbebex.core.ui.views.AmountTextView2;
import com.welbebex.core.ui.views.AvatarView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ChatScreenBinding extends ViewDataBinding {
    public final com.welbebex.core.ui.views.AmountTextView2 amount;
    public final com.welbebex.core.ui.views.AvatarView avatar;
    /**
     * This is a ConstraintLayout inside the layout; the coordinator is what ChatScreenBindingImpl
     * passes as the layout's root view.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;
    public final androidx.recyclerview.widget.RecyclerView list;
    public final com.welbebex.core.ui.group.chat.ChatComposeView composer;
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * ChatScreenBindingImpl matches these parameters by position, so reordering them means
     * changing the casts in that call too.
     */
    protected ChatScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBarLayout
        , AmountTextView2 amount
        ,CardView card
        ,AvatarView avatar
        , ConstraintLayout root
        , CoordinatorLayout coordinator
            , RecyclerView list
        , ChatComposeView composer
        , View shadowView
        , Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amount = amount;
        this.avatar = avatar;
        this.root = root;
        this.coordinator = coordinator;
        this.list = list;
        this.composer = composer;
        this.toolbar = toolbar;
    }
}
