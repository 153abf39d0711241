/*
 * Forwards Picasso completion events to an optional ImageLoader.ImageCallback for placeholder
 * loads. A non-null failure exception is logged via Timber first, and the callback then receives
 * onError, which carries no exception itself.
 */
package com.welbebex.core.image;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

final class PlaceholderCallbackWrapper implements Callback {
    final ImageLoader.ImageCallback callback;

    PlaceholderCallbackWrapper(int placeholderId, ImageView imageView, ImageLoader.ImageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(Exception e) {
        if (e != null) {
            timber.log.Timber.e(e);
        }
        if (callback != null) {
            callback.onError();
        }
    }
}
