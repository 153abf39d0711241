/*
 * Binds MainActivity's view fields to views found under the given root view and attaches click
 * handlers to four of them, after the base binding has filled in its own fields. The constructor
 * does every lookup in one pass. Each required lookup fails immediately if a view is missing or
 * has the wrong type, so a layout mismatch shows up at bind time. The four clickable views are
 * also kept in this class so that unbind can detach their listeners. unbind may run only once: it
 * clears every bound field on the activity, removes those listeners, then lets the base class
 * clear its own fields.
 */
package com.welbebex.core.ui.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.welbebex.core.ui.views.AmountTextView2;
import com.welbebex.core.ui.views.BottomMenu;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.ui.views.group.DragGroupLayout;
import com.welbebex.core.ui.views.homepage.SufersalBtnsView;
import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove the click listener later; the next three fields serve the same
   * purpose for their views.
   */
  private View devModeView;

  private View payLinkShareView;

  private View editProfileView;

  private View withdrawView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // The base binding runs first, so inherited fields are in place before this class fills in its
    // own.
    super(target, source);

    this.target = target;

    View view;
    // Each findRequiredViewAsType call looks the id up under source and casts it. The quoted text
    // names the field in the error raised when the view is absent or the cast fails.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, ViewIds.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.contentFrame = Utils.findRequiredViewAsType(source, ViewIds.contentFrame, "field 'contentFrame'", FrameLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, ViewIds.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, ViewIds.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mHeaderBackground = Utils.findRequiredViewAsType(source, ViewIds.headerBackground, "field 'mHeaderBackground'", ImageView.class);
    target.mCollapsedToolbarViewGroup = Utils.findRequiredViewAsType(source, ViewIds.collapsedToolbar, "field 'mCollapsedToolbarViewGroup'", ViewGroup.class);
    target.mToolbarUserBalanceAmount = Utils.findRequiredViewAsType(source, ViewIds.toolbarUserBalanceAmount, "field 'mToolbarUserBalanceAmount'", AmountTextView2.class);
    target.mUserBalanceAmount = Utils.findRequiredViewAsType(source, ViewIds.userBalanceAmount, "field 'mUserBalanceAmount'", AmountTextView2.class);
    // Clickable views are fetched untyped first, so one reference can be stored for unbind, cast
    // if needed, and given its listener.
    view = Utils.findRequiredView(source, ViewIds.devMode, "field 'mDevMode' and method 'onDevMode'");
    target.mDevMode = view;
    devModeView = view;
    // Taps are debounced, so a rapid double tap reaches onDevMode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onDevMode();
      }
    });
    target.mPayLinkMenuBtnContainer = Utils.findRequiredViewAsType(source, ViewIds.payLinkMenuBtnContainer, "field 'mPayLinkMenuBtnContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, ViewIds.payLinkShareMenuBtn, "field 'mPayLinkShareMenuBtn' and method 'sideMenuPayLinkShareClicked'");
    // castView checks the view already found against AppCompatImageView. The untyped reference is
    // the one kept for removing the listener.
    target.mPayLinkShareMenuBtn = Utils.castView(view, ViewIds.payLinkShareMenuBtn, "field 'mPayLinkShareMenuBtn'", AppCompatImageView.class);
    payLinkShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.sideMenuPayLinkShareClicked();
      }
    });
    target.mBottomMenu = Utils.findRequiredViewAsType(source, ViewIds.bottomMenu, "field 'mBottomMenu'", BottomMenu.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, ViewIds.avatar, "field 'mAvatar'", CircleImageView.class);
    view = Utils.findRequiredView(source, ViewIds.editProfile, "field 'mEditProfile' and method 'onEditProfileTop'");
    target.mEditProfile = view;
    editProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        // Unlike the other three handlers, onEditProfileTop receives the tapped view.
        target.onEditProfileTop(p0);
      }
    });
    target.mContainer = Utils.findRequiredView(source, ViewIds.container, "field 'mContainer'");
    target.dragView = Utils.findRequiredViewAsType(source, ViewIds.dragView, "field 'dragView'", DragGroupLayout.class);
    target.progressBarContainer = Utils.findRequiredView(source, ViewIds.progressBarContainer, "field 'progressBarContainer'");
    target.progressBarText = Utils.findRequiredViewAsType(source, ViewIds.progressBarText, "field 'progressBarText'", PbTextView.class);
    target.sufersalBtnsView = Utils.findRequiredViewAsType(source, ViewIds.sufersalBtnsView, "field 'sufersalBtnsView'", SufersalBtnsView.class);
    target.toolBarLottieView = Utils.findRequiredViewAsType(source, ViewIds.toolBarLottieView, "field 'toolBarLottieView'", LottieAnimationView.class);
    target.contrastModeSwitch = Utils.findRequiredViewAsType(source, ViewIds.contrastModeSwitch, "field 'contrastModeSwitch'", SwitchCompat.class);
    view = Utils.findRequiredView(source, ViewIds.withdrawBtn, "field 'withdrawBtn' and method 'onWithdrawClicked'");
    target.withdrawBtn = Utils.castView(view, ViewIds.withdrawBtn, "field 'withdrawBtn'", ConstraintLayout.class);
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onWithdrawClicked();
      }
    });
    target.balancePrefixContainer = Utils.findRequiredViewAsType(source, ViewIds.balancePrefixContainer, "field 'balancePrefixContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the guard above.
    this.target = null;

    // Dropping every bound reference lets the activity's views be released along with it after
    // unbind.
    target.mDrawerLayout = null;
    target.contentFrame = null;
    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.mHeaderBackground = null;
    target.mCollapsedToolbarViewGroup = null;
    target.mToolbarUserBalanceAmount = null;
    target.mUserBalanceAmount = null;
    target.mDevMode = null;
    target.mPayLinkMenuBtnContainer = null;
    target.mPayLinkShareMenuBtn = null;
    target.mBottomMenu = null;
    target.mAvatar = null;
    target.mEditProfile = null;
    target.mContainer = null;
    target.dragView = null;
    target.progressBarContainer = null;
    target.progressBarText = null;
    target.sufersalBtnsView = null;
    target.toolBarLottieView = null;
    target.contrastModeSwitch = null;
    target.withdrawBtn = null;
    target.balancePrefixContainer = null;

    // Listeners are removed through the stored references, because the activity fields were just
    // set to null.
    devModeView.setOnClickListener(null);
    devModeView = null;
    payLinkShareView.setOnClickListener(null);
    payLinkShareView = null;
    editProfileView.setOnClickListener(null);
    editProfileView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;

    // Base bindings are cleared last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
