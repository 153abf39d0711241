/*
 * Shows a spinning loading view while the device has no connectivity and hides it otherwise,
 * creating a floating help button to serve as that view when none is given.
 */
package com.welbebex.core.ui.base;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.welbebex.core.utils.ext.actions.FloatingHelpButton;
import com.welbebex.core.utils.device.NetworkStateUtils;

public class LoadingImageHelper {
    public static ImageView findLoadingImage(BaseActivity activity, View view) {
        if (view == null) {
            view = FloatingHelpButton.createAndAttachButton(activity);
        }
        setLoadingVisibility(activity, view);
        // Throws ClassCastException if the given or created view is not an ImageView.
        return (ImageView) view;
    }

    public static void setLoadingVisibility(Context context, View loadingView) {
        //Show the loader while there is no connectivity
        boolean showLoader = (!NetworkStateUtils.refreshConnectionState(context));
        if (loadingView != null) {
            // The spin animation is read from the view's tag; showing starts it, while hiding
            // cancels any running animation and clears it before setting GONE.
            Animation spinAnim = (Animation) loadingView.getTag();
            if (showLoader) {
                loadingView.startAnimation(spinAnim);
            } else {
                Animation loadingImageAnimation = loadingView.getAnimation();
                if (loadingImageAnimation != null) {
                    loadingImageAnimation.cancel();
                }
                loadingView.clearAnimation();
            }
            loadingView.setVisibility(showLoader ? View.VISIBLE : View.GONE);
        }
    }
}
