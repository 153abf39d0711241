/*
 * Ties a device payment service to an Android lifecycle. On create it loads UI resources. On each
 * resume it resolves the service by its action and binds to it. On each pause it releases the
 * remote service and unbinds. The connection and service fields are shared across these handlers,
 * so binding on resume and unbinding on pause must stay paired.
 */
package co.evmetec.sdk.blueposwrapper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import co.evmetec.sdk.CodecMode;
import co.evmetec.sdk.ui.hoponui.UiResources;

import pos.device.service.aidl.remote.DeviceService;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

public class BluePOSWrapper extends BluePOSWrapperAbs {
    private DeviceService blueService;
    private ServiceConnection serviceConnection;
    private WeakReference<Context> contextRef;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void onCreate() {
        final Context context = contextRef.get();
        Handler mHandler = new Handler();


        try {
            // Loads UI resources in warning-message mode; an IOException is only logged, so
            // creation goes on without them.
            UiResources.setup(context.getResources(), CodecMode.warningMessage);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void blueOnPause() {
        final Context context = contextRef.get();
        try {
            // The null check lets pause run even when no service object has been received.
            if (blueService != null) {
                // Released before the unbind below, while the binder connection is still live.
                blueService.release();
            }
        } catch (RemoteException remoteException) {

            remoteException.printStackTrace();
        }
        // The weak reference may have been cleared; unbinding is then skipped.
        if (context != null) {
            context.unbindService(serviceConnection);
        }
        stopLooping();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void blueDestroy() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void blueOnResume() {
        try {
            bindToService();
        } catch (NullPointerException e) {
            // Ignored when the service cannot be resolved
        }
    }

    /**
     * @param implicitIntent - The original implicit intent
     * @return - Explicit Intent created from the implicit original intent
     */
    private Intent resolveExplicitIntent(Intent implicitIntent) {
        final Context context = contextRef.get();
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = pm.queryIntentServices(implicitIntent, 0);

        // Make sure only one match was found
        if ((resolveInfoList == null) || (resolveInfoList.size() != 1)) {
            return null;
        }

        // Get component info and create ComponentName
        ResolveInfo serviceInfo = resolveInfoList.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);

        // Create a new intent and set the original implicit intent to it
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);

        return explicitIntent;
    }

    private void bindToService() throws NullPointerException {
        final Context context = contextRef.get();
        Log.i("BluePOSWrapper","bindService:" );
        // Create the implicit Intent
        Intent intent = new Intent();
        intent.setAction("topwise_cloudpos_device_service");

        // Create Explicit Intent from original implicit Intent
        Intent explicitIntent = resolveExplicitIntent(intent);
        // A null result from resolution makes this copy throw NullPointerException, which the
        // resume handler catches.
        Intent newExplicitIntent = new Intent(explicitIntent);
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not already
        // running; a false result is not logged.
        boolean bindResult = context.bindService(newExplicitIntent, serviceConnection, 1);
        if (bindResult) {
            Log.i("BluePOSWrapper", "successfully bound to the service");

        }
    }

    /**
     * Only logs, and is called last in the pause handler.
     */
    private void stopLooping() {


        Log.i("BluePOSWrapper", "stopLooping");
    }

}
