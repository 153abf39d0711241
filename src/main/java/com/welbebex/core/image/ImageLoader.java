package com.welbebex.core.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Abstraction over image loading so callers do not depend on the loading library directly. The
 * shared instance comes from ImageLoaderProvider.
 */
public interface ImageLoader {
    /**
     * Loads the image into imageView from url
     *
     * @param url image url, nullable
     */
    void loadImage(String url, ImageView imageView);

    /**
     * Loads the image with callback into imageView from url
     *
     * @param url image url, nullable
     */
    void loadImageWithCallback(String url, ImageView imageView, ImageCallback callback);

    /**
     * Loads the image without fading into imageView from url (if not null or empty), and
     * executes a callback when loaded and on error
     *
     * @param url optional image url, nullable
     */
    void loadNoFadeWithCallback(String url, ImageView imageView, ImageCallback callback);

    /**
     * Loads the image into imageView from url (if not null or empty)
     *
     * @param url optional image url, nullable
     */
    void loadIfNotEmpty(String url, ImageView imageView);

    /**
     * Loads the image into imageView from resourceId (if not null)
     *
     * @param resourceId optional image resourceId, nullable
     */
    void loadResourceId(Integer resourceId, ImageView imageView);

    /**
     * Loads a placeholder into the image view and replaces it with the image once it's downloaded.
     */
    void loadWithPlaceholderId(String url, int placeholderId, ImageView imageView);

    /**
     * Loads the image into imageView from the given url with the given placeholderId shown before load finishes
     * and executes an optional callback after loading
     **/
    void loadWithPlaceholderIdCallback(String url, ImageView imageView, int placeholderId, ImageCallback callback);

    /**
     * Same as loadWithPlaceholderId, but the placeholder is given as a Drawable instead of a
     * resource id.
     */
    void loadWithPlaceholderDrawable(String badgeUrl, Drawable placeholderDrawable, ImageView imageView);

    void loadWithPlaceholderDrawableNoFade(String badgeUrl, Drawable placeholderDrawable, ImageView imageView);

    void clearCache(Context context);

    /**
     * Receives the outcome of a load. onError carries no cause because the loader logs the
     * exception itself.
     */
    interface ImageCallback {
        void onSuccess();
        void onError();
    }
}
