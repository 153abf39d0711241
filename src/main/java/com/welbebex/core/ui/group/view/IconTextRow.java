/*
 * Builds a row in code from up to three parts: an optional icon, a title text, and either a
 * subtext or, when the subtext is empty, an indeterminate spinner in its place. The orientation
 * argument decides whether these parts line up horizontally or vertically. Start padding, the icon
 * margin and the subtext padding are chosen per side depending on whether the layout is
 * right-to-left. Sizes and colours come from dimension, style and colour resources, not from the
 * caller.
 */
package com.welbebex.core.ui.group.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.welbebex.core.ColorRes;
import com.welbebex.core.DimenIds;
import com.welbebex.core.StyleRes;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.ext.account.LanguageUtils;

/**
 * View icon with text
 *
 */
public class IconTextRow extends LinearLayout {

    /**
     * Instantiates a new Icon text row.
     *
     * @param context     the context
     * @param resId       the res id
     * @param text        the text
     * @param subtextText the subtext text
     * @param orientation the orientation
     * @param padding     the padding
     */
    public IconTextRow(Context context, int resId, int text, String subtextText, int orientation, Integer padding) {
        // Resolves the string resource id to text and hands it to the String constructor.
        this(context, resId, context.getString(text), subtextText, orientation, padding);
    }

    /**
     * Instantiates a new Icon text row.
     *
     * @param context     the context
     * @param resId       the res id
     * @param text        the text
     * @param subtextText the subtext text
     * @param orientation the orientation
     * @param padding     the padding
     */
    public IconTextRow(Context context, int resId, String text, String subtextText, int orientation, Integer padding) {
        super(context);
        setOrientation(orientation);
        boolean isRtl = LanguageUtils.isLayoutRtl(getContext());
        // padding is a dimension resource id, not a pixel value. Null leaves the row with no
        // padding.
        if (padding != null) {
            // From API 17 relative padding follows layout direction on its own. Older versions
            // pick the left or right side from isRtl.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                setPaddingRelative(getResources().getDimensionPixelSize(padding), 0, 0, 0);
            else if (isRtl)
                setPadding(0, 0, getResources().getDimensionPixelSize(padding), 0);
            else
                setPadding(getResources().getDimensionPixelSize(padding), 0, 0, 0);
        }

        // These params belong to the title text, so the icon margin set below sits between the
        // icon and the title.
        LinearLayout.LayoutParams p = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A resId of -1 means no icon, and the title becomes the first child.
        if (resId != -1) {
            // Square icon: the same dimension is used for both width and height.
            LayoutParams iP = new LayoutParams(getResources().getDimensionPixelSize(DimenIds.icon_text_row_icon_size), getResources().getDimensionPixelSize(DimenIds.icon_text_row_icon_size));
            ImageView icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            icon.setImageResource(resId);
            addView(icon, iP);
            // The gap is added only in horizontal rows. In vertical rows the title sits directly
            // under the icon.
            if (orientation == HORIZONTAL) {
                int margin = getResources().getDimensionPixelSize(DimenIds.icon_text_row_icon_margin);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    p.setMarginStart(margin);
                else if (isRtl)
                    p.setMargins(0, 0, margin, 0);
                else
                    p.setMargins(margin, 0, 0, 0);
            }
        }
        PbTextView textView = new PbTextView(context);
        // The style is applied first, so the explicit gravity, size and colour set next take
        // precedence over it.
        textView.setTextAppearance(getContext(), StyleRes.icon_text_row_title);
        textView.setGravity((Gravity.START | Gravity.CENTER_VERTICAL));
        textView.setText(text);
        // getDimensionPixelSize already converts to pixels, so the size is passed in raw pixel
        // units to avoid scaling it twice.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(DimenIds.icon_text_row_text_size));
        textView.setTextColor(getResources().getColor(ColorRes.icon_text_row_text));
        addView(textView, p);
        if (StringUtils.isEmptyOrNull(subtextText)) {
            // No subtext yet: show a loading indicator in its place
            ProgressBar progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            PbTextView subtextView = new PbTextView(context);
            subtextView.setTextAppearance(getContext(), StyleRes.icon_text_row_subtext);
            subtextView.setGravity((Gravity.START | Gravity.CENTER_VERTICAL));
            subtextView.setText(subtextText);
            subtextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(DimenIds.icon_text_row_text_size));
            subtextView.setTextColor(getResources().getColor(ColorRes.icon_text_row_text));
            // In horizontal rows the subtext gets start-side padding to separate it from the
            // title. Unlike the other spacing, this always uses isRtl rather than relative
            // padding.
            if (orientation == HORIZONTAL) {
                int padd = getResources().getDimensionPixelSize(DimenIds.icon_text_row_subtext_padding);
                if (isRtl)
                    subtextView.setPadding(0, 0, padd, 0);
                else
                    subtextView.setPadding(padd, 0, 0, 0);
            }
            // Uses fresh wrap-content params of its own, so the title's margin does not carry over
            // to the subtext.
            addView(subtextView, lp);
        }
    }
}
