/*
 * Transaction flows that SetupListener.onFlowsAvailable reports in its list.
 */
package fr.welvivik.sdk;

public enum TransactionFlow {
	Hce,
	Checkout,
	Sca
}
