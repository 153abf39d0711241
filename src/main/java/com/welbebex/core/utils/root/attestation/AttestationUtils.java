/*
 * Helpers for the attestation flow. They build a salted byte value from a uuid, show the blocking
 * rooted-device dialog, and decode the middle part of a JWS string into a JwsPayload.
 */
package com.welbebex.core.utils.root.attestation;

import android.app.Application;
import android.content.DialogInterface;
import android.util.Base64;

import androidx.appcompat.app.AlertDialog;

import com.welbebex.core.StringIds2;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.authentication.logout.LogoutHelper;
import com.welbebex.core.ui.base.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;

public class AttestationUtils {

	/**
	 * Returns 24 random bytes followed by the uuid's bytes in the platform default charset. A
	 * 36-character ASCII uuid gives 60 bytes. Returns null only if a stream write throws.
	 */
	static public byte[] prependRandomSalt(String uuid) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] bytes = new byte[24];
		SecureRandom random = new SecureRandom();
		random.nextBytes(bytes);
		try {
			outputStream.write(bytes);
			outputStream.write(uuid.getBytes());
		} catch (IOException e) {
			return null;
		}
		return outputStream.toByteArray();
	}

	static public void showRootedDialog(Application application, BaseActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(WelbeBexAssets.getHostTitle());
		builder.setMessage(StringIds2.rootedDialogMessage);
		// Back presses and outside touches do not close the dialog, so its single button is the
		// only way out.
		builder.setCancelable(false);
		builder.setPositiveButton(StringIds2.rootedDialogButton, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int i) {
				// With no session, the button only closes the dialog. With a session, it also
				// clears the local account.
				if (SessionManager.hasSession())
					LogoutHelper.clearLocalAccount(application, activity);
			}
		});
		builder.show();
	}

	static public JwsPayload parseJwsPayload(String jws) {
		if (jws == null) return null;
		// a JWS has the form header.payload.signature
		String[] chunks = jws.split("\\.");
		// A JWS token of any other number of dot-separated parts gives null, as does a null token.
		if (chunks.length == 3) {
			// Only the payload part is decoded and parsed here; the header and signature parts are
			// not used.
			String body = new String(Base64.decode(chunks[1], Base64.DEFAULT));
			return JwsPayload.parse(body);
		} else {
			return null;
		}
	}


}
