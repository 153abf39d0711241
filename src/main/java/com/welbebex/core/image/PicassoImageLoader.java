/*
 * Implements ImageLoader on top of the Picasso singleton. Each method checks its source, builds a
 * RequestCreator from Picasso.get(), applies options such as fit, placeholder or noFade, and
 * starts the load into the given ImageView. Every request is tagged with the view's Context, so
 * Picasso can pause, resume or cancel requests by that tag. Methods taking an ImageCallback wrap
 * it in one of the package's Callback adapters. A null url, or an empty one where checked, returns
 * without touching the view.
 */
package com.welbebex.core.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class PicassoImageLoader implements ImageLoader {
    @Override
    public void loadImage(String url, ImageView imageView) {
        // Passing null as the callback means the wrapper only logs errors and reports nothing to
        // the caller.
        if (!(url == null)) {
            loadImageWithCallback(url, imageView, null);
        }
    }

    @Override
    public void loadImageWithCallback(String url, ImageView imageView, final ImageCallback callback) {
        if (!(url == null)) {
            RequestCreator requestCreator = Picasso.get().load(url);
            // fit() waits until the view has been laid out and then resizes the image to the
            // view's bounds.
            requestCreator.fit();
            requestCreator.tag(imageView.getContext());
            requestCreator.into(imageView, new ImageCallbackWrapper(imageView, callback));
        }
    }

    @Override
    public void loadNoFadeWithCallback(String url, ImageView imageView, final ImageCallback callback) {
        // url.length() <= 0 is the empty-string case; skipping it leaves the view and the callback
        // untouched, so no onError fires for a missing url.
        if (!(url == null || url.length() <= 0)) {
            RequestCreator requestCreator = Picasso.get().load(url);
            // noFade() shows the image at once instead of Picasso's fade-in; no fit() is applied
            // in this variant.
            requestCreator.noFade();
            requestCreator.tag(imageView.getContext());
            requestCreator.into(imageView, new NoFadeCallbackWrapper(imageView, callback));
        }
    }

    @Override
    public void loadIfNotEmpty(String url, ImageView imageView) {
        if (!(url == null || url.length() == 0)) {
            RequestCreator requestCreator = Picasso.get().load(url);
            requestCreator.tag(imageView.getContext());
            // With no fit() and no callback, the image is shown at its decoded size and failures
            // are not reported to the caller.
            requestCreator.into(imageView);
        }
    }

    @Override
    public void loadResourceId(Integer resourceId, ImageView imageView) {
        if (!(resourceId == null)) {
            // The Integer is unboxed into Picasso's load(int) overload, so it is treated as a
            // resource id.
            RequestCreator requestCreator = Picasso.get().load(resourceId);
            requestCreator.tag(imageView.getContext());
            requestCreator.into(imageView);
        }
    }

    @Override
    public void loadWithPlaceholderId(String url, int placeholderId, ImageView imageView) {
        if (!(url == null)) {
            RequestCreator requestCreator = Picasso.get().load(url);
            requestCreator.fit();
            requestCreator.placeholder(placeholderId);
            requestCreator.tag(imageView.getContext());
            requestCreator.into(imageView);
        }
    }

    @Override
    public void loadWithPlaceholderIdCallback(String url, ImageView imageView, int placeholderId, ImageCallback callback) {
        if (!(url == null)) {
            RequestCreator requestCreator = Picasso.get().load(url);
            requestCreator.fit();
            requestCreator.placeholder(placeholderId);
            requestCreator.tag(imageView.getContext());
            requestCreator.into(imageView, new PlaceholderCallbackWrapper(placeholderId, imageView, callback));
        }
    }

    @Override
    public void loadWithPlaceholderDrawable(String url, Drawable placeholderDrawable, ImageView imageView) {
        if (!(url == null)) {
            RequestCreator requestCreator = Picasso.get().load(url);
            requestCreator.fit();
            requestCreator.placeholder(placeholderDrawable);
            requestCreator.tag(imageView.getContext());
            requestCreator.into(imageView);
        }
    }

    @Override
    public void loadWithPlaceholderDrawableNoFade(String url, Drawable placeholderDrawable, ImageView imageView) {
        if (!(url == null)) {
            RequestCreator requestCreator = Picasso.get().load(url);
            // Unlike loadWithPlaceholderDrawable, this variant omits fit() and adds noFade(), so
            // the image replaces the placeholder without a fade and at its decoded size.
            requestCreator.placeholder(placeholderDrawable);
            requestCreator.noFade();
            requestCreator.tag(imageView.getContext());
            requestCreator.into(imageView);
        }
    }

    @Override
    public void clearCache(Context context) {
        Picasso.get().shutdown();
    }
}
