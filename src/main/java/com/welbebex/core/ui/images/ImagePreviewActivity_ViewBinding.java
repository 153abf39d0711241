/*
 * Binds ImagePreviewActivity's views and click handlers under a source root, after the base class
 * has bound its own. The constructor looks up each required view by id and stores two of them in
 * the activity's fields. It attaches a debounced click listener to each view, which forwards to
 * the activity's handler, and keeps each view so unbind can detach that listener. unbind may run
 * only once: it clears the activity's fields and the listeners, then lets the base class clear its
 * bindings.
 */
package com.welbebex.core.ui.images;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jorgecastilloprz.FABProgressCircle;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

public class ImagePreviewActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ImagePreviewActivity target;
    private View photoPreviewView;
    private View fullScreenZoomView;
    private View uploadPhotoView;

    public ImagePreviewActivity_ViewBinding(final ImagePreviewActivity target, View source) {
        // The base class binds its own fields first.
        super(target, source);
        this.target = target;

        target.mFABProgressCircle = Utils.findRequiredViewAsType(source, ViewIds.fabProgressCircle, "field 'mFABProgressCircle'", FABProgressCircle.class);
        // One lookup serves both the field and the click handler, so the description string names
        // both for the error raised when the view is absent.
        View view = Utils.findRequiredView(source, ViewIds.photoPreview, "field 'mPhotoPreview' and method 'onFullScreenPhoto'");
        target.mPhotoPreview = Utils.castView(view, ViewIds.photoPreview, "field 'mPhotoPreview'", ImageView.class);
        // Kept only so unbind can remove the listener, since the activity field holds the same
        // view.
        photoPreviewView = view;
        // The debouncing listener drops rapid repeat clicks instead of running the handler for
        // each one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFullScreenPhoto(p0);
            }
        });
        // The activity has no field for this view; only its handler is bound, so this reference is
        // the only one kept.
        view = Utils.findRequiredView(source, ViewIds.fullScreenZoom, "method 'onFullScreenZoom'");
        fullScreenZoomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFullScreenZoom(p0);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.uploadPhoto, "method 'onUploadPhoto'");
        uploadPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUploadPhoto(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ImagePreviewActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mFABProgressCircle = null;
        target.mPhotoPreview = null;

        photoPreviewView.setOnClickListener(null);
        photoPreviewView = null;
        fullScreenZoomView.setOnClickListener(null);
        fullScreenZoomView = null;
        uploadPhotoView.setOnClickListener(null);
        uploadPhotoView = null;

        // The base class unbinds last, once this class's bindings are gone.
        super.unbind();
    }
}
