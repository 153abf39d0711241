/*
 * Builds themed, non-cancelable dialogs from a layout resource and shows them only while the
 * activity is not finishing. Back presses and outside touches do not close them, so the caller
 * keeps the returned Dialog and dismisses it. On dismiss, the optional action runs.
 */
package com.welbebex.core.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.welbebex.core.ColorRes;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StyleRes;
import com.welbebex.core.ui.base.BaseActivity;

public class DialogFactory {

    public static Dialog createDialog(BaseActivity activity, Runnable dismissAction, int layout) {
        if (activity == null) return null;
        Dialog dialog = new Dialog(activity, StyleRes.dialogTheme);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        // For a finishing activity the dialog is returned unshown and without a dismiss listener,
        // so dismissAction never runs for it.
        if (!activity.isFinishing()) {
            dialog.show();
            dialog.setOnDismissListener(new Dialog.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    if (dismissAction != null) {
                        dismissAction.run();
                    }
                }
            });
        }
        return dialog;
    }

    public static Dialog showLoadingDialog(BaseActivity activity) {
        return createDialog(activity, null, LayoutIds.loadingDialog);
    }

    public static Dialog showProgressDialog(Activity activity) {
        // The status-bar variant with no dismiss action.
        return showStatusBarDialog(activity, null);
    }

    public static Dialog showStatusBarDialog(Activity activity, Runnable dismissAction) {
        if (activity == null) return null;
        Dialog dialog = new Dialog(activity, StyleRes.dialogTheme);
        if (dialog.getWindow() != null) {
            // This flag is needed for the status bar color set on the next line to take effect.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(activity.getResources().getColor(ColorRes.dialogStatusBar));
        }
        dialog.setContentView(LayoutIds.progressDialog);
        dialog.setCancelable(false);
        if (!activity.isFinishing()) {
            dialog.show();
            dialog.setOnDismissListener(new Dialog.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    if (dismissAction != null) {
                        dismissAction.run();
                    }
                }
            });
        }
        return dialog;
    }

}
