/*
 * Routes a region code to the matching handler callback, either running it or returning its value.
 */
package com.welbebex.core.utils.payment;

public class RegionDispatcher {
	public interface RegionActionHandler {
		void onIL();
		void onGB();
		void onIBAN();
	}

	public interface RegionResultHandler {
		Object onIL();
		Object onGB();
		Object onIBAN();
	}

	public static void dispatch(String region, RegionActionHandler handler) {
		// Matching is case-sensitive; a null region throws, and an unmatched one runs nothing.
		switch (region) {
			case "IL":
				handler.onIL();
				break;
			case "GB":
				handler.onGB();
				break;
			case "IBAN":
				handler.onIBAN();
				break;
			default:
				break;
		}
	}

	public static Object select(String region, RegionResultHandler resultHandler) {

		switch (region) {
			case "IL":
				return resultHandler.onIL();
			case "GB":
				return resultHandler.onGB();
			case "IBAN":
				return resultHandler.onIBAN();
			// Unmatched regions yield null.
			default:
				return null;
		}
	}

	

}
