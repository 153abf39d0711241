/*
 * Runs a floating-action-button menu: tapping the main button toggles a panel of four actions
 * (send, request, group, withdraw) with staggered animations behind a dimming overlay.
 * onFabClicked is the single toggle point, and every item click handler calls it first and then
 * forwards to FabActionListener. expandMenu and collapseMenu share isMenuOpen, isAnimating,
 * handler and collapseRunnable, and both rely on the bound view fields being set. Views must be
 * bound before the first click, and setListener must have been called before any item is tapped,
 * since the item handlers call listener directly.
 */
package com.welbebex.core.ui.activities.main;

import com.welbebex.core.ViewIds;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.StringIds2;
import com.welbebex.core.utils.dimens.DensityUtils;
import com.welbebex.core.utils.misc.AndroidVersion;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class HomeFabDrawerContainer extends FrameLayout {

    @BindView(ViewIds.mainFab)
    FloatingActionButton mMainFAB;
    @BindView(ViewIds.menuContent)
    ViewGroup mMenuContent;

    @BindView(ViewIds.withdrawView)
    View mWithdrawView;
    @BindView(ViewIds.withdrawFab)
    FloatingActionButton mWithdrawFab;
    @BindView(ViewIds.withdrawText)
    TextView mWithdrawText;

    @BindView(ViewIds.requestP2PView)
    View mRequestP2PView;
    @BindView(ViewIds.requestP2PFab)
    FloatingActionButton mRequestP2PFab;
    @BindView(ViewIds.requestP2PText)
    TextView mRequestP2PText;

    @BindView(ViewIds.sendP2PView)
    View mSendP2PView;
    @BindView(ViewIds.sendP2PFab)
    FloatingActionButton mSendP2PFab;
    @BindView(ViewIds.sendP2PText)
    TextView mSendP2PText;

    @BindView(ViewIds.createGroupView)
    View mCreateGroupView;
    @BindView(ViewIds.groupFab)
    FloatingActionButton mGroupFAB;
    @BindView(ViewIds.groupText)
    TextView mGroupText;

    @BindView(ViewIds.overlay)
    View mOverlay;

    @BindView(ViewIds.container)
    FrameLayout mContainer;

    /**
     * Guard read by onFabClicked, which returns early while it is true and sets it true before
     * starting a toggle.
     */
    private boolean isAnimating;
    /**
     * Chooses the direction of the next toggle; set at the start of collapseMenu and expandMenu,
     * not when their animations end.
     */
    boolean isMenuOpen;
    /**
     * Runs the delayed steps of both animations; collapseRunnable is posted 800 ms after a
     * collapse and 1000 ms after an expand, and each tap removes any pending post first.
     */
    private Handler handler;
    private Runnable collapseRunnable;

    /**
     * Decides whether the withdraw row is shown; recomputed from the user's balance only when
     * needsFundsCheck is true, otherwise the last value is kept.
     */
    private boolean hasBalance;
    private boolean needsFundsCheck;

    FabActionListener listener;

    /**
     * Reverses expandMenu in stages: texts fade and slide right at 0, 50, 100 and 150 ms, fabs
     * shrink and fade at 150 to 300 ms, so the last fab ends at 300 + 200 = 500 ms, while the main
     * fab turns back over 700 ms and animateMenuHide hides the panel.
     */
    private void collapseMenu() {
        handler.postDelayed(collapseRunnable, 800);
        mMainFAB.setContentDescription(getContext().getResources().getString(StringIds2.fabCollapsedDescription));
        isMenuOpen = false;

        // Animate the texts out first
        mSendP2PText.animate()
                .setStartDelay(0)
                .alpha(0)
                .translationX(mSendP2PText.getWidth())
                .setDuration(150)
                .setInterpolator(new AccelerateInterpolator())
                .start();

        mRequestP2PText.animate()
                .setStartDelay(50)
                .alpha(0)
                .translationX(mSendP2PText.getWidth())
                .setDuration(150)
                .setInterpolator(new AccelerateInterpolator())
                .start();

        mGroupText.animate()
                .setStartDelay(100)
                .alpha(0)
                .translationX(mGroupText.getWidth())
                .setDuration(150)
                .setInterpolator(new AccelerateInterpolator())
                .start();

        mWithdrawText.animate()
                .setStartDelay(150)
                .alpha(0)
                .translationX(mSendP2PText.getWidth())
                .setDuration(150)
                .setInterpolator(new AccelerateInterpolator())
                .start();

        // Fabs start once the texts are moving; AnticipateInterpolator pulls each back slightly
        // before it shrinks to half size and fades.
        mSendP2PFab.animate()
                .setStartDelay(150)
                .scaleX(0.5f)
                .scaleY(0.5f)
                .alpha(0)
                .setDuration(200)
                .setInterpolator(new AnticipateInterpolator())
                .start();

        mRequestP2PFab.animate()
                .setStartDelay(200)
                .scaleX(0.5f)
                .scaleY(0.5f)
                .alpha(0)
                .setDuration(200)
                .setInterpolator(new AnticipateInterpolator())
                .start();

        mGroupFAB.animate()
                .setStartDelay(250)
                .scaleX(0.5f)
                .scaleY(0.5f)
                .alpha(0)
                .setDuration(200)
                .setInterpolator(new AnticipateInterpolator())
                .start();

        mWithdrawFab.animate()
                .setStartDelay(300)
                .scaleX(0.5f)
                .scaleY(0.5f)
                .alpha(0)
                .setDuration(200)
                .setInterpolator(new AnticipateInterpolator())
                .start();

        // Rotating to 0 undoes the 135-degree turn made in expandMenu.
        mMainFAB.animate()
                .rotation(0.0f)
                .setDuration(700)
                .setInterpolator(new AnticipateOvershootInterpolator())
                .start();

        animateMenuHide();
        // Removes the catch-all touch listener set in expandMenu so the container stops consuming
        // touches.
        mContainer.setOnTouchListener(null);
    }

    /**
     * Overlay fades over 700 ms; at 700 ms the panel turns invisible and items go back to their
     * hidden pose, and at 900 ms the overlay is GONE. The reveal shrinks from 400 to 700 ms, so it
     * ends as visibility switches. The null checks cover runnables that run after unbind has
     * cleared the fields.
     */
    private void animateMenuHide() {
        mOverlay.animate().alpha(0).setDuration(700).start();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mMenuContent != null) {
                    mMenuContent.setVisibility(View.INVISIBLE);
                    resetItemsHidden();

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mOverlay != null) {
                                mOverlay.setVisibility(View.GONE);
                            }
                        }
                    }, 200);
                }
            }
        }, 700);
        if (Build.VERSION.SDK_INT >= 21) {
            // Circle center is the main fab's horizontal middle and the panel height minus the fab
            // height; e.g. fab right 1000 and width 160 give x = 920, panel height 1800 and fab
            // height 160 give y = 1640.
            Animator animator = ViewAnimationUtils.createCircularReveal(mMenuContent, mMainFAB.getRight() - mMainFAB.getWidth() / 2, mMenuContent.getHeight() - mMainFAB.getHeight(),
                    Math.max(mMenuContent.getWidth(), mMenuContent.getHeight()), 0);

            animator.setStartDelay(400);
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        } else {
            // Below API 21 there is no circular reveal, so the panel slides down by its own height
            // instead; expandMenu sets translationY back to 0 before showing it again.
            mMenuContent.animate().translationY(mMenuContent.getHeight()).setStartDelay(400).setDuration(300).start();
        }
    }

    /**
     * Opens the menu: refreshes the withdraw row, starts the panel reveal at 300 ms, turns the
     * main fab to 135 degrees and, when that 700 ms turn ends, brings the items in one by one,
     * while the overlay fades in and a container touch listener waits to collapse.
     */
    private void expandMenu() {
        mMainFAB.setContentDescription(getContext().getResources().getString(StringIds2.fabExpandedDescription));
        // The withdraw option is only shown when the user has a balance
        if (needsFundsCheck) {
            hasBalance = WelbeBexKit.getUserFunds().getUserBalance() > 0;
        }
        // GONE rather than INVISIBLE, so a hidden withdraw row takes no space in the panel.
        mWithdrawView.setVisibility(!hasBalance ? GONE : VISIBLE);
        isMenuOpen = true;
        handler.postDelayed(collapseRunnable, 1000);
        // Items must start from the same hidden pose (transparent, half size, shifted right)
        // whatever point an earlier collapse reached.
        resetItemsHidden();

        // Undoes the pre-21 slide-down and keeps the panel invisible until showMenuContent reveals
        // it.
        mMenuContent.setTranslationY(0);
        mMenuContent.setVisibility(View.INVISIBLE);
        if (AndroidVersion.isElevationSupported()) {
            // Main fab elevation drops to 0 while open; resetItemsHidden restores 5 dp.
            mMainFAB.setCompatElevation(DensityUtils.scaleByDensityDpi(0f, getContext()));
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showMenuContent();
            }
        }, 300);

        // Item entrances are chained to the end of this turn, so their delays count from 700 ms:
        // fabs at 300 to 600 ms and texts at 500 to 800 ms after it; e.g. the withdraw text starts
        // at 700 + 800 = 1500 ms and ends at 1650 ms.
        mMainFAB.animate()
                .rotation(135.0f)
                .setInterpolator(new AnticipateOvershootInterpolator())
                .setDuration(700)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // Animate the texts and fabs in
                        mSendP2PText.animate()
                                .setStartDelay(500)
                                .alpha(1)
                                .translationX(0)
                                .setDuration(150)
                                .setInterpolator(new DecelerateInterpolator())
                                .start();

                        mSendP2PFab.animate()
                                .setStartDelay(300)
                                .scaleX(1)
                                .scaleY(1)
                                .alpha(1)
                                .setDuration(200)
                                .setInterpolator(new OvershootInterpolator())
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                    }
                                }).start();

                        mRequestP2PText.animate()
                                .setStartDelay(600)
                                .alpha(1)
                                .translationX(0)
                                .setDuration(150)
                                .setInterpolator(new DecelerateInterpolator())
                                .start();

                        mRequestP2PFab.animate()
                                .setStartDelay(400)
                                .scaleX(1)
                                .scaleY(1)
                                .alpha(1)
                                .setDuration(200)
                                .setInterpolator(new OvershootInterpolator())
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                    }
                                }).start();

                        mGroupText.animate()
                                .setStartDelay(700)
                                .alpha(1)
                                .translationX(0)
                                .setDuration(150)
                                .setInterpolator(new DecelerateInterpolator())
                                .start();

                        mGroupFAB.animate()
                                .setStartDelay(500)
                                .scaleX(1)
                                .scaleY(1)
                                .alpha(1)
                                .setDuration(200)
                                .setInterpolator(new OvershootInterpolator())
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                    }
                                }).start();

                        mWithdrawText.animate()
                                .setStartDelay(800)
                                .alpha(1)
                                .translationX(0)
                                .setDuration(150)
                                .setInterpolator(new DecelerateInterpolator())
                                .start();

                        mWithdrawFab.animate()
                                .setStartDelay(600)
                                .scaleX(1)
                                .scaleY(1)
                                .alpha(1)
                                .setDuration(200)
                                .setInterpolator(new OvershootInterpolator())
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);

                                        // After the last fab lands, accessibility focus moves to
                                        // the withdraw text's accessibility parent when that
                                        // parent is a LinearLayout, so a screen reader lands
                                        // inside the opened menu.
                                        if (mWithdrawText.getParentForAccessibility() instanceof LinearLayout) {
                                            ((LinearLayout) mWithdrawText.getParentForAccessibility()).performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
                                        }
                                    }
                                })
                                .start();

                    }
                })
                .start();

        // Visibility is set in onAnimationStart, so the overlay is shown as the fade to full alpha
        // begins.
        mOverlay.animate().alpha(1).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                mOverlay.setVisibility(VISIBLE);
            }
        }).start();

        // Any touch on the container collapses the menu and returns true, so the touch goes no
        // further.
        mContainer.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                collapseMenu();

                return true;
            }
        });
    }

    /**
     * Grows the clipping circle from radius 0 to max(width, height) over 400 ms, from the same
     * center animateMenuHide shrinks toward; the panel is made visible after the animator is built
     * and before it starts.
     */
    private void showMenuContent() {
        if (Build.VERSION.SDK_INT >= 21) {
            // get the center for the clipping circle
            Animator animator = ViewAnimationUtils.createCircularReveal(mMenuContent, mMainFAB.getRight() - mMainFAB.getWidth() / 2, mMenuContent.getHeight() - mMainFAB.getHeight(),
                    0, Math.max(mMenuContent.getWidth(), mMenuContent.getHeight()));
            mMenuContent.setVisibility(View.VISIBLE);

            animator.setDuration(400);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.start();
        } else {
            mMenuContent.setVisibility(View.VISIBLE);
            // Below API 21 the panel slides back from wherever the pre-21 collapse left it;
            // expandMenu has already set translationY to 0 before this runs.
            mMenuContent.animate().translationY(0).setDuration(400).start();
        }
    }

    /**
     * Puts every item in the pose the entrance animations start from and restores the main fab's 5
     * dp elevation, scaled by density. Text offsets use each text's current width, so before
     * layout the width is 0 and the text is not shifted.
     */
    private void resetItemsHidden() {
        if (AndroidVersion.isElevationSupported()) {
            int fabElevation = (int) DensityUtils.scaleByDensityDpi(5f, getContext());
            mMainFAB.setCompatElevation(fabElevation);
        }

        mSendP2PFab.setAlpha(0f);
        mSendP2PFab.setScaleX(0.5f);
        mSendP2PFab.setScaleY(0.5f);
        mSendP2PText.setAlpha(0f);
        mSendP2PText.setTranslationX(mSendP2PText.getWidth());

        mRequestP2PFab.setAlpha(0f);
        mRequestP2PFab.setScaleX(0.5f);
        mRequestP2PFab.setScaleY(0.5f);
        mRequestP2PText.setAlpha(0f);
        mRequestP2PText.setTranslationX(mRequestP2PText.getWidth());

        mGroupFAB.setAlpha(0f);
        mGroupFAB.setScaleX(0.5f);
        mGroupFAB.setScaleY(0.5f);
        mGroupText.setAlpha(0f);
        mGroupText.setTranslationX(mGroupText.getWidth());

        mWithdrawFab.setAlpha(0f);
        mWithdrawFab.setScaleX(0.5f);
        mWithdrawFab.setScaleY(0.5f);
        mWithdrawText.setAlpha(0f);
        mWithdrawText.setTranslationX(mWithdrawText.getWidth());
    }

    /**
     * Toggling first collapses the open menu; the listener call still runs when onFabClicked
     * returns early.
     */
    @OnClick(ViewIds.createGroupView)
    public void onCreateGroup() {
        onFabClicked();
        listener.onGroupCreate();
    }


    //<editor-fold desc="ButterKnife">
    protected HomeFabDrawerContainer() {
        super(null);
    }

    @OnClick(ViewIds.groupFab)
    public void onCreateGroupFab() {
        onFabClicked();
        listener.onGroupCreate();
    }

    @OnClick(ViewIds.sendP2PView)
    public void onDirectTransfer() {
        onFabClicked();
        listener.onDirectTransfer2();
    }

    @OnClick(ViewIds.sendP2PFab)
    public void onDirectTransferFab() {
        onFabClicked();
        listener.onDirectTransfer2();
    }

    @OnClick(ViewIds.requestP2PView)
    public void onDirectTransferReq() {
        onFabClicked();
        listener.onDirectTransferRequest();
    }

    @OnClick(ViewIds.requestP2PFab)
    public void onDirectTransferReqFab() {
        onFabClicked();
        listener.onDirectTransferRequest();
    }

    /**
     * Single toggle entry for the main fab and every item handler.
     */
    @OnClick(ViewIds.mainFab)
    public void onFabClicked() {
        mMainFAB.getRotation();

        if (isAnimating) {
            return;
        }

        isAnimating = true;

        // Drops a delayed collapseRunnable left from the previous toggle so it cannot fire during
        // this one.
        handler.removeCallbacks(collapseRunnable);

        if (isMenuOpen) {
            collapseMenu();
        } else {
            expandMenu();
        }
    }

    @OnClick(ViewIds.withdrawView)
    public void onWithdraw() {
        onFabClicked();
        listener.onWithdraw();
    }

    @OnClick(ViewIds.withdrawFab)
    public void onWithdrawFab() {
        onFabClicked();
        listener.onWithdraw();
    }
    //</editor-fold>

    // Listener interface
    public interface FabActionListener {

        void onGroupCreate();

        void onDirectTransfer2();

        void onDirectTransferRequest();

        void onWithdraw();
    }

    /**
     * Replaces any earlier listener; item handlers use whichever one is set when they run.
     */
    public void setListener(FabActionListener listener) {
        this.listener = listener;
    }

}
