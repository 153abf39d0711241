/*
 * Routes activity results to the promotion input dialog: request code 8006 calls onCouponApplied
 * with the result code and data, and other codes and all permission results are ignored.
 */
package com.welbebex.core.ui.promotion;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class PromotionInputDialogActivity$$Aftermath<T extends PromotionInputDialogActivity> implements IAftermathDelegate<T> {
	public void onActivityResult(T target, int requestCode, int resultCode, android.content.Intent data) {
		switch(requestCode) {
			case 8006:
				target.onCouponApplied(resultCode, data);
				break;
			default:
		}
	}

	public void onRequestPermissionsResult(T target, int requestCode, String[] permissions, int[] grantResults) {
		switch(requestCode) {
			default:
		}
	}
}
