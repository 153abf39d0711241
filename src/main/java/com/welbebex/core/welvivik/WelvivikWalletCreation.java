/*
 * Drives wallet provisioning through the Welvivik CardManager and reports progress as Resource
 * values on a SingleLiveEvent. initSdk builds the CardManager with the sdkCallback listener, and
 * that listener moves the flow on: it flags device eligibility in WalletInfo, logs events through
 * the shared Companion, and calls onSdkInitialized, provisionWallet or onProvisioningComplete.
 * provisionWallet either completes at once when WelvivikWalletManagement reports a connection, or
 * asks the SDK to register the session user. Each CardManager use is skipped while walletSdk is
 * null, so initSdk must run first for registration, NFC and permission forwarding to take effect.
 */
package com.welbebex.core.welvivik;

import timber.log.Timber;
import android.app.Activity;
import android.content.Context;

import com.welbebex.core.WelbebexCoreApp;
import com.welbebex.core.prefs.AccountPrefs;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.CreditCard;
import com.welbebex.core.types.CreditCardKt;
import com.welbebex.core.types.EventData;
import com.welbebex.core.types.EventName;
import com.welbebex.core.types.EventOrigin;
import com.welbebex.core.types.EventStatus;
import com.welbebex.core.types.WalletInfo;
import com.welbebex.core.utils.Resource;
import com.welbebex.core.utils.SingleLiveEvent;

import fr.welvivik.sdk.DeviceCompatibilityError;
import fr.welvivik.sdk.exception.WalletValidationException;
import fr.welvivik.sdk.TransactionFlow;
import fr.welvivik.sdk.WalletFacade;
import fr.welvivik.sdk.CardManager;
import fr.welvivik.sdk.SetupListener;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Functions relating to creating a wallet using Welvivik's SDK.
 */
final public class WelvivikWalletCreation {
	/**
	 * Shared event logger, used by this class's SDK callbacks and by WelvivikWalletNotifications.
	 */
	public static final Companion companion = new Companion();
	/**
	 * Observers receive a loading, success or error Resource here for each step of the flow; every
	 * value uses the PROVISIONING state except the missing-permission error.
	 */
	private SingleLiveEvent<Resource<Void>> provisioningState = new SingleLiveEvent<>();
	private CardManager walletSdk;

	/**
	 * Millis of the last CardManager construction; it starts at 0, so the first initSdk call
	 * always builds one.
	 */
	private long lastCreationTime;

	/**
	 * Does nothing when initSdk has not built a CardManager yet.
	 */
	public final void destroy() {
		CardManager cardManager = this.walletSdk;
		if (cardManager != null) {
			cardManager.start();
		}
	}

	public final SingleLiveEvent<Resource<Void>> getProvisioningState() {
		return this.provisioningState;
	}

	public final void initSdk(Activity activity) {
		try {
			long currentTime = System.currentTimeMillis();
			// Throttles construction: a second call 3000 ms after the last build fails the check
			// (3000 > 5000 is false) and keeps the existing CardManager and listener.
			if (currentTime - this.lastCreationTime > 5000) {
				this.lastCreationTime = currentTime;
				// Passing sdkCallback routes every SDK setup event to the listener defined below.
				this.walletSdk = new CardManager(activity, this.sdkCallback, null);
			}
		} catch (Throwable thrown) {
			// the SDK constructor may throw checked exceptions that this method does not declare
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Logs the device eligibility and registers the wallet unless it is already connected,
	 * in which case the wallet information data is updated right away.
	 */
	public final void provisionWallet() {
		// When the wallet was switched, the wallet id, internal wallet and cards are cleared just
		// around the eligibility log call and restored right after, so WalletInfo holds empty
		// values while setNewEvent runs for this one event.
		if (WelvivikWalletManagement.INSTANCE.isWalletSwitched()) {
			String walletId = WalletInfo.Companion.getSingle().getWalletId();
			String internalWallet = WalletInfo.Companion.getSingle().getInternalWallet();
			List<CreditCard> creditCardList = WalletInfo.Companion.getSingle().getCards();
			WalletInfo.Companion.getSingle().setWalletId("");
			WalletInfo.Companion.getSingle().setInternalWallet("");
			WalletInfo.Companion.getSingle().setCards(null);
			EventName event = EventName.deviceEligibility;
			EventOrigin origin = EventOrigin.device;
			EventStatus status = EventStatus.eligible;
			companion.logEvent(event, origin, status, (String) null);
			WalletInfo.Companion.getSingle().setWalletId(walletId);
			WalletInfo.Companion.getSingle().setInternalWallet(internalWallet);
			WalletInfo.Companion.getSingle().setCards(creditCardList);
		} else {
			EventName event2 = EventName.deviceEligibility;
			EventOrigin origin2 = EventOrigin.device;
			EventStatus status2 = EventStatus.eligible;
			companion.logEvent(event2, origin2, status2, (String) null);
		}
		WelvivikWalletManagement welvivikWalletManagement = WelvivikWalletManagement.INSTANCE;
		// An already connected wallet skips registration and goes straight to
		// onProvisioningComplete.
		if (welvivikWalletManagement.isConnected()) {
			onProvisioningComplete();
			return;
		}
		try {
			CardManager cardManager = this.walletSdk;
			if (cardManager == null) {
				return;
			}
			// The session uid fills both identity arguments.
			cardManager.register(SessionManager.getUid(), SessionManager.getUid(), "paybox", null);
		} catch (WalletValidationException e) {
			Timber.e(e);
			// A validation failure is logged and still published as PROVISIONING success with no
			// message, so observers get the same value as on completion.
			this.provisioningState.setValue(Resource.FACTORY.success(Resource.WelvivikState.PROVISIONING, (String) null));
		}
	}

	/**
	 * Success paths continue the flow, and each failure path publishes an error Resource;
	 * onSetupCancelled and onFlowError also flag the device not eligible and log a notEligible
	 * event.
	 */
	private final SetupListener sdkCallback = new SetupListener() {
		@Override
		public void onFlowsAvailable(boolean onlyZipFlows, List<TransactionFlow> list, Object allFlowsAvailable) {
			if (list != null) {
				Iterator iterator = list.iterator();
				while (iterator.hasNext()) {
					Timber.d("onDeviceEligible " + iterator.next());
				}
			}
			// The device is marked eligible before provisionWallet runs, since that method logs
			// the eligible event and then registers or completes.
			WalletInfo.Companion.getSingle().getDeviceData().setDeviceEligable(true);
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("onDeviceEligible");
			stringBuilder.append(allFlowsAvailable);
			stringBuilder.append("boolean: ");
			stringBuilder.append(onlyZipFlows);
			Timber.d(stringBuilder.toString());
			provisionWallet();
		}

		@Override
		public void onSetupStarted(Object setupResult) {
			Timber.d("onInitializationSuccess" + setupResult);
			onSdkInitialized();
		}

		@Override
		public void onSetupFailed(fr.welvivik.sdk.WelvivikError welvivikError, Object setupResult) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("onInitializationError");
			stringBuilder.append(setupResult);
			stringBuilder.append(welvivikError != null ? welvivikError.getMessage() : null);
			Timber.e(stringBuilder.toString());
			// The message string names the failing step; this path and the warning and cancel
			// paths pass the SDK error along, while onFlowError and onPermissionsRequired pass
			// null.
			WelvivikWalletCreation.this.getProvisioningState().setValue(Resource.FACTORY.error(Resource.WelvivikState.PROVISIONING, "onInitializationError", null, welvivikError));
		}

		@Override
		public void onSetupWarning(fr.welvivik.sdk.WelvivikError welvivikError, Object setupResult) {
			Timber.e(welvivikError != null ? welvivikError.getMessage() : null);
			WelvivikWalletCreation.this.getProvisioningState().setValue(Resource.FACTORY.error(Resource.WelvivikState.PROVISIONING, "onProvisioningError", null, welvivikError));
		}

		@Override
		public void onSetupCancelled(fr.welvivik.sdk.WelvivikError welvivikError, Object setupResult) {
			WalletInfo.Companion.getSingle().getDeviceData().setDeviceEligable(false);
			WelvivikWalletCreation.companion.logEvent(EventName.deviceEligibility, EventOrigin.device, EventStatus.notEligible, null);
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("onCheckEligibilityError");
			stringBuilder.append(setupResult);
			stringBuilder.append("WelvivikError: ");
			stringBuilder.append(welvivikError != null ? welvivikError.getMessage() : null);
			Timber.e(stringBuilder.toString());
			WelvivikWalletCreation.this.getProvisioningState().setValue(Resource.FACTORY.error(Resource.WelvivikState.PROVISIONING, "onCheckEligibilityError", null, welvivikError));
		}

		@Override
		public void onSetupSucceeded(Object setupResult) {
			Timber.d("onProvisioningSuccess " + setupResult);
			WelvivikWalletCreation.this.onProvisioningComplete();
		}

		@Override
		public void onSetupStopped(Object setupResult) {
			Timber.d("onProvisioningPending " + setupResult);
			// A stopped setup is published as loading, not as an error, so observers keep waiting.
			WelvivikWalletCreation.this.getProvisioningState().setValue(Resource.FACTORY.loading(Resource.WelvivikState.PROVISIONING, null));
		}

		@Override
		public void onFlowError(DeviceCompatibilityError deviceCompatibilityError, Object setupResult, String mDeviceModel) {
			WalletInfo.Companion.getSingle().getDeviceData().setDeviceEligable(false);
			EventName event = EventName.deviceEligibility;
			EventOrigin origin = EventOrigin.device;
			EventStatus status = EventStatus.notEligible;
			String str = null;
			companion.logEvent(event, origin, status, str);
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("onDeviceNotEligible");
			stringBuilder.append(setupResult);
			stringBuilder.append("String: ");
			stringBuilder.append(mDeviceModel);
			stringBuilder.append(" EligibilityDenialReason: ");
			stringBuilder.append(deviceCompatibilityError);
			Timber.e(stringBuilder.toString());
			WelvivikWalletCreation.this.getProvisioningState().setValue(Resource.FACTORY.error(Resource.WelvivikState.PROVISIONING, "onDeviceNotEligible", null, null));
		}

		@Override
		public void onPermissionsRequired(String[] checkPermissions, Object setupResult) {
			Timber.e("onPermissionNotGranted" + setupResult);
			// The only result that uses the PROVISIONING_PERMISSION_MISSING state; every other
			// value published here uses PROVISIONING.
			WelvivikWalletCreation.this.getProvisioningState().setValue(Resource.FACTORY.error(Resource.WelvivikState.PROVISIONING_PERMISSION_MISSING, "הרשאה לטלפון", null, null));
		}
	};

	/**
	 * Reached from onSetupStarted: publishes loading first, then enables NFC only if a CardManager
	 * exists.
	 */
	public final void onSdkInitialized() {
		this.provisioningState.setValue(Resource.FACTORY.loading(Resource.WelvivikState.PROVISIONING, null));
		CardManager cardManager = this.walletSdk;
		if (cardManager != null) {
			cardManager.setNfcEnabled(true);
		}
	}

	/**
	 * Forwards Activity permission results to the SDK; a validation exception is printed and
	 * otherwise ignored, so no state is published from here.
	 */
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		try {
			CardManager cardManager = this.walletSdk;
			if (cardManager != null) {
				cardManager.onPermissionsResult(requestCode, permissions, grantResults);
			}
		} catch (WalletValidationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reached when provisionWallet finds a connected wallet and from onSetupSucceeded. The wallet
	 * id becomes the AccountPrefs uid, the internal wallet becomes the facade version only when
	 * both are non-null, and cards are reset to null before walletCreated is logged and success is
	 * published.
	 */
	public final void onProvisioningComplete() {
		WalletInfo walletInfo = WalletInfo.Companion.getSingle();
		String uid = AccountPrefs.getUid();
		walletInfo.setWalletId(uid);
		WalletFacade wallet = WelvivikWalletManagement.INSTANCE.getWallet();
		if (wallet != null) {
			String walletInstance = wallet.getVersion();
			if (walletInstance != null) {
				WalletInfo.Companion.getSingle().setInternalWallet(walletInstance);
			}
		}
		WalletInfo.Companion.getSingle().setCards(null);
		companion.logEvent(EventName.walletCreated, EventOrigin.wallet, EventStatus.success, (String) null);
		getProvisioningState().setValue(Resource.FACTORY.success(Resource.WelvivikState.PROVISIONING, (String) null));
	}

	// rethrows any throwable without the compiler requiring it to be declared
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, so the cast is unchecked and the
		// original throwable, checked or not, propagates unchanged; the method never returns.
		throw (T) thrown;
	}

	public static final class Companion {
		private Companion() {
		}

		/**
		 * Builds an EventData stamped with the current time as formatted by formatForServer, using
		 * the event and status values and the origin's enum name, and hands it to WalletInfo with
		 * the app context; fieldComment may be null.
		 */
		public final void logEvent(EventName event, EventOrigin origin, EventStatus status, String fieldComment) {
			WalletInfo.Companion companion = WalletInfo.Companion;
			Context appContext = WelbebexCoreApp.Companion.getAppContext();
			Date time = Calendar.getInstance().getTime();
			companion.setNewEvent(appContext, new EventData(CreditCardKt.formatForServer(time), event.getValue(), origin.name(), status.getValue(), fieldComment, null));
		}
	}
}
