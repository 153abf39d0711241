/*
 * Ties a USB smart card reader to a lifecycle owner's events. ON_CREATE gets the UsbManager,
 * creates the reader and attaches the state listener. ON_RESUME registers the attach/detach and
 * permission receivers and then asks permission for a supported device. ON_PAUSE unregisters both
 * receivers and closes the reader, and ON_DESTROY closes it again. The methods share the context,
 * receivers and listener fields, so these must be set before ON_CREATE and ON_RESUME run.
 */
package co.evmetec.sdk.hravkav;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.zenvovel.calypso.evmetec.RavKavReader;

/**
 * Lifecycle-bound handling of a USB smart card reader.
 */
public class HOUSBNFCWrapper implements LifecycleObserver {
    private static final String LOG_TAG = "HOUSBNFCWrapper";
    /**
     * The permission PendingIntent broadcasts this action, and permissionReceiver is registered
     * for it, so the user's answer comes back through that receiver.
     */
    private static final String ACTION_USB_PERMISSION =
            "com.android.example.USB_PERMISSION";
    private BroadcastReceiver attachReceiver;
    private Context context;
    private BroadcastReceiver permissionReceiver;
    private UsbManager usbManager;
    private com.acs.smartcard.Reader.OnStateChangeListener readerCallback;
    private com.acs.smartcard.Reader reader;

    private void requestUsbPermissions(Context context) {
        // The reader stays null when connectUsbManager found no USB service, and then no
        // permission is asked.
        if (reader == null) {
            Log.w(LOG_TAG, "connectToUsbReader mReader == null");
            return;
        }
        PendingIntent mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), 0);
        Log.i(LOG_TAG, "getDeviceList:" + usbManager.getDeviceList().size());
        // Requests permission for the first device for which reader.isSupported returns true. The break
        // limits this to one request per call.
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (reader.isSupported(device)) {
                usbManager.requestPermission(device, mPermissionIntent);
                break;
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void cleanup(){
        if (reader != null) {
            reader.close();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void connectUsbManager() {
        Handler mHandler = new Handler();
        RavKavReader ravKavReader = new RavKavReader();
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (usbManager != null) {
            reader = new com.acs.smartcard.Reader(usbManager);
        }
        if (reader == null) {
            Log.w(LOG_TAG, "mReader == null");
            return;
        }
        reader.setOnStateChangeListener(readerCallback);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void registerReceivers() {
        // Register receivers for device attach/detach and USB permission
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        context.registerReceiver(attachReceiver, filter);
        IntentFilter permissionFilter = new IntentFilter(ACTION_USB_PERMISSION);
        context.registerReceiver(permissionReceiver, permissionFilter);
        // Called after permissionReceiver is registered, so the permission result broadcast
        // already has a receiver.
        requestUsbPermissions(context);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void unregisterReceivers() {
        // Both receivers are unregistered on each pause because registerReceivers registers them
        // again on each resume.
        context.unregisterReceiver(permissionReceiver);
        context.unregisterReceiver(attachReceiver);
        if (reader == null) {
            Log.w(LOG_TAG, "ON_PAUSE mReader == null");
            return;
        }
        reader.close();
    }
}
