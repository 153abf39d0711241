/*
 * Builds a small help icon and lays it over an activity's content, and tapping it shows a dialog
 * with the host title and a help text. createAndAttachButton is the entry point. createButton
 * first sets the image, the tag and the click handler, and addViewToLayout then sizes, places and
 * adds the view to the window's content FrameLayout. The zoom animation is loaded and stored as
 * the view's tag but is not started here, so a caller holding the returned view can start it
 * later.
 */
package com.welbebex.core.utils.ext.actions;

import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.welbebex.core.AnimIds;
import com.welbebex.core.ResourceIdsA;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.feedback.DebouncedClickListener;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.dimens.DensityUtils;

public class FloatingHelpButton {
    private static void addViewToLayout(BaseActivity activity, ImageView buttonImageView) {
        // android.R.id.content is the FrameLayout that holds the activity's content view, and a
        // child added last to it is drawn above the existing content.
        FrameLayout layout = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);

        // All three values are dp converted to pixels for the device density: 70 from the bottom,
        // 16 at each side, and a 40 by 40 square.
        int bottomMargin = (int) DensityUtils.scaleByDensityDpi(70, activity);
        int rightMargin = (int) DensityUtils.scaleByDensityDpi(16, activity);
        int sizeDp = (int) DensityUtils.scaleByDensityDpi(40, activity);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(sizeDp, sizeDp);
        // Only BOTTOM gravity is set, so horizontal placement falls back to the start edge, offset
        // by the 16 dp side margin.
        params.gravity = Gravity.BOTTOM;
        params.setMargins(rightMargin, bottomMargin, rightMargin, bottomMargin);
        // A fixed id lets other code find the button with findViewById. Each call adds another
        // view, so attaching twice gives two views with this id.
        buttonImageView.setId(ViewIds.floating_help_button);

        layout.addView(buttonImageView, params);
    }

    private static ImageView createButton(BaseActivity activity) {
        ImageView buttonImageView = new AppCompatImageView(activity);
        buttonImageView.setImageResource(ResourceIdsA.help_button_icon);

        Animation roundAndRoundAnimation = AnimationUtils.loadAnimation(activity, AnimIds.helper_button_zoom);
        buttonImageView.setTag(roundAndRoundAnimation);
        buttonImageView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The listener keeps the creating activity and shows the dialog on it.
                ErrorDialog.showErrorDialog(activity, WelbeBexAssets.getHostTitle(), StringIds2.attention_help_text);
            }
        });
        return buttonImageView;
    }

    public static ImageView createAndAttachButton(BaseActivity activity) {
        ImageView buttonImageView = createButton(activity);
        addViewToLayout(activity, buttonImageView);
        return buttonImageView;
    }
}
