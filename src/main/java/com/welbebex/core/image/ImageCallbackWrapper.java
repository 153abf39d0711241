/*
 * Adapts a Picasso load callback to ImageLoader.ImageCallback: success is forwarded, a non-null
 * failure exception is logged through Timber before onError, and a null wrapped callback leaves
 * only the logging.
 */
package com.welbebex.core.image;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

final class ImageCallbackWrapper implements Callback {
    final ImageLoader.ImageCallback callback;

    ImageCallbackWrapper(ImageView imageView, ImageLoader.ImageCallback callback) {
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
