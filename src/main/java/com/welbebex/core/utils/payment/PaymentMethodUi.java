/*
 * Shows payment-method UI pieces: an expired-card dialog that leads to the payment methods list, a
 * device lock check, and card or bank icons with spoken descriptions for image views.
 */
package com.welbebex.core.utils.payment;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.welbebex.core.DrawableIds;
import com.welbebex.core.StringIds;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.network.api2.routes.payment.FeeDetails;
import com.welbebex.core.types.CcData;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.billing.PaymentMethodsListActivity;

import java.lang.ref.WeakReference;

public class PaymentMethodUi {

	/**
	 * Returns true only when the fee details report an expired card and the dialog was shown;
	 * either button finishes the activity.
	 */
	public static boolean showPaymentRequiredDialog(final BaseActivity activity, FeeDetails feeDetails) {
		// Buttons reach the activity through a weak reference so a pending dialog does not keep it
		// alive.
		final WeakReference<BaseActivity> activityRef = new WeakReference<>(activity);
		if (feeDetails.isCardExpired()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(WelbeBexAssets.getHostTitle());
			builder.setMessage(feeDetails.getText());
			builder.setPositiveButton(StringIds.openPaymentMethods, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (activityRef.get() != null) {
						// finish() only schedules the close, so the activity still works as the
						// context for starting the list screen next.
						activityRef.get().finish();
						PaymentMethodsListActivity.start(activityRef.get());
					} else {
						ErrorLogger.log(new PayBoxException("Activity is null, can't open Payment Methods Screen"));
					}
				}
			});
			builder.setNegativeButton(StringIds.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (activityRef.get() != null) {
						activityRef.get().finish();
					}
				}
			});
			builder.show();
			return true;
		} else {
			return false;
		}
	}

	public static boolean isDeviceSecured(Context c) {
		KeyguardManager keyguardManager = (KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE);
		// isDeviceSecure reports a PIN, pattern, password or locked SIM, and needs API level 23 or
		// later.
		return keyguardManager.isDeviceSecure();
	}


	/**
	 * Bank accounts get the fixed bank icon and the bank-account description; cards get their own
	 * icon resource and the credit-card description. A null cardData leaves the view unchanged.
	 */
	public static void setCardIcon(CcData cardData, ImageView v) {
		if (cardData != null) {
			String compName = cardData.getCompName();
			if (cardData.isBank()) {
				v.setImageResource(DrawableIds.bankIcon);
				String prefix = v.getContext().getString(StringIds.bankAccount);
				v.setContentDescription(prefix);
			} else {
				String prefix = v.getContext().getString(StringIds.creditCard);
				v.setContentDescription(prefix);
				v.setImageResource(cardData.getIconResource());
			}
		}
	}

	/**
	 * Large-icon variant of setCardIcon, using bankIconLarge and the card's large icon resource.
	 */
	public static void setLargeCardIcon(CcData cardData, ImageView v) {
		if (cardData != null) {
			String compName = cardData.getCompName();
			if (cardData.isBank()) {
				v.setImageResource(DrawableIds.bankIconLarge);
				String prefix = v.getContext().getString(StringIds.bankAccount);
				v.setContentDescription(prefix);
			} else {
				String prefix = v.getContext().getString(StringIds.creditCard);
				v.setContentDescription(prefix);
				v.setImageResource(cardData.getLargeIconResource());
			}
		}
	}


}
