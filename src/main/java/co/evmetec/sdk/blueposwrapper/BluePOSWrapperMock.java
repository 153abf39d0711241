/*
 * Does the same resource setup on create as the device wrapper, but its resume handler is empty.
 * As a result, no device service is resolved or bound, and there is nothing to release on pause.
 */
package co.evmetec.sdk.blueposwrapper;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import co.evmetec.sdk.CodecMode;
import co.evmetec.sdk.ui.hoponui.UiResources;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class BluePOSWrapperMock extends BluePOSWrapperAbs {
    private WeakReference<Context> contextRef;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void onCreate() {
        final Context context = contextRef.get();

        try {
            UiResources.setup(context.getResources(), CodecMode.warningMessage);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void blueOnResume() {

    }
}
