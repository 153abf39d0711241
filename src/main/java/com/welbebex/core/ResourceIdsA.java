/*
 * Gives callers int handles for drawable resources through public static final fields and no
 * methods. The first run holds fixed literals named by letter, in an uppercase set and a lowercase
 * set. The rest copy their value from R.drawable when the class is initialized. Under Java rules
 * the literal fields are constant variables, so their values are compiled into every class that
 * reads them, and a change here only reaches callers that are recompiled. The R-backed fields
 * carry whatever R.drawable holds in the build they are compiled against.
 */
package com.welbebex.core;

/**
 * Final and all-static, so callers read ResourceIdsA.name directly and no subclass can add or
 * shadow names.
 */
public final class ResourceIdsA {
    /**
     * Uppercase run: A and B have plain, 0 and 1 variants, while C through Z have only plain and
     * 0, so there is no drawableC1 to reach for. The suffix is part of the name and picks a
     * different value; for example drawableA is 2131231086 while drawableA0 is 2131231338.
     */
    public static final int drawableA = 2131231086;
    public static final int drawableA0 = 2131231338;
    public static final int drawableA1 = 2131231848;
    public static final int drawableB = 2131231087;
    public static final int drawableB0 = 2131231355;
    public static final int drawableB1 = 2131231849;
    public static final int drawableC = 2131231106;
    public static final int drawableC0 = 2131231364;
    public static final int drawableD = 2131231128;
    public static final int drawableD0 = 2131231365;
    public static final int drawableE = 2131231129;
    public static final int drawableE0 = 2131231368;
    public static final int drawableF = 2131231130;
    public static final int drawableF0 = 2131231387;
    public static final int drawableG = 2131231137;
    public static final int drawableG0 = 2131231416;
    public static final int drawableH = 2131231138;
    public static final int drawableH0 = 2131231421;
    public static final int drawableI = 2131231148;
    public static final int drawableI0 = 2131231444;
    public static final int drawableJ = 2131231153;
    public static final int drawableJ0 = 2131231446;
    public static final int drawableK = 2131231154;
    public static final int drawableK0 = 2131231453;
    public static final int drawableL = 2131231155;
    public static final int drawableL0 = 2131231455;
    public static final int drawableM = 2131231159;
    public static final int drawableM0 = 2131231464;
    public static final int drawableN = 2131231160;
    public static final int drawableN0 = 2131231482;
    public static final int drawableO = 2131231163;
    public static final int drawableO0 = 2131231485;
    public static final int drawableP = 2131231176;
    public static final int drawableP0 = 2131231498;
    public static final int drawableQ = 2131231185;
    public static final int drawableQ0 = 2131231499;
    public static final int drawableR = 2131231187;
    public static final int drawableR0 = 2131231503;
    public static final int drawableS = 2131231195;
    public static final int drawableS0 = 2131231519;
    public static final int drawableT = 2131231197;
    public static final int drawableT0 = 2131231527;
    public static final int drawableU = 2131231198;
    public static final int drawableU0 = 2131231532;
    public static final int drawableV = 2131231204;
    public static final int drawableV0 = 2131231533;
    public static final int drawableW = 2131231205;
    public static final int drawableW0 = 2131231535;
    public static final int drawableX = 2131231206;
    public static final int drawableX0 = 2131231558;
    public static final int drawableY = 2131231208;
    public static final int drawableY0 = 2131231561;
    public static final int drawableZ = 2131231209;
    public static final int drawableZ0 = 2131231562;
    /**
     * Lowercase run: every letter a to z has exactly three variants, plain, 0 and 1, giving 78
     * fields. These are separate from the uppercase run, so drawableLowerA (2131230820) and
     * drawableA (2131231086) are unrelated handles despite the shared letter.
     */
    public static final int drawableLowerA = 2131230820;
    public static final int drawableLowerA0 = 2131231219;
    public static final int drawableLowerA1 = 2131231563;
    public static final int drawableLowerB = 2131230906;
    public static final int drawableLowerB0 = 2131231225;
    public static final int drawableLowerB1 = 2131231564;
    public static final int drawableLowerC = 2131230907;
    public static final int drawableLowerC0 = 2131231229;
    public static final int drawableLowerC1 = 2131231571;
    public static final int drawableLowerD = 2131230909;
    public static final int drawableLowerD0 = 2131231231;
    public static final int drawableLowerD1 = 2131231572;
    public static final int drawableLowerE = 2131230910;
    public static final int drawableLowerE0 = 2131231238;
    public static final int drawableLowerE1 = 2131231583;
    public static final int drawableLowerF = 2131230911;
    public static final int drawableLowerF0 = 2131231248;
    public static final int drawableLowerF1 = 2131231584;
    public static final int drawableLowerG = 2131230912;
    public static final int drawableLowerG0 = 2131231249;
    public static final int drawableLowerG1 = 2131231590;
    public static final int drawableLowerH = 2131230919;
    public static final int drawableLowerH0 = 2131231261;
    public static final int drawableLowerH1 = 2131231591;
    public static final int drawableLowerI = 2131230926;
    public static final int drawableLowerI0 = 2131231264;
    public static final int drawableLowerI1 = 2131231594;
    public static final int drawableLowerJ = 2131230927;
    public static final int drawableLowerJ0 = 2131231265;
    public static final int drawableLowerJ1 = 2131231595;
    public static final int drawableLowerK = 2131230928;
    public static final int drawableLowerK0 = 2131231267;
    public static final int drawableLowerK1 = 2131231603;
    public static final int drawableLowerL = 2131230929;
    public static final int drawableLowerL0 = 2131231268;
    public static final int drawableLowerL1 = 2131231604;
    public static final int drawableLowerM = 2131230930;
    public static final int drawableLowerM0 = 2131231272;
    public static final int drawableLowerM1 = 2131231676;
    public static final int drawableLowerN = 2131230931;
    public static final int drawableLowerN0 = 2131231273;
    public static final int drawableLowerN1 = 2131231686;
    public static final int drawableLowerO = 2131230938;
    public static final int drawableLowerO0 = 2131231274;
    public static final int drawableLowerO1 = 2131231775;
    public static final int drawableLowerP = 2131230941;
    public static final int drawableLowerP0 = 2131231275;
    public static final int drawableLowerP1 = 2131231780;
    public static final int drawableLowerQ = 2131231006;
    public static final int drawableLowerQ0 = 2131231280;
    public static final int drawableLowerQ1 = 2131231783;
    public static final int drawableLowerR = 2131231007;
    public static final int drawableLowerR0 = 2131231283;
    public static final int drawableLowerR1 = 2131231786;
    public static final int drawableLowerS = 2131231071;
    public static final int drawableLowerS0 = 2131231287;
    public static final int drawableLowerS1 = 2131231804;
    public static final int drawableLowerT = 2131231074;
    public static final int drawableLowerT0 = 2131231294;
    public static final int drawableLowerT1 = 2131231809;
    public static final int drawableLowerU = 2131231077;
    public static final int drawableLowerU0 = 2131231296;
    public static final int drawableLowerU1 = 2131231824;
    public static final int drawableLowerV = 2131231078;
    public static final int drawableLowerV0 = 2131231324;
    public static final int drawableLowerV1 = 2131231835;
    public static final int drawableLowerW = 2131231082;
    public static final int drawableLowerW0 = 2131231325;
    public static final int drawableLowerW1 = 2131231836;
    public static final int drawableLowerX = 2131231083;
    public static final int drawableLowerX0 = 2131231327;
    public static final int drawableLowerX1 = 2131231839;
    public static final int drawableLowerY = 2131231084;
    public static final int drawableLowerY0 = 2131231332;
    public static final int drawableLowerY1 = 2131231842;
    public static final int drawableLowerZ = 2131231085;
    public static final int drawableLowerZ0 = 2131231337;
    public static final int drawableLowerZ1 = 2131231843;

    // issue 5: names the group screens read
    public static final int avatarPlaceholder = R.drawable.avatarPlaceholder;
    /**
     * Like the line above, every field from here to the end takes R.drawable's value at class
     * initialization instead of a literal. Deleting or renaming the resource therefore makes the
     * line fail to compile rather than fail later at run time.
     */
    public static final int defaultAvatar = R.drawable.defaultAvatar;
    /**
     * The field name copies the R.drawable name exactly, snake_case and all, so a text search for
     * either name lands on both.
     */
    public static final int default_group_cover = R.drawable.default_group_cover;
    public static final int icAttachImage = R.drawable.icAttachImage;
    public static final int icDueDate = R.drawable.icDueDate;
    public static final int icLocation = R.drawable.icLocation;
    public static final int icRequiredAmount = R.drawable.icRequiredAmount;
    public static final int icSend = R.drawable.icSend;
    public static final int ic_notification = R.drawable.ic_notification;
    public static final int link_avatar = R.drawable.link_avatar;
    public static final int purchasedIcon = R.drawable.purchasedIcon;
    /**
     * purchasedIcon, redeemIcon, shareIcon and transactionIcon are plain handles; nothing here
     * ties them to a screen, so the same id can be passed anywhere a drawable id is accepted.
     */
    public static final int redeemIcon = R.drawable.redeemIcon;
    public static final int shareIcon = R.drawable.shareIcon;
    public static final int spinner_background = R.drawable.spinner_background;
    /**
     * A separate handle from spinner_background; this class does not choose between the two by
     * layout direction, so that choice is the caller's.
     */
    public static final int spinner_background_rtl = R.drawable.spinner_background_rtl;
    public static final int transactionIcon = R.drawable.transactionIcon;

    // issue 6: names the money screens read
    public static final int balanceIcon = R.drawable.balanceIcon;
    /**
     * As in the block above, each field mirrors one R.drawable entry of the same name and adds no
     * logic of its own.
     */
    public static final int ic_bank_account = R.drawable.ic_bank_account;
    public static final int ic_disabled = R.drawable.ic_disabled;
    public static final int ic_enabled = R.drawable.ic_enabled;
    /**
     * keyboardActionIcon and keyboard_action_icon read two different R.drawable entries, and
     * ic_keyboard_action below reads a third. They are not aliases, so use the exact name the
     * caller needs.
     */
    public static final int keyboardActionIcon = R.drawable.keyboardActionIcon;
    public static final int keyboard_action_icon = R.drawable.keyboard_action_icon;
    public static final int missingCardIcon = R.drawable.missingCardIcon;
    public static final int missingMethodIcon = R.drawable.missingMethodIcon;
    public static final int payByBankIcon = R.drawable.payByBankIcon;
    /**
     * redeemActionIcon is its own entry, distinct from redeemIcon in the group block, even though
     * the names are close.
     */
    public static final int redeemActionIcon = R.drawable.redeemActionIcon;

    // issue 4: drawables the start path and home views read
    public static final int clearButtonIcon = R.drawable.clearButtonIcon;
    /**
     * currencyDefaultIcon sits next to the GBP and ILS icons; this class maps no currency code to
     * an icon, so any fallback to the default happens in callers.
     */
    public static final int currencyDefaultIcon = R.drawable.currencyDefaultIcon;
    public static final int currencyGbpIcon = R.drawable.currencyGbpIcon;
    public static final int currencyIlsIcon = R.drawable.currencyIlsIcon;
    /**
     * fabReplacedIcon and fabReplacementIcon are two entries with near-identical names; mixing
     * them up still compiles and only shows on screen.
     */
    public static final int fabReplacedIcon = R.drawable.fabReplacedIcon;
    public static final int fabReplacementIcon = R.drawable.fabReplacementIcon;
    public static final int ic_keyboard_action = R.drawable.ic_keyboard_action;
    public static final int navigationItemLeadingIcon = R.drawable.navigationItemLeadingIcon;
    // placeholder of ImageLoader and the floating help button icon
    public static final int imagePlaceholder = R.drawable.core_image_placeholder;
    /**
     * This one is also renamed: help_button_icon reads R.drawable.core_help_button_icon.
     */
    public static final int help_button_icon = R.drawable.core_help_button_icon;
}
