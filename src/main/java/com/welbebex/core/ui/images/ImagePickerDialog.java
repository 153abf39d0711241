/*
 * Builds and immediately shows a picker dialog with camera, gallery and optional Facebook options,
 * and routes the option clicks through a ButterKnife-bound ViewHolder. The camera path checks the
 * permission, creates a photo file stored on the activity, and starts the capture with a
 * FileProvider URI under request code 8. The gallery path goes through PermissionHelper. Results
 * arrive in the activity's onActivityResult, not here. The activity is held weakly, so its
 * callbacks may see null after it is gone.
 */
package com.welbebex.core.ui.images;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.image.upload.ImageUploader;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.android.permissions.PermissionHelper;
import com.welbebex.core.utils.dialog.ErrorDialog;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class ImagePickerDialog {
    private final Application appContext;
    /**
     * A weak reference, so the dialog does not keep the activity alive; get() can return null once
     * the activity has been collected.
     */
    private final WeakReference<BaseActivity> activityRef;
    private final AlertDialog dialog;

    private ImagePickerDialog(final BaseActivity activity,
                              final boolean finishActivityOnCancel,
                              boolean shouldShowFacebook,
                              boolean allowCamera) {
        // The application context is used for the package manager, the photo file and the
        // FileProvider authority, none of which need the activity.
        appContext = WelbeBexKit.getInstance(activity);
        activityRef = new WeakReference<BaseActivity>(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = LayoutInflater.from(activity).inflate(LayoutIds.dialogImagePicker, null);
        // The holder is not stored; the click listeners that ButterKnife attaches reference it and
        // keep it reachable.
        new ViewHolder(dialogView);

        if (!shouldShowFacebook) {
            dialogView.findViewById(ViewIds.imagePickerFacebook).setVisibility(View.GONE);
        }
        if (!allowCamera) {
            dialogView.findViewById(ViewIds.imagePickerCamera).setVisibility(View.GONE);
        }

        builder.setNegativeButton(StringIds2.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int                     which) {
                // Runs only for the Cancel button; dismissing with back or an outside touch (the
                // dialog is cancelable) does not finish the activity.
                if (finishActivityOnCancel) {
                    activity.finish();
                }
            }
        });

        builder.setView(dialogView);
        builder.setCancelable(true);
        // builder.show() creates and displays the dialog, so constructing this object already
        // shows it.
        dialog = builder.show();
    }

    /**
     * The arguments are reordered for the constructor: create takes shouldShowFacebook before
     * finishActivityOnCancel, while the constructor takes them the other way round.
     */
    public static ImagePickerDialog create(final BaseActivity activity,
                                           boolean shouldShowFacebook,
                                           boolean finishActivityOnCancel,
                                           boolean allowCamera) {
        return new ImagePickerDialog(activity, finishActivityOnCancel, shouldShowFacebook,
                allowCamera);
    }

    private void launchCamera(BaseActivity activity) throws IOException {
        // Below API 23, permissions are granted at install and requestPermissions does not exist,
        // so the request is made only on API 23 and higher. When it is made, the method returns
        // without opening the camera.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(new String[]{ Manifest.permission.CAMERA },
                    9010);
            return;
        }
        final Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(appContext.getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile;
                photoFile = MediaFileUtils.createImageFile(appContext);

                // The file is stored on the activity, so its path is still available when the
                // capture result comes back.
                activity.setCurrentPhotoFile(photoFile);

                // Continue only if the File was successfully created
                if (activity.getCurrentPhotoFile() != null) {
                    // The authority is the package name plus ".provider" and must match the
                    // FileProvider declared for the app.
                    Uri photoURI = FileProvider.getUriForFile(activity,
                            appContext.getPackageName() + ".provider",
                            activity.getCurrentPhotoFile());
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    // Request code 8 is one of the codes that ImagePreviewActivity treats as a
                    // camera or gallery result.
                    activity.startActivityForResult(takePictureIntent,
                            8);
                } else {
                    throw new IOException("Photo file for camera not created!");
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
            e.printStackTrace();
            ErrorDialog.showErrorDialog(activityRef.get(), WelbeBexAssets.getHostTitle(),
                    StringIds2.genericError);
        }
    }

    private void pickFromGallery(final BaseActivity activity) {
        // The gallery opens only once the permission is allowed; if it is denied, nothing happens.
        PermissionHelper.requestPermission(activity, new PermissionHelper.PermissionCallback() {
            @Override
            public void onAllowed() {
                ImageUploader.ImagePickerHelper.openGallery(activity);
            }

            @Override
            public void onDenied() {
            }
        });
    }

    /**
     * Skips the dialog and goes straight to the camera flow, with the same permission check.
     */
    public void show(BaseActivity activity) {
        try {
            launchCamera(activity);
        } catch (IOException e) {
            ErrorLogger.logError(e);
            e.printStackTrace();
        }
    }

    public interface ImagePickerCallback {
        public void onCameraImage(String path);

        public void onGalleryImage(String path);

        public void onFacebookPicked();
    }

    /**
     * An inner class, so its click handlers reach the enclosing dialog and activity reference.
     */
    protected class ViewHolder {
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(ViewIds.imagePickerCamera)
        public void onCamera() {
            // The dialog is dismissed before the camera starts, so it is not left behind the
            // capture screen.
            dialog.dismiss();
            try {
                launchCamera(activityRef.get());
            } catch (IOException e) {
                ErrorLogger.logError(e);
                ErrorDialog.showErrorDialog(activityRef.get(), WelbeBexAssets.getHostTitle(),
                        StringIds2.cameraErrorMessage);
            }
        }

        @OnClick(ViewIds.imagePickerFacebook)
        public void onFacebook() {
            // The Facebook choice is forwarded only when the activity implements
            // ImagePickerCallback; otherwise the dialog just closes.
            if (activityRef.get() instanceof ImagePickerCallback) {
                ((ImagePickerCallback) activityRef.get()).onFacebookPicked();
            }
            dialog.dismiss();
        }

        @OnClick(ViewIds.imagePickerGallery)
        public void onGallery() {
            // The gallery request is started before the dialog is dismissed.
            pickFromGallery(activityRef.get());
            dialog.dismiss();
        }
    }
}
