/*
 * Loads a remote image into an ImageView through ImageLoaderProvider and shows a placeholder while
 * loading or when there is no URL. It first tries to build the placeholder as a vector drawable.
 */
package com.welbebex.core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;

import com.welbebex.core.ResourceIdsA;
import com.welbebex.core.image.ImageLoaderProvider;

public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView target) {
        if (url != null) {
            int placeholderResId = ResourceIdsA.imagePlaceholder;
            try {
                // Uses the context theme so that theme attributes in the vector resolve.
                androidx.vectordrawable.graphics.drawable.VectorDrawableCompat placeholderDrawable = androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.create(context.getResources(), placeholderResId, context.getTheme());
                if (placeholderDrawable == null) {
                    ImageLoaderProvider.getInstance().loadWithPlaceholderId(url, placeholderResId, target);
                }
                try {
                    // Exceptions from this load are printed and swallowed, so the caller is not
                    // interrupted.
                    ImageLoaderProvider.getInstance().loadWithPlaceholderDrawable(url, placeholderDrawable, target);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Resources.NotFoundException exception) {
                target.setImageResource(placeholderResId);
                ImageLoaderProvider.getInstance().loadImage(url, target);
            }
        } else {
            // With no URL, only the placeholder is shown and no load starts.
            target.setImageResource(ResourceIdsA.imagePlaceholder);
        }
    }
}
