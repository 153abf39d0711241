/*
 * Renders a view into a bitmap and saves it as an image file in a folder under external storage,
 * then shows a success or failure toast. saveScreenshot sizes the capture by the ScrollView's
 * first child, so content scrolled out of view is included too. On SDK 30 and above the write goes
 * through MediaFileUtils.saveBitmapToGallery. Below that, the file is written directly and then
 * added to the media store.
 */
package com.welbebex.core.utils.ext.actions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import com.welbebex.core.StringIds2;
import com.welbebex.core.ui.images.MediaFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScreenshotSaver {

    public static Bitmap captureView(final View view, int height, int width) {

        // The parameters come in height, width order, while createBitmap takes width first.
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);  
        Canvas canvas = new Canvas(returnedBitmap);  
        Drawable bgDrawable = view.getBackground();  
        // The background is drawn first so transparent parts show it, or show white when the view
        // has no background.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
          } else {
              canvas.drawColor(Color.WHITE);
          }
        // Draws the view's own content over the background.
        view.draw(canvas);
        return returnedBitmap;
    }
    
    public static void saveScreenshot(final ScrollView view, final Context context, final String screenshotFolderStorage,
            final String destFileName) {
        String mPath;

        // The timestamp only goes down to the second. Two saves in the same second get the same
        // name, and the delete below replaces the older file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss"); // with day and hr
        Date now = new Date();
        String date = sdf.format(now);
        // The view must have at least one child. This capture runs before the try, so an exception
        // here does not become the failure toast.
        Bitmap scrRet = captureView(view, view.getChildAt(0).getHeight(), view.getChildAt(0).getWidth());
        try {
            // The folder string is appended straight to the storage root, so it needs its own
            // leading separator, as in "/Shots".
            mPath = Environment.getExternalStorageDirectory().getAbsolutePath() + screenshotFolderStorage;
            File pictureFileDir = new File(mPath);
            if (!pictureFileDir.exists()) {
                pictureFileDir.mkdirs();
            }
            String fileName = destFileName + date + ".jpg";
            File shareFile = new File(pictureFileDir, fileName);
            // An existing file of the same name is removed so the new write replaces it.
            if (shareFile.exists()) {
                shareFile.delete();
                shareFile = new File(pictureFileDir, fileName);
            }
            // Level 30 is Android 11. From there on, the gallery helper does the saving, and a
            // false result shows the failure toast and stops.
            if (Build.VERSION.SDK_INT >= 30) {
                if (!MediaFileUtils.saveBitmapToGallery(context, scrRet, shareFile, destFileName, destFileName, screenshotFolderStorage)){
                    Toast.makeText(context, context.getResources().getString(StringIds2.screen_shot_failed), Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                FileOutputStream outputStream = new FileOutputStream(shareFile);
                // Writes PNG data, where the quality argument of 100 has no effect.
                scrRet.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
                // Registers the written file with the media store so it appears in the gallery.
                MediaFileUtils.insertImageToMediaStore(context, shareFile, destFileName, destFileName);
            }
            Toast.makeText(context, context.getResources().getString(StringIds2.screen_shot_success), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(StringIds2.screen_shot_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
