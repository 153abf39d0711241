/*
 * Returns the app version name as a fixed string.
 */
package com.welbebex.core.utils;

public class AppVersion {
	public static String getVersionName() {
		return "4.3.1";
	}
}
