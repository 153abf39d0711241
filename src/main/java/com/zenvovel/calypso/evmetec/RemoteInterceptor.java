package com.zenvovel.calypso.evmetec;

import android.util.Log;

import com.zenvovel.calypso.ApduBuffer;
import com.zenvovel.calypso.RavKavCard;

/**
 * Watches the commands written to the card during a SAM transaction (debug log).
 */
public class RemoteInterceptor {
    private static final String LOG_TAG = "RemoteInterceptor";

    public void interceptCommand(byte[] command, ApduBuffer answer) {
        Log.d(LOG_TAG, RavKavCard.ByteArrayToHexString(command) + " -> "
                + RavKavCard.ByteArrayToHexString(answer.toByteArray()));
    }
}
