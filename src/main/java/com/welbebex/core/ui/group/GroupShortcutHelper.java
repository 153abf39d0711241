/*
 * Adds a home-screen shortcut that opens GroupActivityV3 for one group. On Android O and later it
 * asks ShortcutManager to pin the shortcut, or adds it as a dynamic shortcut where pinning is
 * unsupported. On older versions it broadcasts the legacy launcher install intent. Both paths
 * label it with the group title and use the same icon: the group image cropped to a circle, scaled
 * to the launcher icon size and badged with the app icon in the bottom-right corner.
 */
package com.welbebex.core.ui.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.utils.ext.actions.GroupRepository;
import com.welbebex.core.utils.dimens.DensityUtils;

import java.util.ArrayList;

class GroupShortcutHelper {

    static void createShortcut(Activity activity, String groupId, BitmapDrawable groupIcon) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = activity.getApplicationContext().getSystemService(ShortcutManager.class);
            // Non-null here, because O is above the N_MR1 check inside createShortcutInfo.
            ShortcutInfo shortcutInfo = createShortcutInfo(activity, groupId, groupIcon);
            if (shortcutManager.isRequestPinShortcutSupported()) {
                // No IntentSender is given, so no result is delivered when the user accepts the
                // pin.
                shortcutManager.requestPinShortcut(shortcutInfo, null);
            } else {
                ArrayList<ShortcutInfo> shortcuts = new ArrayList<>();
                shortcuts.add(shortcutInfo);
                shortcutManager.addDynamicShortcuts(shortcuts);
            }
        } else {
            Context applicationContext = activity.getApplicationContext();
            applicationContext.sendBroadcast(createLegacyShortcutIntent(
                    activity,
                    groupId,
                    createLaunchIntent(activity, groupId, applicationContext),
                    groupIcon));
        }

    }

    /**
     * Returns a square ARGB bitmap whose side is the shorter input side, holding the input's
     * top-left square masked by a circle. Example: a 200x100 input gives a 100x100 output with
     * radius 50 centred at (50, 50); the full image is drawn from the origin and SRC_IN keeps only
     * pixels inside the circle, so everything past column 100 is dropped.
     */
    private static Bitmap makeCircular(Bitmap input) {
        Bitmap output;
        if (input.getWidth() > input.getHeight()) {
            output = Bitmap.createBitmap(input.getHeight(), input.getHeight(), Bitmap.Config.ARGB_8888);
        } else {
            output = Bitmap.createBitmap(input.getWidth(), input.getWidth(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, input.getWidth(), input.getHeight());

        float radius;
        if (input.getWidth() > input.getHeight()) {
            // Integer division before the float conversion: an odd side of 101 gives radius 50.
            radius = input.getHeight() / 2;
        } else {
            radius = input.getWidth() / 2;
        }

        paint.setAntiAlias(true);
        // Transparent background so pixels outside the circle stay clear.
        canvas.drawARGB(0, 0, 0, 0);
        // Under SRC_IN the image replaces this colour, so only the circle's alpha matters.
        paint.setColor(0xff424242);

        canvas.drawCircle(radius, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(input, rect, rect, paint);

        return output;
    }

    private static Intent createLaunchIntent(Activity activity, String groupId, Context context) {
        // The group id travels as the "groupId" extra.
        Intent intent = new Intent(context, GroupActivityV3.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.putExtra("groupId", groupId);
        return intent;
    }

    private static Bitmap createShortcutIcon(Activity activity, BitmapDrawable groupIcon) {
        Resources resources = activity.getResources();
        // Target side in pixels, from the platform's launcher icon dimension.
        int iconSize = resources.getDimensionPixelSize(android.R.dimen.app_icon_size);

        Bitmap shortcutIcon = Bitmap.createScaledBitmap(makeCircular(groupIcon.getBitmap()), iconSize, iconSize, true);
        Canvas shortcutIconRes = new Canvas(shortcutIcon);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

        int appIconSize = (int) DensityUtils.scaleByDensityDpi(18.0F, activity);
        Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, WelbeBexAssets.getAsset("ic_launcher"), null), appIconSize, appIconSize, true);
        // Draws the badge flush with the bottom-right corner; width serves for both offsets
        // because the badge is square. Example: a 54 px badge on a 144 px icon lands at (90, 90).
        shortcutIconRes.drawBitmap(bitmap, iconSize - bitmap.getWidth(), iconSize - bitmap.getWidth(), paint);

        return shortcutIcon;
    }


    /**
     * Built only on N_MR1 and later, otherwise null; the shortcut id is the group id, and the
     * title lookup runs once for each label.
     */
    private static ShortcutInfo createShortcutInfo(Activity activity, String groupId, BitmapDrawable groupIcon) {
        ShortcutInfo shortcutInfo = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            shortcutInfo = new ShortcutInfo.Builder(activity, groupId)
                    .setIcon(Icon.createWithBitmap(createShortcutIcon(activity, groupIcon)))
                    .setShortLabel(GroupRepository.getGroupTitleById(activity, groupId))
                    .setLongLabel(GroupRepository.getGroupTitleById(activity, groupId))
                    .setIntent(createLaunchIntent(activity, groupId, activity.getApplication()))
                    .build();
        }

        return shortcutInfo;
    }

    private static Intent createLegacyShortcutIntent(Activity activity, String groupId, Intent barebonesIntent, BitmapDrawable groupIcon) {
        Intent shortcutIntent = new Intent();
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, GroupRepository.getGroupTitleById(activity, groupId));
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, createShortcutIcon(activity, groupIcon));
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, barebonesIntent);
        shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        // Asks the launcher not to add a second copy of the shortcut.
        shortcutIntent.putExtra("duplicate", false);

        return shortcutIntent;
    }

}
