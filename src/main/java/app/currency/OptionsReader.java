package app.currency;

import app.codec.BitPermutation;
import app.component.DeviceIntegrity;
import app.device.CheckType;
import app.enums.AppException;
import app.json3.JsonWrapper;

import java.util.Arrays;

import org.json.JSONException;

public final class OptionsReader {
	public static DeviceIntegrity readOptions(JsonWrapper json) throws AppException {
        try {
			if (json != null) {
				boolean a = json.optBoolean(restoreProxy("").intern());
				boolean b = json.optBoolean(restoreProxy("").intern());
				boolean c = json.optBoolean(restoreProxy("").intern());
				CheckType d = CheckType.fromValue(json.getString(restoreProxy("").intern()));
				int e = json.optIntWithDefault(restoreProxy("").intern(), -1);
				return new DeviceIntegrity(a,b,c,d,e);
			}
			throw new AppException(restoreProxy("").intern());
		}
		catch (JSONException ex) {
			throw new AppException(restoreProxy("").intern()+ex.getMessage());
		}
	}
	private static long decodeKey = 3229960486658268504L;
	// Decodes an obfuscated string: permutes the chars with the key, then XORs each char after the
	// first four with one of those four and a key-derived value; the first four chars are dropped.
	private static String restoreProxy(String proxy) {
		char[] xc = BitPermutation.permute(decodeKey, (proxy != null) ? proxy.toCharArray() : ((char[])null));
		for (int i = 4; i < xc.length; i++) {
			xc[i] ^= xc[i % 4] ^ (decodeKey * (i-4));
		}
		return new String(Arrays.copyOfRange(xc, 4, xc.length));
	}
}
