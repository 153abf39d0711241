/*
 * Operations named in WalletSdkCallback's completion and error callbacks.
 */
package fr.welvivik.sdk;

public enum WalletAction {
	ChangeCustomerCredentials,
	CheckCustomerCredentials,
	Logout,
	Lock,
	Delete,
	WalletSettingsUpdate,
	SynchronizeAuthenticationMethod
}
