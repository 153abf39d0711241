/*
 * Launches the shared error screen for a failed payment. start turns the response into a message
 * through ResponseErrorMessages, passing the caller's default text. It capitalizes that message's
 * sentences and sends it with the title and method id, then starts the screen for result with
 * request code 60. The only override picks the no-action-bar error theme, so the results and
 * buttons are the base screen's.
 */
package com.welbebex.core.ui.flow.error.v2;

import android.app.Application;
import android.content.Intent;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.auth.errors.ResponseErrorMessages;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.ui.base.BasePayActivity;

/**
 * Error screen shown when a payment fails.
 */
public class PaymentErrorActivity extends BaseErrorActivity {
    public static void start(BasePayActivity context, PayBoxResponse response, String title,
                             String methodId, String defaultErrorMessage) {
        Application welbeBex = WelbeBexKit.getInstance(context);
        String errorDescription = ResponseErrorMessages.getErrorMessage(welbeBex, response, defaultErrorMessage);
        Intent intent = new Intent(context, PaymentErrorActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("description", BaseErrorActivity.capitalizeSentences(errorDescription));
        intent.putExtra("methodId", methodId);
        context.startActivityForResult(intent, 60);
    }

    @Override
    protected int getPayBoxTheme() {
        return WelbeBexTheme.DefaultErrorThemeNoActionBar;
    }

}
