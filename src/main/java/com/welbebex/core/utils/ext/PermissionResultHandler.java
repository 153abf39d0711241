/*
 * Routes the outcome of a runtime permission request to the action that asked for it. Only the
 * first entry of the results array is read. It is passed, with a callback, to the matching
 * PermissionHelper method, whose onAllowed or onDenied then runs the follow-up. Request codes
 * other than the two handled ones are ignored.
 */
package com.welbebex.core.utils.ext;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.image.upload.ImageUploader;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.contacts.importer.ContactImportTask;
import com.welbebex.core.ui.images.ImagePreviewActivity;
import com.welbebex.core.utils.android.permissions.PermissionHelper;

/**
 * Handles the result of a permission request and triggers the corresponding action
 */
public class PermissionResultHandler {

    public static void onPermissionResult(final BaseActivity activity, int requestCode, String[] permissions, int[] results) {
        // An empty results array carries no decision, so nothing is dispatched and no callback
        // runs.
        if (results.length == 0) return;

        // 5003: picking an image, 5000: importing contacts
        if (5003 == requestCode) {
            PermissionHelper.onImagePermissionResult(activity, results[0], new PermissionHelper.PermissionCallback() {
                @Override
                public void onAllowed() {
                    ImageUploader.ImagePickerHelper.openGallery(activity);
                }

                @Override
                public void onDenied() {
                    // On denial only an ImagePreviewActivity is closed; any other calling activity
                    // stays as it is.
                    if (activity instanceof ImagePreviewActivity) {
                        activity.finish();
                    }
                }
            });
        } else if (5000 == requestCode) {
            PermissionHelper.onContactsPermissionResult(activity, results[0], new PermissionHelper.PermissionCallback() {
                @Override
                public void onAllowed() {
                    ContactImportTask.requestPermissionAndImport(WelbeBexKit.getInstance(activity), activity);
                }

                @Override
                public void onDenied() {
                }
            });
        }
    }
}
