/*
 * Exposes each dimension resource as a static int field named exactly like the resource, so
 * callers read DimenIds.name instead of R.dimen.name. The fields carry resource ids only; the
 * pixel size depends on the device density and comes from Resources at run time.
 */
package com.welbebex.core;

/** Resource ids that the code reads by name; each is the resource of the same name in R. */
public final class DimenIds {
    /**
     * Private and empty: the class is only a holder of constants.
     */
    private DimenIds() {
    }

    /**
     * Resolve through Resources: getDimension keeps fractions, getDimensionPixelSize rounds and
     * keeps any non-zero size at least 1, getDimensionPixelOffset truncates; a 10.6 px value gives
     * 10.6, 11 and 10.
     */
    public static final int amountTextSize = R.dimen.amountTextSize;
    public static final int amount_fraction_text_size = R.dimen.amount_fraction_text_size;
    public static final int amount_large_text_size = R.dimen.amount_large_text_size;
    public static final int amount_main_text_size = R.dimen.amount_main_text_size;
    public static final int amount_one_left_margin = R.dimen.amount_one_left_margin;
    public static final int amount_secondary_text_size = R.dimen.amount_secondary_text_size;
    public static final int amount_small_text_size = R.dimen.amount_small_text_size;
    public static final int amount_symbol_bottom_margin = R.dimen.amount_symbol_bottom_margin;
    /**
     * amount_text_size and amountTextSize are distinct resources despite the similar names. A text
     * size from getDimension is in pixels, so pass it as setTextSize(TypedValue.COMPLEX_UNIT_PX,
     * size); plain setTextSize(size) would read it as sp and scale it again.
     */
    public static final int amount_text_size = R.dimen.amount_text_size;
    public static final int appBarCollapseOffset = R.dimen.appBarCollapseOffset;
    /**
     * autoSizeMax and autoSizeMin are two independent resources; nothing here keeps the minimum at
     * or below the maximum.
     */
    public static final int autoSizeMax = R.dimen.autoSizeMax;
    public static final int autoSizeMin = R.dimen.autoSizeMin;
    public static final int chat_button_min_height = R.dimen.chat_button_min_height;
    public static final int currencyIconSize2 = R.dimen.currencyIconSize2;
    public static final int currencyLeftMargin2 = R.dimen.currencyLeftMargin2;
    public static final int currencyTextSize = R.dimen.currencyTextSize;
    public static final int detailRowMargin = R.dimen.detailRowMargin;
    public static final int divider_height = R.dimen.divider_height;
    public static final int divider_horizontal_inset = R.dimen.divider_horizontal_inset;
    public static final int group_card_bottom_margin = R.dimen.group_card_bottom_margin;
    public static final int group_card_box_margin = R.dimen.group_card_box_margin;
    public static final int group_card_top_margin = R.dimen.group_card_top_margin;
    public static final int group_strip_spacing = R.dimen.group_strip_spacing;
    public static final int group_total_bottom_margin = R.dimen.group_total_bottom_margin;
    public static final int group_total_top_margin = R.dimen.group_total_top_margin;
    /**
     * For a radius, getDimension keeps fractional pixels that getDimensionPixelSize would round
     * away.
     */
    public static final int home_card_corner_radius = R.dimen.home_card_corner_radius;
    public static final int home_section_item_spacing = R.dimen.home_section_item_spacing;
    public static final int icon_text_row_icon_margin = R.dimen.icon_text_row_icon_margin;
    public static final int icon_text_row_icon_size = R.dimen.icon_text_row_icon_size;
    public static final int icon_text_row_subtext_padding = R.dimen.icon_text_row_subtext_padding;
    public static final int icon_text_row_text_size = R.dimen.icon_text_row_text_size;
    public static final int linkPadding = R.dimen.linkPadding;
    public static final int memberStripSpacing = R.dimen.memberStripSpacing;
    public static final int pager_page_margin = R.dimen.pager_page_margin;
    public static final int pager_page_offset = R.dimen.pager_page_offset;
    public static final int payButtonTextSize = R.dimen.payButtonTextSize;
    public static final int payOptionSpacing = R.dimen.payOptionSpacing;
    public static final int pending_item_vertical_padding = R.dimen.pending_item_vertical_padding;
    public static final int share_button_width = R.dimen.share_button_width;
    public static final int sms_code_char_height = R.dimen.sms_code_char_height;
    public static final int tran_item_amount_size = R.dimen.tran_item_amount_size;
    public static final int tran_item_amount_small_size = R.dimen.tran_item_amount_small_size;
    /**
     * The tran_item balance sizes come in three separate ids (plain, secondary, tertiary);
     * changing one does not change the others.
     */
    public static final int tran_item_balance_secondary_size = R.dimen.tran_item_balance_secondary_size;
    public static final int tran_item_balance_size = R.dimen.tran_item_balance_size;
    public static final int tran_item_balance_tertiary_size = R.dimen.tran_item_balance_tertiary_size;
}
