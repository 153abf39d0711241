/*
 * Holds one PicassoImageLoader, built at class initialisation and returned to every getInstance
 * caller.
 */
package com.welbebex.core.image;

public final class ImageLoaderProvider {
    private static ImageLoader instance = new PicassoImageLoader();

    public static final ImageLoader getInstance() {
        return instance;
    }
}
