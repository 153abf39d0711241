/*
 * Callbacks for the setup flow that CardManager drives, and every method carries an Object
 * userData like the one CardManager takes next to its listener.
 */
package fr.welvivik.sdk;

import java.util.List;

public interface SetupListener {

	void onPermissionsRequired(String[] requiredPermissions, Object userData);

	/**
	 * Pairs a DeviceCompatibilityError with a package name string.
	 */
	void onFlowError(DeviceCompatibilityError deviceCompatibilityError, Object userData, String packageName);

	/**
	 * The hceAvailable flag arrives together with the list of supported TransactionFlow values.
	 */
	void onFlowsAvailable(boolean hceAvailable, List<TransactionFlow> supportedFlows, Object userData);

	void onSetupFailed(WelvivikError error, Object userData);

	void onSetupWarning(WelvivikError warning, Object userData);

	void onSetupSucceeded(Object userData);

	void onSetupCancelled(WelvivikError error, Object userData);

	void onSetupStarted(Object userData);

	void onSetupStopped(Object userData);
}
