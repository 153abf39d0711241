/*
 * Looks up the device's default NFC adapter through the system NfcManager to report whether NFC
 * hardware exists and whether it is switched on.
 */
package com.welbebex.core.utils.dimens;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;

public class NfcUtils {

    /**
     * Returns null when the NFC service or its default adapter is unavailable.
     */
    public static NfcAdapter getNfcAdapter(Context context) {
        NfcManager nfcManager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
        NfcAdapter adapter = null;
        if (nfcManager != null) {
            adapter = nfcManager.getDefaultAdapter();
        }
        return adapter;
    }

    /**
     * Expects the NFC service to exist; true when a default adapter is present, whether or not NFC
     * is on.
     */
    public static boolean hasNfc(Context context) {
        final NfcManager manager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
        final NfcAdapter adapter = manager.getDefaultAdapter();
        return adapter != null;
    }

    public static boolean isNfcEnabled(Context context) {
        NfcManager nfcManager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
        NfcAdapter adapter = null;
        if (nfcManager != null) {
            adapter = nfcManager.getDefaultAdapter();
        }
        // False when there is no adapter; otherwise reports whether NFC is currently switched on.
        return adapter != null && adapter.isEnabled();
    }

}
