/*
 * Reasons a device fails compatibility checks, delivered one at a time to
 * SetupListener.onFlowError.
 */
package fr.welvivik.sdk;

public enum DeviceCompatibilityError {
	OsNotSupported,
	OsVersionNotSupported,
	CpuArchitectureNotSupported,
	NoTelephony,
	NfcNotSupported,
	HceNotSupported,
	DeviceNotAllowed,
	DeviceSupportExpired,
	RootNotAllowed,
	ProductNotSupportedBySdk
}
