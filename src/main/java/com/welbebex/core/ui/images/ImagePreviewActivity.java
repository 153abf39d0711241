/*
 * Lets the user pick a photo, preview it and upload it to a group's feed. On first creation it
 * shows the picker dialog. A chosen path arrives through onCameraImage or onGalleryImage and is
 * decoded and rotated according to its EXIF data. Upload happens in two steps: ImageUploader
 * stores the file, then uploadPhoto posts the resulting path with the group id. On success the
 * progress button's final animation ends in fadeInAndReturn, which returns the group id. The photo
 * path and group id are saved across recreation.
 */
package com.welbebex.core.ui.images;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.AnimIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.googleanalytics.GoogleAnalyticsTracker;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.image.ImageLoaderProvider;
import com.welbebex.core.image.upload.ImageUploader;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.network.api2.routes.ImageUploadRoute;
import com.welbebex.core.network.api2.routes.misc.setup.ImageUploadBody;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.utils.anim.AnimationEndListener;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.ext.actions.GroupRepository;
import com.welbebex.core.utils.dimens.StringUtils;
import com.github.jorgecastilloprz.FABProgressCircle;
import com.github.jorgecastilloprz.listeners.FABProgressListener;

import java.io.IOException;
import java.security.SignatureException;

import retrofit2.Call;

/**
 * A {@link BaseActivity} subclass that enables the user to preview and upload a photo he selected.
 */
public class ImagePreviewActivity
        extends BaseActivity
        implements ImagePickerDialog.ImagePickerCallback,
        FABProgressListener {

    @BindView(ViewIds.fabProgressCircle)
    FABProgressCircle mFABProgressCircle;

    @BindView(ViewIds.photoPreview)
    ImageView mPhotoPreview;

    /**
     * Read from the launch extras, restored after recreation and returned as the result extra on
     * success.
     */
    String groupId;
    /**
     * Either a local file path or an http URL; URLs can be previewed but are rejected by
     * onUploadPhoto.
     */
    String photoPath;

    private void readExtras() {
        Bundle extras = getExtras();
        groupId = extras.getString("groupId");
    }

    private void loadPhoto(final String photoPath) {
        this.photoPath = photoPath;

        // Remote images go to the image loader and skip local decoding and EXIF rotation.
        if (photoPath.startsWith("http")) {
            ImageLoaderProvider.getInstance().loadImage(photoPath, mPhotoPreview);
        } else {
            try {
                Bitmap bitmap = ImageUploader.ImagePickerHelper.decodeSampledBitmap(photoPath);

                ExifInterface exif = new ExifInterface(photoPath);
                // The default 1 is ORIENTATION_NORMAL, so a file without the tag is not rotated.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                // Only the three pure rotations are corrected; a file tagged ROTATE_90 is rotated
                // by 90 degrees, and mirrored orientations are left unchanged.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        bitmap = ImageUploader.ImagePickerHelper.rotateBitmap(bitmap, 270);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        bitmap = ImageUploader.ImagePickerHelper.rotateBitmap(bitmap, 90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        bitmap = ImageUploader.ImagePickerHelper.rotateBitmap(bitmap, 180);
                        break;
                }

                mPhotoPreview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                mPhotoPreview.setImageBitmap(bitmap);
                mPhotoPreview.post(new Runnable() {
                    @Override
                    public void run() {
                        // ImageView might have been detached
                        if (mPhotoPreview != null) {
                            mPhotoPreview.requestLayout();
                            mPhotoPreview.invalidate();
                        }
                    }
                });
            } catch (IOException e) {
                ErrorLogger.logError(e);
                ErrorDialog.showErrorDialogFinish(this, StringIds2.genericError,
                        StringIds2.uploadFailed);
            }
        }
    }

    /**
     * Receives the path produced by ImageUploader, not the local file path, and registers it on
     * the server under the "feed" type and this group.
     */
    private void uploadPhoto(String photoPath) {
        try {
            ImageUploadBody imageUploadBody = new ImageUploadBody(mApp, photoPath,
                    "feed", groupId);

            ApiServiceFactory.create2(this,
                    ImageUploadRoute.class)
                    .setImageUrl(imageUploadBody)
                    .enqueue(new PayBoxCallback<>(this
                            , new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
                        @Override
                        public Dialog getDialog() {
                            return mDialog;
                        }

                        @Override
                        public void onFailure(Call<PayBoxResponse<ShareResponse>> call,
                                              Throwable t) {
                            super.onFailure(call, t);
                            mFABProgressCircle.hide();
                        }

                        @Override
                        public boolean onPayBoxError(PayBoxResponse<ShareResponse>
                                                             response) {
                            mFABProgressCircle.hide();
                            return false;
                        }

                        @Override
                        public void onSuccess(ShareResponse response) {
                            // On success the sync is enqueued and the final progress animation
                            // starts; its end calls onFABProgressAnimationEnd, which leads to
                            // fadeInAndReturn.
                            super.onSuccess(response);
                            GoogleAnalyticsTracker.sendEvent("Engagement",
                                    "Result", "Feed-Main-AddRecieptPhoto");
                            SyncTrigger.enqueueSync(mApp);
                            mFABProgressCircle.beginFinalAnimation();
                        }
                    }));
        } catch (SignatureException e) {
            SignatureErrorReporter.reportSignatureError(e, this);
        }
    }

    @Override
    public void onCameraImage(String path) {
        loadPhoto(path);
    }

    @Override
    public void onGalleryImage(String path) {
        loadPhoto(path);
    }

    @Override
    public void onFacebookPicked() {
        // Not relevant for this activity
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }

    /**
     * Animates the success overlay in, then finishes with the group id as the result.
     */
    public void fadeInAndReturn() {
        final View container = findViewById(ViewIds.successOverlay);
        Animation fadeIn = AnimationUtils.loadAnimation(this, AnimIds.fadeIn);
        fadeIn.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                // Waits 100 ms after the fade-in ends before setting the result and finishing.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent result = new Intent();
                        result.putExtra("groupId", groupId);
                        setResult(RESULT_OK, result);
                        finish();
                    }
                }, 100L);
            }

            @Override
            public void onAnimationStart(Animation animation) {
                super.onAnimationStart(animation);
                // The overlay becomes visible only when the animation starts, so it does not
                // appear before the fade.
                container.setVisibility(View.VISIBLE);
            }
        });

        container.requestLayout();
        container.startAnimation(fadeIn);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activityImagePreview;
    }

    @Override
    public void onFABProgressAnimationEnd() {
        fadeInAndReturn();
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The non-short-circuit | evaluates all three comparisons but gives the same result as ||.
        // Code 8 is the camera request from ImagePickerDialog.
        boolean fromCameraOrGallery =
                requestCode == 9 |
                requestCode == 10 |
                requestCode == 8;
        // A cancelled or failed pick finishes the screen instead of leaving it without a photo;
        // other request codes are not affected.
        if (fromCameraOrGallery && resultCode != RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        readExtras();
        setTitle(GroupRepository.getGroupTitle(this, PayGroupProvider.getPayGroup(groupId)));
        // The dialog is created only on a fresh start; after recreation the photo comes back
        // through onRestoreInstanceState. The arguments mean no Facebook option, finish on Cancel,
        // and camera allowed.
        if (savedInstanceState == null) {
            mImagePickerDialog = ImagePickerDialog.create(this, false, true, true);
        }
        mPhotoPreview.setContentDescription(getString(StringIds2.photoDescription));
    }

    public void onFullScreen(View _Caller) {
        Intent intent = new Intent(_Caller.getContext(), ImagePreviewFSActivity.class);
        // Passes the current path, which is null if no photo has been loaded yet.
        intent.putExtra("url", this.photoPath);
        startActivity(intent);
    }

    @OnClick(ViewIds.photoPreview)
    public void onFullScreenPhoto(View _Caller) {
        onFullScreen(_Caller);
    }

    @OnClick({ViewIds.fullScreenZoom, ViewIds.fullScreenZoom})
    public void onFullScreenZoom(View _Caller) {
        onFullScreen(_Caller);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The group id is read again here, since onSaveInstanceState stored it under the same key.
        groupId = savedInstanceState.getString("groupId");

        photoPath = savedInstanceState.getString("DATA1");
        // A missing or empty saved path leaves the preview blank instead of failing in loadPhoto.
        if (!StringUtils.isEmptyOrNull(photoPath)) {
            loadPhoto(photoPath);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("DATA1", this.photoPath);
        outState.putString("groupId", groupId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onUpClicked() {
        onBackPressed();
    }

    @OnClick({ViewIds.uploadPhoto, ViewIds.uploadPhoto})
    public void onUploadPhoto(View _Caller) {
        Log.d("walletapp", "onUploadPhoto");
        // Only a local file can be uploaded; a null path or an http URL shows an error dialog that
        // finishes the activity.
        if (photoPath == null || photoPath.startsWith("http")) {
            ErrorLogger.logWarning("Tried uploading invalid photo - mPhotoPath = "
                    + photoPath);
            ErrorDialog.showErrorDialogFinish(this, WelbeBexAssets.getHostTitle(),
                    StringIds2.invalidPhoto);
            return;
        }
        Log.d("walletapp", "onUploadPhoto resume");
        // Attaching this activity as the listener is what connects the end of the progress
        // animation to fadeInAndReturn.
        mFABProgressCircle.attachListener(this);
        mFABProgressCircle.show();
        ImageUploader.UploadCallback callback = new ImageUploader.UploadCallback() {
            @Override
            public void onUploaded(String path) {
                Log.d("walletapp", "onPhotoUploaded");
                // The file upload's result path is passed on to the server registration step.
                uploadPhoto(path);
            }

            @Override
            public void onFailed(Throwable t) {
                // A failed file upload hides the progress circle and shows a short toast; the
                // activity stays open so the user can retry.
                mFABProgressCircle.hide();
                ErrorLogger.logError(t);
                Toast.makeText(ImagePreviewActivity.this,
                        StringIds2.uploadFailed, Toast.LENGTH_SHORT).show();
            }
        };
        ImageUploader.uploadPicture(this, photoPath, callback);
    }
}
