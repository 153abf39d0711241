/*
 * Stateless shared listener that sends any failure in resolving a Firebase dynamic link to
 * ErrorLogger, so that link is not routed.
 */
package com.welbebex.core.utils.deeplink;

import androidx.annotation.NonNull;

import com.welbebex.core.logging.ErrorLogger;
import com.google.android.gms.tasks.OnFailureListener;

final class FailureLogger implements OnFailureListener {
    static final FailureLogger INSTANCE = new FailureLogger();

    @Override
    public final void onFailure(@NonNull Exception e) {
        ErrorLogger.log(e);
    }
}
