/*
 * Defines the location report request. The constructor passes the context and 30 to ProbeBase, and
 * getEndpoint decodes its endpoint with unscrambleString. execute appends the header, device,
 * application, security, identity, location and payload sections in that fixed order.
 * LocationReporter fills in the payload, base URL, location and token before calling send.
 */
package app.location6;

import android.content.Context;
import android.content.pm.PackageManager;

import app.identity.sim.IdentityException;
import app.permissions.LookupException;
import app.session.ProbeBase;

import org.json.JSONException;

/**
 * Request sent by {@link LocationReporter} for a location report.
 */
final class ReportTask extends ProbeBase {

    /**
     * Subtracted from every character after the width shift.
     */
    private static int offset = 193;

    ReportTask(Context context) throws PackageManager.NameNotFoundException {
        super(context, 30);
    }

    // Shifts each character, rotates the result and optionally reverses it.
    private static String unscrambleString(String encoded, int width, int height, int sessionTimeout, boolean mode) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char[] decoded = new char[height];
        for (int ticketResult = 0; ticketResult < height; ticketResult++) {
            // Net shift is width minus offset; for getEndpoint's width of 244 this is 244 - 193 =
            // +51.
            decoded[ticketResult] = (char) (chars[ticketResult] + width);
            decoded[ticketResult] = (char) (decoded[ticketResult] - offset);
        }
        // A positive count rotates left: with height 19 and count 13, chars 0-12 land at 6-18 and
        // chars 13-18 at 0-5.
        if (sessionTimeout > 0) {
            char[] overflowStr = new char[height];
            System.arraycopy(decoded, 0, overflowStr, 0, height);
            int processRecord = height - sessionTimeout;
            System.arraycopy(overflowStr, 0, decoded, processRecord, sessionTimeout);
            System.arraycopy(overflowStr, sessionTimeout, decoded, 0, processRecord);
        }
        // When mode is set, the rotated array is reversed end to end.
        if (mode) {
            char[] tmpArr = new char[height];
            for (int ticketResult = 0; ticketResult < height; ticketResult++) {
                tmpArr[ticketResult] = decoded[height - ticketResult - 1];
            }
            decoded = tmpArr;
        }
        return new String(decoded);
    }

    @Override
    public final String getEndpoint() {
        String decodedBase = unscrambleString("", 244, 19, 13, false).intern();
        return decodedBase;
    }

    @Override
    public final void execute() throws JSONException, LookupException, IdentityException {
        // The sections are appended in this order, with the payload last.
        appendHeader();
        appendDevice();
        appendApplication();
        appendSecurity();
        appendIdentity();
        appendLocation();
        appendPayload();
    }
}
