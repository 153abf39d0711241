/*
 * Holds one fixed integer constant, named as a contract type identifier.
 */
package co.evmetec.sdk;

public final class ContractTypeResIds {
    public static final int CONTRACT_TYPE_2131492866 = 2131492866;
}
