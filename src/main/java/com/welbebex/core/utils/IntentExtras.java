/*
 * Writes the group id and phone number string extras, using the same keys that BundleExtras reads;
 * each method returns the same intent so calls can be chained.
 */
package com.welbebex.core.utils;

import android.content.Intent;

public class IntentExtras {
	public static class GroupIdExtras {
		public static Intent putGroupId(Intent intent, String id){
			return intent.putExtra("groupId", id);
		}
	}

	public static Intent putPhoneNumber(Intent intent, String phoneNumber) {
		return intent.putExtra("phoneNum", phoneNumber);
	}
}
