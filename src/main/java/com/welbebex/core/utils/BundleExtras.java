/*
 * Reads the group id and phone number string extras, using the same keys that IntentExtras writes;
 * a missing key gives null.
 */
package com.welbebex.core.utils;

import android.os.Bundle;

public class BundleExtras {
	public static String getGroupId(Bundle bundle){
		return bundle.getString("groupId");
	}

	public static String getPhoneNumber(Bundle bundle) {
		return bundle.getString("phoneNum");
	}
}
