/*
 * Pre-purchase outcome: a success flag, or the server status code on failure.
 */
package co.evmetec.sdk.repo;

public class PurchaseResult {

    public boolean success;
    public int errorCode;

}
