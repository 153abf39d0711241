/*
 * Reasons delivered with wallet-lock callbacks such as WalletEventListener.onWalletLocked.
 */
package fr.welvivik.sdk;

public enum LockReason {
	FraudulentUseSuspected,
	StopService,
	StrongestCvmAttemptCountExceeded,
	OtherReason
}
