/*
 * Exposes each animation resource as a static int field named exactly like the resource, so
 * callers write AnimIds.slideIn rather than reaching into R directly; the class holds nothing
 * else.
 */
package com.welbebex.core;

/** Resource ids that the code reads by name; each is the resource of the same name in R. */
public final class AnimIds {
    /**
     * Private and empty, so the holder can never be instantiated.
     */
    private AnimIds() {
    }

    /**
     * Values are resource ids, not animations; load one first, for example with
     * AnimationUtils.loadAnimation.
     */
    public static final int AnimationResources = R.anim.AnimationResources;
    public static final int bank_type_selected = R.anim.bank_type_selected;
    public static final int cardEnter = R.anim.cardEnter;
    public static final int collapse = R.anim.collapse;
    public static final int enterAnim = R.anim.enterAnim;
    /**
     * enterAnim and enterAnimation point at different resources, as do exitAnim/exitAnimation and
     * fadeIn/fadeInAnimation; check which one a screen uses before editing.
     */
    public static final int enterAnimation = R.anim.enterAnimation;
    public static final int exitAnim = R.anim.exitAnim;
    public static final int exitAnimation = R.anim.exitAnimation;
    public static final int expand = R.anim.expand;
    public static final int fadeIn = R.anim.fadeIn;
    public static final int fadeInAnimation = R.anim.fadeInAnimation;
    public static final int fadeOutAnimation = R.anim.fadeOutAnimation;
    public static final int heartEnter = R.anim.heartEnter;
    public static final int helper_button_zoom = R.anim.helper_button_zoom;
    public static final int itemEnter = R.anim.itemEnter;
    public static final int itemExit = R.anim.itemExit;
    public static final int progressExit = R.anim.progressExit;
    public static final int showData = R.anim.showData;
    public static final int slideIn = R.anim.slideIn;
    public static final int slideInRight = R.anim.slideInRight;
    public static final int starSelected = R.anim.starSelected;
    public static final int windowFocusAnimation = R.anim.windowFocusAnimation;
}
