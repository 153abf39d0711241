/*
 * Turns a JSON object into a CurrencyConfig by reading one string field and resolving it through
 * java.util.Currency; every failure path surfaces as AppException with text built by restoreProxy.
 */
package app.currency;

import app.component.CurrencyConfig;
import app.enums.AppException;
import app.json3.JsonWrapper;

import java.util.Currency;

import org.json.JSONException;

public final class CurrencyReader {
	public static CurrencyConfig readCurrency(JsonWrapper json) throws AppException {
        try {
			if (json != null) {
				Currency c;
				String a = json.getString(restoreProxy("", 131, 12, 6, true).intern());
				try {
					// Currency.getInstance rejects codes that are not known ISO 4217 currencies
					// with IllegalArgumentException, which is rethrown as AppException.
					c = Currency.getInstance(a);
				}
				catch (IllegalArgumentException ex) {
					throw new AppException(restoreProxy("", 127, 27, 7, false).intern());
				}
				return new CurrencyConfig(c);
			}
			throw new AppException(restoreProxy("", 121, 23, 15, false).intern());
		}
		catch (JSONException ex) {
			// A JSONException, such as one from getString on an absent key, keeps its message
			// appended to the prefix.
			throw new AppException(restoreProxy("", 122, 53, 6, true).intern()+ex.getMessage());
		}
	}
	private static int shiftKey = 27;
	// Decodes an obfuscated string: shifts each char, rotates the result and optionally reverses it.
	private static String restoreProxy(String proxy, int offset, int loc, int rotation, boolean reverse) {
		char[] xa = (proxy != null) ? proxy.toCharArray() : ((char[])null);
		char[] xc = new char[loc];
		for (int i = 0; i < loc; i++) {
			xc[i] = (char)(xa[i]+offset);
			xc[i] -= shiftKey;
		}
		if (rotation > 0) {
			char[] xc2 = new char[loc];
			System.arraycopy(xc, 0, xc2, 0, loc);
			// Together with the next copy this rotates left by rotation: with loc 5 and rotation
			// 2, abcde becomes cdeab.
			System.arraycopy(xc2, 0, xc, loc-rotation, rotation);
			System.arraycopy(xc2, rotation, xc, 0, loc-rotation);
		}
		if (reverse) {
			char[] xc3 = new char[loc];
			for (int i = 0; i < loc; i++) {
				xc3[i] = xc[loc - i - 1];
			}
			xc = xc3;
		}
		return new String(xc);
	}
}
