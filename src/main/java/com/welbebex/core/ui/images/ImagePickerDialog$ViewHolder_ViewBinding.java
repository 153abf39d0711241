/*
 * Wires the three option views of the image picker dialog to the matching ViewHolder methods and
 * keeps references to the views so unbind can detach them. Binding happens in the constructor;
 * unbind may run only once.
 */
package com.welbebex.core.ui.images;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class ImagePickerDialog$ViewHolder_ViewBinding implements Unbinder {
    private ImagePickerDialog.ViewHolder target;

    private View        cameraView;
    private View        galleryView;
    private View        facebookView;

    public ImagePickerDialog$ViewHolder_ViewBinding(final ImagePickerDialog.ViewHolder target,
                                                    View                                view) {
        this.target = target;

        View view2;
        // findRequiredView throws if the layout lacks this id; the description string is used in
        // that error message.
        view2 = Utils.findRequiredView(view, ViewIds.imagePickerCamera, "method 'onCamera'");
        cameraView = view2;
        // ButterKnife's debouncing listener ignores a second click that arrives before its reset
        // runs, so a double tap does not call onCamera twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCamera();
            }
        });

        view2 = Utils.findRequiredView(view, ViewIds.imagePickerGallery, "method 'onGallery'");
        galleryView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onGallery();
            }
        });

        view2 = Utils.findRequiredView(view, ViewIds.imagePickerFacebook, "method 'onFacebook'");
        facebookView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onFacebook();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind fails fast because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Clearing each listener removes the views' references to the anonymous listeners, which
        // in turn hold the target.
        cameraView.setOnClickListener(null);
        cameraView = null;
        galleryView.setOnClickListener(null);
        galleryView = null;
        facebookView.setOnClickListener(null);
        facebookView = null;
    }
}
