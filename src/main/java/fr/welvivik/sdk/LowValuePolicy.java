/*
 * Three-level policy enum, ordered No, LowValueTransactions, All.
 */
package fr.welvivik.sdk;

public enum LowValuePolicy {
	No,
	LowValueTransactions,
	All
}
