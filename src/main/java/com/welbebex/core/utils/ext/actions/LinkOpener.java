/*
 * Opens a link string with an ACTION_VIEW intent. If no app can handle it, or starting it throws a
 * SecurityException, the activity shows the no-browser dialog and the error is reported instead of
 * escaping.
 */
package com.welbebex.core.utils.ext.actions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.welbebex.core.StringIds2;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.dialog.ErrorDialog;

public class LinkOpener {
    public static void openLink(BaseActivity activity, String link) {
        // Uri.parse does not validate the string, so a malformed link surfaces only as a failure
        // to start the activity.
        Uri uri = Uri.parse(link);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        }
        catch (ActivityNotFoundException ex) {
            ErrorDialog.showErrorDialog(activity, WelbeBexAssets.getHostTitle(), StringIds2.no_browser_warning);
            // The report carries both the parsed URI and the raw link so the two can be compared.
            ErrorLogger.report(new Exception("No Activity found to handle uri " + uri.toString() + "(from link " + link + ")", ex));
        }
        catch (SecurityException ex) {
            // Shows the same dialog as the not-found case, and the exception is reported as it is.
            ErrorDialog.showErrorDialog(activity, WelbeBexAssets.getHostTitle(), StringIds2.no_browser_warning);
            ErrorLogger.report(ex);
        }
    }
}
