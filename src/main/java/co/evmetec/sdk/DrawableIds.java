/*
 * Holds the drawable resource ids the SDK's code refers to, each copied from the generated R class
 * so that callers name DrawableIds instead of R. Every value is an int resource id to hand to
 * calls such as setImageResource or getDrawable, not a drawable itself.
 */
package co.evmetec.sdk;

/**
 * Names of the SDK's drawable resources as its code uses them.
 */
public final class DrawableIds {
    public static final int ic_collapse = R.drawable.ic_collapse;
    public static final int ic_expand = R.drawable.ic_expand;
    public static final int ic_navigation = R.drawable.ic_navigation;
    public static final int ic_status_kind_7_8 = R.drawable.ic_status_kind_7_8;
    public static final int ic_status_state_0 = R.drawable.ic_status_state_0;
    public static final int ic_status_state_2 = R.drawable.ic_status_state_2;
    public static final int ic_status_state_3 = R.drawable.ic_status_state_3;
    public static final int payment_success_footer = R.drawable.payment_success_footer;
    public static final int progressAnimation = R.drawable.progressAnimation;
}
