/*
 * Shows AlertDialogs for errors and confirmations through many overloads. Resource-id overloads
 * resolve the title and message with activity.getString, then delegate to a String overload. Every
 * overload that builds a dialog skips a null or finishing activity. Some build inside
 * runOnUiThread and can be called from any thread, while the dismiss-listener overloads build on
 * the calling thread. ErrorDialogCallback lets a caller react to the positive button.
 */
package com.welbebex.core.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.welbebex.core.StringIds2;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.transactions.redeem.RedeemSplitBalanceActivity;
import com.welbebex.core.utils.ext.actions.SupportContactHelper;

public class ErrorDialog {

    /**
     * Resolves both ids on the calling thread, then passes 0 as the button id, which the
     * String/int overload maps to the default positive label.
     */
    public static void showErrorDialog(final Activity activity, int titleId, int msgId) {
        if (activity == null) return;
        String title = activity.getString(titleId);
        String msg = activity.getString(msgId);
        showErrorDialog(activity, title, msg, 0);
    }

    public static void showErrorDialogFinish(final BaseActivity activity, int titleId, int msgId) {
        if (activity == null) return;
        String title = activity.getString(titleId);
        String msg = activity.getString(msgId);
        showErrorDialogFinish(activity, title, msg);
    }

    /**
     * Both buttons share one listener, which tells them apart by its which argument:
     * DialogInterface.BUTTON_POSITIVE for btn1 and BUTTON_NEGATIVE for btn2.
     */
    public static void showErrorDialogWith2buttons(final BaseActivity activity, final String title, final String msg,
                                                   final String btn1Name, final String btn2Name, final boolean cancelable, final boolean rtlLayout,
                                                   final DialogInterface.OnClickListener onBtnClickListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setTitle(title);
                dialog.setMessage(msg);
                dialog.setCancelable(cancelable);
                dialog.setPositiveButton(btn1Name, onBtnClickListener);
                dialog.setNegativeButton(btn2Name, onBtnClickListener);
                // Creating without showing gives access to the dialog window, so the whole dialog,
                // title and buttons included, is mirrored before it appears.
                if (rtlLayout) {
                    Dialog c_Dialog = dialog.create();
                    c_Dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    c_Dialog.show();
                } else {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Resource-id variant. Cancelable stays at the builder default, and both buttons report to the
     * same listener.
     */
    public static void showErrorDialogWith2buttons(final BaseActivity activity, final int titleId, final int msgId,
                                                   final int btn1Id, final int btn2Id, final DialogInterface.OnClickListener onBtnClickListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle(titleId);
            dialog.setMessage(msgId);
            dialog.setPositiveButton(btn1Id, onBtnClickListener);
            dialog.setNegativeButton(btn2Id, onBtnClickListener);
            dialog.show();
        });
    }

    /**
     * Delegates to the String/Runnable overload, which builds on the calling thread, so this must
     * also be called on the UI thread.
     */
    public static void showErrorDialog(final Activity activity, int titleId, int msgId, Runnable dismissAction) {
        if (activity == null) return;
        String title = activity.getString(titleId);
        String msg = activity.getString(msgId);
        showErrorDialog(activity, title, msg, dismissAction);
    }


    /**
     * Non-cancelable, so the user must choose. The positive button finishes the activity. The
     * negative button opens the support contact dialog and, because an AlertDialog button click
     * dismisses it, leaves the activity running behind it.
     */
    public static void showErrorDialogFinish(final BaseActivity activity, final String title, final String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setTitle(title);
                dialog.setCancelable(false);
                dialog.setMessage(msg);
                dialog.setPositiveButton(StringIds2.dialogPositiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                });
                dialog.setNegativeButton(StringIds2.contactSupportButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SupportContactHelper.showContactDialog(activity);
                    }
                });
                if (activity instanceof RedeemSplitBalanceActivity) {
                    dialog.setCancelable(false);
                }
                dialog.show();
            }
        });
    }

    public static void showErrorDialog(final Activity activity, int titleId, int msgId, int positiveButtonId, Runnable dismissAction) {
        if (activity == null) return;
        String title = activity.getString(titleId);
        String msg = activity.getString(msgId);
        showErrorDialog(activity, title, msg, positiveButtonId);
    }

    /**
     * Builds and shows on the calling thread, so it must run on the UI thread. The dismiss
     * listener fires however the dialog closes, whether by the positive button or a back press, so
     * dismissAction runs after each close.
     */
    public static void showErrorDialog(final Activity activity, final String title, final String msg, final Runnable dismissAction) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(title);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissAction != null) {
                    dismissAction.run();
                }
            }
        });
        dialog.setMessage(msg);
        // Empty listener: the AlertDialog still closes itself on the click, and that dismissal is
        // what triggers dismissAction.
        dialog.setPositiveButton(StringIds2.dialogPositiveButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

    /**
     * Same as the String-title version, but takes styled text for the title.
     */
    public static void showErrorDialog(final Activity activity, final Spanned title, final String msg, final Runnable dismissAction) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(title);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissAction != null) {
                    dismissAction.run();
                }
            }
        });
        dialog.setMessage(msg);
        dialog.setPositiveButton(StringIds2.dialogPositiveButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }


    public static void showErrorDialog(final Activity activity, final Spanned title, final String msg, Integer positiveButtonId,
                                       boolean cancelable, final Runnable dismissAction) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Non-cancelable, so only the positive button closes it. A null listener still dismisses
        // the dialog on click, which runs dismissAction.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setCancelable(false);
        dialog.setTitle(title);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissAction != null) {
                    dismissAction.run();
                }
            }
        });
        dialog.setMessage(msg);
        dialog.setPositiveButton(positiveButtonId, null);
        dialog.show();
    }

    /**
     * Wrapped in runOnUiThread, so it can be called from a background thread. A positiveButtonId
     * of 0 selects the default positive label: passing 0 shows the standard button, while a real
     * string id replaces it.
     */
    public static void showErrorDialog(final Activity activity, final String title, final String msg, int positiveButtonId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setTitle(title);
                dialog.setMessage(msg);
                dialog.setPositiveButton(positiveButtonId == 0 ? StringIds2.dialogPositiveButton : positiveButtonId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Like the previous overload, but a positive click runs callback.onAction, and a null callback
     * just closes the dialog. A back press or outside touch closes it without the callback, since
     * only the button is wired.
     */
    public static void showErrorDialog(final Activity activity, final String title, final String msg, int positiveButtonId, final ErrorDialogCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setTitle(title);
                dialog.setMessage(msg);
                dialog.setPositiveButton(positiveButtonId == 0 ? StringIds2.dialogPositiveButton : positiveButtonId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onAction();
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * getHostTitle yields a string resource id, so this goes through the int/int overload and
     * shows that title with the default button.
     */
    public static void showErrorDialog(BaseActivity activity, int msgId) {
        showErrorDialog(activity, WelbeBexAssets.getHostTitle(), msgId);
    }

    /**
     * Resolves the host title id here, then uses the String/int overload with 0 for the default
     * positive label.
     */
    public static void showErrorDialog(BaseActivity activity, String msg) {
        String title = activity.getString(WelbeBexAssets.getHostTitle());
        showErrorDialog(activity, title, msg, 0);
    }

    /**
     * Implemented by callers of the callback overload to act when the positive button is pressed.
     */
    public interface ErrorDialogCallback {

        void onAction();
    }

}
