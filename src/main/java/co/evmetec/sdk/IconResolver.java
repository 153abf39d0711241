/*
 * Maps a numeric status to a drawable by reading two of its decimal digits, and returns null when
 * that digit pair has no icon.
 */
package co.evmetec.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

public class IconResolver {

    /**
     * Chooses the status icon from the hundreds and tens digits of the status code.
     */
    public static Drawable getStatusIcon(Context ctx, int status) {
        // Example: 1423 gives c = 4 and b = 2, so state_2. 750 gives c = 7, so the 7/8 icon
        // whatever b is. 1413 leaves iconId at 0.
        int c = status / 100 % 10;
        int b = status / 10 % 10;
        int iconId = 0;
        switch (c) {
            case 1:
            case 4:
            case 5:
            case 6:
                switch (b) {
                    case 0:
                        iconId = DrawableIds.ic_status_state_0;
                        break;
                    case 2:
                        iconId = DrawableIds.ic_status_state_2;
                        break;
                    case 3:
                        iconId = DrawableIds.ic_status_state_3;
                        break;
                }
                break;
            case 7:
            case 8:
                iconId = DrawableIds.ic_status_kind_7_8;
                break;
        }
        // Zero means no match, so no resource lookup is made.
        return iconId != 0 ? ResourcesCompat.getDrawable(ctx.getResources(), iconId, null) : null;
    }
}
