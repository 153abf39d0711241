/*
 * Single-method contract that builds a session from an Android Context, an authentication method,
 * an expiration Date and APDU handler parameters.
 */
package app.hce.callback;

import android.content.Context;

import app.emv.ApduHandlerParams;

import java.util.Date;

public interface SessionFactory {
    fr.welvivik.sdk.d0.a createSession(
            Context context,
            fr.welvivik.sdk.authentication.c authenticationMethod,
            Date expirationDate,
            ApduHandlerParams params
    );
}
