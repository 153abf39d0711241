package fr.welvivik.sdk.nfc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.os.Build;

import app.activation.NfcWalletSession;
import app.enums.ComponentKind;
import app.json3.DeviceInfo;

import fr.welvivik.exposed.WelvivikHostApduService;

import java.util.ArrayList;
import java.util.List;

/**
 * A helper class for NFC features.
 * <p> This class allows monitoring of NFC activation, deactivation and preferred HCE service
 */
public final class NfcHelper {
	/**
	 * Shared process-wide. The receiver walks it on each state broadcast and skips null entries.
	 */
	private static final List<AdapterStateListener> listeners = new ArrayList<AdapterStateListener>();
	/**
	 * One static receiver for all listeners. It unregisters itself from the context that delivers
	 * a broadcast once the listener list is empty.
	 */
	private static final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
		@Override
		public final void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (!NfcAdapter.ACTION_ADAPTER_STATE_CHANGED.equals(action)) {
				return;
			}

			// With no listeners left, the broadcast is not dispatched and the receiver removes
			// itself.
			if (NfcHelper.listeners.size() == 0) {
				context.unregisterReceiver(NfcHelper.stateReceiver);
				return;
			}

			// 0 is the fallback when the extra is missing. No NfcAdapter state constant uses 0, so
			// such broadcasts are ignored.
			int adapterCurrentState = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, 0);
			if (adapterCurrentState == 0) {
				return;
			}

			// Transitional states (turning on, turning off) notify nobody. Listeners only hear the
			// final off and on states.
			switch (adapterCurrentState) {
				case NfcAdapter.STATE_OFF:
					for (AdapterStateListener listener : NfcHelper.listeners) {
						if (listener != null) {
							listener.onDisabled();
						}
					}
					return;
				case NfcAdapter.STATE_ON:
					for (AdapterStateListener listener : NfcHelper.listeners) {
						if (listener != null) {
							listener.onEnabled();
						}
					}
					return;
			}
		}
	};

	/**
	 * Asks the system to make this package's HCE service the default for the payment category.
	 * FLAG_ACTIVITY_NO_HISTORY keeps that screen out of the back stack once the user leaves it.
	 */
	private static Intent createDefaultServiceIntent(Context context) {
		Intent intent = new Intent(CardEmulation.ACTION_CHANGE_DEFAULT);
		intent.putExtra(CardEmulation.EXTRA_CATEGORY, CardEmulation.CATEGORY_PAYMENT);
		intent.putExtra(CardEmulation.EXTRA_SERVICE_COMPONENT, NfcHelper.getServiceComponent(context));
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

		return intent;
	}

	/**
	 * Returns the {@code ComponentName} of the {@link WelvivikHostApduService} service
	 *
	 * @param context The current context
	 * @return A {@code ComponentName}
	 * @see WelvivikHostApduService
	 */
	public static ComponentName getServiceComponent(Context context) {
		// Combines the caller's package with the WelvivikHostApduService class name.
		return new ComponentName(context, WelvivikHostApduService.class.getName());
	}

	/**
	 * Returns the {@link WelvivikHostApduService} class.
	 *
	 * @return A class
	 */
	public static Class<?> getServiceClass() {
		return WelvivikHostApduService.class;
	}

	/**
	 * Checks if the current application provides the default contactless payment provider.
	 *
	 * @param context The current context
	 * @return true if the current application provides the contactless payment service, false otherwise
	 */
	public static boolean isDefaultPaymentService(Context context) {

		DeviceInfo.getInstance();
		NfcAdapter nfcAdapter = DeviceInfo.getNfcAdapter(context);
		// A device without NFC or card emulation gives false rather than an exception.
		if (nfcAdapter == null) {
			return false;
		}

		CardEmulation cardEmulation = CardEmulation.getInstance(nfcAdapter);
		if (cardEmulation == null) {
			return false;
		}

		boolean isDefault = cardEmulation.isDefaultServiceForCategory(NfcHelper.getServiceComponent(context), CardEmulation.CATEGORY_PAYMENT);
		if (!isDefault) {
			return false;
		}

		return true;
	}

	/**
	 * Clears the preferred payment service for current foreground activity.
	 *
	 * @param activity The application to receive the restriction.
	 * @return true if a preference could be cleared.
	 */
	public static boolean clearPreferredService(Activity activity) {
		// CardEmulation preferred-service calls need API level 21, so older devices always get
		// false.
		if (Build.VERSION.SDK_INT < 21) {
			return false;
		}

		DeviceInfo.getInstance();
		NfcAdapter nfcAdapter = DeviceInfo.getNfcAdapter(activity);
		if (nfcAdapter == null) {
			return false;
		}

		CardEmulation cardEmulation = CardEmulation.getInstance(nfcAdapter);
		if (cardEmulation == null) {
			return false;
		}

		// Reached only when both the adapter and card emulation exist, just before the preference
		// is removed.
		NfcWalletSession.markInitialized();
		return cardEmulation.unsetPreferredService(activity);
	}

	/**
	 * Sets the preferred payment service for current foreground activity.
	 *
	 * @param activity The application to restrict.
	 * @return true if a preference could be set.
	 */
	public static boolean preferPaymentService(Activity activity) {
		if (Build.VERSION.SDK_INT < 21) {
			return false;
		}

		DeviceInfo.getInstance();
		NfcAdapter nfcAdapter = DeviceInfo.getNfcAdapter(activity);
		if (nfcAdapter == null) {
			return false;
		}

		CardEmulation cardEmulation = CardEmulation.getInstance(nfcAdapter);
		if (cardEmulation == null) {
			return false;
		}

		// The preferred service comes from ComponentKind, not from getServiceClass(). A null class
		// means no preference can be set.
		Class<?> serviceClass = ComponentKind.service.getComponentClass();
		if (serviceClass == null) {
			return false;
		}
		ComponentName service = new ComponentName(activity, serviceClass);
		// Checked before the component is enabled, so a refused category leaves the package
		// settings untouched.
		if (!cardEmulation.categoryAllowsForegroundPreference(CardEmulation.CATEGORY_PAYMENT)) {
			return false;
		}

		PackageManager packageManager = activity.getPackageManager();
		ComponentName hostService = new ComponentName(activity, NfcHelper.getServiceClass());
		// Enables the HCE service component even if it was disabled. DONT_KILL_APP keeps the
		// running process alive.
		packageManager.setComponentEnabledSetting(hostService, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

		NfcWalletSession.markInitialized();
		return cardEmulation.setPreferredService(activity, service);
	}

	/**
	 * Requests the user to define this application as the default payment service.
	 * <p> This will start an activity
	 * @param context The current context
	 */
	public static void requestDefaultService(Context context) {
		Intent intent = NfcHelper.createDefaultServiceIntent(context);
		// Pass an Activity context. The intent lacks FLAG_ACTIVITY_NEW_TASK, which Android
		// requires when starting an activity from other contexts.
		context.startActivity(intent);
	}

	/**
	 * An interface dedicated to handle the NFC activation state.
	 */
	public interface AdapterStateListener {
		/**
		 * Called when device NFC is disabled.
		 */
		void onDisabled();

		/**
		 * Called when device NFC is enabled.
		 */
		void onEnabled();
	}
}
