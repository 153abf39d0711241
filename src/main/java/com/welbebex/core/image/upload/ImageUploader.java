/*
 * Uploads a photo in two network steps: uploadPicture asks the app's API for an upload URL, and
 * uploadToCloudinary shrinks the picture and posts it to that URL as multipart form data.
 * ImagePickerHelper feeds this flow. openGallery starts the gallery picker, and onActivityResult
 * turns camera or gallery results into a local file path handed to the activity's
 * ImagePickerCallback. compressToUploadFile produces the scaled, upright JPEG that is sent. The
 * outcome reaches the caller through UploadCallback, whose onUploaded receives the url from the
 * JSON reply.
 */
package com.welbebex.core.image.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.welbebex.core.StringIds2;
import com.welbebex.core.exception.exceptions.PhotoUploadException;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.network.api2.routes.ImageUploadRoute;
import com.welbebex.core.network.api2.routes.campaign.CampaignRequest;
import com.welbebex.core.network.api2.routes.campaign.LinkData;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.images.ImagePickerDialog;
import com.welbebex.core.ui.images.MediaFileUtils;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.dimens.BackgroundExecutor;
import com.welbebex.core.utils.gson.GsonProvider;
import com.welbebex.core.utils.misc.AndroidVersion;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.SignatureException;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Call;

public class ImageUploader {
    /**
     * onFailed may receive null when the API answers with its own error rather than a Throwable.
     */
    public interface UploadCallback {
        void onUploaded(String url);
        void onFailed(Throwable t);
    }

    /**
     * Requests an upload url and uploads the picture at picturePath to it.
     */
    public static void uploadPicture(final BaseActivity context, final String picturePath, final UploadCallback callback) {
        // The listener reads the activity through this weak reference, so each get() may yield
        // null once the activity has been collected.
        final WeakReference<BaseActivity> activityRef = new WeakReference<>(context);
        timber.log.Timber.d("Trying to get image url to upload to");
        try {
            // The try covers the request, the service lookup and the enqueue; a SignatureException
            // from any of them lands in the catch below.
            CampaignRequest request = new CampaignRequest(activityRef.get());
            Call<PayBoxResponse<LinkData>> call = ApiServiceFactory.create2(activityRef.get(), ImageUploadRoute.class).getImageUploadUrl(request);
            call.enqueue(new PayBoxCallback<>(activityRef.get(), new PayBoxCallback.Listener.DefaultListener<LinkData>() {
                @Override
                public void onSuccess(LinkData result) {
                    super.onSuccess(result);
                    // A false return means the upload never started, because picturePath was null
                    // or compression produced no file; the user then sees the generic
                    // upload-failed dialog.
                    if (!uploadToCloudinary(activityRef.get(), picturePath, result.url, callback)) {
                        ErrorDialog.showErrorDialog(activityRef.get(), WelbeBexAssets.getHostTitle(), StringIds2.image_upload_failed);
                    }
                }

                @Override
                public void onFailure(Call<PayBoxResponse<LinkData>> call, Throwable t) {
                    super.onFailure(call, t);
                    callback.onFailed(t);
                }

                @Override
                public boolean onPayBoxError(PayBoxResponse<LinkData> response) {
                    // An API-level error carries no Throwable, so the caller gets onFailed(null).
                    callback.onFailed(null);
                    return false;
                }
            }));
        } catch (SignatureException e) {
            // In this path the UploadCallback receives neither onUploaded nor onFailed; only the
            // signature error is reported.
            SignatureErrorReporter.reportSignatureError(e, activityRef.get());
        }
    }

    /**
     * Returns true once the upload request is enqueued, not when it succeeds; the real outcome
     * arrives later on the callback. Example: a null picturePath is only logged and returns false
     * without a callback, while a failed compression calls onFailed and also returns false.
     */
    public static boolean uploadToCloudinary(Context context, String picturePath, final String uploadUrl, final UploadCallback callback) {
        timber.log.Timber.d("Trying to upload iamge to Cloudinary");
        if (picturePath == null) {
            ErrorLogger.log(new PhotoUploadException("picturePath is null"));
            return false;
        }
        // Compression can throw a RuntimeException from saveBitmap, and it propagates to the
        // caller of this method.
        final File uploadFile = ImagePickerHelper.compressToUploadFile(context, picturePath);
        if (uploadFile == null) {
            callback.onFailed(new RuntimeException("uploadToCloudinary failed, uploadFile is null."));
            return false;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        final String file = uploadFile.getName();
        // The part is named file and carries the compressed JPEG under its own file name, with the
        // image/jpg type sent as given.
        builder.addFormDataPart("file", file, RequestBody.create(MediaType.parse("image/jpg"), uploadFile));
        MultipartBody multipartBody = builder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(uploadUrl);
        requestBuilder.post(multipartBody);
        Request request = requestBuilder.build();
        // A fresh client with OkHttp's default settings is built for each upload.
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // OkHttp invokes onFailure on its own worker thread, so this failure reaches the
                // callback off the main thread, unlike the results posted below.
                callback.onFailed(new RuntimeException(e));
            }

            @Override
            public void onResponse(okhttp3.Call call, final Response response) throws IOException {
                // The body is read and parsed in a task handed to BackgroundExecutor.execute2. The
                // outcome is then posted to the main looper, so response-driven onUploaded and
                // onFailed calls run on the UI thread.
                BackgroundExecutor.execute2(new Runnable() {
                    @Override
                    public void run() {
                        // The body is parsed before the status is checked, so an error reply is
                        // read too; only a successful status uses the parsed url.
                        final UploadResponse uploadResponse = GsonProvider.getGson().fromJson(response.body().charStream(), UploadResponse.class);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // deleteOnExit only schedules removal for when the VM exits, so
                                // the compressed file stays on disk until then.
                                uploadFile.deleteOnExit();
                                if (response.isSuccessful()) {
                                    try {
                                        if (uploadResponse != null) {
                                            // Both a missing and an empty url count as failure, so
                                            // onUploaded only ever gets a non-empty string.
                                            if (uploadResponse.url != null && !uploadResponse.url.isEmpty()) {
                                                callback.onUploaded(uploadResponse.url);
                                            } else {
                                                callback.onFailed(new RuntimeException("Upload failed: url is not good"));
                                            }
                                        } else {
                                            callback.onFailed(new RuntimeException("Upload failed: response is null?"));
                                        }
                                    } catch (Exception e) {
                                        callback.onFailed(e);
                                    }
                                } else {
                                    // A status outside the successful range reports the upload URL
                                    // in the message, not the server's reply.
                                    callback.onFailed(new RuntimeException("Upload failed: " + uploadUrl));
                                }
                            }
                        });
                    }
                });
            }
        });
        return true;
    }

    /**
     * Static helpers for handling picker results and for turning a picked file into a small,
     * upright JPEG for upload.
     */
    public static class ImagePickerHelper {
        public static void onActivityResult(BaseActivity activity, int requestCode, int resultCode, Intent data) {
            // Only RESULT_OK results are handled; any other request code, or a gallery result
            // without data, is ignored silently.
            boolean resultOk = resultCode == Activity.RESULT_OK;
            // 8: camera, 9 and 10: gallery
            boolean isFromCamera = 8 == requestCode;
            boolean isFromGallery = 9 == requestCode || 10 == requestCode;

            if (isFromCamera && resultOk) {
                handleCameraResult(activity);
            } else if (isFromGallery && resultOk && data != null) {
                handleGalleryResult(activity, data);
            }
        }

        private static void handleCameraResult(BaseActivity activity) {
            // The camera result carries no data; the output is read from the file the activity
            // reports as its current photo file.
            File file = activity.getCurrentPhotoFile();
            String filePath = file.getAbsolutePath();
            if (filePath == null) {
                ErrorLogger.log(new PhotoUploadException("camera file is null, mCurrentPhotoFile: " + file.toString()));
                ErrorDialog.showErrorDialog(activity, WelbeBexAssets.getHostTitle(), StringIds2.camera_photo_failed);
                return;
            }
            // The activity receives the path only if it implements ImagePickerCallback; otherwise
            // the result is dropped.
            if (activity instanceof ImagePickerDialog.ImagePickerCallback) {
                ((ImagePickerDialog.ImagePickerCallback)activity).onGalleryImage(filePath);
            }
        }

        private static void handleGalleryResult(BaseActivity activity, Intent data) {
            Uri uri = data.getData();
            // A content URI may resolve to no file path; the fallback below copies the content
            // through a decoded bitmap into a new URI whose path can be resolved.
            String filePath = MediaFileUtils.getPathFromUri(activity, uri);
            if (filePath == null) {
                if (uri.getAuthority() != null) {
                    InputStream in = null;
                    // A NullPointerException anywhere in this copy is caught together with
                    // FileNotFoundException and only logged, leaving filePath null for the check
                    // below.
                    try {
                        in = activity.getContentResolver().openInputStream(uri);
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        Uri newUri = MediaFileUtils.saveBitmapAsUri(activity, bitmap);
                        if (newUri == null) {
                            throw new FileNotFoundException("path is null inside ImageFilePathHelper");
                        }
                        // The decoded bitmap is recycled only after a URI was obtained, because
                        // the saved copy no longer needs it.
                        bitmap.recycle();
                        filePath = MediaFileUtils.getPathFromUri(activity, newUri);
                    } catch (FileNotFoundException | NullPointerException fileNotFound) {
                        ErrorLogger.log(fileNotFound);
                    } finally {
                        try {
                            // in is still null when openInputStream threw, which is why
                            // NullPointerException is caught here too.
                            in.close();
                        } catch (NullPointerException | IOException e) {
                            ErrorLogger.log(e);
                        }
                    }
                }
                // Reached both when the URI had no authority and when the copy failed; in either
                // case the user gets the upload-failed dialog.
                if (filePath == null) {
                    ErrorLogger.log(new PhotoUploadException("gallery file is null: " + uri));
                    ErrorDialog.showErrorDialog(activity, WelbeBexAssets.getHostTitle(), StringIds2.image_upload_failed);
                    return;
                }
            }

            if (activity instanceof ImagePickerDialog.ImagePickerCallback) {
                ((ImagePickerDialog.ImagePickerCallback)activity).onCameraImage(filePath);
            }
        }

        public static void openGallery(BaseActivity activity) {
            Intent pickPhoto = new Intent(Intent.ACTION_GET_CONTENT);
            pickPhoto.setType("image/*");
            // Uses request code 10 on newer APIs and 9 otherwise; onActivityResult treats both as
            // gallery results.
            activity.startActivityForResult(pickPhoto, (AndroidVersion.isNewApi()) ? 10 : 9);
        }

        /**
         * Writes a copy no larger than 512 pixels on its longer side into the app's external files
         * directory, named after the source plus -r. Returns that file, or null if the source
         * cannot be decoded.
         */
        static File compressToUploadFile(Context context, String picturePath) {
            File toBeCompressed = new File(picturePath);
            File uploadFile = new File(context.getExternalFilesDir(null), toBeCompressed.getName() + "-r");
            Bitmap bitmap = decodeSampledBitmap(picturePath);
            if (bitmap != null) {
                final int width, height;
                width = bitmap.getWidth();
                height = bitmap.getHeight();

               // Images already within 512x512 keep their size but are still re-encoded as JPEG,
               // with the EXIF orientation copied over.
               if (width <= 512 && height <= 512) {
                   saveScaledBitmap(picturePath, uploadFile, bitmap, width, height);
               } else {
                   // Otherwise the longer side becomes 512 and the other side keeps the aspect
                   // ratio. Example: a 4000x3000 photo decodes at inSampleSize 4 to 1000x750, then
                   // scales to 512 by (int)(750/1000f*512)=384.
                   if (width >= height) {
                       saveScaledBitmap(picturePath, uploadFile, bitmap, 512, (int)(height / (float) width * 512));
                   } else {
                       saveScaledBitmap(picturePath, uploadFile, bitmap, (int)(width / (float)height * 512), 512);
                   }
                }

                // saveBitmap may already have recycled this bitmap, because createScaledBitmap
                // returns the source itself when the size is unchanged.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                // Rotation runs only after the scaled file exists, and it reads the orientation
                // tag that saveScaledBitmap copied into that file.
                fixOrientation(uploadFile.getAbsolutePath());

                // Both files are only scheduled for deletion at VM exit, so the upload can still
                // read uploadFile.
                toBeCompressed.deleteOnExit();
                uploadFile.deleteOnExit();

                return uploadFile;
            } else {
                return null;
            }
        }

        private static void fixOrientation(String picturePath) {
            Bitmap bmp = decodeSampledBitmap(picturePath);
            ExifInterface ei = null;
            try {
                ei = new ExifInterface(picturePath);
                // Only the three plain rotations are handled; normal, mirrored and unknown
                // orientations leave the file as written.
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        // saveBitmap re-encodes without EXIF data, so the rotated file drops the
                        // orientation tag that described the old pixel layout.
                        saveBitmap(new File(picturePath), rotateBitmap(bmp, 90));
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        saveBitmap(new File(picturePath), rotateBitmap(bmp, 180));
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        saveBitmap(new File(picturePath), rotateBitmap(bmp, 270));
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The rotation branches save and recycle only the rotated copy, so bmp itself is
            // released here.
            if (!bmp.isRecycled()) {
                bmp.recycle();
            }
        }

        private static void saveScaledBitmap(String picturePath, File toFile, Bitmap bitmap, int width, int height) {
            ExifInterface exif;
            int orientation;
            try {
                exif = new ExifInterface(picturePath);
                // The source's orientation is read first because Bitmap.compress writes no EXIF;
                // it is written back onto the new file after saving. If the read fails,
                // orientation falls back to normal.
                orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            } catch (IOException e) {
                e.printStackTrace();
                orientation = ExifInterface.ORIENTATION_NORMAL;
            }

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            saveBitmap(toFile, scaledBitmap);
            if (!scaledBitmap.isRecycled()) {
                scaledBitmap.recycle();
            }

            try {
                ExifInterface newExif = new ExifInterface(toFile.getAbsolutePath());
                newExif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
                newExif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Doubles the sample size while both halved dimensions stay above the target. Example:
         * 4000x3000 against 512x512 gives halves 2000 and 1500; sizes 1 and 2 keep both above 512,
         * but at 4 the height term 1500/4=375 is not, so 4 is returned. An image already within
         * bounds gets 1.
         */
        private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
            final int height = options.outHeight;
            final int width = options.outWidth;
            int inSampleSize = 1;
            if (height > reqHeight || width > reqWidth) {
                final int halfHeight = height / 2;
                final int halfWidth = width / 2;
                while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                    inSampleSize *= 2;
                }
            }
            return inSampleSize;
        }

        public static Bitmap decodeSampledBitmap(String imagePath) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the dimensions into options, so the sample size is
            // chosen before any pixels are allocated; the second decode returns the bitmap, or
            // null if the file cannot be decoded.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            options.inSampleSize = calculateInSampleSize(options, 512, 512);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(imagePath, options);
        }

        public static Bitmap rotateBitmap(Bitmap source, int angle) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            // filter=true smooths the rotated pixels, and a 90 or 270 turn swaps width and height
            // in the result.
            return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }

        private static void saveBitmap(File dest, Bitmap bitmap) {
            try {
                FileOutputStream out = new FileOutputStream(dest);
                // Encodes as JPEG at quality 80. The bitmap is recycled in finally whatever
                // happens, so callers must not use it afterwards, and I/O errors surface as
                // RuntimeException.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            } catch (IOException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            } finally {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }
}
