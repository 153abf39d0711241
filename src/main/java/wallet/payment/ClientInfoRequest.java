/*
 * Builds a client-information probe of kind 4 on the ProbeBase request machinery. When its fields
 * are requested, buildFields fills the request with application, system, device, location,
 * network, SIM and permission details in that order, and lets the JSON, lookup and identity
 * exceptions of those steps reach the caller. getLabel supplies the request's label by decoding a
 * stored string with the class key.
 */
package wallet.payment;

import android.content.Context;
import android.content.pm.PackageManager;

import app.codec.BitPermutation;
import app.session.ProbeBase;

import app.identity.sim.IdentityException;
import app.permissions.LookupException;

import org.json.JSONException;

final class ClientInfoRequest extends ProbeBase
{
	ClientInfoRequest(Context context) throws PackageManager.NameNotFoundException
	{
		super(context, 4);
	}

	@Override
	public final String getLabel()
	{
		int next = flowStateBackup + 121;
		flowState = next % 128;
		String label = decodeText("").intern();
		if (next % 2 != 0) {
			((Object) null).hashCode();
		}
		next = flowStateBackup + 118 - 1;
		flowState = next % 128;
		return label;
	}

	@Override
	public final void buildFields() throws JSONException, LookupException, IdentityException
	{
		int next = flowStateBackup + 34 - 1;
		flowState = next % 128;
		addApplicationInfo();
		addSystemInfo();
		addDeviceInfo();
		addLocationInfo();
		addNetworkInfo();
		addSimInfo();
		addPermissionInfo();
		if (next % 2 != 0) {
			int length = ((Object[]) null).length;
		}
		next = flowStateBackup + 87;
		flowState = next % 128;
	}

	/**
	 * Unscrambles the input with the class key, then removes the XOR mask
	 * formed by the first four chars.
	 *
	 * @param input Encoded input
	 * @return Decoded string
	 */
	private static String decodeText(String input) {
		char[] chars = null;
		int next = flowState + 109;
		int state = next % 128;
		flowStateBackup = state;
		if (input != null) {
			state += 111;
			flowState = state % 128;
			chars = input.toCharArray();
		}

		char[] scrambled;
		scrambled = BitPermutation.permute(cipherKey, chars);

		// The loop starts at 4 and reads indices 0–3 only through i % 4, so the four mask chars
		// never change while it runs. For i = 6 the char is XORed with scrambled[2] and with 2 *
		// cipherKey. The long result is then narrowed to char, so only its low 16 bits count.
		for (int i = 4; i < scrambled.length; i++) {
			scrambled[i] = (char) (int) (scrambled[i] ^ scrambled[i % 4] ^ (i - 4) * cipherKey);
		}

		return new String(scrambled, 4, scrambled.length - 4);
	}

	private static int flowState;
	private static int flowStateBackup = 1;

	private static long cipherKey = -1943854292103250550L;
}
