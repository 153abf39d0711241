/*
 * Routes NFC tags to the current activity while it is in the foreground. The constructor gets the
 * NFC adapter after DeviceInfo is initialised and builds a pending intent that reopens the same
 * activity. enable and disable turn foreground dispatch on and off with static intent filters and
 * tech lists, and each is a no-op when no adapter is available.
 */
package app.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;

import app.json3.DeviceInfo;

public final class NfcForegroundHelper {

    private static final IntentFilter[] filters;
    private static final String[][] techLists;

    static {
        filters = new IntentFilter[] {
                new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
                new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)
        };
        // A tag matches this single tech list only if it supports both NfcA and IsoDep.
        techLists = new String[][] {
                new String[] { NfcA.class.getName(), IsoDep.class.getName() }
        };
    }

    private final NfcAdapter adapter;
    private final PendingIntent pendingIntent;

    private final Activity activity;

    public NfcForegroundHelper(final Activity activity) {
        this.activity = activity;
        // Must run before getNfcAdapter, which relies on DeviceInfo being initialised.
        DeviceInfo.checkInitialized();
        this.adapter = DeviceInfo.getNfcAdapter(activity);
        // SINGLE_TOP makes a discovered tag reach the running activity instance through
        // onNewIntent.
        final Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.pendingIntent = PendingIntent.getActivity(activity, 0, intent, 0);
    }

    /**
     * Foreground dispatch may only be enabled while the activity is resumed and must be disabled
     * before it pauses.
     */
    public final void enable() {
        if (null != this.adapter) this.adapter.enableForegroundDispatch(this.activity, this.pendingIntent, filters, techLists);
    }

    /**
     * False when the device has no adapter or NFC is switched off.
     */
    public final boolean isNfcEnabled() {
        return null != this.adapter && this.adapter.isEnabled();
    }

    public final void disable() {
        if (null != this.adapter) this.adapter.disableForegroundDispatch(this.activity);
    }

    public final NfcAdapter getAdapter() {
        return this.adapter;
    }
}
